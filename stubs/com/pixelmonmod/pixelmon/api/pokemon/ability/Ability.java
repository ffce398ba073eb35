package com.pixelmonmod.pixelmon.api.pokemon.ability;

/** Stand-in for Pixelmon's ability type. */
public interface Ability {
    String getName();
}
