// Stand-in for Minecraft's Minecraft: the client, its player, world, options and open screen.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    private final HotbarManager hotbarManager = new HotbarManager();
    @Nullable
    public LocalPlayer player;
    @Nullable
    public ClientLevel level;
    @Nullable
    public MultiPlayerGameMode gameMode;
    @Nullable
    public Screen screen;
    private int guiWidth;
    private int guiHeight;

    public Minecraft(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public int guiWidth() {
        return guiWidth;
    }

    public int guiHeight() {
        return guiHeight;
    }

    /** Asks the game bus which screen really opens, closes the old one and initialises the new one. */
    public void setScreen(@Nullable Screen guiScreen) {
        ScreenEvent.Opening event = new ScreenEvent.Opening(guiScreen);
        if (guiScreen != null && NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return;
        }
        // A null screen stays null here, while the game opens the title screen when there is no
        // level.
        Screen next = guiScreen == null ? null : event.getNewScreen();
        Screen old = screen;
        if (old != null && next != old) {
            old.removed();
        }
        screen = next;
        if (next != null) {
            next.init(this, guiWidth, guiHeight);
        }
    }

    /** The window changed size: the open screen is laid out again. */
    public void resize(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        if (screen != null) {
            screen.resize(this, guiWidth, guiHeight);
        }
    }

    public void tick() {
        // The clock moves only here, by 50 ms a tick, whereas the game's Util.getMillis follows
        // the system clock.
        Util.advanceMillis(50);
        if (screen != null) {
            screen.tick();
        }
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public HotbarManager getHotbarManager() {
        return hotbarManager;
    }
}
