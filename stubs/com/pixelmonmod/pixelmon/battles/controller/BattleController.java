package com.pixelmonmod.pixelmon.battles.controller;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.DamageTypeEnum;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.minecraft.network.chat.Component;

/**
 * Stand-in for Pixelmon's battle: two or more sides, the weather, the messages in order, and the
 * host's part of a turn (a move, end of turn, switching, end of battle), calling the ability and
 * effect hooks as the host does.
 */
public class BattleController {
    public final GlobalStatusController globalStatusController = new GlobalStatusController();
    public final List<BattleParticipant> participants;
    public final List<String> messages = new ArrayList<>();
    public boolean simulateMode;
    /** A caller may seed or replace it. */
    public Random random = new Random();

    /** Starts the battle: each side's first Pokemon comes onto the field and its switch-in effect runs. */
    public BattleController(BattleParticipant... participants) {
        this.participants = List.of(participants);
        for (BattleParticipant side : participants) {
            side.allPokemon.forEach(pokemon -> pokemon.bc = this);
            side.controlledPokemon.forEach(pokemon -> pokemon.onBattlefield = true);
        }
        getActiveUnfaintedPokemon().forEach(pokemon -> pokemon.getAbility().applySwitchInEffect(pokemon));
    }

    /** Translates the message into English, prints it and keeps it. */
    public void sendToAll(String key, Object... args) {
        String message = Component.translatable(key, args).getString();
        messages.add(message);
        System.out.println(message);
    }

    public boolean getRandomChance(int percent) {
        return random.nextInt(100) < percent;
    }

    public List<PixelmonWrapper> getActiveUnfaintedPokemon() {
        return participants.stream().flatMap(side -> side.controlledPokemon.stream())
                .filter(pokemon -> !pokemon.isFainted()).toList();
    }

    /** The host redraws the entity's model here; the stand-in draws nothing. */
    public void updateFormChange(PixelmonEntity entity) {
    }

    /** Stats are read from the current form each time, so there is nothing to refresh. */
    public void modifyStats(PixelmonWrapper pokemon) {
    }

    /**
     * The user's startMove, an accuracy roll unless an effect cannot miss, the damage from power
     * and stats through the user's and the target's ability, the move's effects, then the user's
     * postProcessAttackUser.
     */
    public void useMove(PixelmonWrapper user, Attack attack, PixelmonWrapper target) {
        user.attack = attack;
        user.getAbility().startMove(user);
        List<SpecialAttackBase> effects = attack.createEffects();
        if (effects.stream().noneMatch(effect -> effect.cantMiss(user, target)) && !getRandomChance(attack.accuracy)) {
            return;
        }
        if (Attack.dealsDamage(attack)) {
            boolean physical = attack.getAttackCategory() == AttackCategory.PHYSICAL;
            int atk = user.getBattleStats().getStatWithMod(physical ? BattleStatsType.ATTACK : BattleStatsType.SPECIAL_ATTACK);
            int def = target.getBattleStats().getStatWithMod(physical ? BattleStatsType.DEFENSE : BattleStatsType.SPECIAL_DEFENSE);
            int damage = 42 * attack.power * atk / Math.max(1, def) / 50 + 2;
            damage = user.getAbility().modifyDamageUser(damage, user, target, attack);
            damage = target.getAbility().modifyDamageTarget(damage, user, target, attack);
            target.doBattleDamage(user, damage, DamageTypeEnum.ATTACK);
        }
        effects.forEach(effect -> effect.applyEffectDuring(user, target));
        user.getAbility().postProcessAttackUser(user, target, attack);
    }

    /** Repeated effects, burn damage, effects after status, then the weather's turn count. */
    public void endTurn() {
        List<PixelmonWrapper> active = getActiveUnfaintedPokemon();
        active.forEach(pokemon -> pokemon.getAbility().applyRepeatedEffect(pokemon));
        active.stream().filter(pokemon -> pokemon.hasStatus(StatusType.Burn))
                .forEach(pokemon -> pokemon.doBattleDamage(null, Math.max(1, pokemon.getMaxHealth() / 16), DamageTypeEnum.STATUS));
        active.forEach(pokemon -> pokemon.getAbility().applyRepeatedEffectAfterStatus(pokemon));
        globalStatusController.endTurn();
        active.forEach(pokemon -> pokemon.switchedThisTurn = false);
    }

    public void switchIn(PixelmonWrapper pokemon) {
        pokemon.getParticipant().controlledPokemon.add(pokemon);
        pokemon.onBattlefield = true;
        pokemon.switchedThisTurn = true;
        pokemon.getAbility().applySwitchInEffect(pokemon);
    }

    public void switchOut(PixelmonWrapper pokemon) {
        pokemon.getAbility().applySwitchOutEffect(pokemon);
        pokemon.getParticipant().controlledPokemon.remove(pokemon);
        pokemon.onBattlefield = false;
    }

    public void endBattle() {
        participants.forEach(side -> side.allPokemon.forEach(pokemon -> pokemon.getAbility().applyEndOfBattleEffect(pokemon)));
    }
}
