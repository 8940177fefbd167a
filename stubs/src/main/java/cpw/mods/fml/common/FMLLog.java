/* Stand-in host (not FML's code): prints FML log lines to standard error. */
package cpw.mods.fml.common;

public class FMLLog {
    public static void warning(String format, Object... data) {
        log("WARN", format, data);
    }

    public static void severe(String format, Object... data) {
        log("SEVERE", format, data);
    }

    private static void log(String level, String format, Object... data) {
        System.err.println("[FML " + level + "] " + (data.length == 0 ? format : String.format(format, data)));
    }
}
