/*
 * Runs the mod outside a game from the command line: it strips an optional --username pair from
 * the arguments, starts the mod through its two entry points and setup events, opens the config
 * screen, then plays one move between two of the mod's species and prints both Pokemon after each
 * stage. start must run before pokemon, because pokemon looks species up in ExtraPixelmonSpecies,
 * which common setup fills from the species data. The test helpers reuse start and pokemon in the
 * same way.
 */
package com.solririo.pixelmon.example;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.BattleParticipant;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.solririo.pixelmon.ExtraPixelmon;
import com.solririo.pixelmon.ExtraPixelmonClient;
import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The example, not part of the mod: does NeoForge's part (mod bus, both entry points, setup
 * events, the Mods screen's config button) and Pixelmon's part (one battle turn), then prints
 * what happened.
 *
 * <p>Arguments: {@code [--username NAME] USER[:Ability] TARGET[:Ability] MOVE}.
 */
public class ExtraPixelmonExample {
    public static void main(String[] args) throws Exception {
        // The copy into an ArrayList is needed because Arrays.asList gives a fixed-size list, on
        // which subList(...).clear() below would throw UnsupportedOperationException.
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        String username = "Player";
        // Only the first occurrence of the flag is handled; a second one stays in rest and makes
        // the count check fail.
        int flag = rest.indexOf("--username");
        if (flag >= 0) {
            // The name is the word right after the flag; with the flag as the last argument, get
            // throws IndexOutOfBoundsException before the usage check is reached.
            username = rest.get(flag + 1);
            // Clearing the two-element view removes the flag and its value from rest, e.g.
            // [--username, Ash, A, B, M] becomes [A, B, M].
            rest.subList(flag, flag + 2).clear();
        }
        if (rest.size() != 3) {
            System.err.println("usage: [--username NAME] USER[:Ability] TARGET[:Ability] MOVE");
            System.exit(2);
        }

        ModContainer container = start(username);
        // The factory is looked up on the same container that start handed to the entry points, so
        // it exists only if the client entry point registered one there; otherwise orElseThrow
        // fails.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        System.out.println("Opened config screen: " + screen.getTitle().getString());

        PixelmonWrapper user = pokemon(rest.get(0));
        PixelmonWrapper target = pokemon(rest.get(1));
        // An unknown move name ends the run with an IllegalArgumentException naming it.
        Attack attack = AttackRegistry.getAttack(rest.get(2))
                .orElseThrow(() -> new IllegalArgumentException("Unknown move " + rest.get(2)));
        System.out.println("Battle: " + describe(user) + " vs " + describe(target));
        BattleController bc = new BattleController(new BattleParticipant(user), new BattleParticipant(target));
        System.out.println(user.getNickname() + " used " + attack.name + "!");
        // The order use move, end turn, end battle matters: describe runs after each step, so
        // effects that fire at end of turn or end of battle, such as form changes, show up in
        // separate lines.
        bc.useMove(user, attack, target);
        bc.endTurn();
        System.out.println("After the turn: " + describe(user) + " vs " + describe(target));
        bc.endBattle();
        System.out.println("After the battle: " + describe(user) + " vs " + describe(target));
    }

    /**
     * NeoForge's part: builds the mod bus, constructs each entry point with the arguments its
     * constructor asks for, registers the static listeners of event bus subscribers, then posts
     * common and client setup for the client user of the given name.
     */
    public static ModContainer start(String username) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer("extrapixelmon");
        for (Class<?> entryPoint : List.of(ExtraPixelmon.class, ExtraPixelmonClient.class)) {
            // The first public constructor is taken.
            Constructor<?> constructor = entryPoint.getConstructors()[0];
            // Each parameter is filled by type: an IEventBus parameter gets modBus and any other
            // gets the container, e.g. ExtraPixelmon(IEventBus, ModContainer) receives (modBus,
            // container).
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? modBus : container).toArray());
            // Annotated entry points also have their static listeners registered on the same bus,
            // so they receive the setup events posted below.
            if (entryPoint.isAnnotationPresent(EventBusSubscriber.class)) {
                modBus.register(entryPoint);
            }
        }
        // Created before the setup events are posted; the tests expect client setup to log this
        // user name.
        new Minecraft(new User(username));
        // Common setup is posted before client setup, and common setup is where the species are
        // loaded.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        return container;
    }

    /** Pixelmon's part: a Pokemon of the mod's species, written {@code Species} or {@code Species:Ability}. */
    public static PixelmonWrapper pokemon(String spec) {
        // The limit of 2 keeps anything after the first colon as the ability, e.g. "A:B:C" gives
        // species "A" and ability "B:C"; with no colon the ability is null.
        String[] parts = spec.split(":", 2);
        // An unknown species name throws an IllegalArgumentException naming it.
        Species species = ExtraPixelmonSpecies.get(parts[0])
                .orElseThrow(() -> new IllegalArgumentException("Unknown species " + parts[0])).getValueUnsafe();
        return new PixelmonWrapper(species, parts.length > 1 ? parts[1] : null);
    }

    private static String describe(PixelmonWrapper pokemon) {
        // A form with an empty name adds nothing, so the base form prints as "Ultimate Charizard
        // [BlazeAscension] 300/300 HP" and a changed one as "Ultimate Charizard (megax)
        // [BlazeAscension] 300/300 HP".
        String form = pokemon.getForm().getName().isEmpty() ? "" : " (" + pokemon.getForm().getName() + ")";
        return pokemon.getNickname() + form + " [" + pokemon.getAbility().getName() + "] "
                + pokemon.getHealth() + "/" + pokemon.getMaxHealth() + " HP";
    }
}
