package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad listener, which cannot be had here.
 */
public abstract class b {

    /**
     * Called when the ad closes.
     */
    public void a() {
    }
}
