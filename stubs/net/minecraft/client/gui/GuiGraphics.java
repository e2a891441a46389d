// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage at GUI scale 2, and keeps the
// texts and tooltips of the frame so the host can report them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiGraphics {
    public static final int SCALE = 2;
    private static final Logger LOGGER = LoggerFactory.getLogger(GuiGraphics.class);
    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    /** Every text drawn this frame, and the tooltips among them. */
    public final List<String> texts = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10 * SCALE));
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack pose() {
        return pose;
    }

    /** Fills the rectangle with an ARGB colour, blended over what is there. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        if ((color >>> 24) == 0) {
            return;
        }
        g.setColor(new Color(color, true));
        g.fillRect(sx(Math.min(x0, x1)), sy(Math.min(y0, y1)), Math.abs(x1 - x0) * SCALE, Math.abs(y1 - y0) * SCALE);
    }

    /**
     * The font and dropShadow arguments are ignored here: each character counts 6 wide and no
     * shadow is drawn, unlike the game, which draws a shadow when dropShadow is true.
     */
    public int drawString(@Nullable Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(text);
        drawText(text, x, y, color);
        return x + text.length() * 6;
    }

    private void drawText(String text, int x, int y, int color) {
        g.setColor(new Color((color >>> 24) == 0 ? color | 0xFF000000 : color, true));
        g.drawString(text, sx(x), sy(y) + 8 * SCALE);
    }

    public int drawString(@Nullable Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** An item is drawn as a square in a colour taken from its id, with the id's first letter. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) {
            return;
        }
        String id = String.valueOf(stack.getItem());
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (id.hashCode() * 0x9E3779B1 >>> 8));
        String path = id.substring(id.indexOf(':') + 1);
        drawText(path.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawText(count, x + 17 - count.length() * 6, y + 9, 0xFFFFFFFF);
        }
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String shown = text.getString();
        tooltips.add(shown);
        texts.add(shown);
        int x = mouseX + 12;
        int y = mouseY - 12;
        fill(x - 3, y - 3, x + shown.length() * 6 + 3, y + 11, 0xF0100010);
        drawText(shown, x, y, 0xFFFFFFFF);
    }

    /** Draws the PNG at assets/<namespace>/<path>; a missing one is logged and drawn magenta. */
    public void blit(ResourceLocation texture, int x, int y, int blitOffset, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        BufferedImage source = TEXTURES.computeIfAbsent(texture, GuiGraphics::loadTexture);
        if (source == null) {
            fill(x, y, x + width, y + height, 0xFFFF00FF);
            return;
        }
        // blitOffset is ignored here, while the game uses it as the depth of the drawn quad.
        g.drawImage(source, sx(x), sy(y), sx(x + width), sy(y + height),
                (int) u * source.getWidth() / textureWidth, (int) v * source.getHeight() / textureHeight,
                (int) (u + width) * source.getWidth() / textureWidth, (int) (v + height) * source.getHeight() / textureHeight, null);
    }

    @Nullable
    private static BufferedImage loadTexture(ResourceLocation texture) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            if (in != null) {
                return ImageIO.read(in);
            }
        } catch (IOException e) {
            LOGGER.warn("could not read texture {}", path, e);
        }
        LOGGER.warn("missing texture {}", path);
        return null;
    }

    /**
     * Each call here replaces the clip, and disableScissor drops it entirely. The game instead
     * keeps a stack of scissor areas, intersecting each new one with the current one and restoring
     * the previous one on disable.
     */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        g.setClip(new Rectangle(sx(x0), sy(y0), (x1 - x0) * SCALE, (y1 - y0) * SCALE));
    }

    public void disableScissor() {
        g.setClip(null);
    }

    private int sx(int x) {
        return (x + pose.offsetX()) * SCALE;
    }

    private int sy(int y) {
        return (y + pose.offsetY()) * SCALE;
    }
}
