// Stand-in for Minecraft's Rect2i: an integer rectangle.
package net.minecraft.client.renderer;

/**
 * Has no getters, unlike the game's Rect2i.
 */
public class Rect2i {
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public Rect2i(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return x + "," + y + " " + width + "x" + height;
    }
}
