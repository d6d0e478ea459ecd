/*
 * Declares seven public compile-time int constants, s1 to s7, with consecutive values; the
 * compiler inlines them wherever they are read.
 */
package b.b.b.a.a.p;

public final class a_2 {

    public static final int s1 = 2131492877;

    public static final int s2 = 2131492878;

    public static final int s3 = 2131492879;

    public static final int s4 = 2131492880;

    public static final int s5 = 2131492881;

    public static final int s6 = 2131492882;

    public static final int s7 = 2131492883;

}
