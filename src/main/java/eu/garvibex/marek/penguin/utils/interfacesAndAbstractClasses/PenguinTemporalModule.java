/*
 * Base for features that run as a bot module through an inner TemporalModule whose tick enables
 * the pet; the outer onTickModule forwards to it.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.shared.modules.TemporalModule;

public abstract class PenguinTemporalModule<C> extends PenguinFeature<C> {

    /**
     * Field initializers run after super() returns, so the PenguinFeature constructor has already
     * set botAPI when this PenguinTemporal is built.
     */
    protected PenguinTemporalModule<C>.PenguinTemporal penguinTemporal = new PenguinTemporal(botAPI);

    public PenguinTemporalModule(PluginAPI pluginAPI) {
        super(pluginAPI);
    }

    public class PenguinTemporal extends TemporalModule {

        protected PenguinTemporal(BotAPI botAPI) {
            super(botAPI);
        }

        private static int[] flags;

        static {
            initFlags();
        }

        private static void initFlags() {
            flags = new int[1];
            flags[0] = 1;
        }

        @Override
        public void onTickModule() {
            petAPI.setEnabled((flags[0] != 0));
        }

    }

    public void onTickModule() {
        penguinTemporal.onTickModule();
    }
}
