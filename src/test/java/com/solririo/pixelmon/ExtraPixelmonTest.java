/*
 * Checks the start-up path driven by ExtraPixelmonExample.start through TestBattles.start with the
 * user name Tester. Each test calls start itself, so none of them depends on another having run
 * first, and then inspects Pixelmon's registries, the species constants, the config screen factory
 * or the output written to System.err.
 */
package com.solririo.pixelmon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.api.registry.RegistryValue;
import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.registries.PixelmonRegistry;
import com.solririo.pixelmon.moveeffect.EnergyFlush;
import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;

class ExtraPixelmonTest {
    @Test
    void commonStartRegistersAbilitiesEffectAndSpecies() throws Exception {
        TestBattles.start();
        for (String ability : List.of("BlazeAscension", "BondedPower", "DynamaxUnbalance", "FullMoonForce", "MetalForce",
                "OrderCollapse", "ShadowForce", "SunForce", "UltimateFormChange", "UltimatePower")) {
            // Creating each ability by its class's simple name and getting the same name back
            // shows that all ten classes were registered.
            assertEquals(ability, PixelmonRegistry.ABILITIES.create(ability).orElseThrow().getName());
        }
        // The first effect built for ENERGY_FLUSH being an EnergyFlush shows that the registered
        // effect class is wired into the move.
        assertInstanceOf(EnergyFlush.class, AttackRegistry.ENERGY_FLUSH.createEffects().get(0));
        for (RegistryValue<Species> species : List.of(ExtraPixelmonSpecies.ULTIMATECHARIZARD, ExtraPixelmonSpecies.ULTIMATESOLGALEO,
                ExtraPixelmonSpecies.ULTIMATELUNALA, ExtraPixelmonSpecies.ULTIMATEDEOXYS, ExtraPixelmonSpecies.ULTIMATEZYGARDE,
                ExtraPixelmonSpecies.ULTIMATETERNATUS)) {
            // Each of the six constants must resolve to a Species once common setup has loaded the
            // data.
            assertNotNull(species.getValueUnsafe());
        }
    }

    @Test
    void clientStartRegistersTheConfigScreenFactory() throws Exception {
        ModContainer container = TestBattles.start();
        // The factory must be the one registered on the container that start created, and the
        // expected title contains the mod id given to that container.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, null);
        assertInstanceOf(ConfigurationScreen.class, screen);
        assertEquals("extrapixelmon configuration", screen.getTitle().getString());
    }

    @Test
    void clientSetupLogsTheUserName() throws Exception {
        // System.err is swapped for a buffer with autoflush on so the start-up log can be read
        // back, and the finally block restores it even if start throws, so later tests print
        // normally.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            TestBattles.start();
        } finally {
            System.setErr(err);
        }
        // The supplier prints the captured log only when an assertion fails.
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP"), log::toString);
        assertTrue(log.toString().contains("MINECRAFT NAME >> Tester"), log::toString);
    }
}
