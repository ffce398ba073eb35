/*
 * Doubles the damage the holder deals whenever the target is at or below half its health, and
 * announces the boost to the battle; otherwise the damage passes through unchanged.
 */
package com.solririo.pixelmon.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class BondedPower extends AbstractAbility {
    public int modifyDamageUser(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        if (damage <= 0 || target.isFainted()) {
            return damage;
        }
        
        // Verifica se o HP atual do alvo é <= 50%
        float currentHpPercent = target.getHealthPercent();
        // For example, a target at 50% health takes a 40-damage hit as 80, while at 51% it stays
        // 40.
        if (currentHpPercent <= 50.0F) {
            user.bc.sendToAll("pixelmon.abilities.bondedpower.activated", user.getDisplayName(), target.getDisplayName());
            return damage * 2;
        }
        
        return damage;
    }
}
