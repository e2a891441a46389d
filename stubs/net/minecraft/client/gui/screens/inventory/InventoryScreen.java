// Stand-in for Minecraft's InventoryScreen: the survival inventory, here a plain screen, and the
// player figure drawn in a box.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) {
        super(Component.translatable("container.inventory"));
    }

    /** Draws a placeholder figure in the box, its head turned toward the mouse. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, Player entity) {
        int centerX = (x1 + x2) / 2;
        int look = Math.round(Math.max(-2, Math.min(2, (mouseX - centerX) / 40f)));
        guiGraphics.fill(centerX - 4 + look, y1 + 6, centerX + 4 + look, y1 + 14, 0xFFB08060);
        guiGraphics.fill(centerX - 5, y1 + 14, centerX + 5, y1 + 34, 0xFF3070C0);
        guiGraphics.fill(centerX - 5, y1 + 34, centerX + 5, y2 - 6, 0xFF404080);
    }
}
