package architectury_inject_multimine_common_ef73753c534943dd8882aab0deaaafc0_f23fe2153105027369fdbacbd08c5e6d125acbcc4fe94f322d00cd96d1c763c5MultiMinecommon120devjar;

/**
 * Contains some simple platform specific methods
 */
public final class PlatformMethods {

    /**
     * Returns the platform which is running this code
     *
     * @return The name of the platform, here always "fabric"
     */
    public static String getCurrentTarget() {
        // Constant string; nothing is detected at runtime.
        return "fabric";
    }
}
