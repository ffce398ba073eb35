package com.pixelmonmod.pixelmon.entities.pixelmon.helpers;

import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

/** Stand-in for Pixelmon's battle evolution: the form to go back to after the battle. */
public class EvolutionQuery {
    /** The form before the battle's first evolution. */
    public final Stats from;

    public EvolutionQuery(PixelmonWrapper pokemon, Stats to) {
        this.from = pokemon.evolution != null ? pokemon.evolution.from : pokemon.getForm();
    }
}
