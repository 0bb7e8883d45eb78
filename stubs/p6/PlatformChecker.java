// Stand-in for the Tingle library's platform check (no registry serves the library): the device
// question whether this is an OPlus ROM (app platform "com.oplus.appplatform") or an older HeyTap
// one ("com.heytap.appplatform"). Default device value: OPlus.
package p6;

public final class PlatformChecker {
    public static boolean isOplusPlatform() {
        return true;
    }
}
