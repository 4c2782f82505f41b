/*
 * Base for plain task features; adds nothing beyond the PenguinFeature constructor.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.PluginAPI;

public abstract class PenguinTask<C> extends PenguinFeature<C>  {

    public PenguinTask(PluginAPI pluginAPI) {
        super(pluginAPI);
    }

}
