// Stand-in for FML's ModConfig: only its Type.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        CLIENT;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
