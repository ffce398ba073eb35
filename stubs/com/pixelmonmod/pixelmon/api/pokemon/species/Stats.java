package com.pixelmonmod.pixelmon.api.pokemon.species;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Pixelmon's form data: name, types, base stats, tags, abilities and level-up moves. */
public class Stats {
    /** Battles are fought at this level, with no IVs or EVs. */
    public static final int LEVEL = 100;

    private String name = "";
    private List<String> types = List.of();
    private Map<BattleStatsType, Integer> stats = Map.of();
    private Tags tags = new Tags();
    private List<String> abilities = List.of();
    private Moves moves = new Moves();
    private transient int minLevel;
    private transient int maxLevel;

    public String getName() {
        return name;
    }

    public boolean isForm(String form) {
        return name.equalsIgnoreCase(form);
    }

    public boolean hasType(ResourceKey<Type> type) {
        return types.contains(type.location());
    }

    public Tags getTags() {
        return tags;
    }

    public boolean hasTag(String tag) {
        return tags.hasTag(tag);
    }

    public List<String> getAbilities() {
        return abilities;
    }

    public Moves getMoves() {
        return moves;
    }

    /** The stat at {@link #LEVEL} from the form's base stat. */
    public int calculateStat(BattleStatsType type) {
        int base = 2 * stats.getOrDefault(type, 0) * LEVEL / 100;
        return type == BattleStatsType.HP ? base + LEVEL + 10 : base + 5;
    }

    /** The lowest and highest level at which the form learns a move. */
    public void calculateMinMaxLevels() {
        minLevel = moves.levelUp.keySet().stream().min(Integer::compare).orElse(1);
        maxLevel = moves.levelUp.keySet().stream().max(Integer::compare).orElse(LEVEL);
    }

    /** Models are the renderer's; the stand-in has none to register. */
    public void registerModels() {
    }

    public static class Tags extends HashSet<String> {
        public boolean hasTag(String tag) {
            return contains(tag);
        }
    }

    public static class Moves {
        private Map<Integer, List<String>> levelUp = Map.of();
        private transient Map<Integer, List<Attack>> levelUpMoves = Map.of();

        /** Resolves the level-up move names against the move table. */
        public void initLevelUpMoves() {
            levelUpMoves = new TreeMap<>();
            levelUp.forEach((level, names) -> levelUpMoves.put(level,
                    names.stream().map(AttackRegistry::getAttack).flatMap(Optional::stream).toList()));
        }

        public Map<Integer, List<Attack>> getLevelUpMoves() {
            return levelUpMoves;
        }
    }
}
