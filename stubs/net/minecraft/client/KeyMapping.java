// Stand-in for Minecraft's KeyMapping: a named key binding.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final int keyCode;

    public KeyMapping(String name, int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean matches(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    /** The bound key as shown: a letter or digit key shows its character. */
    public Component getTranslatedKeyMessage() {
        return Component.literal(String.valueOf((char) keyCode).toUpperCase());
    }
}
