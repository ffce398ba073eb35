/*
 * Grants a one-time effect from the repeated-effect hook: a hurt holder is healed fully, while a
 * holder at full health gains one stage in each of its five battle stats.
 */
package com.solririo.pixelmon.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class DynamaxUnbalance extends AbstractAbility {
    /**
     * Set once the effect fires and never cleared here, so each ability instance fires at most
     * once.
     */
    private boolean hasTriggered = false;

    /**
     * Skips the turn the holder switched in. The flag is set after either branch, so the heal and
     * the stat boost never both happen.
     */
    public void applyRepeatedEffect(PixelmonWrapper pokemon) {
        // Ainda não troquei e ainda não ativou (mesmo turno)
        if (pokemon.switchedThisTurn) {
            return;
        }

        if (hasTriggered) {
            return;
        }

        sendActivatedMessage(pokemon);

        // Se estiver com dano, cura 100%
        if (pokemon.getHealth() < pokemon.getMaxHealth()) {
            pokemon.healByPercent(100.0F);
        } else {
            // Se estiver full HP, aumenta cada atributo em 1 estágio
            pokemon.getBattleStats().modifyStat(1, BattleStatsType.ATTACK);
            pokemon.getBattleStats().modifyStat(1, BattleStatsType.DEFENSE);
            pokemon.getBattleStats().modifyStat(1, BattleStatsType.SPECIAL_ATTACK);
            pokemon.getBattleStats().modifyStat(1, BattleStatsType.SPECIAL_DEFENSE);
            pokemon.getBattleStats().modifyStat(1, BattleStatsType.SPEED);
        }

        hasTriggered = true;
    }
}
