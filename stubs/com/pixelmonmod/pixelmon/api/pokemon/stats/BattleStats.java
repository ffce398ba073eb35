package com.pixelmonmod.pixelmon.api.pokemon.stats;

import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import java.util.Arrays;

/** Stand-in for Pixelmon's battle stats: stages from -6 to +6 over the current form's stats. */
public class BattleStats {
    private final PixelmonWrapper pokemon;
    private final int[] stages = new int[BattleStatsType.values().length];

    public BattleStats(PixelmonWrapper pokemon) {
        this.pokemon = pokemon;
    }

    public void modifyStat(int amount, BattleStatsType type) {
        stages[type.ordinal()] = Math.max(-6, Math.min(6, stages[type.ordinal()] + amount));
    }

    /** The stat times its stage multiplier: (2 + stage) / 2 when raised, 2 / (2 - stage) when lowered. */
    public int getStatWithMod(BattleStatsType type) {
        int stage = stages[type.ordinal()];
        return pokemon.getForm().calculateStat(type) * Math.max(2, 2 + stage) / Math.max(2, 2 - stage);
    }

    public void clearBattleStats() {
        Arrays.fill(stages, 0);
    }

    public void resetLoweredBattleStats() {
        for (int i = 0; i < stages.length; i++) {
            stages[i] = Math.max(0, stages[i]);
        }
    }

    public int getSumStages() {
        return Arrays.stream(stages).sum();
    }
}
