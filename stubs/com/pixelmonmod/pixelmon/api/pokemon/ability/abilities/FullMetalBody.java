package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;

/** Stand-in for Pixelmon's Full Metal Body: only the base hooks that the project calls. */
public class FullMetalBody extends AbstractAbility {
}
