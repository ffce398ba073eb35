package com.pixelmonmod.pixelmon.api.pokemon.species;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import java.util.List;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Pixelmon's species, as read with Gson from a species data file. */
public class Species {
    private String name;
    private int dex;
    private int generation;
    private List<Stats> forms;

    public String getName() {
        return name;
    }

    public String getStrippedName() {
        return name.replaceAll("[^A-Za-z0-9]", "");
    }

    public int getDex() {
        return dex;
    }

    public int getGeneration() {
        return generation;
    }

    /** The forms in file order; the first is the default form. */
    public List<Stats> getForms() {
        return forms;
    }

    public boolean hasForm(String form) {
        return getForm(form) != null;
    }

    public Stats getForm(String form) {
        return forms.stream().filter(stats -> stats.isForm(form)).findFirst().orElse(null);
    }

    public boolean hasFormWithType(ResourceKey<Type> type) {
        return forms.stream().anyMatch(stats -> stats.hasType(type));
    }

    public boolean is(RegistryValue<Species> species) {
        return species.getValueUnsafe() == this;
    }

    public String getNameTranslationKey() {
        return "pixelmon." + name.toLowerCase(Locale.ROOT);
    }

    public Component getTranslatedName() {
        return Component.translatable(getNameTranslationKey());
    }

    public String getLocalizedName() {
        return getTranslatedName().getString();
    }
}
