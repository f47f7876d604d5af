/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: SDK set-up. */
package company.tap.gosellapi;

import android.content.Context;

public final class GoSellSDK {
    private static String secretKey;
    private static String locale = "en";

    public static void init(Context context, String secret, String bundleId) {
        secretKey = secret;
    }

    public static void setLocale(String language) {
        locale = language;
    }
}
