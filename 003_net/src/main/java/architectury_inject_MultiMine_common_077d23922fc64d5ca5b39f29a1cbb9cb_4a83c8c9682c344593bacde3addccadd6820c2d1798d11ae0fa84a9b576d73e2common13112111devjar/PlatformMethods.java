/*
 * Reports the platform target as a fixed string, always "neoforge".
 */
package architectury_inject_MultiMine_common_077d23922fc64d5ca5b39f29a1cbb9cb_4a83c8c9682c344593bacde3addccadd6820c2d1798d11ae0fa84a9b576d73e2common13112111devjar;

public final class PlatformMethods {
	public static String getCurrentTarget() {
		return "neoforge";
	}
}
