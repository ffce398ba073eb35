package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;
import net.minecraft.locale.Language;

/** Stand-in for Minecraft's chat component: literal text or a translation key with arguments. */
public final class Component {
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    /** The English text, with each argument in place of its %s. */
    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Locale.ROOT, Language.getInstance().getOrDefault(text), shown);
    }
}
