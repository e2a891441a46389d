/*
 * Checks the screen-opening handler through a booted game. A request for the creative inventory
 * opens a CreativeGridScreen in its place, while other screens open as given. A survival player
 * gets the plain InventoryScreen, and an open grid is replaced by it on the next tick once the
 * player is no longer creative.
 */
package com.lorletia.creativewell.event;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.lorletia.creativewell.client.CreativeGridScreen;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientScreenEventHandlerTest {

    @TempDir
    Path dir;

    @Test
    void theCreativeInventoryOpensAsTheGridAndOtherScreensOpenUnchanged() throws Exception {
        Minecraft minecraft = Main.boot("--dir", dir.toString()).minecraft;

        minecraft.setScreen(new CreativeModeInventoryScreen(minecraft.player, minecraft.player.connection.enabledFeatures(), false));
        assertInstanceOf(CreativeGridScreen.class, minecraft.screen);

        InventoryScreen other = new InventoryScreen(minecraft.player);
        minecraft.setScreen(other);
        // assertSame is used because the object passed in must be the one opened, not an equal
        // replacement.
        assertSame(other, minecraft.screen);
    }

    @Test
    void survivalGetsThePlainInventoryOnOpenAndOnTheNextTick() throws Exception {
        Main game = Main.boot("--dir", dir.toString());

        game.execute("gamemode survival");
        game.execute("open");
        assertInstanceOf(InventoryScreen.class, game.minecraft.screen);

        game.execute("gamemode creative");
        game.execute("open");
        assertInstanceOf(CreativeGridScreen.class, game.minecraft.screen);
        // The flag is flipped directly, without a gamemode command, so only the following tick can
        // notice the change.
        game.minecraft.player.creative = false;
        game.minecraft.tick();
        assertInstanceOf(InventoryScreen.class, game.minecraft.screen);
    }
}
