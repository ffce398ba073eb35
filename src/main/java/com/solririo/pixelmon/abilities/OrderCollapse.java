package com.solririo.pixelmon.abilities;

import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;

public class OrderCollapse extends AbstractAbility {

    // Form names
    private static final String FORM_FIFTY_PERCENT = "fifty_percent";
    private static final String FORM_TEN_PERCENT = "ten_percent";

    private static final float THRESHOLD_TEN = 10.0F;
    private static final float THRESHOLD_FIFTY = 50.0F;
    private static final float FULL_HEAL_PERCENT = 100.0F;

    /**
     * Runs after status effects each turn, so the HP read here already includes end-of-turn
     * damage.
     */
    public void applyRepeatedEffectAfterStatus(PixelmonWrapper pokemon) {
        // Verifica se é o pokemon certo
        if (pokemon.bc.simulateMode || !pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEZYGARDE)) {
            return;
        }

        float healthPercent = pokemon.getHealthPercent();
        String currentForm = pokemon.getForm().getName();

        // =========================================================================
        // LÓGICA DE TRANSFORMAÇÃO FORÇADA
        // =========================================================================

        // 1. PRIORIDADE MÁXIMA: Se HP <= 10%, Transforma para 10% (sem requisitos de turno)
        if (healthPercent <= THRESHOLD_TEN && !currentForm.equals(FORM_TEN_PERCENT)) {
            transformToForm(pokemon, FORM_TEN_PERCENT, "pixelmon.abilities.ordercollapse.transform_ten");
            return;
        }

        // 2. SEGUNDA PRIORIDADE: Se HP <= 50%, Transforma para 50% (sem requisitos de turno)
        // Esta checagem só prossegue se o 1º IF falhou (health > 10%) ou se o Pokémon já for 10%.
        if (healthPercent <= THRESHOLD_FIFTY && !currentForm.equals(FORM_FIFTY_PERCENT) &&
            !currentForm.equals(FORM_TEN_PERCENT)) { // Mantém a exigência de não estar em 10% para evitar regressão

            transformToForm(pokemon, FORM_FIFTY_PERCENT, "pixelmon.abilities.ordercollapse.transform_fifty");
            return;
        }
    }

    /**
     * Executa a transformação completa, incluindo HP scaling e mensagens.
     */
    private void transformToForm(PixelmonWrapper pokemon, String newForm, String messageKey) {
        // Registra a evolução de batalha para a nova forma
        pokemon.evolution = new EvolutionQuery(pokemon, pokemon.getSpecies().getForm(newForm));

        // 1. Guarda a carga de Dano (Battle Damage)
        int maxHealthBefore = pokemon.getMaxHealth();
        // Captured before setForm, because the new form changes max HP.
        int healthDeficit = pokemon.getHealthDeficit(); // Saúde perdida atual em números

        // 2. Transforma
        pokemon.setForm(newForm);
        if (pokemon.getEntity() != null) pokemon.bc.updateFormChange(pokemon.getEntity());

        // 3. Escala para nova Form
        pokemon.recalculateMaxHP();

        // 4. Restaura o Dano
        int maxHealthAfter = pokemon.getMaxHealth();

        // O hp aumenta
        pokemon.updateHPIncrease();

        // Muda o hp atual para a saúde deficitária
        pokemon.setHealth(pokemon.getMaxHealth() - healthDeficit);

        // Transforma a carga de dano de batalha
        pokemon.updateBattleDamage(maxHealthBefore - maxHealthAfter);

        // 5. HEAL OBRIGATORIO de 100% conforme exigido
        pokemon.healByPercent(FULL_HEAL_PERCENT);

        // Mensagem
        pokemon.bc.sendToAll(messageKey, pokemon.getNickname());
        pokemon.bc.sendToAll("pixelmon.abilities.ordercollapse.heal", pokemon.getNickname(), FULL_HEAL_PERCENT);
    }

    public void applyEndOfBattleEffect(PixelmonWrapper pokemon) {
        if (!pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATEZYGARDE)) {
            return;
        }
        String currentForm = pokemon.getForm().getName();

        // Se ele estava em forma alterada
        if (currentForm.equals(FORM_FIFTY_PERCENT) || currentForm.equals(FORM_TEN_PERCENT)) {

            // Guarda saúde atual para não dar full heal
            int currentHealth = pokemon.getHealth(true);
            pokemon.resetBattleEvolution();
            int newMaxHealth = pokemon.getMaxHealth(true);

            // Limita a saúde ao novo Max
            pokemon.setHealth(Math.min(currentHealth, newMaxHealth));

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
