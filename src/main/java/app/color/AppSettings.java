/*
 * Holds the wallpaper's display settings. load fills them from SharedPreferences, and the frame
 * loop reads these public fields on every frame.
 */
package app.color;

import android.content.Context;
import android.content.SharedPreferences;

import style_7.gifanimationwallpapers_7.R;

public class AppSettings {
    public int fps;
    public boolean stretch;
    public boolean autoscale;
    public boolean slow;
    public int backColor;
    public String filePath;

    public AppSettings() {
        filePath = "";
    }

    public void load(SharedPreferences prefs, Context context) {
        // The rate is stored as a string, so a non-numeric value makes parseInt throw
        // NumberFormatException.
        fps = Integer.parseInt(prefs.getString("fps", context.getString(R.string.fps_def_value)));
    	// Clamping to at least 1 keeps the 1000 / fps frame delay from dividing by zero.
    	fps = Math.max(1, fps);
        stretch = prefs.getBoolean("stretch", false);
        autoscale = prefs.getBoolean("autoscale", true);
        slow = prefs.getBoolean("slow", false);
        backColor = prefs.getInt("color_back", 0);
        filePath = prefs.getString("file_path", "");
    }
}
