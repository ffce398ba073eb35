package com.pixelmonmod.pixelmon.api.pokemon.stats;

/** Stand-in for Pixelmon's stat names; the species data's base stats use them as keys. */
public enum BattleStatsType {
    HP,
    ATTACK,
    DEFENSE,
    SPECIAL_ATTACK,
    SPECIAL_DEFENSE,
    SPEED
}
