/*
 * Reports the platform this build targets, which is always the fixed string fabric.
 */
package architectury_inject_highstakes_common_8ef1bf4c896842ad923623c3a4d41c11_133a2337432212d19c6d86d677431af93e1b8c58050aec7f132590f38524b133highstakes100devjar;

public final class PlatformMethods {

	public static String getCurrentTarget() { return "fabric"; }

}
