/*
 * Move effect that wipes stat stages from its target. onlyLowered selects between clearing every
 * stage and resetting only the lowered ones. Any substitute on the target blocks the effect,
 * whatever its health. The AI weighting prefers the move when it removes opposing boosts or ally
 * drops.
 */
package com.solririo.pixelmon.moveeffect;

import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.ai.MoveChoice;
import com.pixelmonmod.pixelmon.battles.controller.log.AttackResult;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusType;

import java.util.List;

/**
 * Energy Flush - Clears/resets stat stages
 */
public class EnergyFlush extends SpecialAttackBase {
    /**
     * False clears every stage, both raised and lowered. True resets only the stages below zero.
     */
    public boolean onlyLowered = false;

    @Override
    public AttackResult applyEffectDuring(PixelmonWrapper user, PixelmonWrapper target) {
        // The result is proceed whether or not the substitute stopped the effect.
        if (!target.hasStatus(StatusType.Substitute)) {
            if (!onlyLowered) {
                target.getBattleStats().clearBattleStats();
                user.bc.sendToAll("pixelmon.effect.energyflush.clears", target.getNickname());
            } else {
                target.getBattleStats().resetLoweredBattleStats();
                user.bc.sendToAll("pixelmon.effect.energyflush.reset", target.getNickname());
            }
        }

        return AttackResult.proceed;
    }

    @Override
    public boolean cantMiss(PixelmonWrapper user, PixelmonWrapper target) {
        return true; // never misses
    }

    @Override
    public void weightEffect(PixelmonWrapper pw, MoveChoice userChoice, List<MoveChoice> userChoices, List<MoveChoice> bestUserChoices, List<MoveChoice> opponentChoices, List<MoveChoice> bestOpponentChoices) {
        float weight = 0.0F;
        List<PixelmonWrapper> allies = pw.getTeamPokemon();
        for (PixelmonWrapper target : userChoice.targets) {
            // Each target adds 20 per net stage, negated for allies. Example: an opponent at +2
            // and +1 adds 60, and an ally at a net -2 gives -40, negated to +40. So removing enemy
            // boosts and ally drops both raise the weight.
            float weightDifference = target.getBattleStats().getSumStages() * 20;
            if (allies.contains(target)) {
                weightDifference = -weightDifference;
            }
            weight += weightDifference;
        }
        userChoice.raiseWeight(weight);
    }
}
