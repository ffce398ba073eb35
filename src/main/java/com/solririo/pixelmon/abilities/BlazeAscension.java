package com.solririo.pixelmon.abilities;

import com.solririo.pixelmon.pokemon.ExtraPixelmonSpecies;
import com.pixelmonmod.pixelmon.api.pokemon.ability.AbstractAbility;
import com.pixelmonmod.pixelmon.api.pokemon.type.Type;
import com.pixelmonmod.pixelmon.battles.attacks.Attack;
import com.pixelmonmod.pixelmon.battles.controller.GlobalStatusController;
import com.pixelmonmod.pixelmon.battles.controller.participants.PixelmonWrapper;
import com.pixelmonmod.pixelmon.battles.status.Sunny;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

/**
 * Abilidade exclusiva do Ultimate Charizard.
 * Lida com a lógica de ativação baseada no tipo do ataque:
 * - Fogo: Ativa o clima Sunny (Sol Forte).
 * - Voador: Troca a forma para Mega Charizard Y.
 * - Dragão: Troca a forma para Mega Charizard X.
 */
public class BlazeAscension extends AbstractAbility {

    // Chaves de tipo (Keys) usadas na verificação do ataque
    private static final ResourceKey<Type> FIRE_KEY = Type.FIRE;
    private static final ResourceKey<Type> FLYING_KEY = Type.FLYING;
    private static final ResourceKey<Type> DRAGON_KEY = Type.DRAGON;

    /**
     * Runs before each move and applies at most one effect per move: fire is checked first, then
     * flying, then dragon, and each match returns.
     */
    public void startMove(PixelmonWrapper pokemon) {
        // Garante que apenas o Ultimate Charizard execute essa lógica
        if (!pokemon.getSpecies().is(ExtraPixelmonSpecies.ULTIMATECHARIZARD)) {
            return;
        }

        // Simulated moves return here, so lookahead cannot change the weather or the form.
        if (pokemon.bc.simulateMode) {
            return;
        }

        Attack attack = pokemon.attack;
        if (attack == null) return;

        // Obtém o tipo primário do ataque (função getType retorna Holder<Type>)
        Holder<Type> attackTypeHolder = attack.getType();

        // Verifica se o ataque é de FOGO
        if (attackTypeHolder.is(FIRE_KEY)) {
            // A fire move never also triggers a form change, because of the return that follows.
            triggerSunnyWeather(pokemon);
            // Utiliza chaves de tradução (i18n) para suporte a múltiplos idiomas
            pokemon.bc.sendToAll("pixelmon.abilities.blazeascension.fire_activate", pokemon.getNickname());
            return;
        }

        // Verifica se o ataque é de VOADOR -> Transforma em Mega Y
        if (attackTypeHolder.is(FLYING_KEY)) {
            // The form names are passed as they stand and must match form names the species
            // defines; an unknown name is ignored by switchToForm.
            switchToForm(pokemon, "megay");
            return;
        }

        // Verifica se o ataque é de DRAGÃO -> Transforma em Mega X
        if (attackTypeHolder.is(DRAGON_KEY)) {
            switchToForm(pokemon, "megax");
        }
    }

    /**
     * Método genérico para trocar a forma do Pokémon com verificações de segurança.
     * Evita repetição de código entre as formas Mega.
     */
    private void switchToForm(PixelmonWrapper pokemon, String targetForm) {
        // Verifica se o Pokémon tem a forma e se ele já não está nessa forma
        if (pokemon.getSpecies().hasForm(targetForm) && !pokemon.getForm().isForm(targetForm)) {

            // Both guards make a repeat of the same move a no-op, so the transform message is sent
            // once per actual change.
            pokemon.setForm(targetForm);

            // Avisa a batalha sobre a mudança de forma usando traduções
            pokemon.bc.sendToAll("pixelmon.abilities.blazeascension.mega_transform", pokemon.getNickname(), targetForm.toUpperCase());

            // Atualiza visualmente o modelo do Pokémon na arena
            if (pokemon.getEntity() != null) {
                // Without an entity there is nothing to redraw, but the form and the message still
                // apply.
                pokemon.bc.updateFormChange(pokemon.getEntity());
            }
        }
    }

    /**
     * When Sun is already active, the existing status has its turn count restarted instead of a
     * second Sunny being added. When the weather cannot change, nothing happens.
     */
    private void triggerSunnyWeather(PixelmonWrapper user) {
        GlobalStatusController statusController = user.bc.globalStatusController;

        // Inicia o Sol se possível; se já houver Sol, reinicia a contagem de turnos
        if (!(statusController.getWeatherIgnoreAbility() instanceof Sunny) &&
                statusController.canWeatherChange(new Sunny())) {
            Sunny sunny = new Sunny();
            sunny.setStartTurns(user);
            user.addGlobalStatus(sunny);
        } else if (statusController.getWeatherIgnoreAbility() instanceof Sunny) {
            ((Sunny) statusController.getWeatherIgnoreAbility()).setStartTurns(user);
        }
    }

    /**
     * The ability is locked to its holder: it cannot be copied, received, swapped, traced,
     * disabled or kept by a transformed Pokémon.
     */
    public boolean canBeRoleplayed() {
        return false;
    }

    public boolean canBeReceived() {
        return false;
    }

    public boolean canBeEntrained() {
        return false;
    }

    public boolean canBeTraced() {
        return false;
    }

    public boolean canBeSwapped() {
        return false;
    }

    public boolean canBeDisabled() {
        return false;
    }

    public boolean worksWithTransformedPokemon() {
        return false;
    }
}
