package eu.garvibex.marek.penguin.utils.features;

import com.github.manolo8.garvibex.Main;

import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;

import java.util.function.BiConsumer;

/**
 * Presses the configured formation key at most once per accept/refuse cycle; done records that it
 * was pressed, so refuse can restore the default.
 */
public class ChangeFormation implements BiConsumer<Main, ISubConfig> {

    public boolean done = false;

    @Override
    public void accept(Main bot, ISubConfig config) {
        // Acts only while the hero is in offensive mode and not in roam mode; a null formation
        // skips everything.
        if (config.getFormation() != null && bot.hero.isInMode(bot.config.GENERAL.OFFENSIVE) && !bot.hero.isInMode(bot.config.GENERAL.ROAM)) {
            // The offensive formation config is rewritten on every call; only the key press is
            // gated by done.
            bot.config.GENERAL.OFFENSIVE.FORMATION = config.getFormation();
            if (!done && bot.config.GENERAL.OFFENSIVE.FORMATION.equals(config.getFormation())) {
                Main.API.keyboardClick(bot.config.GENERAL.OFFENSIVE.FORMATION);
                done = true;
            }
        }
    }

    /**
     * Restores the default formation, pressing its key only if accept pressed one since the last
     * reset.
     */
    public void refuse(Main bot, ISubConfig config) {
        if (config.getDefaultFormation() != null && bot.hero.isInMode(bot.config.GENERAL.OFFENSIVE) && !bot.hero.isInMode(bot.config.GENERAL.ROAM)) {
            bot.config.GENERAL.OFFENSIVE.FORMATION = config.getDefaultFormation();
            if (done && bot.config.GENERAL.OFFENSIVE.FORMATION.equals(config.getDefaultFormation())) {
                Main.API.keyboardClick(bot.config.GENERAL.OFFENSIVE.FORMATION);
                done = false;
            }
        }
    }
}
