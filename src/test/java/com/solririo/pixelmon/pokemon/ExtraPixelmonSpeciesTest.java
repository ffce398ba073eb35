/*
 * Tests the ExtraPixelmonSpecies index once the mod has loaded its species: lookups by dex number
 * and by plain, localized or formatted names, the sets of legendaries, mythicals, ultra beasts and
 * generations, and the random pickers with and without exclusions. charizard holds the Species
 * behind ULTIMATECHARIZARD, and assertSame checks that each lookup returns that one object, not an
 * equal copy. One test removes it and adds it back in a finally block, so tests running after it
 * still find it.
 */
package com.solririo.pixelmon.pokemon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.solririo.pixelmon.TestBattles;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ExtraPixelmonSpeciesTest {
    private static Species charizard;

    @BeforeAll
    static void start() throws Exception {
        TestBattles.start();
        charizard = ExtraPixelmonSpecies.ULTIMATECHARIZARD.getValueUnsafe();
    }

    @Test
    void speciesIndexLooksUpSortsAndInitialisesTheLoadedSpecies() {
        // Dex number, lower-case spaced name, localized name, upper-case name and an int dex must
        // all reach the same object.
        assertSame(charizard, ExtraPixelmonSpecies.fromDex(2001).orElseThrow());
        assertSame(charizard, ExtraPixelmonSpecies.get("ultimate charizard").orElseThrow().getValueUnsafe());
        assertSame(charizard, ExtraPixelmonSpecies.getLocalized("Ultimate Charizard").orElseThrow().getValueUnsafe());
        assertSame(charizard, ExtraPixelmonSpecies.fromNameOrDex("ULTIMATECHARIZARD").orElseThrow());
        assertSame(charizard, ExtraPixelmonSpecies.fromNameOrDex(2001).orElseThrow());
        // The legendary and mythical sets hold dex numbers; 2001 is in neither, which is why
        // Charizard counts as ordinary below.
        assertEquals(Set.of(2002, 2003, 2005, 2006), ExtraPixelmonSpecies.getLegendaries(true));
        assertEquals(Set.of(2004), ExtraPixelmonSpecies.getMythicals());
        assertTrue(ExtraPixelmonSpecies.getUltraBeasts().isEmpty());
        // The generations are those of the loaded species, and generation 7 holds exactly dex 2002
        // and 2003.
        assertEquals(Set.of(1, 3, 6, 7, 8), ExtraPixelmonSpecies.getGenerations());
        assertEquals(Set.of(2002, 2003), ExtraPixelmonSpecies.getGenerationDex(7));
        assertTrue(ExtraPixelmonSpecies.getFormattedEnglishNameSet().contains("UltimateCharizard"));
        assertTrue(ExtraPixelmonSpecies.getLocalizedNames().contains("ultimate eternatus"));
        // The moves learned at level 1 by Charizard's first form must match in content and order.
        assertEquals(List.of(AttackRegistry.FLAMETHROWER, AttackRegistry.AIR_SLASH, AttackRegistry.DRAGON_CLAW),
                charizard.getForms().get(0).getMoves().getLevelUpMoves().get(1));
    }

    @Test
    void randomPickersHonourTheirExclusions() {
        // Charizard is the only species that is neither legendary nor mythical; each draw must give it.
        for (int draw = 0; draw < 20; draw++) {
            // Twenty draws make it unlikely that a picker ignoring the exclusions passes by
            // chance.
            assertSame(charizard, ExtraPixelmonSpecies.getRandomSpecies(true, true, true));
        }
        assertTrue(ExtraPixelmonSpecies.getLegendaries(true).contains(ExtraPixelmonSpecies.getRandomLegendary(true).getDex()));
        assertEquals(2004, ExtraPixelmonSpecies.getRandomMythical().getDex());
        // Passing isMythical as the filter makes getRandomLegendary draw from the mythicals, so
        // only 2004 can come back.
        assertEquals(2004, ExtraPixelmonSpecies.getRandomLegendary(ExtraPixelmonSpecies::isMythical).getDex());
        // The draw from generation 7 must be one of its two members.
        assertTrue(Set.of(2002, 2003).contains(ExtraPixelmonSpecies.getRandomFromGeneration(7).orElseThrow().getDex()));
        assertTrue(ExtraPixelmonSpecies.getRandomFromType(Type.GHOST).orElseThrow().hasFormWithType(Type.GHOST));
    }

    @Test
    void randomPickersWithNothingToDrawGiveNothing() {
        // An empty pool gives Optional.empty from some pickers and null from others.
        assertEquals(Optional.empty(), ExtraPixelmonSpecies.getRandomFromGeneration(2));
        assertNull(ExtraPixelmonSpecies.getRandomUltraBeast());
        // The preemptive five-second limit makes a picker that never returns fail the test instead
        // of hanging the run.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
            assertEquals(Optional.empty(), ExtraPixelmonSpecies.getRandomFromType(Type.NORMAL));
            assertNull(ExtraPixelmonSpecies.getRandomLegendary(ExtraPixelmonSpecies::isUltraBeast));
        });
    }

    @Test
    void unknownNamesAndDexesAndRemovedSpeciesAreNotFound() {
        assertFalse(ExtraPixelmonSpecies.has("Missingmon"));
        assertEquals(Optional.empty(), ExtraPixelmonSpecies.getLocalized("Missingmon"));
        assertEquals(Optional.empty(), ExtraPixelmonSpecies.fromDex(9999));
        // A long 2001 is expected not to match, unlike the int 2001 that found Charizard above.
        assertEquals(Optional.empty(), ExtraPixelmonSpecies.fromNameOrDex(2001L));
        ExtraPixelmonSpecies.removeSpecies(2001);
        try {
            assertEquals(Optional.empty(), ExtraPixelmonSpecies.fromDex(2001));
            assertFalse(ExtraPixelmonSpecies.getAll().contains(charizard));
            // Charizard was the only generation 1 species, so that generation becomes empty.
            assertTrue(ExtraPixelmonSpecies.getGenerationDex(1).isEmpty());
            // With Charizard gone no species is left that is neither legendary nor mythical, so
            // the excluding picker returns null.
            assertNull(ExtraPixelmonSpecies.getRandomSpecies(true, true, true));
            for (int draw = 0; draw < 50; draw++) {
                // The picker without exclusions still draws from the remaining species.
                assertNotNull(ExtraPixelmonSpecies.getRandomSpecies());
            }
        } finally {
            // Adding the same object back restores it for the other tests, which compare with
            // assertSame.
            ExtraPixelmonSpecies.addSpecies(charizard);
        }
    }
}
