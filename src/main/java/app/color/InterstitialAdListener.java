/*
 * Overrides a() to hand the shared InterstitialHolder.interstitialAd a d built by d.a_2 with no
 * settings, so that field must be set before a() runs.
 */
package app.color;

import ads.common.interstitial.InterstitialHolder;

import b.b.b.a.a.b;
import b.b.b.a.a.d;

public class InterstitialAdListener extends b {
    /**
     * Called when the interstitial closes. A shown ad is used up, so the next one is requested
     * at once.
     */
    @Override
    public void a() {
        InterstitialHolder.interstitialAd.a(new d.a_2().a());
    }
}
