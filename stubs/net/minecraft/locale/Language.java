/*
 * Builds one English table from the en_us.json of each modId listed in any neoforge.mods.toml on
 * the class path; Minecraft instead loads its own en_us.json and can switch to the player's chosen
 * language.
 */
package net.minecraft.locale;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft's language table: the en_us.json of every mod whose mods.toml is on the
 * class path.
 */
public final class Language {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    Matcher modId = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (modId.find()) {
                        load(loader.getResourceAsStream("assets/" + modId.group(1) + "/lang/en_us.json"));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(InputStream lang) throws IOException {
        if (lang != null) {
            try (InputStreamReader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                table.putAll(new Gson().fromJson(reader, Map.class));
            }
        }
    }

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
        }
        return instance;
    }

    /** The text for the key, or the key itself when no language file has it. */
    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }
}
