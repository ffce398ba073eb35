package com.pixelmonmod.pixelmon.battles.attacks;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.api.registries.PixelmonRegistry;
import com.pixelmonmod.pixelmon.battles.attacks.specialAttacks.basic.SpecialAttackBase;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Pixelmon's move: type, category, power, accuracy and the names of its effects. */
public class Attack {
    public final String name;
    public final int power;
    public final int accuracy;
    public boolean isZ;
    private final Holder<Type> type;
    private final AttackCategory category;
    private final List<String> effects;

    public Attack(String name, ResourceKey<Type> type, AttackCategory category, int power, int accuracy, String... effects) {
        this.name = name;
        this.type = new Holder<>(type);
        this.category = category;
        this.power = power;
        this.accuracy = accuracy;
        this.effects = List.of(effects);
    }

    public static boolean dealsDamage(Attack attack) {
        return attack != null && attack.category != AttackCategory.STATUS;
    }

    public Holder<Type> getType() {
        return type;
    }

    /** No move changes its type in the stand-in, so this is the move's own type. */
    public Holder<Type> getActualType() {
        return type;
    }

    public AttackCategory getAttackCategory() {
        return category;
    }

    public boolean isAttack(Attack... attacks) {
        return List.of(attacks).stream().anyMatch(attack -> attack.name.equals(name));
    }

    /** New instances of the move's effects, from the effects registered under their names. */
    public List<SpecialAttackBase> createEffects() {
        return effects.stream().map(PixelmonRegistry.EFFECTS::create).flatMap(Optional::stream).toList();
    }
}
