/*
 * Robolectric tests of the settings screen, reached the way Main's Settings button reaches it.
 * click() presses a preference row through the list adapter, and animate() lets work posted by the
 * dialog run. bars() reads the colour picker's three seek bars as one ARGB int, so the tests can
 * compare the dialog, the stored default preferences and the row's swatch. The GIF test feeds a
 * test resource URI back as the picker's result.
 */
package style_7.gifanimationwallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import style_7.gifanimationwallpapers_7.R;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityMyTest {
	/**
	 * These are the same default preferences that the settings screen writes; Robolectric gives
	 * each test a fresh, empty store.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the settings the way Main's Settings button does. */
	private PreferenceActivityMy start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.ok).performClick();
		// The intent that Main started is passed to the new activity, so a wrong target in Main's
		// intent fails here too.
		return Robolectric.buildActivity(PreferenceActivityMy.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private void click(PreferenceActivityMy settings, String key) {
		ListAdapter adapter = settings.getListView().getAdapter();
		// The row is found by comparing each adapter item with the Preference object. A key
		// without a row clicks nothing, and the test then fails on its assertions.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == settings.findPreference(key)) {
				settings.getListView().performItemClick(null, i, 0);
			}
		}
	}

	private void animate() {
		// This advances the paused main looper by 600 ms, running every task the dialog has posted
		// with a delay up to that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private int bars(AlertDialog dialog) {
		// Each bar's progress is shifted into its own channel under an opaque alpha; for example R
		// 0x33, G 0x66 and B 0x99 give 0xFF336699.
		return 0xFF000000 | ((SeekBar) dialog.findViewById(R.id.seekBarR)).getProgress() << 16
				| ((SeekBar) dialog.findViewById(R.id.seekBarG)).getProgress() << 8
				| ((SeekBar) dialog.findViewById(R.id.seekBarB)).getProgress();
	}

	@Test
	public void listsTheSettingsKeysAndStoresThem() {
		PreferenceActivityMy settings = start();
		for (String key : new String[] {"fps", "stretch", "autoscale", "slow", "color_back", "file_path"}) {
			assertNotNull(key, settings.findPreference(key));
		}
		// The stretch default is taken here as false, so reading true means the click both toggled
		// the row and stored the new value.
		click(settings, "stretch");
		assertTrue(prefs.getBoolean("stretch", false));
	}

	@Test
	public void colorPickerOpensAtStoredColorAndOkStoresIt() {
		// commit() writes synchronously, so the colour is stored before the activity reads it.
		prefs.edit().putInt("color_back", 0xFF336699).commit();
		PreferenceActivityMy settings = start();
		click(settings, "color_back");
		animate();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(0xFF336699, bars(dialog));

		// The first preset is red; the bars move to it and the preview follows them.
		dialog.findViewById(999).performClick();
		animate();
		assertEquals(0xFFFF0000, bars(dialog));
		assertEquals(0xFFFF0000, ((ColorDrawable) dialog.findViewById(R.id.textView).getBackground()).getColor());
		// A gradient swatch only moves the bars to its own colour.
		dialog.findViewById(1000).performClick();
		animate();
		// The swatch's text holds its colour as a decimal int; OR-ing in 0xFF000000 makes it
		// opaque, which matches what bars() returns.
		assertEquals(Integer.parseInt(((TextView) dialog.findViewById(1000)).getText().toString()) | 0xFF000000, bars(dialog));

		// Cancel must leave the stored colour at its earlier value, even though the bars were
		// moved.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		animate();
		assertEquals(0xFF336699, prefs.getInt("color_back", 0));

		click(settings, "color_back");
		animate();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(999).performClick();
		animate();
		// OK stores the colour from the bars and repaints the row's swatch, which the next two
		// checks read back.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		animate();
		assertEquals(0xFFFF0000, prefs.getInt("color_back", 0));
		PreferenceColor row = (PreferenceColor) settings.findPreference("color_back");
		assertEquals(0xFFFF0000, ((ColorDrawable) row.itemView.findViewById(R.id.color).getBackground()).getColor());
	}

	@Test
	public void gifChoiceStoresAndShowsTheUri() throws Exception {
		PreferenceActivityMy settings = start();
		click(settings, "file_path");
		Intent picker = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
		assertEquals("image/gif", picker.getType());

		// The test resource gives a file or jar URL, which the test uses as if the picker had
		// returned it.
		Uri gif = Uri.parse(getClass().getResource("/two.gif").toString());
		// The result is delivered to onActivityResult with the request code of the picker intent,
		// so it passes the PICK_GIF check.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(gif));
		assertEquals(gif.toString(), prefs.getString("file_path", ""));
		PreferenceImage row = (PreferenceImage) settings.findPreference("file_path");
		// The host cannot decode images from files, so the test reads the URI that the row's view was given.
		Field shown = ImageView.class.getDeclaredField("mUri");
		// ImageView has no getter for the URI set by setImageURI, so its private field is read by
		// reflection.
		shown.setAccessible(true);
		assertEquals(gif, shown.get(row.itemView.findViewById(R.id.image_view)));
	}
}
