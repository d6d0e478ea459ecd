/*
 * Robolectric tests of app start and the Main screen. They check the ad calls through the stub ad
 * classes, which keep whatever they are given, and they check everything else through shadows of
 * the package manager, toasts and started activities. Most tests build Main, click a view or menu
 * item, then read the intent or toast that followed. handle() registers a fake activity for an
 * action, so an implicit intent for that action resolves; the set-wallpaper test uses it to step
 * Main through its fallbacks.
 */
package style_7.gifanimationwallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.common.interstitial.InterstitialHolder;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Window;

import app.color.InterstitialAdListener;

import b.b.b.a.a.d;
import b.b.b.a.f.a.s42;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import style_7.gifanimationwallpapers_7.R;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * This is the application that Robolectric creates from the manifest for each test; the first
	 * test checks that it is ApplicationMy.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private Main start() {
		// setup() runs create, start, postCreate, resume and visible, so the views, the banner
		// request and the permission request exist before any click.
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	private void handle(String action) throws Exception {
		// The component is named after the action, so each call registers its own activity.
		ComponentName handler = new ComponentName("handler", action);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(handler);
		IntentFilter filter = new IntentFilter(action);
		// CATEGORY_DEFAULT is required because implicit intents passed to startActivity only match
		// filters that carry it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(handler, filter);
	}

	@Test
	public void appStartSetsUpTheAds() {
		assertTrue(app instanceof ApplicationMy);
		// The stub entry point only keeps the app id it was given, so this proves that
		// ApplicationMy passed the app_id string.
		assertEquals(app.getString(R.string.app_id), s42.a().appId);
		assertEquals(app.getString(R.string.adUnitId_interstitial), InterstitialHolder.interstitialAd.adUnitId);
		assertNotNull(InterstitialHolder.interstitialAd.request);
		assertTrue(InterstitialHolder.interstitialAd.listener instanceof InterstitialAdListener);
	}

	@Test
	public void mainScreenRequestsBannerAndStorage() {
		Main main = start();
		// The stub banner keeps its last request, so a non-null value means Main asked for a
		// banner.
		assertNotNull(((AdView) main.findViewById(R.id.adView)).request);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
				shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
	}

	/**
	 * Each click in this test meets one more resolvable action. With no handler, the click only
	 * shows a toast. Once the chooser action resolves, the chooser starts. Once the change action
	 * also resolves, the direct preview is started instead.
	 */
	@Test
	public void setWallpaperOpensPreviewThenChooserThenToast() throws Exception {
		Main main = start();
		main.findViewById(R.id.set_wallpaper).performClick();
		assertEquals("Upps. Set as live wallpaper manually.", ShadowToast.getTextOfLatestToast());

		handle(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		main.findViewById(R.id.set_wallpaper).performClick();
		// getNextStartedActivity removes the intent it returns, so each check sees only the intent
		// from the click just before it.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

		handle(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		// A loaded interstitial is shown after the click and the next one requested.
		InterstitialHolder.interstitialAd.loaded = true;
		// The old request is kept so the test can show that a new one was installed after the ad
		// closed.
		d request = InterstitialHolder.interstitialAd.request;
		main.findViewById(R.id.set_wallpaper).performClick();
		Intent preview = shadowOf(main).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
		// The preview must name this app's WallpaperServiceMy, otherwise the system would show a
		// different wallpaper.
		assertEquals(new ComponentName(app, WallpaperServiceMy.class),
				preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		// Together these two checks trace the chain show(), then the stub's c(), then
		// InterstitialAdListener.a().
		assertFalse(InterstitialHolder.interstitialAd.loaded);
		assertNotSame(request, InterstitialHolder.interstitialAd.request);
	}

	@Test
	public void setButtonIsDisabledWhileThisWallpaperRuns() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager manager = WallpaperManager.getInstance(app);
		// This app's service is made the current wallpaper before Main starts, so Main finds it
		// running when it is created.
		manager.setWallpaperComponent(new ComponentName(app, WallpaperServiceMy.class));
		// The wallpaper info is read from the service's metadata, which must name
		// PreferenceActivityMy as its settings activity.
		assertEquals(PreferenceActivityMy.class.getName(), manager.getWallpaperInfo().getSettingsActivity());
		assertFalse(start().findViewById(R.id.set_wallpaper).isEnabled());
	}

	@Test
	public void settingsButtonOpensSettings() {
		Main main = start();
		main.findViewById(R.id.ok).performClick();
		assertEquals(PreferenceActivityMy.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuRatesAndShares() {
		Main main = start();
		// The menu item is dispatched by id, as if it were picked from the options menu, without
		// opening the menu.
		main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.rate_us, 0);
		assertEquals("market://details?id=style_7.gifanimationwallpapers_7",
				shadowOf(main).getNextStartedActivity().getDataString());
		main.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.share, 0);
		// Share sends plain text, made of the app name followed by its store link, in EXTRA_TEXT.
		assertEquals("GIF Animation Wallpaper, https://play.google.com/store/apps/details?id=style_7.gifanimationwallpapers_7",
				shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
