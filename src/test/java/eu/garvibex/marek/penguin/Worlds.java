package eu.garvibex.marek.penguin;

import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.stub.World;

/**
 * Test helper: a stand-in world from JSON (single quotes stand for double quotes), and a feature
 * handed its config as the host would.
 */
public final class Worlds {
    private Worlds() {
    }

    public static World world(String json) {
        return World.load(json.replace('\'', '"'));
    }

    public static <C, F extends Configurable<C>> F configured(F feature, C config, World world) {
        feature.setConfig(new ConfigSetting<>("test", config));
        return feature;
    }

    /** Whether the world saw an action line ending with the given text. */
    public static boolean did(World world, String action) {
        return world.actions.stream().anyMatch(line -> line.endsWith(action));
    }
}
