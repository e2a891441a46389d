/*
 * On the client, watches every screen about to open and swaps a vanilla creative inventory screen
 * for the picker grid screen built for the local player. Any other screen, or a creative screen
 * with no player present, opens unchanged.
 */
package com.lorletia.creativewell.event;

import com.lorletia.creativewell.client.CreativeGridScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/**
 * Swaps the vanilla creative screen for {@link CreativeGridScreen}.
 */
@EventBusSubscriber(modid = "creativewell", value = Dist.CLIENT)
public final class ClientScreenEventHandler {

    private ClientScreenEventHandler() {
    }

    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // instanceof is false for null, so closing a screen, where there is no new one, passes
        // straight through.
        if (!(event.getNewScreen() instanceof CreativeModeInventoryScreen)) {
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        // The replacement screen needs a player, so without one the vanilla screen is kept.
        if (player == null) {
            return;
        }

        event.setNewScreen(new CreativeGridScreen(player));
    }
}
