package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial, which cannot be had here. It never loads or shows an
 * ad: it keeps what it is given, and only a test's own call sets loaded.
 */
public class h {
    public String adUnitId;
    public d request;
    public b listener;
    public boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d request) {
        this.request = request;
    }

    public void a(b listener) {
        this.listener = listener;
    }

    public boolean b() {
        return loaded;
    }

    /**
     * Nothing is shown, so the ad is closed at once.
     */
    public void c() {
        loaded = false;
        listener.a();
    }
}
