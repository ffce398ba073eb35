package com.solririo.pixelmon.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;

public class FullMoonForce extends AbstractAbility {

    /**
     * Integer division rounds down: 75 becomes 37 and 1 becomes 0. It applies to any HP below max,
     * even one point short.
     */
    public int modifyDamageTarget(int damage, PixelmonWrapper attacker, PixelmonWrapper target, Attack attack) {
        // Verifica se a saúde atual do Pokémon está abaixo do máximo
        boolean isNotFullHealth = target.getHealth() < target.getMaxHealth();

        // Se não estiver com vida cheia, o dano recebido é reduzido pela metade
        return isNotFullHealth ? (damage / 2) : damage;
    }

    // Garante que a habilidade não possa ser ignorada.
    @Override
    public boolean canBeIgnored() {
        return false;
    }
}
