/*
 * Mod entry point: when the loader builds it, it registers the client config spec from
 * CreativeGridConfig and logs one startup line.
 */
package com.lorletia.creativewell;

import com.lorletia.creativewell.config.CreativeGridConfig;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(CreativeWellMod.MOD_ID)
public final class CreativeWellMod {
    public static final String MOD_ID = "creativewell";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CreativeWellMod(IEventBus modEventBus, ModContainer modContainer) {
        // The CLIENT type makes this config local to each client, and it is never synced from a
        // server.
        modContainer.registerConfig(ModConfig.Type.CLIENT, CreativeGridConfig.SPEC);
        LOGGER.info("[creativewell] Creative well if you can loading");
    }
}
