package com.solririo.pixelmon;

import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.solririo.pixelmon.example.ExtraPixelmonExample;

import java.util.Random;

import net.neoforged.fml.ModContainer;

/** Starts the mod as the example does and sets up battles between the mod's species. */
public final class TestBattles {
    private TestBattles() {
    }

    public static ModContainer start() throws ReflectiveOperationException {
        return ExtraPixelmonExample.start("Tester");
    }

    /** A battle with one Pokemon a side, e.g. {@code battle("UltimateCharizard", "UltimateZygarde:BondedPower")}. */
    public static BattleController battle(String user, String target) {
        return new BattleController(new BattleParticipant(ExtraPixelmonExample.pokemon(user)),
                new BattleParticipant(ExtraPixelmonExample.pokemon(target)));
    }

    public static PixelmonWrapper side(BattleController bc, int index) {
        return bc.participants.get(index).allPokemon.get(0);
    }

    /** Every roll of the battle's random source gives this value. */
    public static void rollAlways(BattleController bc, int value) {
        bc.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }
}
