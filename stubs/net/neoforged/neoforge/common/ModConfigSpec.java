// Stand-in for NeoForge's ModConfigSpec: values defined by a builder, read from and written to a
// TOML file (night-config). A value that is absent, not one of the enum's names or out of range is
// replaced by its default and the file is written again.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nullable;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    @Nullable
    private Path file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /** Binds the spec to its file and loads it; an absent or faulty file is written anew. */
    public void bind(Path file) {
        // The spec loads its own file here on bind, whereas in NeoForge the loader's config
        // tracker reads the file and hands it to the spec.
        this.file = file;
        CommentedConfig read = TomlFormat.instance().createParser().parse(file, FileNotFoundAction.READ_NOTHING);
        boolean corrected = !Files.exists(file);
        for (ConfigValue<?> value : values) {
            corrected |= !value.load(read.get(value.path));
        }
        if (corrected) {
            save();
        }
    }

    /** Writes every value, with its comment, to the bound file. */
    public void save() {
        if (file == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        CommentedConfig config = TomlFormat.newConfig(LinkedHashMap::new);
        for (ConfigValue<?> value : values) {
            config.set(value.path, value.stored());
        }
        comments.forEach((path, comment) -> config.setComment(path, comment));
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TomlFormat.instance().createWriter().write(config, file, WritingMode.REPLACE);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        @Nullable
        private String pendingComment;
        @Nullable
        private ModConfigSpec spec;

        public Builder comment(String... lines) {
            pendingComment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            currentPath.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            currentPath.removeLast();
            return this;
        }

        private List<String> takeComment() {
            List<String> path = List.copyOf(currentPath);
            if (pendingComment != null) {
                comments.put(path, pendingComment);
                pendingComment = null;
            }
            return path;
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            currentPath.add(name);
            Class<E> type = defaultValue.getDeclaringClass();
            EnumValue<E> value = new EnumValue<>(this, takeComment(), defaultValue, raw -> Arrays.stream(type.getEnumConstants())
                    .filter(constant -> constant.name().equals(raw)).findFirst().orElse(null));
            currentPath.removeLast();
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            currentPath.add(name);
            IntValue value = new IntValue(this, takeComment(), defaultValue, raw -> raw instanceof Number number
                    && number.longValue() >= min && number.longValue() <= max ? number.intValue() : null);
            currentPath.removeLast();
            comments.merge(value.path, "Range: " + min + " ~ " + max, (comment, range) -> comment + "\n" + range);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            spec = new ModConfigSpec(List.copyOf(values), Map.copyOf(comments));
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final Builder builder;
        final List<String> path;
        private final T defaultValue;
        private final Function<Object, T> reader;
        @Nullable
        private T value;

        ConfigValue(Builder builder, List<String> path, T defaultValue, Function<Object, T> reader) {
            this.builder = builder;
            this.path = path;
            this.defaultValue = defaultValue;
            this.reader = reader;
        }

        /** Takes the raw value from the file; false when it was absent or not valid, and the default was used. */
        boolean load(@Nullable Object raw) {
            T read = raw == null ? null : reader.apply(raw);
            value = read == null ? defaultValue : read;
            return read != null;
        }

        Object stored() {
            return value instanceof Enum<?> constant ? constant.name() : value;
        }

        public T get() {
            if (builder.spec == null || !builder.spec.isLoaded() || value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded.");
            }
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(Builder builder, List<String> path, T defaultValue, Function<Object, T> reader) {
            super(builder, path, defaultValue, reader);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, List<String> path, Integer defaultValue, Function<Object, Integer> reader) {
            super(builder, path, defaultValue, reader);
        }
    }
}
