/*
 * Static species registry keyed by national dex number. addSpecies fills the dex map, the name
 * maps, the category sets (legendary, mythical, ultra beast, undexable, regular) and a generation
 * index. It also registers each species with RegistryManager under its name, its stripped name and
 * its dex number. The random pickers draw dex numbers from those sets, skip undexables and resolve
 * them back through the dex map. init must run after the species are added, since it walks
 * getAll() to prepare each form's level-up moves and level bounds. Lookups by name compare against
 * translated text as well as registry keys.
 */
package com.solririo.pixelmon.pokemon;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.pixelmonmod.api.registry.RegistryManager;
import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.api.util.helpers.CollectionHelper;
import com.pixelmonmod.pixelmon.api.util.helpers.StringHelper;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;

@SuppressWarnings("unused")
public class ExtraPixelmonSpecies {

    /**
     * A second addSpecies with the same dex replaces the map entry, but dex numbers already placed
     * in the category sets stay there.
     */
    private static final Int2ObjectOpenHashMap<Species> REGISTERED_SPECIES = new Int2ObjectOpenHashMap<>();
    private static final Set<String> FORMATTED_ENGLISH_NAMES = new HashSet<>();
    private static final Object2IntOpenHashMap<String> ENGLISH_NAMES = new Object2IntOpenHashMap<>();
    private static final Object2IntOpenHashMap<String> LOCALE_NAMES = new Object2IntOpenHashMap<>();
    private static final IntOpenHashSet ALL = new IntOpenHashSet();
    private static final IntOpenHashSet LEGENDARIES_AND_MYTHICALS = new IntOpenHashSet();
    private static final IntOpenHashSet LEGENDARIES = new IntOpenHashSet();
    private static final IntOpenHashSet MYTHICALS = new IntOpenHashSet();
    private static final IntOpenHashSet REGULARS = new IntOpenHashSet();
    private static final IntOpenHashSet ULTRA_BEASTS = new IntOpenHashSet();
    private static final IntOpenHashSet UNDEXABLES = new IntOpenHashSet();
    private static final IntOpenHashSet GENERATIONS = new IntOpenHashSet();
    /**
     * Generation to dex numbers. The outer map is concurrent, but each inner set is a plain
     * HashSet.
     */
    private static final Map<Integer, Set<Integer>> GENERATION_DEX = Maps.newConcurrentMap();

    static {
        // Makes a missing name read as Integer.MIN_VALUE rather than 0, so it cannot be mistaken
        // for a real dex number.
        ENGLISH_NAMES.defaultReturnValue(Integer.MIN_VALUE);
        LOCALE_NAMES.defaultReturnValue(Integer.MIN_VALUE);
    }

    public static final RegistryValue<Species> MISSINGNO = RegistryValue.of(Species.class, "MISSINGNO");
    public static final RegistryValue<Species> ULTIMATETERNATUS = RegistryValue.of(Species.class, "ULTIMATETERNATUS");
    public static final RegistryValue<Species> ULTIMATEZYGARDE = RegistryValue.of(Species.class, "ULTIMATEZYGARDE");
    public static final RegistryValue<Species> ULTIMATEDEOXYS = RegistryValue.of(Species.class, "ULTIMATEDEOXYS");
    public static final RegistryValue<Species> ULTIMATECHARIZARD = RegistryValue.of(Species.class, "ULTIMATECHARIZARD");
    public static final RegistryValue<Species> ULTIMATESOLGALEO = RegistryValue.of(Species.class, "ULTIMATESOLGALEO");
    public static final RegistryValue<Species> ULTIMATELUNALA = RegistryValue.of(Species.class, "ULTIMATELUNALA");

    public static Species fromNationalDex(Integer nationalDexNumber) {
        return REGISTERED_SPECIES.get(nationalDexNumber);
    }
    
    public static void addSpecies(Species species) {
        int dex = species.getDex();
        REGISTERED_SPECIES.put(dex, species);
        FORMATTED_ENGLISH_NAMES.add(species.getName());
        ENGLISH_NAMES.put(StringHelper.toID(species.getName()), dex);
        // The locale key is built from the translated name at the moment of registration, so it
        // follows whatever language is loaded then.
        LOCALE_NAMES.put(StringHelper.toID(Component.translatable(species.getNameTranslationKey()).getString()), dex);
        // Species with a dex of 0 or less still go into the dex map, the name maps and the
        // registry. They stay out of ALL, the category sets and the generation index, so the
        // random pickers never return them.
        if (dex > 0) {
            ALL.add(dex);
            // Categories are gathered per form, so one tagged form is enough for a species to join
            // a set. Example: a legendary form plus an untagged form puts the dex in both
            // LEGENDARIES and REGULARS.
            for (Stats form : species.getForms()) {
                boolean legendary = form.getTags().hasTag("legendary");
                boolean mythical = form.getTags().hasTag("mythical");
                boolean ultraBeast = form.getTags().hasTag("ultrabeast");
                boolean undexable = form.hasTag("undexable");
                if (legendary) {
                    LEGENDARIES_AND_MYTHICALS.add(dex);
                    LEGENDARIES.add(dex);
                }
                if (mythical) {
                    LEGENDARIES_AND_MYTHICALS.add(dex);
                    MYTHICALS.add(dex);
                }
                if (ultraBeast) ULTRA_BEASTS.add(dex);
                if (undexable) UNDEXABLES.add(dex);
                if (!legendary && !mythical && !ultraBeast && !undexable) REGULARS.add(dex);
                form.registerModels();
            }
            GENERATIONS.add(species.getGeneration());
            GENERATION_DEX.computeIfAbsent(species.getGeneration(), g -> Sets.newHashSet()).add(species.getDex());
        }
        // Three registry keys per species; the dex is registered as its decimal string, such as
        // "25".
        RegistryManager.register(species.getName(), species);
        RegistryManager.register(species.getStrippedName(), species);
        RegistryManager.register(String.valueOf(species.getDex()), species);
    }

    public static void removeSpecies(Integer nationalDexNumber) {
        // The dex map, ALL, the category sets and the generation index drop the dex, so the random
        // pickers never draw it. The name maps and the registry keep the entry.
        REGISTERED_SPECIES.remove(nationalDexNumber);
        for (IntOpenHashSet set : List.of(ALL, LEGENDARIES_AND_MYTHICALS, LEGENDARIES, MYTHICALS, REGULARS, ULTRA_BEASTS, UNDEXABLES)) set.remove((int) nationalDexNumber);
        GENERATION_DEX.values().forEach(generationDex -> generationDex.remove(nationalDexNumber));
    }

    public static Species getRandomSpecies() {
        return getRandomSpecies(false, false, false);
    }

    public static Species getRandomSpecies(boolean excludeLegendaries, boolean excludeMythicals, boolean excludeUltraBeasts) {
        // Works on a copy so the removals below leave the shared ALL set intact. Undexables are
        // always removed; the three flags only add exclusions.
        Set<Integer> species = new IntOpenHashSet(ALL);
        if (excludeLegendaries) {
            species.removeAll(LEGENDARIES);
        }
        if (excludeMythicals) {
            species.removeAll(MYTHICALS);
        }
        if (excludeUltraBeasts) {
            species.removeAll(ULTRA_BEASTS);
        }
        species.removeAll(UNDEXABLES);
        // Null when every candidate was excluded or nothing is registered.
        if (species.isEmpty()) return null;
        return fromDex(CollectionHelper.getRandomElement(species)).orElse(null);
    }

    public static Optional<Species> getRandomFromGeneration(int generation) {
        Set<Integer> generationDex = getGenerationDex(generation);
        // The containsAll check stops the redraw loop below from spinning when no dexable entry
        // exists. An unknown or empty generation passes it too, because every set contains all of
        // an empty set, so that case returns empty.
        if (UNDEXABLES.containsAll(generationDex)) return Optional.empty();
        int randomElement = CollectionHelper.getRandomElement(generationDex);
        while (UNDEXABLES.contains(randomElement)) {
            randomElement = CollectionHelper.getRandomElement(generationDex);
        }
        return fromDex(randomElement);
    }

    public static Optional<Species> getRandomFromType(ResourceKey<Type> type) {
        // Empty when no dexable species has a form of the given type.
        if (getAll().stream().noneMatch(s -> ALL.contains(s.getDex()) && !UNDEXABLES.contains(s.getDex()) && s.hasFormWithType(type))) return Optional.empty();
        // Rejection sampling: draws from all dexable species with no category exclusions until one
        // has a form of the type.
        Species species = getRandomSpecies();
        while (!(species.hasFormWithType(type) && !UNDEXABLES.contains(species.getDex()))) {
            species = getRandomSpecies();
        }
        return fromDex(species.getDex());
    }

    public static Species getRandomLegendary() {
        return getRandomLegendary(false);
    }

    public static Species getRandomLegendary(Predicate<Species> predicate) {
        Species species = null;
        boolean legendFound = false;
        // Draws from legendaries and mythicals together, and loops until the predicate accepts
        // one. Null when the predicate accepts none of them.
        if (getAll().stream().noneMatch(s -> LEGENDARIES_AND_MYTHICALS.contains(s.getDex()) && !UNDEXABLES.contains(s.getDex()) && predicate.test(s))) return null;
        while (!legendFound) {
            species = getRandomLegendary(false);
            if (predicate.test(species)) {
                legendFound = true;
            }
        }
        return species;
    }

    public static Species getRandomLegendary(boolean excludeMythicals) {
        // getLegendaries(true) narrows to pure legendaries, and false includes mythicals. The
        // guard keeps the redraw loop from running forever and also returns null for an empty set.
        if (UNDEXABLES.containsAll(getLegendaries(excludeMythicals))) return null;
        int randomElement = CollectionHelper.getRandomElement(getLegendaries(excludeMythicals));
        while (UNDEXABLES.contains(randomElement)) {
            randomElement = CollectionHelper.getRandomElement(getLegendaries(excludeMythicals));
        }
        return fromDex(randomElement).orElse(null);
    }

    public static Species getRandomMythical() {
        // Same pattern as above. Null when there are no mythicals or all of them are undexable.
        if (UNDEXABLES.containsAll(MYTHICALS)) return null;
        int randomElement = CollectionHelper.getRandomElement(MYTHICALS);
        while (UNDEXABLES.contains(randomElement)) {
            randomElement = CollectionHelper.getRandomElement(MYTHICALS);
        }
        return fromDex(randomElement).orElse(null);
    }

    public static Species getRandomUltraBeast() {
        // Null when there are no ultra beasts or all of them are undexable.
        if (UNDEXABLES.containsAll(ULTRA_BEASTS)) return null;
        int randomElement = CollectionHelper.getRandomElement(ULTRA_BEASTS);
        while (UNDEXABLES.contains(randomElement)) {
            randomElement = CollectionHelper.getRandomElement(ULTRA_BEASTS);
        }
        return fromDex(randomElement).orElse(null);
    }

    public static List<Species> getAll() {
        // Returns a new list, so callers may change it without touching the registry. The order
        // follows the hash map's iteration.
        return Lists.newArrayList(REGISTERED_SPECIES.values());
    }

    public static Set<String> getFormattedEnglishNameSet() {
        // These getters return the static sets themselves, so changes made by a caller alter the
        // registry's own data.
        return FORMATTED_ENGLISH_NAMES;
    }

    public static Set<Integer> getLegendaries() {
        return getLegendaries(false);
    }

    public static Set<Integer> getLegendaries(boolean excludeMythicals) {
        // Without the flag the combined legendary-and-mythical set is returned, not LEGENDARIES.
        return excludeMythicals ? LEGENDARIES : LEGENDARIES_AND_MYTHICALS;
    }

    public static Set<Integer> getMythicals() {
        return MYTHICALS;
    }

    public static Set<Integer> getUltraBeasts() {
        return ULTRA_BEASTS;
    }

    public static Optional<RegistryValue<Species>> get(String name) {
        // First tries the translated text of "pixelmon." plus the lowercased species name,
        // ignoring case. If nothing matches, it falls back to the registry key as given.
        for (Species species : getAll()) {
            String speciesLangKey = "pixelmon." + species.getName().toLowerCase();
            if (name.equalsIgnoreCase(Component.translatable(speciesLangKey).getString())) {
                return RegistryValue.get(Species.class, species.getName());
            }
        }
        return RegistryValue.get(Species.class, name);
    }

    public static Optional<RegistryValue<Species>> getLocalized(String name) {
        for (Species species : getAll()) {
            // Accepts either the English name or the translated name, ignoring case. There is no
            // registry fallback, so no match gives empty.
            if (species.getName().equalsIgnoreCase(name) || species.getTranslatedName().getString().equalsIgnoreCase(name)) {
                return RegistryValue.get(Species.class, species.getName());
            }
        }
        return Optional.empty();
    }

    public static RegistryValue<Species> fromName(String name) {
        // Only wraps the name; it does not check that such a species exists.
        return RegistryValue.of(Species.class, name);
    }

    public static boolean has(String name) {
        return get(name).isPresent();
    }

    public static Optional<Species> fromDex(int dex) {
        return Optional.ofNullable(REGISTERED_SPECIES.get(dex));
    }

    public static Optional<Species> fromNameOrDex(Object object) {
        // Integers go through the dex map and Strings through the registry; any other type gives
        // empty.
        if (object instanceof Integer) {
            return fromDex((Integer) object);
        } else if (object instanceof String) {
            return Optional.ofNullable(fromName((String) object).getValueUnsafe());
        }
        return Optional.empty();
    }

    public static Set<Integer> getGenerations() {
        return GENERATIONS;
    }

    public static Integer getRandomGeneration() {
        // GENERATIONS is never pruned by removeSpecies, so this can pick a generation whose dex
        // set is now empty.
        return CollectionHelper.getRandomElement(GENERATIONS);
    }

    public static Set<Integer> getGenerationDex(int gen) {
        // An unknown generation gets a fresh empty set that is not stored, so adding to it has no
        // effect.
        return GENERATION_DEX.getOrDefault(gen, Sets.newHashSet());
    }

    public static boolean isLegendary(Species species) {
        // Checks LEGENDARIES only, so a mythical that is not tagged legendary returns false here.
        return LEGENDARIES.contains(species.getDex());
    }

    public static boolean isUltraBeast(Species species) {
        return ULTRA_BEASTS.contains(species.getDex());
    }

    public static boolean isMythical(Species species) {
        return MYTHICALS.contains(species.getDex());
    }

    public static Set<String> getLocalizedNames() {
        Set<String> localizedNames = new HashSet<>();

        for (Species species : REGISTERED_SPECIES.values()) {
            // Skips MISSINGNO and every species with a dex of 0 or less. Names are lowercased with
            // Locale.ROOT so the result does not depend on the default locale.
            if (species.getDex() > 0 && !species.is(MISSINGNO)) {
                localizedNames.add(species.getLocalizedName().toLowerCase(Locale.ROOT));
            }
        }

        return localizedNames;
    }

    public static void init() {
        for (Species species : getAll()) {
            // Runs for each form, because each form has its own move data and level bounds.
            for (Stats stats : species.getForms()) {
                stats.getMoves().initLevelUpMoves();
                stats.calculateMinMaxLevels();
            }
        }
    }
}
