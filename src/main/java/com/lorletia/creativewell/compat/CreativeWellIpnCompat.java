/*
 * Runs once at client setup and, only when InventoryProfilesNext is loaded, writes a JSON hint
 * file under the game config directory that marks the picker grid screen as ignored. An existing
 * hint file is left as it is, so hand edits survive restarts. A failed write is logged as a
 * warning and setup goes on.
 */
package com.lorletia.creativewell.compat;

import com.lorletia.creativewell.CreativeWellMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Keeps InventoryProfilesNext out of this mod's picker screen.
 *
 * <p>When IPN is loaded, writes an integration hint file
 * {@code config/inventoryprofilesnext/integrationHints/creativewell.json} that marks the
 * screen as ignored, unless that file already exists.
 */
@EventBusSubscriber(modid = "creativewell", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CreativeWellIpnCompat {

    /**
     * Used both for the loaded check and as the config subfolder name, so the hint lands in
     * config/inventoryprofilesnext/integrationHints.
     */
    private static final String IPN_MOD_ID = "inventoryprofilesnext";

    // Fully qualified name of the screen IPN is asked to ignore.
    private static final String SCREEN_CLASS = "com.lorletia.creativewell.client.CreativeGridScreen";

    private CreativeWellIpnCompat() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Returning here keeps an install without IPN from getting a stray inventoryprofilesnext
        // folder.
        if (!ModList.get().isLoaded(IPN_MOD_ID)) {
            return;
        }

        Path hintFile = FMLPaths.CONFIGDIR.get()
                .resolve(IPN_MOD_ID)
                .resolve("integrationHints")
                .resolve("creativewell.json");

        // Because any existing file wins, a new SCREEN_CLASS value only reaches installs that have
        // no hint file yet.
        if (Files.exists(hintFile)) {
            return;
        }

        try {
            // Files.writeString does not create missing parent folders, so the whole chain is made
            // first; this does nothing when the folders already exist.
            Files.createDirectories(hintFile.getParent());
            // With %s filled in, the file reads
            // {"com.lorletia.creativewell.client.CreativeGridScreen": {"ignore": true}}.
            Files.writeString(hintFile, """
                    {
                      "%s": {
                        "ignore": true
                      }
                    }
                    """.formatted(SCREEN_CLASS), StandardCharsets.UTF_8);

            CreativeWellMod.LOGGER.info("[creativewell] asked InventoryProfilesNext to leave {} alone",
                    SCREEN_CLASS);
        } catch (IOException e) {
            // Only IOException is caught; the hint is optional, so the client keeps loading
            // without it.
            CreativeWellMod.LOGGER.warn("[creativewell] could not write the InventoryProfilesNext hint file {}",
                    hintFile, e);
        }
    }
}
