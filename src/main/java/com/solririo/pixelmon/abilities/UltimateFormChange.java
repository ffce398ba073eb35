package com.solririo.pixelmon.abilities;

import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;
import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class UltimateFormChange extends AbstractAbility {

    /**
     * Guarda se o Deoxys já estava na forma SPEED ao entrar em campo.
     */
    private boolean wasSpeedFormOnSwitchIn = false;

    /**
     * Ao entrar em campo: não troca se o Deoxys já estiver em SPEED.
     * Se estiver em outra forma, troca para SPEED.
     */
    public void applySwitchInEffect(PixelmonWrapper pokemon) {
        if (pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEDEOXYS)) {
            // The starting form is recorded before any change, so the flag reflects the form the
            // Pokémon entered with.
            this.wasSpeedFormOnSwitchIn = pokemon.getForm().isForm("speed");

            if (!this.wasSpeedFormOnSwitchIn) {
                pokemon.setForm("speed");
                pokemon.bc.sendToAll("pixelmon.abilities.formchange.speed", pokemon.getNickname());
            }
        }
    }

    /**
     * Ao trocar: Volta a SPEED de forma imediata para o Estado de Switch-out.
     */
    public void applySwitchOutEffect(PixelmonWrapper pokemon) {
        if (pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEDEOXYS)) {
            // The flag is cleared even when the form was already speed, so stale state never
            // carries into the next switch-in.
            if (!pokemon.getForm().isForm("speed")) {
                pokemon.setForm("speed");
                pokemon.bc.sendToAll("pixelmon.abilities.formchange.speed.switch_out", pokemon.getNickname());
            }

            // Reseta o marcador para o próximo Switch-in ser tratado corretamente
            this.wasSpeedFormOnSwitchIn = false;
        }
    }

    /**
     * Troca de forma baseada no que o Deoxys está usando.
     */
    public void startMove(PixelmonWrapper pokemon) {
        if (pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEDEOXYS)) {
            Attack attack = pokemon.attack;

            // Ataques ofensivos ou qualquer Z-Move que não seja de status
            if (Attack.dealsDamage(attack) || (attack.isZ && !attack.getAttackCategory().equals(AttackCategory.STATUS))) {
                if (!pokemon.getForm().isForm("attack")) {
                    pokemon.setForm("attack");
                    pokemon.bc.sendToAll("pixelmon.abilities.formchange.attack", pokemon.getNickname());
                }
            }
            // Ataques de status
            else if (attack.getAttackCategory().equals(AttackCategory.STATUS)) {
                if (!pokemon.getForm().isForm("defense")) {
                    pokemon.setForm("defense");
                    // Update stats for Defense form bonuses
                    pokemon.bc.modifyStats(pokemon);
                    pokemon.bc.sendToAll("pixelmon.abilities.formchange.defense", pokemon.getNickname());
                }
            }
        }
    }

    /**
     * Final da batalha: volta para a forma Ordinary se estiver com HP cheio.
     */
    public void applyEndOfBattleEffect(PixelmonWrapper oldPokemon) {
        // Reset imediato da memória ao terminar a batalha
        this.wasSpeedFormOnSwitchIn = false;

        if (oldPokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEDEOXYS)) {
            // Se for uma forma alternativa TOTALMENTE CURADA, transformar em Ordinary
            if (oldPokemon.getForm().isForm("speed") || oldPokemon.getForm().isForm("defense") || oldPokemon.getForm().isForm("attack")) {
                // Only a Pokémon at full HP reverts to ordinary. A damaged one keeps its battle
                // form after the battle.
                if (oldPokemon.getHealth() >= oldPokemon.getMaxHealth()) {
                    oldPokemon.setForm("ordinary");
                }
            }
        }
    }

    public boolean canBeRoleplayed() { return false; }
    public boolean canBeReceived() { return false; }
    public boolean canBeEntrained() { return false; }
    public boolean canBeTraced() { return false; }
    public boolean canBeSwapped() { return false; }
    public boolean canBeDisabled() { return false; }
    public boolean worksWithTransformedPokemon() { return false; }
}
