// Stand-in for Minecraft's Component: translatable or literal text, resolved through the language.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final String literal;
    private final Object[] args;

    private Component(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, null, args);
    }

    public static Component literal(String text) {
        return new Component(null, text, new Object[0]);
    }

    /** The text as shown: a translatable one through the language, with its arguments filled in. */
    public String getString() {
        if (literal != null) {
            return literal;
        }
        String pattern = Language.getInstance().getOrDefault(key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : String.valueOf(arg)).toArray();
        try {
            return String.format(pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
