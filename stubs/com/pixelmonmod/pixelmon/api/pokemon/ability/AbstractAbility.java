package com.pixelmonmod.pixelmon.api.pokemon.ability;

import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

/**
 * Stand-in for Pixelmon's ability base: every hook the battle calls and every flag the host reads,
 * each doing nothing or allowing by default.
 */
public abstract class AbstractAbility implements Ability {
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    public void startMove(PixelmonWrapper user) {
    }

    public int modifyDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return damage;
    }

    public int modifyDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        return damage;
    }

    public void postProcessAttackUser(PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
    }

    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
    }

    public void applyRepeatedEffectAfterStatus(PixelmonWrapper pokemon) {
    }

    public void applySwitchInEffect(PixelmonWrapper pokemon) {
    }

    public void applySwitchOutEffect(PixelmonWrapper pokemon) {
    }

    public void applyEndOfBattleEffect(PixelmonWrapper pokemon) {
    }

    public void sendActivatedMessage(PixelmonWrapper pokemon) {
        pokemon.bc.sendToAll("pixelmon.abilities.activated", pokemon.getNickname(), getName());
    }

    public boolean needNewInstance() {
        return false;
    }

    public boolean canBeIgnored() {
        return true;
    }

    public boolean canBeRoleplayed() {
        return true;
    }

    public boolean canBeReceived() {
        return true;
    }

    public boolean canBeEntrained() {
        return true;
    }

    public boolean canBeTraced() {
        return true;
    }

    public boolean canBeSwapped() {
        return true;
    }

    public boolean canBeDisabled() {
        return true;
    }

    public boolean worksWithTransformedPokemon() {
        return true;
    }
}
