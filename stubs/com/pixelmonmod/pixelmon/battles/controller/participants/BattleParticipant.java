package com.pixelmonmod.pixelmon.battles.controller.participants;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Pixelmon's battle side: its team, and the Pokemon it has on the field (the first to start). */
public class BattleParticipant {
    public final List<PixelmonWrapper> allPokemon;
    public final List<PixelmonWrapper> controlledPokemon = new ArrayList<>();

    public BattleParticipant(PixelmonWrapper... team) {
        allPokemon = List.of(team);
        allPokemon.forEach(pokemon -> pokemon.participant = this);
        controlledPokemon.add(team[0]);
    }
}
