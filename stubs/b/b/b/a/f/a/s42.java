package b.b.b.a.f.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which cannot be had here. It only keeps the app id.
 */
public class s42 {
    private static final s42 instance = new s42();

    public String appId;

    public static s42 a() {
        return instance;
    }

    public void a(Context context, String appId, Object settings) {
        this.appId = appId;
    }
}
