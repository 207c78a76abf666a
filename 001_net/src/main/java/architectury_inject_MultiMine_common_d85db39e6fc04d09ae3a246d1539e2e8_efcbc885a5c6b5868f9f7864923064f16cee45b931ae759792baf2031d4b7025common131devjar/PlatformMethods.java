/*
 * Reports the platform name for this build: getCurrentTarget always returns the fixed string
 * fabric.
 */
package architectury_inject_MultiMine_common_d85db39e6fc04d09ae3a246d1539e2e8_efcbc885a5c6b5868f9f7864923064f16cee45b931ae759792baf2031d4b7025common131devjar;

@SuppressWarnings("all")
public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
