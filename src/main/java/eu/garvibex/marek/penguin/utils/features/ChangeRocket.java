package eu.garvibex.marek.penguin.utils.features;

import com.github.manolo8.garvibex.Main;

import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;

import java.util.function.BiConsumer;

/**
 * Presses rocket keys without touching the bot config; done alternates so each side fires once per
 * cycle.
 */
public class ChangeRocket implements BiConsumer<Main, ISubConfig> {

    public boolean done = false;

    @Override
    public void accept(Main bot, ISubConfig config) {
        if (!done && config.getRocket() != null) {
            Main.API.keyboardClick(config.getRocket());
            done = true;
        }
    }

    public void refuse(Main bot, ISubConfig config) {
        // A null default rocket leaves done true, so accept stays blocked.
        if (done && config.getDefaultRocket() != null) {
            Main.API.keyboardClick(config.getDefaultRocket());
            done = false;
        }
    }
}
