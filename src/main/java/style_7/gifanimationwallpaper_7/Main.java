/*
 * Launcher screen that loads a banner ad and asks for storage read permission on Android 6.0 and
 * later. It enables the set-wallpaper button only while no live wallpaper from this package is
 * active. That button opens the system preview for WallpaperServiceMy, falling back to the generic
 * live-wallpaper chooser or a toast, and the other button opens PreferenceActivityMy. Either click
 * then calls InterstitialHolder.show(). The options menu opens the store page or shares a store
 * link as plain text.
 */
package style_7.gifanimationwallpaper_7;

import ads.common.interstitial.InterstitialHolder;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import b.b.b.a.a.d;

import com.google.android.gms.ads.AdView;

import style_7.gifanimationwallpapers_7.R;

public class Main extends Activity {
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_wallpaper:
			// This action with the component extra opens the preview directly on this service.
			// Checking resolveActivity first avoids ActivityNotFoundException when no handler
			// exists.
			Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			if (intent.resolveActivity(getPackageManager()) != null) {
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(this, WallpaperServiceMy.class));
				startActivity(intent);
			} else {
				// When the direct preview is unavailable, the general chooser is tried, and if
				// neither exists a toast asks the user to set the wallpaper by hand.
				intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				if (intent.resolveActivity(getPackageManager()) == null) {
					Toast.makeText(this, "Upps. Set as live wallpaper manually.", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(intent);
				}
			}
			break;
		case R.id.ok:
			startActivity(new Intent(this, PreferenceActivityMy.class));
			break;
		default:
			break;
		}
		// Runs after every click, whatever the id, including right after an activity has been
		// started.
		InterstitialHolder.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The layout must contain R.id.adView, or the lookup returns null and the call on it
		// throws.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		d adRequest = new d.a_2().a();
		mAdView.a(adRequest);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission checks exist only from API 23; request code 1 is the one matched
            // in onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		View btn = findViewById(R.id.set_wallpaper);
		// getWallpaperInfo is null for a static wallpaper, which leaves the button enabled.
		// Checking in onResume picks up a change made in the system screen.
		WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
		boolean liveWallpaperEnable = wallpaperInfo != null && wallpaperInfo.getPackageName().equals(getPackageName());
		btn.setEnabled(!liveWallpaperEnable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case R.id.rate_us:
			// The market: scheme needs an installed store app; without one, the catch shows a
			// toast instead of crashing.
			String url = "market://details?id=" + getPackageName();
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "Upps. No app store found.", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			// Sharing uses the https store link, so the text works for receivers that cannot open
			// market: links.
			String market = "https://play.google.com/store/apps/details?id=";
			intent.putExtra(Intent.EXTRA_TEXT, 
					getString(R.string.app_name)+", " + market + getPackageName());
			startActivity(intent);
			break;
		default:
			// Unrecognised items also return true, which marks them as handled.
			return true;
		}
		return true;
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
