package com.pixelmonmod.pixelmon.battles.controller.participants;

import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.attacks.DamageTypeEnum;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.status.StatusBase;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.battles.status.Weather;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.pixelmonmod.pixelmon.entities.pixelmon.helpers.EvolutionQuery;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

/** Stand-in for Pixelmon's Pokemon in battle: species, form, HP, stat stages, statuses, ability and side. */
public class PixelmonWrapper {
    public BattleController bc;
    public Attack attack;
    public boolean switchedThisTurn;
    public boolean onBattlefield;
    public EvolutionQuery evolution;
    BattleParticipant participant;
    private final Species species;
    private final AbstractAbility ability;
    private final BattleStats battleStats = new BattleStats(this);
    private final List<StatusBase> statuses = new ArrayList<>();
    private Stats form;
    private int health;
    private int maxHealth;
    private int battleDamage;

    /** A Pokemon in its species' default form at full HP, with the named ability or else its form's first. */
    public PixelmonWrapper(Species species, String abilityName) {
        this.species = species;
        this.form = species.getForms().get(0);
        String name = abilityName != null ? abilityName : form.getAbilities().get(0);
        this.ability = PixelmonRegistry.ABILITIES.create(name)
                .orElseThrow(() -> new IllegalArgumentException("No ability registered as " + name));
        recalculateMaxHP();
        health = maxHealth;
    }

    public Species getSpecies() {
        return species;
    }

    public Stats getForm() {
        return form;
    }

    /** Changes to the species' form of that name; an unknown name changes nothing. */
    public void setForm(String name) {
        Stats next = species.getForm(name);
        if (next != null) {
            form = next;
        }
    }

    public void resetBattleEvolution() {
        if (evolution != null) {
            form = evolution.from;
            evolution = null;
            recalculateMaxHP();
        }
    }

    public AbstractAbility getAbility() {
        return ability;
    }

    public String getNickname() {
        return species.getLocalizedName();
    }

    public Component getDisplayName() {
        return species.getTranslatedName();
    }

    /** The stand-in battle has no world, so no entity to redraw. */
    public PixelmonEntity getEntity() {
        return null;
    }

    public BattleStats getBattleStats() {
        return battleStats;
    }

    public int getHealth() {
        return health;
    }

    /** The stand-in keeps one HP store, so the battle's view and the stored Pokemon's agree. */
    public int getHealth(boolean fromPokemon) {
        return health;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public int getMaxHealth(boolean fromPokemon) {
        return maxHealth;
    }

    public float getHealthPercent() {
        return health * 100.0F / maxHealth;
    }

    public int getHealthDeficit() {
        return maxHealth - health;
    }

    public void setHealth(int health) {
        this.health = Math.max(0, Math.min(maxHealth, health));
    }

    public void healByPercent(float percent) {
        setHealth(health + (int) Math.ceil(maxHealth * percent / 100.0F));
    }

    public void doBattleDamage(PixelmonWrapper source, int damage, DamageTypeEnum type) {
        setHealth(health - damage);
    }

    public boolean isFainted() {
        return health <= 0;
    }

    /** Max HP from the current form's base HP. */
    public void recalculateMaxHP() {
        maxHealth = form.calculateStat(BattleStatsType.HP);
    }

    /** The host redraws the HP bar here; the stand-in has none. */
    public void updateHPIncrease() {
    }

    public void updateBattleDamage(int damage) {
        battleDamage += damage;
    }

    public void addStatus(StatusBase status) {
        statuses.add(status);
    }

    public StatusBase getStatus(StatusType type) {
        return statuses.stream().filter(status -> status.type == type).findFirst().orElse(null);
    }

    public boolean hasStatus(StatusType type) {
        return getStatus(type) != null;
    }

    public void addGlobalStatus(Weather weather) {
        bc.globalStatusController.addGlobalStatus(weather);
    }

    public BattleParticipant getParticipant() {
        return participant;
    }

    /** The Pokemon on the field on this Pokemon's side. */
    public List<PixelmonWrapper> getTeamPokemon() {
        return participant.controlledPokemon;
    }

    /** The Pokemon on the field on the other sides. */
    public List<PixelmonWrapper> getOpponentPokemon() {
        return bc.participants.stream().filter(side -> side != participant)
                .flatMap(side -> side.controlledPokemon.stream()).toList();
    }

    public boolean isOpponent(PixelmonWrapper other) {
        return other.participant != participant;
    }
}
