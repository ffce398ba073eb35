package com.pixelmonmod.pixelmon.api.battles.attack;

import com.pixelmonmod.pixelmon.api.battles.AttackCategory;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.api.util.helpers.StringHelper;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Pixelmon's move table: the moves the mod's abilities and effect are tried with. */
public final class AttackRegistry {
    /**
     * Holds only the seven moves below, so getAttack is empty for any other move name, whereas
     * Pixelmon's registry holds every move in the games.
     */
    private static final Map<String, Attack> BY_ID = new HashMap<>();

    public static final Attack FLAMETHROWER = add(new Attack("Flamethrower", Type.FIRE, AttackCategory.SPECIAL, 90, 100));
    public static final Attack AIR_SLASH = add(new Attack("Air Slash", Type.FLYING, AttackCategory.SPECIAL, 75, 95));
    public static final Attack DRAGON_CLAW = add(new Attack("Dragon Claw", Type.DRAGON, AttackCategory.PHYSICAL, 80, 100));
    public static final Attack IRON_HEAD = add(new Attack("Iron Head", Type.STEEL, AttackCategory.PHYSICAL, 80, 100));
    public static final Attack SUNSTEEL_STRIKE = add(new Attack("Sunsteel Strike", Type.STEEL, AttackCategory.PHYSICAL, 100, 100));
    public static final Attack MOONGEIST_BEAM = add(new Attack("Moongeist Beam", Type.GHOST, AttackCategory.SPECIAL, 100, 100));
    public static final Attack ENERGY_FLUSH = add(new Attack("Energy Flush", Type.NORMAL, AttackCategory.STATUS, 0, 85, "EnergyFlush"));

    private AttackRegistry() {
    }

    private static Attack add(Attack attack) {
        BY_ID.put(StringHelper.toID(attack.name), attack);
        return attack;
    }

    /** A move by its name, ignoring case, spaces and punctuation. */
    public static Optional<Attack> getAttack(String name) {
        return Optional.ofNullable(BY_ID.get(StringHelper.toID(name)));
    }
}
