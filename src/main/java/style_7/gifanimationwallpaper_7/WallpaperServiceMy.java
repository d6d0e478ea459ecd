/*
 * Live wallpaper that plays an animated GIF and scales it onto the wallpaper surface; the GIF
 * comes from a persisted content URI, or else from a bundled raw resource. Each engine loads the
 * settings and the movie in onCreate and listens for preference changes. Surface and visibility
 * callbacks draw a frame and call scheduleFrame, which keeps at most one pending frameTask on the
 * handler while the wallpaper is visible. frameTask schedules the next frame and then draws the
 * current one, picking the movie time from uptime since movieStartTime. The settings, the decoded
 * movie and the start time are static, so every engine the service creates reads and replaces the
 * same values.
 */
package style_7.gifanimationwallpaper_7;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.widget.Toast;

import app.color.AppSettings;

import java.io.InputStream;

import style_7.gifanimationwallpapers_7.R;

public class WallpaperServiceMy extends WallpaperService {
	/**
	 * Shared by all GifEngine instances, so a movie loaded by one engine is the one every engine
	 * draws.
	 */
	public static AppSettings settings = new AppSettings();
	public static Movie movie;
	public static long movieStartTime;

	public Engine onCreateEngine() {
		return new GifEngine();
	}

	public class GifEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		public final Handler handler = new Handler();
		/**
		 * Scheduling first makes the delay count from the start of this frame rather than from the
		 * end of drawing.
		 */
		public final Runnable frameTask = new Runnable() {
			public void run() {
				scheduleFrame();
				drawFrame();
			}
		};


		/**
		 * Tries the user's file first, and any exception or a null or zero-size decode leads to
		 * the bundled R.raw.main instead.
		 */
		public void loadMovie() {
			String filePath = settings.filePath;
			boolean isLoad = false;
			if (filePath.length() > 0) {
				try {
					Uri uri = Uri.parse(filePath);
					ContentResolver resolver = WallpaperServiceMy.this.getContentResolver();
					// If opening or decoding throws, the catch leaves movie unchanged and isLoad
					// false, so the fallback below still runs.
					InputStream is = resolver.openInputStream(uri);
					movie = Movie.decodeStream(is);
					is.close();
					// A null or zero-size decode counts as failure: the user is told, and the
					// bundled animation is used.
					if ((movie == null) || (movie.width() == 0) || (movie.height() == 0)) {
						Toast.makeText(WallpaperServiceMy.this, "Error. Can not decode this gif file!", Toast.LENGTH_SHORT).show();
					} else {
						isLoad = true;
					}
				} catch (Exception ex) {
				}
			}

			// Fall back to the bundled animation
			if (!isLoad || (movie == null)) {
				InputStream is = WallpaperServiceMy.this.getResources().openRawResource(R.raw.main);

				if (is != null) {
					try {
						movie = Movie.decodeStream(is);
						is.close();
					} catch (Exception ex) {
						// A failed fallback leaves movie null, and drawFrame then posts the canvas
						// without drawing.
						movie = null;
					}
				}
			}
			// -1 marks playback as not started, so the next drawFrame takes the current uptime as
			// frame zero.
			movieStartTime = -1;
		}

		public void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				// lockCanvas may return null. The early returns below still pass through finally,
				// so any canvas that was locked is always posted.
				canvas = holder.lockCanvas();
				if (canvas != null && movie != null) {
					if ((movie.width() <= 0) || (movie.height() <= 0)) {
						return;
					}
					if ((canvas.getWidth() <= 0) || (canvas.getHeight() <= 0)) {
						return;
					}

					if (movieStartTime == -1) {
						movieStartTime = SystemClock.uptimeMillis();
					}

					int relTime = 0;
					// Elapsed time wraps at the duration, which is doubled in slow mode, and is
					// then halved, so slow mode plays at half speed. For example, with a 1000 ms
					// duration and 3500 ms elapsed, the time is 500 normally and 3500 % 2000 / 2 =
					// 750 in slow mode. A zero duration keeps the time at 0.
					if (movie.duration() > 0)
						relTime = (int)((SystemClock.uptimeMillis() - movieStartTime) % (
								movie.duration()*(settings.slow ? 2 : 1))) / (settings.slow ? 2 : 1);
					
					movie.setTime(relTime);
					// The background is forced opaque so the area outside the movie is fully
					// repainted on every frame.
					canvas.drawColor(0xFF000000 | settings.backColor);
					canvas.save();

					float wScaleRatio = canvas.getWidth() / (1.0f * movie.width());
					float hScaleRatio = canvas.getHeight() / (1.0f * movie.height());

					float x = 0;
					float y = 0;
					// Stretch scales each axis separately to fill the canvas, ignoring the aspect
					// ratio.
					if (settings.stretch) {
						canvas.scale(wScaleRatio, hScaleRatio);
					} else if (!settings.autoscale) {
						// Without autoscale the movie is drawn at native size and centred. The
						// offsets come from int division and go negative when the movie is larger
						// than the canvas, which crops it on both sides.
						x = (canvas.getWidth() - movie.width())/2;
						y = (canvas.getHeight() - movie.height())/2;
					} else {
						// Autoscale fits the whole movie by the smaller ratio and centres it on
						// the other axis. For example, a 200 × 100 movie on a 1080 × 1920 canvas
						// gives ratios 5.4 and 19.2, so it scales by 5.4 and shifts down by (1920
						// − 540) / 2 = 690 px.
						if (wScaleRatio > hScaleRatio) {
							canvas.translate((canvas.getWidth() - hScaleRatio * movie.width())/2, 0);
							canvas.scale(hScaleRatio, hScaleRatio);
						} else {
							canvas.translate(0, (canvas.getHeight() - wScaleRatio * movie.height())/2);
							canvas.scale(wScaleRatio, wScaleRatio);
						}
					}
					movie.draw(canvas, x, y);
					canvas.restore();
				}
			} finally {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			}
		}

		public void scheduleFrame() {
			// Removing the pending task first keeps at most one frame pending, however many
			// callbacks call this.
			handler.removeCallbacks(frameTask);
			if (isVisible()) {
				// While invisible nothing is posted, which stops the loop. The delay uses integer
				// division: 24 fps gives 41 ms, and rates above 1000 give 0.
				handler.postDelayed(frameTask, 1000/settings.fps);
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
					WallpaperServiceMy.this.getApplicationContext());
			// Registers with the default preferences so edits from the settings screen reach this
			// engine; onDestroy unregisters the same listener.
			prefs.registerOnSharedPreferenceChangeListener(this);

			settings.load(PreferenceManager.getDefaultSharedPreferences(
					WallpaperServiceMy.this.getApplicationContext()),
					WallpaperServiceMy.this.getApplicationContext());

			// Settings must be loaded before this call, because loadMovie reads settings.filePath.
			loadMovie();
		}

		@Override
		public void onDestroy() {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
					WallpaperServiceMy.this.getApplicationContext());
			prefs.unregisterOnSharedPreferenceChangeListener(this);

			// Removing the pending task keeps frameTask from running against a destroyed engine.
			handler.removeCallbacks(frameTask);
			super.onDestroy();
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// Any change reloads all settings, but only a new file path reloads the movie.
			settings.load(prefs, WallpaperServiceMy.this.getApplicationContext());
			if (key.equalsIgnoreCase("file_path")) {
				loadMovie();
			}
			if (key.equalsIgnoreCase("slow")) {
				// Changing slow changes the loop period, so playback restarts from the first
				// frame.
				movieStartTime = -1;
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// A new surface restarts playback, draws once at once and then starts the frame loop.
			movieStartTime = -1;
			drawFrame();
			scheduleFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Cancels the pending frame and reposts only if the wallpaper is still visible.
			scheduleFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Shows the current frame as soon as the wallpaper becomes visible rather than after
			// the first delay; becoming invisible only cancels the loop.
			if (visible) drawFrame();
			scheduleFrame();
		}
	}
}
