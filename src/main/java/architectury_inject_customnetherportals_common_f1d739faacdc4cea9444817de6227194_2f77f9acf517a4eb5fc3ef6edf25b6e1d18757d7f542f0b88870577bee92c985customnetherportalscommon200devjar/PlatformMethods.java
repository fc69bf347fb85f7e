/*
 * Reports the target loader: getCurrentTarget always returns the fixed string "fabric" and nothing
 * else.
 */
package architectury_inject_customnetherportals_common_f1d739faacdc4cea9444817de6227194_2f77f9acf517a4eb5fc3ef6edf25b6e1d18757d7f542f0b88870577bee92c985customnetherportalscommon200devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
