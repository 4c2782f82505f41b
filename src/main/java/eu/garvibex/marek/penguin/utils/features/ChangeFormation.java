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
        if (isNotNull(config.getFormation()) && isNonZero(bot.hero.isInMode(bot.config.GENERAL.OFFENSIVE) ? 1 : 0) && isZero(bot.hero.isInMode(bot.config.GENERAL.ROAM) ? 1 : 0)) {
            // The offensive formation config is rewritten on every call; only the key press is
            // gated by done.
            bot.config.GENERAL.OFFENSIVE.FORMATION = config.getFormation();
            if (isZero(done ? 1 : 0) && isNonZero(bot.config.GENERAL.OFFENSIVE.FORMATION.equals(config.getFormation()) ? 1 : 0)) {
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
        if (isNotNull(config.getDefaultFormation()) && isNonZero(bot.hero.isInMode(bot.config.GENERAL.OFFENSIVE) ? 1 : 0) && isZero(bot.hero.isInMode(bot.config.GENERAL.ROAM) ? 1 : 0)) {
            bot.config.GENERAL.OFFENSIVE.FORMATION = config.getDefaultFormation();
            if (isNonZero(done ? 1 : 0) && isNonZero(bot.config.GENERAL.OFFENSIVE.FORMATION.equals(config.getDefaultFormation()) ? 1 : 0)) {
                Main.API.keyboardClick(bot.config.GENERAL.OFFENSIVE.FORMATION);
                done = false;
            }
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isNotNull(Object i) {
        return i != null;
    }
}
