package b.b.b.a.a;

/**
 * Stand-in for the ad SDK's ad request, which cannot be had here. It carries nothing.
 */
public final class d {

    /**
     * Stand-in for the request's builder.
     */
    public static final class a_2 {

        public d a() {
            return new d();
        }
    }
}
