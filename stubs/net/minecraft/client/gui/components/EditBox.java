// Stand-in for Minecraft's EditBox: a one-line text field with a hint, a length limit and a
// responder told of every change.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private int textColor = 0xFFE0E0E0;
    @Nullable
    private Component hint;
    @Nullable
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value.substring(0, maxLength));
        }
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public void setFocused(boolean focused) {
        if (focused || canLoseFocus) {
            super.setFocused(focused);
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Appends at the end, unlike Minecraft's field, which inserts at the cursor and drops
        // characters not allowed in chat.
        if (!isFocused() || codePoint < ' ' || value.length() >= maxLength) {
            return false;
        }
        setValue(value + codePoint);
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace is handled, cutting the last character; Minecraft's field also handles
        // cursor keys, Delete, selection and the clipboard.
        if (!isFocused() || keyCode != InputConstants.KEY_BACKSPACE) {
            return false;
        }
        if (!value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
        }
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            guiGraphics.fill(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
            guiGraphics.fill(x, y, x + width, y + height, 0xFF000000);
        }
        if (value.isEmpty() && hint != null && !isFocused()) {
            guiGraphics.drawString(font, hint, x, y, 0xFF808080, false);
        } else {
            String shown = font.plainSubstrByWidth(value, width);
            // A steady underscore while focused, where Minecraft draws a blinking cursor.
            guiGraphics.drawString(font, isFocused() ? shown + "_" : shown, x, y, textColor, false);
        }
    }
}
