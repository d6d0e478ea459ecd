/*
 * At process start, passes the app id string to s42.a().a. It then creates an h, stores it in
 * InterstitialHolder.interstitialAd, and configures it with the interstitial unit id, a request
 * built by d.a_2 and an InterstitialAdListener, so the holder is set before any activity calls
 * InterstitialHolder.show().
 */
package style_7.gifanimationwallpaper_7;

import ads.common.interstitial.InterstitialHolder;

import android.app.Application;

import app.color.InterstitialAdListener;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.s42;

import style_7.gifanimationwallpapers_7.R;

public class ApplicationMy extends Application {
    public void onCreate() {
        super.onCreate();
        String appId = getString(R.string.app_id);
        s42.a().a(this, appId, null);

        InterstitialHolder.interstitialAd = new h(this);

        InterstitialHolder.interstitialAd.a(getString(R.string.adUnitId_interstitial));
        InterstitialHolder.interstitialAd.a(new d.a_2().a());
        InterstitialHolder.interstitialAd.a(new InterstitialAdListener());
    }
}
