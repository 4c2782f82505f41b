/*
 * Base for features that are bot modules; each module tick enables the pet through PetAPI.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.PluginAPI;

public abstract class PenguinModule<C> extends PenguinFeature<C> implements eu.garvibex.api.extensions.Module {
    public PenguinModule(PluginAPI pluginAPI) {
        super(pluginAPI);
    }

    private static int[] flags;

    static {
        initFlags();
    }

    /**
     * flags[0] is set to 1 only here, once at class load, so onTickModule always passes true.
     */
    private static void initFlags() {
        flags = new int[1];
        flags[0] = 1;
    }

    public void onTickModule() {
        petAPI.setEnabled((flags[0] != 0));
    }

}
