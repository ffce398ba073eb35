/*
 * Deals flat damage to opposing Pokémon when its holder enters or leaves battle, with both hooks
 * feeding one shared routine that is tagged "switch_in" or "switch_out". That routine gathers
 * targets, skips fainted ones, those behind a live substitute and those whose ability is in a
 * fixed list, and hits the rest. Damage is the better of the holder's two attacking stats divided
 * by the matching defence of the target, scaled by a constant. One hit message per target is sent,
 * then one activation message if at least one target was hit.
 */
package com.solririo.pixelmon.abilities;

import com.pixelmonmod.pixelmon.api.pokemon.ability.Ability;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.DamageTypeEnum;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.battles.status.Substitute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class UltimatePower extends AbstractAbility {

    /**
     * Scale for the attack-to-defence ratio, so equal stats give 80 damage and twice the defence
     * gives 40.
     */
    private static final float DAMAGE_MULTIPLIER = 80.0f;
    
    /**
     * Matched against Ability.getName() with exact, case-sensitive string equality, so the names
     * must match that method's output character for character.
     */
    private static final Set<String> PROTECTIVE_ABILITIES = Arrays.stream(new String[]{
        "SunForce", "ShadowForce", "MetalForce", "FullMoonForce",
        "FullMetalBody", "ShadowShield", "PrismArmor", "Neuroforce", "MagicGuard"
    }).collect(Collectors.toSet());

    @Override
    public void applySwitchInEffect(PixelmonWrapper pw) {
        triggerAbility(pw, "switch_in");
    }

    @Override
    public void applySwitchOutEffect(PixelmonWrapper pw) {
        triggerAbility(pw, "switch_out");
    }

    /**
     * The trigger type picks both the on-field test in getOnFieldOpponents and the message keys.
     * Any value other than "switch_out" behaves as "switch_in" for target selection.
     */
    private void triggerAbility(PixelmonWrapper self, String triggerType) {
        if (self.isFainted()) return;
        if (self.bc == null) return;
        BattleController bc = self.bc;

        // Filtrar SOLO oponentes en campo (evita retirados)
        List<PixelmonWrapper> opponents = getOnFieldOpponents(self, triggerType);
        
        int hitCount = 0;
        
        for (PixelmonWrapper target : opponents) {
            // Doble verificación antes de daño
            if (target.isFainted()) continue;
            StatusBase status = target.getStatus(StatusType.Substitute);
            // Only a substitute with health left blocks the hit; a substitute whose health is 0
            // lets the damage through.
            if (status instanceof Substitute sub && sub.health > 0) continue;
            if (hasProtectiveAbility(target)) {
                // Blocked targets get their own message but are not counted in hitCount.
                bc.sendToAll("pixelmon.abilities.ultimate_power.ability_blocked",
                        self.getDisplayName(), target.getDisplayName());
                continue;
            }
            
            // Calcular y aplicar daño
            int damage = calculateFinalDamage(self, target);
            // The damage number is computed before applyOfficialDamage decides whether to change
            // HP, so the hit message reports that value either way.
            applyOfficialDamage(self, target, damage);

            String hitMessageKey = triggerType.equals("switch_in") ?
                    "pixelmon.abilities.ultimate_power.attack_hit.switch_in" :
                    "pixelmon.abilities.ultimate_power.attack_hit.switch_out";
            bc.sendToAll(hitMessageKey, self.getDisplayName(), target.getDisplayName(), damage);
            hitCount++;
        }
        
        // The activation message goes out after all hit messages and is sent only when at least
        // one target took a hit.
        if (hitCount > 0) {
            String messageKey = triggerType.equals("switch_in") ?
                    "pixelmon.abilities.ultimate_power.activate.switch_in" :
                    "pixelmon.abilities.ultimate_power.activate.switch_out";
            bc.sendToAll(messageKey, self.getDisplayName());
        }
    }

    private boolean hasProtectiveAbility(PixelmonWrapper target) {
        Ability currentAbility = target.getAbility();
        if (currentAbility == null) return false;
        String abilityName = currentAbility.getName();
        return PROTECTIVE_ABILITIES.contains(abilityName);
    }

    /**
     * Obtiene SOLO oponentes en el campo de batalla, excluyendo retirados
     */
    private List<PixelmonWrapper> getOnFieldOpponents(PixelmonWrapper self, String triggerType) {
        List<PixelmonWrapper> onFieldOpponents = new ArrayList<>();
        BattleController bc = self.bc;
        if (bc == null) return onFieldOpponents;
        
        // Obtener oponentes directos que realmente están activos en el campo
        List<PixelmonWrapper> allOpponentPokemon = self.getOpponentPokemon();
        
        for (PixelmonWrapper opponent : allOpponentPokemon) {
            if (opponent == null || opponent.isFainted()) continue;
            
            // Verificar si el Pokémon está realmente en el campo
            boolean isOnField = false;
            
            // An outgoing switch is checked through each opponent's own participant list rather
            // than the onBattlefield flag.
            if (triggerType.equals("switch_out")) {
                // PARA CAMBIO SALIENTE: el oponente cuenta si su propio
                // participante lo tiene entre sus Pokémon controlados
                BattleParticipant participant = opponent.getParticipant();
                if (participant != null && participant.controlledPokemon.contains(opponent)) {
                    isOnField = true;
                }
            } else {
                // PARA CAMBIO ENTRANTE: Usar el flag normal
                if (opponent.onBattlefield) {
                    isOnField = true;
                }
            }
            
            if (isOnField) {
                onFieldOpponents.add(opponent);
            }
        }
        
        // Si no encontramos oponentes, buscar en todos los Pokémon
        // activos de la batalla
        if (onFieldOpponents.isEmpty()) {
            // Fallback used only when the first pass finds nobody. It scans every active unfainted
            // Pokémon and keeps those that isOpponent reports as opponents, excluding the holder
            // itself.
            List<PixelmonWrapper> allActivePokemon = bc.getActiveUnfaintedPokemon();
            for (PixelmonWrapper pw : allActivePokemon) {
                if (pw != self && !pw.isFainted() && self.isOpponent(pw)) {
                    onFieldOpponents.add(pw);
                }
            }
        }
        
        return onFieldOpponents;
    }

    /**
     * Example: atk 200, spatk 150 against def 100, spdef 250 picks the physical pair, so 200 / 100
     * * 80 = 160. With atk 120, spatk 300 against spdef 150, the special pair gives 300 / 150 * 80
     * = 160.
     */
    private int calculateFinalDamage(PixelmonWrapper attacker, PixelmonWrapper defender) {
        int atk   = attacker.getBattleStats().getStatWithMod(BattleStatsType.ATTACK);
        int spatk = attacker.getBattleStats().getStatWithMod(BattleStatsType.SPECIAL_ATTACK);
        int def   = defender.getBattleStats().getStatWithMod(BattleStatsType.DEFENSE);
        int spdef = defender.getBattleStats().getStatWithMod(BattleStatsType.SPECIAL_DEFENSE);
        // When atk >= spatk, the ATTACK/DEFENSE pair is used; otherwise the special pair is used.
        boolean usePhysicalAttack = atk >= spatk;
        int attackStat  = usePhysicalAttack ? atk : spatk;
        int defenseStat = usePhysicalAttack ? def : spdef;
        // A defence of zero or less is treated as 1 so the division cannot blow up.
        if (defenseStat <= 0) defenseStat = 1;
        
        float damageRatio = (float)attackStat / defenseStat;
        float baseDamage = damageRatio * DAMAGE_MULTIPLIER;
        // Floored, then raised to at least 1, so even a tiny ratio still deals 1 damage.
        return Math.max(1, (int)Math.floor(baseDamage));
    }

    private void applyOfficialDamage(PixelmonWrapper attacker, PixelmonWrapper target, int damage) {
        if (target.isFainted()) return;
        // Reads the target's own controller. In simulate mode no HP is changed.
        if (target.bc.simulateMode) return;
        target.doBattleDamage(attacker, damage, DamageTypeEnum.ABILITY);
    }
}
