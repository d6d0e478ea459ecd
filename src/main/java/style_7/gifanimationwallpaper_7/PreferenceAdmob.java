/*
 * Preference whose row carries a banner ad. Each time its view is created, it finds R.id.adView
 * and passes it a new request built by d.a_2, so the row's layout must contain that id.
 */
package style_7.gifanimationwallpaper_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import b.b.b.a.a.d;

import com.google.android.gms.ads.AdView;

import style_7.gifanimationwallpapers_7.R;

public class PreferenceAdmob extends Preference {

	@Override
	public View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		AdView mAdView = (AdView) view.findViewById(R.id.adView);
        d adRequest = new d.a_2().a();
        mAdView.a(adRequest);
		return view;
	}

	public PreferenceAdmob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
