// Small working replacement for mcjty.lib's Logging.
package mcjty.lib.varia;

import java.util.logging.Logger;

public final class Logging {
    private static final Logger LOGGER = Logger.getLogger("mcjtylib");
    public static void log(String message) { LOGGER.info(message); }
}
