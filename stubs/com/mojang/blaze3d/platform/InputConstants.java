// Stand-in for Mojang's InputConstants: the GLFW key and mouse codes this mod and the host use.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_ENTER = 257;
    public static final int KEY_TAB = 258;
    public static final int KEY_BACKSPACE = 259;
    public static final int KEY_SPACE = 32;
    public static final int KEY_1 = 49;
    public static final int KEY_C = 67;
    public static final int KEY_E = 69;
    public static final int KEY_F = 70;
    public static final int KEY_Q = 81;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_MIDDLE = 2;

    private InputConstants() {
    }
}
