package eu.garvibex.marek.penguin.utils.features;

import com.github.manolo8.garvibex.Main;

import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;

import java.util.function.BiConsumer;

/**
 * Presses the configured laser ammo key at most once per accept/refuse cycle; done tracks whether
 * it was pressed.
 */
public class ChangeLaser implements BiConsumer<Main, ISubConfig> {

    public boolean done = false;

    @Override
    public void accept(Main bot, ISubConfig config) {
        // No mode check here, unlike formation; a null laser skips both the config write and the
        // key press.
        if (isNotNull(config.getLaser())) {
            bot.config.LOOT.AMMO_KEY = config.getLaser();
            if (isZero(done ? 1 : 0) && isNonZero(bot.config.LOOT.AMMO_KEY.equals(config.getLaser()) ? 1 : 0)) {
                Main.API.keyboardClick(bot.config.LOOT.AMMO_KEY);
                done = true;
            }
        }
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Restores the default ammo key, pressing it only if accept pressed one first.
     */
    public void refuse(Main bot, ISubConfig config) {
        if (isNotNull(config.getDefaultLaser())) {
            bot.config.LOOT.AMMO_KEY = config.getDefaultLaser();
            if (isNonZero(done ? 1 : 0) && isNonZero(bot.config.LOOT.AMMO_KEY.equals(config.getDefaultLaser()) ? 1 : 0)) {
                Main.API.keyboardClick(bot.config.LOOT.AMMO_KEY);
                done = false;
            }
        }
    }

    private static boolean isNotNull(Object i) {
        return i != null;
    }
}
