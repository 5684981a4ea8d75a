/*
 * Stand-in for the app store's billing service (the app has no billing code of its own): no
 * purchase can be made here, so every product answers unpaid. Only a test's own call to
 * setPurchasedForTest marks a product paid.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class Billing {
    private static final Set<String> paid = new HashSet<>();

    public static boolean isPurchased(Context context, String product) {
        return paid.contains(product);
    }

    /** Asks the store to sell the product; returns whether it is paid afterwards. */
    public static boolean purchase(Activity activity, String product) {
        return isPurchased(activity, product);
    }

    public static void setPurchasedForTest(String product, boolean purchased) {
        if (purchased) {
            paid.add(product);
        } else {
            paid.remove(product);
        }
    }
}
