/*
 * Declares one public compile-time int constant, inlined by the compiler wherever it is read.
 */
package b.b.b.a.b;

public final class h {

    public static final int common_google_play_services_unknown_issue = 2131492871;

}
