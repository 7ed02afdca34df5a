/*
 * Startup entry: init registers all content through ModRegistry, then the packet receivers and the
 * quit listener, then logs that the tables are open.
 */
package net.velnovio.mc;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

/** Shared server-side bootstrap: registries and game networking. */
public final class VelnoVio {
    public static final String MOD_ID = "velnovio";
    public static final Logger LOGGER = LogUtils.getLogger();

    private VelnoVio() {}

    public static void init() {
        ModRegistry.register();
        ModNetwork.init();

        LOGGER.info("[VelnoVio] Tavern tables are open.");
    }
}
