/*
 * Tests the EnergyFlush move effect both through whole moves and by calling the effect directly.
 * effect() returns the effect that AttackRegistry builds for ENERGY_FLUSH, so a test can set its
 * onlyLowered field or call applyEffectDuring and weightEffect without running a move. Stat stages
 * are set on the target with modifyStat and read back as a sum of stages or as a modified stat.
 */
package com.solririo.pixelmon.moveeffect;

import static com.solririo.pixelmon.TestBattles.battle;
import static com.solririo.pixelmon.TestBattles.rollAlways;
import static com.solririo.pixelmon.TestBattles.side;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.ai.MoveChoice;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Substitute;
import com.solririo.pixelmon.TestBattles;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EnergyFlushTest {
    @BeforeAll
    static void start() throws Exception {
        TestBattles.start();
    }

    private static EnergyFlush effect() {
        // The cast relies on the first effect of ENERGY_FLUSH being an EnergyFlush, which
        // ExtraPixelmonTest checks.
        return (EnergyFlush) AttackRegistry.ENERGY_FLUSH.createEffects().get(0);
    }

    @Test
    void energyFlushClearsTargetStagesAndNeverMisses() {
        BattleController bc = battle("UltimateLunala", "UltimateZygarde");
        PixelmonWrapper zygarde = side(bc, 1);
        // Attack +2 and Defense -1 give a stage sum of 1 before the move.
        zygarde.getBattleStats().modifyStat(2, BattleStatsType.ATTACK);
        zygarde.getBattleStats().modifyStat(-1, BattleStatsType.DEFENSE);
        // With every random roll fixed at 99 the move must still land.
        rollAlways(bc, 99);
        bc.useMove(side(bc, 0), AttackRegistry.ENERGY_FLUSH, zygarde);
        assertEquals(0, zygarde.getBattleStats().getSumStages());
        // With stages cleared, the modified Attack must equal the stat the form calculates without
        // modifiers.
        assertEquals(zygarde.getForm().calculateStat(BattleStatsType.ATTACK), zygarde.getBattleStats().getStatWithMod(BattleStatsType.ATTACK));
        assertEquals(List.of("Ultimate Zygarde's stat changes were cleared!"), bc.messages);
    }

    @Test
    void energyFlushOnlyLoweredKeepsRaisesAndSubstituteBlocks() {
        BattleController bc = battle("UltimateLunala", "UltimateZygarde");
        PixelmonWrapper zygarde = side(bc, 1);
        zygarde.getBattleStats().modifyStat(2, BattleStatsType.ATTACK);
        zygarde.getBattleStats().modifyStat(-1, BattleStatsType.DEFENSE);
        EnergyFlush onlyLowered = effect();
        // With onlyLowered set, the -1 Defense is restored and the +2 Attack kept, giving a sum of
        // 2 and a different message.
        onlyLowered.onlyLowered = true;
        onlyLowered.applyEffectDuring(side(bc, 0), zygarde);
        assertEquals(2, zygarde.getBattleStats().getSumStages());
        assertEquals(List.of("Ultimate Zygarde's lowered stats were restored!"), bc.messages);

        zygarde.addStatus(new Substitute(10));
        // Behind a substitute the effect returns proceed and changes nothing, so the sum stays at
        // 2.
        assertEquals(AttackResult.proceed, effect().applyEffectDuring(side(bc, 0), zygarde));
        assertEquals(2, zygarde.getBattleStats().getSumStages());
    }

    @Test
    void energyFlushWeighsOpponentBoostsUpAndAllyBoostsDown() {
        BattleController bc = battle("UltimateLunala", "UltimateZygarde");
        PixelmonWrapper lunala = side(bc, 0);
        PixelmonWrapper zygarde = side(bc, 1);
        // Each side gets two raised stages: Lunala in Speed, Zygarde in Attack.
        lunala.getBattleStats().modifyStat(2, BattleStatsType.SPEED);
        zygarde.getBattleStats().modifyStat(2, BattleStatsType.ATTACK);
        MoveChoice atOpponent = new MoveChoice(List.of(zygarde));
        // The empty lists leave the MoveChoice's target as the only input; two raised stages on an
        // opponent weigh 40.
        effect().weightEffect(lunala, atOpponent, List.of(), List.of(), List.of(), List.of());
        assertEquals(40, atOpponent.weight);
        MoveChoice atAlly = new MoveChoice(List.of(lunala));
        // Aimed at the user itself, the same two stages weigh -40.
        effect().weightEffect(lunala, atAlly, List.of(), List.of(), List.of(), List.of());
        assertEquals(-40, atAlly.weight);
    }
}
