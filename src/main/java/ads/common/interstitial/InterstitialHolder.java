/*
 * One static interstitial serves the whole process; show() calls c() only after b() returns true,
 * and throws NullPointerException while the field is still unset.
 */
package ads.common.interstitial;

import b.b.b.a.a.h;

public class InterstitialHolder {
    /**
     * Set up once in ApplicationMy.onCreate and shared by every screen of the process.
     */
    public static h interstitialAd;

    /**
     * Shows the interstitial only when one has loaded; otherwise the click goes on without an ad.
     */
    public static void show() {
        if (interstitialAd.b()) {
            interstitialAd.c();
        }
    }
}
