package com.pixelmonmod.pixelmon.api.pokemon.ability.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;

/** Stand-in for Pixelmon's Shadow Shield: only the base hooks that the project calls. */
public class ShadowShield extends AbstractAbility {
}
