/*
 * Exercises each of the mod's abilities in battles built by TestBattles. A test picks species and
 * abilities in the Species:Ability form, drives the controller with useMove, endTurn, switchIn,
 * switchOut or endBattle, and checks forms, health, weather, stat stages, status and the exact
 * messages the controller recorded. The single start in beforeAll registers the abilities and
 * loads the species for the whole class. Several tests also set simulateMode or fix the random
 * source, to check that abilities stay quiet in simulation or act only on certain rolls.
 */
package com.solririo.pixelmon.abilities;

import static com.solririo.pixelmon.TestBattles.battle;
import static com.solririo.pixelmon.TestBattles.rollAlways;
import static com.solririo.pixelmon.TestBattles.side;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pixelmonmod.pixelmon.api.battles.attack.AttackRegistry;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.registries.PixelmonRegistry;
import com.pixelmonmod.pixelmon.battles.controller.BattleController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.StatusType;
import com.pixelmonmod.pixelmon.battles.status.Substitute;
import com.pixelmonmod.pixelmon.battles.status.Sunny;
import com.pixelmonmod.pixelmon.battles.status.Weather;
import com.solririo.pixelmon.TestBattles;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AbilitiesTest {
    /**
     * Registries and species are static and stay set between tests, so one start is enough, while
     * every test builds its own battle.
     */
    @BeforeAll
    static void start() throws Exception {
        TestBattles.start();
    }

    @Test
    void blazeAscensionStartsSunOrChangesFormByMoveType() {
        // No ability is given, so Charizard uses its species default, which the messages show is
        // Blaze Ascension.
        BattleController bc = battle("UltimateCharizard", "UltimateZygarde");
        PixelmonWrapper charizard = side(bc, 0);
        // A fire move starts five turns of sun and leaves the form unchanged.
        bc.useMove(charizard, AttackRegistry.FLAMETHROWER, side(bc, 1));
        assertInstanceOf(Sunny.class, bc.globalStatusController.getWeatherIgnoreAbility());
        assertEquals(5, bc.globalStatusController.getWeatherIgnoreAbility().turns);
        assertEquals("", charizard.getForm().getName());
        // A dragon move gives megax and then a flying move gives megay, so the form can change
        // again after an earlier change.
        bc.useMove(charizard, AttackRegistry.DRAGON_CLAW, side(bc, 1));
        assertEquals("megax", charizard.getForm().getName());
        bc.useMove(charizard, AttackRegistry.AIR_SLASH, side(bc, 1));
        assertEquals("megay", charizard.getForm().getName());
        // One message is expected for each activation, in order, with nothing extra for the form
        // staying the same.
        assertEquals(List.of("Ultimate Charizard's Blaze Ascension turned the sunlight harsh!",
                "Ultimate Charizard's Blaze Ascension transformed it into MEGAX!",
                "Ultimate Charizard's Blaze Ascension transformed it into MEGAY!"), bc.messages);
    }

    @Test
    void blazeAscensionRestartsSunAndLeavesLockedWeatherOtherSpeciesAndSimulation() {
        BattleController bc = battle("UltimateCharizard", "UltimateZygarde");
        // An existing sun with 2 turns left must stay the same object and be reset to 5 turns, not
        // replaced.
        Sunny sun = new Sunny();
        sun.turns = 2;
        bc.globalStatusController.addGlobalStatus(sun);
        bc.useMove(side(bc, 0), AttackRegistry.FLAMETHROWER, side(bc, 1));
        assertSame(sun, bc.globalStatusController.getWeatherIgnoreAbility());
        assertEquals(5, sun.turns);

        // Permanent weather must not be replaced by the fire move.
        Weather locked = new Weather();
        locked.permanent = true;
        bc.globalStatusController.addGlobalStatus(locked);
        bc.useMove(side(bc, 0), AttackRegistry.FLAMETHROWER, side(bc, 1));
        assertSame(locked, bc.globalStatusController.getWeatherIgnoreAbility());

        // On a species other than Charizard the ability starts no weather.
        BattleController other = battle("Ultimate Eternatus:BlazeAscension", "UltimateZygarde");
        other.useMove(side(other, 0), AttackRegistry.FLAMETHROWER, side(other, 1));
        assertNull(other.globalStatusController.getWeatherIgnoreAbility());

        // In simulation the dragon move changes no form and records no message.
        BattleController simulated = battle("UltimateCharizard", "UltimateZygarde");
        simulated.simulateMode = true;
        simulated.useMove(side(simulated, 0), AttackRegistry.DRAGON_CLAW, side(simulated, 1));
        assertEquals("", side(simulated, 0).getForm().getName());
        assertTrue(simulated.messages.isEmpty());
    }

    @Test
    void bondedPowerDoublesDamageAgainstHalfHealthTarget() {
        // Zygarde gets BondedPower explicitly, while Lunala keeps its default ability.
        BattleController bc = battle("UltimateZygarde:BondedPower", "UltimateLunala");
        PixelmonWrapper lunala = side(bc, 1);
        bc.useMove(side(bc, 0), AttackRegistry.DRAGON_CLAW, lunala);
        // The first hit lands at full health, so it gives the undoubled damage used as the
        // baseline.
        int fullHealthDamage = lunala.getMaxHealth() - lunala.getHealth();
        lunala.setHealth(lunala.getMaxHealth() / 2);
        bc.useMove(side(bc, 0), AttackRegistry.DRAGON_CLAW, lunala);
        // At exactly half health the second hit removes twice the baseline, e.g. at 300 max health
        // and 40 baseline damage, health goes from 150 to 70.
        assertEquals(lunala.getMaxHealth() / 2 - 2 * fullHealthDamage, lunala.getHealth());
        // Only one message is expected, because the first hit at full health does not trigger the
        // ability.
        assertEquals(List.of("Ultimate Zygarde's Bonded Power doubled the damage against the weakened Ultimate Lunala!"), bc.messages);
    }

    @Test
    void bondedPowerBoundaryIsInclusive() {
        BattleController bc = battle("UltimateZygarde:BondedPower", "UltimateCharizard");
        PixelmonWrapper zygarde = side(bc, 0);
        PixelmonWrapper charizard = side(bc, 1);
        charizard.setHealth(charizard.getMaxHealth() / 2);
        // With health at exactly max / 2 the damage doubles from 120 to 240, and one point above
        // it stays 120; for an odd max such as 301 the line falls at 150, since integer division
        // rounds down.
        assertEquals(240, zygarde.getAbility().modifyDamageUser(120, zygarde, charizard, AttackRegistry.DRAGON_CLAW));
        charizard.setHealth(charizard.getMaxHealth() / 2 + 1);
        assertEquals(120, zygarde.getAbility().modifyDamageUser(120, zygarde, charizard, AttackRegistry.DRAGON_CLAW));
    }

    @Test
    void dynamaxUnbalanceBoostsAtFullHealthOncePerInstance() {
        // Eternatus uses its default ability, which the message shows is DynamaxUnbalance.
        BattleController bc = battle("Ultimate Eternatus", "UltimateCharizard");
        PixelmonWrapper eternatus = side(bc, 0);
        int speed = eternatus.getBattleStats().getStatWithMod(BattleStatsType.SPEED);
        bc.endTurn();
        // At full health the end of the turn raises stages adding up to 5, and speed rises by half
        // with integer rounding, e.g. 201 becomes 301.
        assertEquals(5, eternatus.getBattleStats().getSumStages());
        assertEquals(speed * 3 / 2, eternatus.getBattleStats().getStatWithMod(BattleStatsType.SPEED));
        assertEquals(List.of("Ultimate Eternatus's DynamaxUnbalance activated!"), bc.messages);
        // After activating once, the Pokemon is not healed at the next end of turn even at 10 HP,
        // so the ability acts once for this Pokemon.
        eternatus.setHealth(10);
        bc.endTurn();
        assertEquals(10, eternatus.getHealth());
    }

    @Test
    void dynamaxUnbalanceHealsWhenDamagedAndWaitsOnSwitchInTurn() {
        BattleController bc = battle("Ultimate Eternatus", "UltimateCharizard");
        PixelmonWrapper eternatus = side(bc, 0);
        // A Pokemon that switched in this turn is skipped at the first end of turn, and on the
        // next one, being damaged, it is healed to full instead of boosted, so no stages are
        // raised.
        eternatus.switchedThisTurn = true;
        eternatus.setHealth(10);
        bc.endTurn();
        assertEquals(10, eternatus.getHealth());
        bc.endTurn();
        assertEquals(eternatus.getMaxHealth(), eternatus.getHealth());
        assertEquals(0, eternatus.getBattleStats().getSumStages());
    }

    @Test
    void fullMoonForceHalvesDamageBelowFullHealthAndCannotBeIgnored() {
        BattleController bc = battle("UltimateZygarde:BondedPower", "UltimateLunala:FullMoonForce");
        PixelmonWrapper lunala = side(bc, 1);
        // The first hit lands at full health and sets the baseline; the second lands below full
        // and must remove half of it, rounded down as fullHealthDamage / 2.
        bc.useMove(side(bc, 0), AttackRegistry.DRAGON_CLAW, lunala);
        int fullHealthDamage = lunala.getMaxHealth() - lunala.getHealth();
        int before = lunala.getHealth();
        bc.useMove(side(bc, 0), AttackRegistry.DRAGON_CLAW, lunala);
        assertEquals(fullHealthDamage / 2, before - lunala.getHealth());
        // The ability must report that it cannot be ignored.
        assertFalse(lunala.getAbility().canBeIgnored());
    }

    @Test
    void metalForceTurnsSolgaleoRadiantOnSunsteelStrike() {
        BattleController bc = battle("UltimateSolgaleo", "UltimateZygarde");
        PixelmonWrapper solgaleo = side(bc, 0);
        // Iron Head leaves the form alone; only Sunsteel Strike triggers the change, with a single
        // message.
        bc.useMove(solgaleo, AttackRegistry.IRON_HEAD, side(bc, 1));
        assertEquals("", solgaleo.getForm().getName());
        bc.useMove(solgaleo, AttackRegistry.SUNSTEEL_STRIKE, side(bc, 1));
        assertEquals("radiantsun", solgaleo.getForm().getName());
        assertEquals(List.of("Ultimate Solgaleo's Metal Force awakened its radiantsun form!"), bc.messages);
    }

    @Test
    void orderCollapseShiftsToFiftyPercentThenUndoesItAtBattleEnd() {
        BattleController bc = battle("UltimateZygarde", "UltimateCharizard");
        PixelmonWrapper zygarde = side(bc, 0);
        // Zygarde's default ability is Order Collapse, and the max health is saved here to compare
        // after the battle ends.
        int baseMaxHealth = zygarde.getMaxHealth();
        zygarde.setHealth(baseMaxHealth / 2);
        // At half health the end of the turn moves to the 50% form with a higher max health and
        // heals to that new max, giving two messages.
        bc.endTurn();
        assertEquals("fifty_percent", zygarde.getForm().getName());
        assertTrue(zygarde.getMaxHealth() > baseMaxHealth);
        assertEquals(zygarde.getMaxHealth(), zygarde.getHealth());
        assertEquals(List.of("Ultimate Zygarde's Order Collapse shifted it to its 50% form!",
                "Ultimate Zygarde restored 100.0% of its HP!"), bc.messages);
        // Ending the battle restores the base form, max health and health to their values from
        // before the change.
        bc.endBattle();
        assertEquals("", zygarde.getForm().getName());
        assertEquals(baseMaxHealth, zygarde.getMaxHealth());
        assertEquals(baseMaxHealth, zygarde.getHealth());
    }

    @Test
    void orderCollapsePrefersTenPercentAndSkipsSimulation() {
        BattleController bc = battle("UltimateZygarde", "UltimateCharizard");
        PixelmonWrapper zygarde = side(bc, 0);
        // At a tenth of max health the 10% form is chosen over the 50% one.
        zygarde.setHealth(zygarde.getMaxHealth() / 10);
        bc.endTurn();
        assertEquals("ten_percent", zygarde.getForm().getName());
        // Dropping back to half health later does not change the form from ten_percent to
        // fifty_percent.
        zygarde.setHealth(zygarde.getMaxHealth() / 2);
        bc.endTurn();
        assertEquals("ten_percent", zygarde.getForm().getName());
        bc.endBattle();
        assertEquals("", zygarde.getForm().getName());

        // In simulation even 1 HP at the end of the turn leaves the form unchanged.
        BattleController simulated = battle("UltimateZygarde", "UltimateCharizard");
        simulated.simulateMode = true;
        side(simulated, 0).setHealth(1);
        simulated.endTurn();
        assertEquals("", side(simulated, 0).getForm().getName());
    }

    @Test
    void shadowForceTurnsLunalaFullMoonOnMoongeistBeam() {
        BattleController bc = battle("UltimateLunala", "UltimateZygarde");
        // Moongeist Beam turns Lunala to its fullmoon form with one message.
        bc.useMove(side(bc, 0), AttackRegistry.MOONGEIST_BEAM, side(bc, 1));
        assertEquals("fullmoon", side(bc, 0).getForm().getName());
        assertEquals(List.of("Ultimate Lunala's Shadow Force awakened its fullmoon form!"), bc.messages);
    }

    @Test
    void sunForceBlocksFireInSunAndBurnsWithSteelMoves() {
        BattleController bc = battle("UltimateCharizard", "UltimateSolgaleo:SunForce");
        PixelmonWrapper solgaleo = side(bc, 1);
        // No weather is set beforehand: the sun comes from Charizard's own Blaze Ascension
        // reacting to Flamethrower, and the test expects Solgaleo to take no damage from it.
        bc.useMove(side(bc, 0), AttackRegistry.FLAMETHROWER, solgaleo);
        assertEquals(solgaleo.getMaxHealth(), solgaleo.getHealth());

        BattleController steel = battle("UltimateSolgaleo:SunForce", "UltimateZygarde");
        // With every roll fixed at 29, a steel move must burn the target; the next test expects 30
        // not to, so the boundary lies between these two values.
        rollAlways(steel, 29);
        steel.useMove(side(steel, 0), AttackRegistry.IRON_HEAD, side(steel, 1));
        assertTrue(side(steel, 1).hasStatus(StatusType.Burn));
        assertEquals(List.of("Ultimate Solgaleo's Sun Force burned Ultimate Zygarde!"), steel.messages);
    }

    @Test
    void sunForceLetsFireThroughWithoutSunAndBurnsOnlyOnTheRoll() {
        // Giving Charizard SunForce replaces Blaze Ascension, so no sun comes up and the fire move
        // damages Solgaleo.
        BattleController bc = battle("UltimateCharizard:SunForce", "UltimateSolgaleo:SunForce");
        bc.useMove(side(bc, 0), AttackRegistry.FLAMETHROWER, side(bc, 1));
        assertTrue(side(bc, 1).getHealth() < side(bc, 1).getMaxHealth());

        BattleController steel = battle("UltimateSolgaleo:SunForce", "UltimateZygarde");
        rollAlways(steel, 30);
        steel.useMove(side(steel, 0), AttackRegistry.IRON_HEAD, side(steel, 1));
        assertFalse(side(steel, 1).hasStatus(StatusType.Burn));
        // Even a roll of 0 gives no burn with Flamethrower, because the burn follows only steel
        // moves.
        rollAlways(steel, 0);
        steel.useMove(side(steel, 0), AttackRegistry.FLAMETHROWER, side(steel, 1));
        assertFalse(side(steel, 1).hasStatus(StatusType.Burn));
        // Neither the blocked burn nor the fire move may record a message.
        assertTrue(steel.messages.isEmpty());
    }

    @Test
    void ultimateFormChangeFollowsSwitchingMovesAndBattleEnd() {
        BattleController bc = battle("UltimateDeoxys", "UltimateZygarde");
        PixelmonWrapper deoxys = side(bc, 0);
        // Deoxys is already in its speed form right after the battle is built, which gives the
        // first message.
        assertEquals("speed", deoxys.getForm().getName());
        // Iron Head turns it into the attack form and Energy Flush into the defense form.
        bc.useMove(deoxys, AttackRegistry.IRON_HEAD, side(bc, 1));
        assertEquals("attack", deoxys.getForm().getName());
        bc.useMove(deoxys, AttackRegistry.ENERGY_FLUSH, side(bc, 1));
        assertEquals("defense", deoxys.getForm().getName());
        // Switching out returns it to speed with a message, and ending the battle sets ordinary
        // with none; the message list also includes Energy Flush clearing Zygarde's stages.
        bc.switchOut(deoxys);
        assertEquals("speed", deoxys.getForm().getName());
        bc.endBattle();
        assertEquals("ordinary", deoxys.getForm().getName());
        assertEquals(List.of("Ultimate Deoxys shifted into its Speed Forme!", "Ultimate Deoxys shifted into its Attack Forme!",
                "Ultimate Deoxys shifted into its Defense Forme!", "Ultimate Zygarde's stat changes were cleared!",
                "Ultimate Deoxys returned to its Speed Forme as it left the field!"), bc.messages);
    }

    @Test
    void ultimateFormChangeKeepsFormWhenDamagedOrAlreadyFast() {
        BattleController bc = battle("UltimateDeoxys", "UltimateZygarde");
        PixelmonWrapper deoxys = side(bc, 0);
        // Leaving and coming back in the speed form it already has adds no new message.
        bc.switchOut(deoxys);
        bc.switchIn(deoxys);
        assertEquals(List.of("Ultimate Deoxys shifted into its Speed Forme!"), bc.messages);
        // Unlike the full-health case above, a damaged Deoxys keeps its speed form when the battle
        // ends.
        deoxys.setHealth(1);
        bc.endBattle();
        assertEquals("speed", deoxys.getForm().getName());
    }

    @Test
    void ultimatePowerHitsOpponentsOnSwitchInAndOut() {
        // Damage is dealt as soon as the battle is built, because Eternatus entering counts as
        // switching in.
        BattleController bc = battle("Ultimate Eternatus:UltimatePower", "UltimateZygarde");
        PixelmonWrapper zygarde = side(bc, 1);
        // Sp. Atk 295 against Sp. Def 195: 295 / 195 * 80 = 121.
        assertEquals(zygarde.getMaxHealth() - 121, zygarde.getHealth());
        // Switching out deals the same 121 again, so 242 in total.
        bc.switchOut(side(bc, 0));
        assertEquals(zygarde.getMaxHealth() - 242, zygarde.getHealth());
        assertEquals(List.of("Ultimate Eternatus's Ultimate Power struck Ultimate Zygarde on entry for 121 damage!",
                "Ultimate Eternatus unleashed its Ultimate Power as it entered!",
                "Ultimate Eternatus's Ultimate Power struck Ultimate Zygarde on leaving for 121 damage!",
                "Ultimate Eternatus unleashed its Ultimate Power as it left!"), bc.messages);
    }

    @Test
    void ultimatePowerIsBlockedByProtectiveAbilityAndLiveSubstitute() {
        // Lunala's default ability blocks the strike entirely: no damage, and only the blocked
        // message.
        BattleController protective = battle("Ultimate Eternatus:UltimatePower", "UltimateLunala");
        assertEquals(side(protective, 1).getMaxHealth(), side(protective, 1).getHealth());
        assertEquals(List.of("Ultimate Eternatus's Ultimate Power was blocked by Ultimate Lunala's ability!"), protective.messages);

        BattleController bc = battle("UltimateZygarde", "Ultimate Eternatus:UltimatePower");
        PixelmonWrapper zygarde = side(bc, 0);
        // Zygarde was already hit when the battle was built, so its health is reset to full before
        // the substitute goes up.
        zygarde.setHealth(zygarde.getMaxHealth());
        Substitute substitute = new Substitute(10);
        zygarde.addStatus(substitute);
        bc.messages.clear();
        // A substitute with health left blocks the strike on leaving, with no message at all.
        bc.switchOut(side(bc, 1));
        assertEquals(zygarde.getMaxHealth(), zygarde.getHealth());
        assertTrue(bc.messages.isEmpty());
        // A substitute at 0 health no longer protects, so the strike on entry deals damage.
        substitute.health = 0;
        bc.switchIn(side(bc, 1));
        assertTrue(zygarde.getHealth() < zygarde.getMaxHealth());
    }

    @Test
    void ultimatePowerUsesTheHigherAttackingStat() {
        BattleController bc = battle("UltimateSolgaleo:UltimatePower", "UltimateZygarde");
        // Attack 279 beats Sp. Atk 231, so Attack against Defense 247: 279 / 247 * 80 = 90.
        assertEquals(side(bc, 1).getMaxHealth() - 90, side(bc, 1).getHealth());
    }

    @Test
    void ultimateAbilitiesRefuseToBeCopiedOrSuppressed() {
        // Each of these six abilities must refuse all seven kinds of copying or suppression; the
        // ability name is the assertion message, so a failure shows which one broke.
        for (String name : List.of("BlazeAscension", "MetalForce", "OrderCollapse", "ShadowForce", "SunForce", "UltimateFormChange")) {
            AbstractAbility ability = PixelmonRegistry.ABILITIES.create(name).orElseThrow();
            assertFalse(ability.canBeRoleplayed() || ability.canBeReceived() || ability.canBeEntrained() || ability.canBeTraced()
                    || ability.canBeSwapped() || ability.canBeDisabled() || ability.worksWithTransformedPokemon(), name);
        }
    }
}
