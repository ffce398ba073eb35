package com.solririo.pixelmon.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Burn;
import com.pixelmonmod.pixelmon.battles.status.Sunny;

/**
 * Habilidade Sun Force:
 * 1. Imunidade e bloqueio de dano de FOGO sob clima SUNNY.
 * 2. Chance de causar queimadura em ataques de STEEL.
 */
public class SunForce extends AbstractAbility {

    // Variável de junção entre startMove e postProcessAttackUser
    private boolean isSteelMove = false;

    /**
     * This blocks fire damage only while the target sees Sunny weather. Outside sun, fire hits
     * normally.
     */
    public int modifyDamageTarget(int damage, PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        // Verifica o clima atual para o alvo
        boolean isSunny = target.bc.globalStatusController.getWeather(target) instanceof Sunny;

        // Verifica se o ataque é do tipo FIRE (tipo base ou tipo efetivo)
        boolean isFireAttack = attack.getType().is(Type.FIRE) || attack.getActualType().is(Type.FIRE);

        if (isSunny && isFireAttack) {
            return 0;
        }

        return damage;
    }

    public void startMove(PixelmonWrapper pokemon) {
        // The flag is set per move here and read in postProcessAttackUser, so the two calls must
        // stay paired within the same move.
        this.isSteelMove = (pokemon.attack != null) &&
                (pokemon.attack.getType().is(Type.STEEL) || pokemon.attack.getActualType().is(Type.STEEL));
    }

    public void postProcessAttackUser(PixelmonWrapper user, PixelmonWrapper target, Attack attack) {
        // The flag is cleared only inside this block. A null attack leaves it as it was until the
        // next startMove recomputes it.
        if (attack != null && isSteelMove) {
            // 30% de chance
            if (user.bc.getRandomChance(30)) {
                // The burn can still fail, for example on a target that cannot be burned, and then
                // no message is sent.
                boolean burnSuccess = Burn.burn(user, target, attack, false);

                if (burnSuccess) {
                    // Envia a mensagem de queimadura (translation key)
                    user.bc.sendToAll("pixelmon.abilities.sunforce.steel_attack_burn",
                            user.getDisplayName().getString(), target.getDisplayName().getString());
                }
            }

            // Reseta o flag
            this.isSteelMove = false;
        }
    }

    /**
     * This returns true because the ability keeps per-move state in isSteelMove.
     */
    public boolean needNewInstance() {
        return true;
    }

    @Override
    public boolean canBeIgnored() {
        return super.canBeIgnored();
    }

    // Impede que a habilidade seja copiada, trocada ou desativada
    public boolean canBeRoleplayed() { return false; }
    public boolean canBeReceived() { return false; }
    public boolean canBeEntrained() { return false; }
    public boolean canBeTraced() { return false; }
    public boolean canBeSwapped() { return false; }
    public boolean canBeDisabled() { return false; }
    public boolean worksWithTransformedPokemon() { return false; }
}
