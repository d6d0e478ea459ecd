/*
 * Builds the settings screen from R.xml.preferences and lets the user choose a GIF with the system
 * document picker. A click on the file_path row starts the picker with request code PICK_GIF.
 * onActivityResult then keeps read access to the chosen document across restarts, stores its URI
 * string under file_path in the default preferences, and asks the row to reload its image.
 */
package style_7.gifanimationwallpaper_7;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import style_7.gifanimationwallpapers_7.R;

/**
 * The preferences live in the default shared preferences, which the wallpaper reads.
 */
public class PreferenceActivityMy extends PreferenceActivity {
	/**
	 * This is the request code that onActivityResult matches; results for any other code are
	 * passed over.
	 */
	public static final int PICK_GIF = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// R.xml.preferences must define a row with key file_path, otherwise findPreference gives
		// null and this line throws on every start.
		findPreference("file_path").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
				// CATEGORY_OPENABLE limits the picker to documents that can be opened as a stream,
				// which is how the file is read later.
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/gif");
				startActivityForResult(intent, PICK_GIF);
				return true;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns RESULT_CANCELED, so backing out leaves the stored path and
		// the row as they were.
		if (requestCode != PICK_GIF || resultCode != RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		// The wallpaper service opens the file long after this grant would otherwise end.
		getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The string form of the URI is stored, and the settings test compares it with
		// Uri.toString() of the picked document.
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("file_path", uri.toString()).apply();
		((PreferenceImage) findPreference("file_path")).loadImage();
	}
}
