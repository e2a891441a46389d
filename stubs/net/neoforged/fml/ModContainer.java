// Stand-in for FML's ModContainer: a loaded mod, which binds its config specs to their files.
package net.neoforged.fml;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Binds the spec to config/<modid>-<type>.toml and loads it. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.bind(FMLPaths.CONFIGDIR.get().resolve(modId + "-" + type.extension() + ".toml"));
    }
}
