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
        if ((isZero(done ? 1 : 0) && isNotNull(config.getRocket())))  {
            Main.API.keyboardClick(config.getRocket());
            done = true;
        }
    }

    public void refuse(Main bot, ISubConfig config) {
        // A null default rocket leaves done true, so accept stays blocked.
        if ((isNonZero(done ? 1 : 0) && isNotNull(config.getDefaultRocket())))  {
            Main.API.keyboardClick(config.getDefaultRocket());
            done = false;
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
