// Stand-in for Minecraft's Language: English texts from every assets/<namespace>/lang/en_us.json on
// the class path, for the minecraft namespace and each loaded mod. A missing key shows itself.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.fml.ModList;

public final class Language {
    private static Language instance;
    private final Map<String, String> texts = new HashMap<>();

    private Language() {
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    /** Drops the loaded texts, so the next lookup reads the files again (the host does this at each start). */
    public static synchronized void reload() {
        instance = null;
    }

    private static Language load() {
        Language language = new Language();
        ClassLoader loader = Language.class.getClassLoader();
        for (String namespace : ModList.get().loadedIds()) {
            try {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(entry -> language.texts.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return language;
    }

    public String getOrDefault(String key) {
        return texts.getOrDefault(key, key);
    }
}
