// Stand-in for Forge: a config spec whose file, comments and corrections are handled by NightConfig.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {

    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();

    private final Map<List<String>, String> comments = new LinkedHashMap<>();

    private CommentedFileConfig config;

    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        config = CommentedFileConfig.builder(file).sync().build();
        config.load();
        int corrections = spec.correct(config);
        comments.forEach(config::setComment);
        if (corrections > 0) {
            config.save();
        }
    }

    public static class Builder {

        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        private final List<String> section = new ArrayList<>();

        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            attachComment(section);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> path = path(name);
            spec.spec.define(path, defaultValue);
            return new BooleanValue(spec, path);
        }

        /**
         * The comment is written as given; Forge also adds the allowed range to it.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> path = path(name);
            spec.spec.defineInRange(path, defaultValue, min, max);
            return new DoubleValue(spec, path);
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            attachComment(path);
            return path;
        }

        private void attachComment(List<String> path) {
            if (comment != null) {
                spec.comments.put(List.copyOf(path), comment);
                comment = null;
            }
        }

    }

    public static class ConfigValue<T> {

        private final ForgeConfigSpec spec;

        private final List<String> path;

        ConfigValue(ForgeConfigSpec spec, List<String> path) {
            this.spec = spec;
            this.path = path;
        }

        /**
         * Reads the loaded config on every call and throws a NullPointerException before load;
         * Forge's value caches what it read and throws IllegalStateException before load.
         */
        public T get() {
            return spec.config.get(path);
        }

    }

    public static class BooleanValue extends ConfigValue<Boolean> {

        BooleanValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }

    }

    public static class DoubleValue extends ConfigValue<Double> {

        DoubleValue(ForgeConfigSpec spec, List<String> path) {
            super(spec, path);
        }

    }

}
