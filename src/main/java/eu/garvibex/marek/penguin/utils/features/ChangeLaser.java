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
        if (config.getLaser() != null) {
            bot.config.LOOT.AMMO_KEY = config.getLaser();
            if (!done && bot.config.LOOT.AMMO_KEY.equals(config.getLaser())) {
                Main.API.keyboardClick(bot.config.LOOT.AMMO_KEY);
                done = true;
            }
        }
    }

    /**
     * Restores the default ammo key, pressing it only if accept pressed one first.
     */
    public void refuse(Main bot, ISubConfig config) {
        if (config.getDefaultLaser() != null) {
            bot.config.LOOT.AMMO_KEY = config.getDefaultLaser();
            if (done && bot.config.LOOT.AMMO_KEY.equals(config.getDefaultLaser())) {
                Main.API.keyboardClick(bot.config.LOOT.AMMO_KEY);
                done = false;
            }
        }
    }
}
