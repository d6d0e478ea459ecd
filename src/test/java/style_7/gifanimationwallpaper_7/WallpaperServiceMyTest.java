/*
 * Robolectric tests of the GIF wallpaper engine, which draws on a recording canvas in place of a
 * real surface. start() builds the service, puts in a surface holder and the visible flag by
 * reflection, then calls onCreate and onSurfaceCreated as the system would. runFor() advances the
 * paused main looper so that scheduled frame tasks run. Preferences written before start() or
 * before a direct drawFrame() pick the file, speed, background, scaling and rate, and the tests
 * read the effect from the recorded calls and from the last bitmap drawn.
 */
package style_7.gifanimationwallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceMyTest {
	/**
	 * These are the colours the tests expect at the top-left pixel of two.gif's first and second
	 * frames.
	 */
	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	/**
	 * The resource URL string is stored under file_path, as the settings screen stores a picked
	 * document.
	 */
	private final String twoFrames = getClass().getResource("/two.gif").toString();

	/** A 200x200 surface that records what the engine asks of it. */
	static class RecordingCanvas extends Canvas {
		/**
		 * Draw steps are kept in order as text, so a test can compare the exact sequence; a float
		 * prints as, for example, 50.0.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * This keeps the last bitmap drawn, so tests can check its size and pixels.
		 */
		Bitmap frame;

		@Override
		public int getWidth() {
			return 200;
		}

		@Override
		public int getHeight() {
			return 200;
		}

		@Override
		public void drawColor(int color) {
			// toHexString of an opaque colour gives eight lowercase digits, so 0xFF123456 is
			// logged as ff123456.
			calls.add("color " + Integer.toHexString(color));
		}

		@Override
		public void scale(float sx, float sy) {
			calls.add("scale " + sx + " " + sy);
		}

		@Override
		public void translate(float dx, float dy) {
			calls.add("translate " + dx + " " + dy);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			frame = bitmap;
			calls.add("frame at " + left + " " + top);
		}
	}

	private final RecordingCanvas canvas = new RecordingCanvas();

	private static void set(Object engine, String field, Object value) throws Exception {
		// Only fields declared on WallpaperService.Engine are found here; a misspelt name throws
		// NoSuchFieldException.
		Field f = WallpaperService.Engine.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(engine, value);
	}

	/**
	 * Does the host's part, which Robolectric leaves out: the engine gets a surface that draws on
	 * the recording canvas and is reported visible. Then it runs as the system runs it.
	 */
	private WallpaperServiceMy.GifEngine start() throws Exception {
		WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
		WallpaperServiceMy.GifEngine engine = (WallpaperServiceMy.GifEngine) service.onCreateEngine();
		set(engine, "mSurfaceHolder", new BaseSurfaceHolder() {
			public Canvas lockCanvas() {
				// Each lock clears the log, so calls holds only the steps of the latest frame.
				canvas.calls.clear();
				return canvas;
			}

			public void unlockCanvasAndPost(Canvas canvas) {
			}

			public void onUpdateSurface() {
			}

			public void onRelayoutContainer() {
			}

			public boolean onAllowLockCanvas() {
				return true;
			}

			public boolean isCreating() {
				return false;
			}

			public void setKeepScreenOn(boolean screenOn) {
			}
		});
		set(engine, "mReportedVisible", true);
		// The first frame is drawn during these two calls, because the first test checks the
		// bitmap before running the looper.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		return engine;
	}

	private void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void drawsTheChosenGifFrameByFrame() throws Exception {
		prefs.edit().putString("file_path", twoFrames).commit();
		start();
		// two.gif is 4 by 2, and its first frame is red at the top-left pixel.
		assertEquals(4, canvas.frame.getWidth());
		assertEquals(2, canvas.frame.getHeight());
		assertEquals(RED, canvas.frame.getPixel(0, 0));
		runFor(150);
		assertEquals(BLUE, canvas.frame.getPixel(0, 0));
	}

	@Test
	public void fileThatIsNoGifFallsBackToTheBundledAnimation() throws Exception {
		// The temp file has a .gif name but text content, so decoding fails and the engine falls
		// back to its bundled 64-pixel-wide animation.
		File text = File.createTempFile("not", ".gif");
		Files.write(text.toPath(), "not a gif".getBytes());
		prefs.edit().putString("file_path", text.toURI().toString()).commit();
		start();
		assertEquals("Error. Can not decode this gif file!", ShadowToast.getTextOfLatestToast());
		assertEquals(64, canvas.frame.getWidth());
	}

	@Test
	public void slowHalvesTheSpeed() throws Exception {
		prefs.edit().putString("file_path", twoFrames).putBoolean("slow", true).commit();
		start();
		// At normal speed the frame has changed by 150 ms; with slow it is still red at 150 ms and
		// blue only by 250 ms.
		runFor(150);
		assertEquals(RED, canvas.frame.getPixel(0, 0));
		runFor(100);
		assertEquals(BLUE, canvas.frame.getPixel(0, 0));
	}

	@Test
	public void drawsOverTheBackgroundStretchedFittedOrCentred() throws Exception {
		// The colour is stored without alpha, yet it is drawn as ff123456, so the engine makes the
		// background opaque.
		prefs.edit().putString("file_path", twoFrames).putInt("color_back", 0x123456).commit();
		// Fitted by width, the scale is 200/4 = 50 and the height becomes 2 × 50 = 100, leaving
		// (200 − 100)/2 = 50 above it.
		WallpaperServiceMy.GifEngine engine = start();
		// The 4x2 frame fits the 200x200 surface by its width and is centred vertically.
		assertEquals(List.of("color ff123456", "translate 0.0 50.0", "scale 50.0 50.0", "frame at 0.0 0.0"), canvas.calls);

		prefs.edit().putBoolean("stretch", true).commit();
		// drawFrame() rereads the preferences, so a change made after start() takes effect on the
		// next frame.
		engine.drawFrame();
		// Stretch scales each axis on its own, 200/4 = 50 and 200/2 = 100, with no centring
		// offset.
		assertEquals(List.of("color ff123456", "scale 50.0 100.0", "frame at 0.0 0.0"), canvas.calls);

		prefs.edit().putBoolean("stretch", false).putBoolean("autoscale", false).commit();
		engine.drawFrame();
		// Without autoscale the frame keeps its size and is centred: (200 − 4)/2 = 98 and (200 −
		// 2)/2 = 99.
		assertEquals(List.of("color ff123456", "frame at 98.0 99.0"), canvas.calls);
	}

	@Test
	public void queuesFramesAtTheRateOnlyWhileVisible() throws Exception {
		prefs.edit().putString("fps", "10").commit();
		WallpaperServiceMy.GifEngine engine = start();
		// An fps of "10" puts the next frame 1000/10 = 100 ms after the current uptime.
		assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 100),
				shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		set(engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		assertFalse(engine.handler.hasCallbacks(engine.frameTask));
	}

	@Test
	public void choosingAnotherGifReloadsTheMovie() throws Exception {
		// With no file_path stored, the engine draws the bundled animation, which is 64 wide.
		WallpaperServiceMy.GifEngine engine = start();
		assertEquals(64, canvas.frame.getWidth());
		prefs.edit().putString("file_path", twoFrames).commit();
		engine.drawFrame();
		assertEquals(4, canvas.frame.getWidth());
	}
}
