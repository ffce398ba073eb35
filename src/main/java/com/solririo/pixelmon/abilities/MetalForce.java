/*
 * Extends the full metal body ability so that only the Ultimate Solgaleo species changes to its
 * radiant sun form when it starts Sunsteel Strike. startMove runs the parent's logic first, then
 * filters by species, simulation mode and attack before calling the form switch. The switch is
 * skipped if the species lacks the form or is already in it. The remaining overrides return false
 * so the ability can't be roleplayed, received, entrained, traced, swapped, disabled or used by a
 * transformed holder.
 */
package com.solririo.pixelmon.abilities;

import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.abilities.FullMetalBody;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class MetalForce extends FullMetalBody {
    @Override
    public void startMove(PixelmonWrapper pokemon) {
        // The parent behaviour runs for every holder before the species filter can return early.
        super.startMove(pokemon);

        // Logic for Radiant Sun form change when using Sunsteel Strike
        if (!pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATESOLGALEO)) {
            return;
        }

        // Simulated turns are skipped so that they never change the real form.
        if (pokemon.bc.simulateMode) {
            return;
        }

        // Check if the Pokemon is using an attack
        Attack currentAttack = pokemon.attack;
        if (currentAttack == null) {
            return;
        }

        // Check for Sunsteel Strike specifically
        if (currentAttack.isAttack(AttackRegistry.SUNSTEEL_STRIKE)) {
            switchToRadiantSunForm(pokemon);
        }
    }

    private void switchToRadiantSunForm(PixelmonWrapper pokemon) {
        String radiantSunForm = "radiantsun";

        if (pokemon.getSpecies().hasForm(radiantSunForm) && !pokemon.getForm().isForm(radiantSunForm)) {
            pokemon.setForm(radiantSunForm);

            // Announce the form change
            pokemon.bc.sendToAll("pixelmon.abilities.metalforce.radiantsun_transform",
                pokemon.getNickname(), radiantSunForm);

            // The model refresh needs a live entity; without one, only the form and the message
            // change.
            if (pokemon.getEntity() != null) {
                pokemon.bc.updateFormChange(pokemon.getEntity());
            }
        }
    }

    @Override
    public boolean canBeIgnored() {
        return super.canBeIgnored();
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
