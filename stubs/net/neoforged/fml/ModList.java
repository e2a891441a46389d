// Stand-in for FML's ModList: minecraft, neoforge, the mod itself and the mods the launcher was
// started with.
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(List.of("minecraft", "neoforge"));

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** The host's list: minecraft and neoforge, then the given ids. */
    public void setLoaded(Collection<String> ids) {
        loaded.clear();
        loaded.addAll(List.of("minecraft", "neoforge"));
        loaded.addAll(ids);
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public Set<String> loadedIds() {
        return Set.copyOf(loaded);
    }
}
