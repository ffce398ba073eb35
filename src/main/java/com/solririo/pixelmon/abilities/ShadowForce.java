/*
 * Extends the shadow shield ability so that only the Ultimate Lunala species changes to its full
 * moon form when it starts Moongeist Beam. startMove keeps the parent's behaviour first, then
 * filters by species, simulation mode and attack. The switch is skipped when the species lacks the
 * form or is already in it. Overrides returning false stop the ability from being roleplayed,
 * received, entrained, traced, swapped, disabled or used by a transformed holder.
 */
package com.solririo.pixelmon.abilities;

import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.ShadowShield;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class ShadowForce extends ShadowShield {
    @Override
    public void startMove(PixelmonWrapper pokemon) {
        // Runs the parent's logic for every holder before the species check can return early.
        super.startMove(pokemon);

        // Logic for Full Moon form change when using Moongeist Beam
        if (!pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATELUNALA)) {
            return;
        }

        if (pokemon.bc.simulateMode) {
            return;
        }

        // Check if the Pokemon is using an attack
        Attack currentAttack = pokemon.attack;
        if (currentAttack == null) {
            return;
        }

        // Check for Moongeist Beam specifically
        if (currentAttack.isAttack(AttackRegistry.MOONGEIST_BEAM)) {
            switchToFullMoonForm(pokemon);
        }
    }

    private void switchToFullMoonForm(PixelmonWrapper pokemon) {
        String fullMoonForm = "fullmoon";

        // Checking the current form means repeated Moongeist Beams announce the change only once.
        if (pokemon.getSpecies().hasForm(fullMoonForm) && !pokemon.getForm().isForm(fullMoonForm)) {
            pokemon.setForm(fullMoonForm);

            // Announce the form change
            pokemon.bc.sendToAll("pixelmon.abilities.shadowforce.fullmoon_transform",
                pokemon.getNickname(), fullMoonForm);

            if (pokemon.getEntity() != null) {
                pokemon.bc.updateFormChange(pokemon.getEntity());
            }
        }
    }

    public boolean canBeRoleplayed() {
        return false;
    }

    public boolean canBeReceived() {
        return false;
    }

    public boolean canBeEntrained() {
        return false;
    }

    public boolean canBeTraced() {
        return false;
    }

    public boolean canBeSwapped() {
        return false;
    }

    public boolean canBeDisabled() {
        return false;
    }

    public boolean worksWithTransformedPokemon() {
        return false;
    }
}
