/*
 * Sets up the mod's battle content in two stages. The constructor registers ten ability classes
 * and the EnergyFlush effect class with Pixelmon's registries and hooks commonSetup onto the mod
 * bus. When the bus posts common setup, commonSetup reads the species JSON resource into Species
 * objects, adds each one to ExtraPixelmonSpecies, then calls init. Registration therefore happens
 * at construction, before any species exist, and the species from the file are available only
 * after common setup has been posted.
 */
package com.solririo.pixelmon;

import com.google.gson.Gson;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.registries.PixelmonRegistry;
import com.solririo.pixelmon.abilities.BlazeAscension;
import com.solririo.pixelmon.abilities.BondedPower;
import com.solririo.pixelmon.abilities.DynamaxUnbalance;
import com.solririo.pixelmon.abilities.FullMoonForce;
import com.solririo.pixelmon.abilities.MetalForce;
import com.solririo.pixelmon.abilities.OrderCollapse;
import com.solririo.pixelmon.abilities.ShadowForce;
import com.solririo.pixelmon.abilities.SunForce;
import com.solririo.pixelmon.abilities.UltimateFormChange;
import com.solririo.pixelmon.abilities.UltimatePower;
import com.solririo.pixelmon.moveeffect.EnergyFlush;
import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point: registers the abilities and the move effect with Pixelmon, and at common
 * setup loads the Ultimate species.
 */
@Mod("extrapixelmon")
public class ExtraPixelmon {
    public static final Logger LOGGER = LoggerFactory.getLogger(ExtraPixelmon.class);
    /**
     * The leading slash makes Class.getResourceAsStream resolve the path from the classpath root,
     * not from this class's package.
     */
    private static final String SPECIES_DATA = "/data/extrapixelmon/species.json";

    public ExtraPixelmon(IEventBus modEventBus, ModContainer modContainer) {
        // Pixelmon finds abilities and move effects by their class names.
        List.of(BlazeAscension.class, BondedPower.class, DynamaxUnbalance.class, FullMoonForce.class, MetalForce.class,
                OrderCollapse.class, ShadowForce.class, SunForce.class, UltimateFormChange.class, UltimatePower.class)
                .forEach(PixelmonRegistry.ABILITIES::register);
        PixelmonRegistry.EFFECTS.register(EnergyFlush.class);
        // addListener works out the event type from the parameter of commonSetup, so the listener
        // runs only for FMLCommonSetupEvent.
        modEventBus.addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // try-with-resources closes the reader, and the stream under it, even when parsing throws.
        try (Reader reader = new InputStreamReader(ExtraPixelmon.class.getResourceAsStream(SPECIES_DATA), StandardCharsets.UTF_8)) {
            // The file must hold a top-level JSON array; Gson maps each element onto a Species by
            // its fields.
            for (Species species : new Gson().fromJson(reader, Species[].class)) {
                ExtraPixelmonSpecies.addSpecies(species);
            }
        } catch (IOException e) {
            // The listener cannot throw checked exceptions, so a read failure is rethrown
            // unchecked and ends setup.
            throw new UncheckedIOException(e);
        }
        // init runs once, only after every species from the file has been added.
        ExtraPixelmonSpecies.init();
    }
}
