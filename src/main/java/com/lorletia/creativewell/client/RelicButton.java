/*
 * Draws a fixed 66x16 button just below the crafting area and, when clicked, sends Curios'
 * open-inventory packet to the server. Rendering and clicks do nothing unless the Curios mod is
 * loaded. position() must run before render() and mouseClicked(), because x and y start at 0 and
 * only position() sets them. The look comes from UiPalette, with optional bevel and layered edge
 * lines.
 */
package com.lorletia.creativewell.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

import top.theillusivec4.curios.common.network.client.CPacketOpenCurios;

public final class RelicButton {
    private static final int WIDTH = 66;
    private static final int HEIGHT = 16;
    private static final int GAP_ABOVE = 4;
    private static final String CURIOS_MOD_ID = "curios";

    private int x;
    private int y;

    public static boolean isAvailable() {
        // Treat the button as absent unless Curios is installed.
        return ModList.get().isLoaded(CURIOS_MOD_ID);
    }

    public void position(CreativeGridLayout layout, int leftPos, int topPos) {
        // The left edge lines up with the crafting area's left edge.
        this.x = leftPos + layout.craftingX();
        // Placed just below the 54px-tall crafting area.
        this.y = topPos + layout.craftingY() + 54 + GAP_ABOVE;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!isAvailable() || !isOver(mouseX, mouseY)) {
            return false;
        }
        // The Curios packet class is only referenced inside CuriosBridge, which is reached only
        // after isAvailable() has passed.
        CuriosBridge.open();
        return true;
    }

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        if (!isAvailable()) {
            return;
        }
        boolean hovered = isOver(mouseX, mouseY);
        // The border colour fills the whole rectangle, and the next fill covers all of it except a
        // 1px rim, so a 66x16 button gets a 64x14 face.
        g.fill(x, y, x + WIDTH, y + HEIGHT, UiPalette.buttonBorder());
        g.fill(x + 1, y + 1, x + WIDTH - 1, y + HEIGHT - 1, hovered ? UiPalette.buttonHover() : UiPalette.button());
        if (UiPalette.bevel()) {
            // The bevel draws 1px highlight lines on the top and left edges and 1px shadow lines
            // on the bottom and right edges.
            g.fill(x + 1, y + 1, x + WIDTH - 1, y + 2, UiPalette.panelHighlight());
            g.fill(x + 1, y + 1, x + 2, y + HEIGHT - 1, UiPalette.panelHighlight());
            g.fill(x + 1, y + HEIGHT - 2, x + WIDTH - 1, y + HEIGHT - 1, UiPalette.panelShadow());
            g.fill(x + WIDTH - 2, y + 1, x + WIDTH - 1, y + HEIGHT - 1, UiPalette.panelShadow());
        }
        if (UiPalette.layered()) {
            // These fills come after the bevel, so when both styles are on they paint over its top
            // and bottom lines.
            g.fill(x + 1, y + 1, x + WIDTH - 1, y + 2, UiPalette.layerLight());
            g.fill(x + 1, y + HEIGHT - 2, x + WIDTH - 1, y + HEIGHT - 1, UiPalette.layerDark());
        }
        Component label = Component.translatable("creativewell.relic.open");
        int textWidth = font.width(label);
        // This centres the label; for example, with a text width of 40 and a line height of 9 it
        // is drawn at x + 13, y + 4.
        g.drawString(font, label, x + (WIDTH - textWidth) / 2, y + (HEIGHT - font.lineHeight) / 2 + 1,
                UiPalette.buttonText(), false);
    }

    private boolean isOver(double mouseX, double mouseY) {
        // Bounds are half-open, so the hit area runs from x through x + 65 and from y through y +
        // 15.
        return mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + HEIGHT;
    }

    private static final class CuriosBridge {
        private static void open() {
            PacketDistributor.sendToServer(new CPacketOpenCurios(ItemStack.EMPTY));
        }
    }
}
