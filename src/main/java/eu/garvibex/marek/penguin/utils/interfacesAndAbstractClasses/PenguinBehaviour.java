/*
 * Base for features that also act as a Behavior; all setup is inherited from the PenguinFeature
 * constructor.
 */
package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Behavior;

public abstract class PenguinBehaviour<C> extends PenguinFeature<C> implements Behavior {

    public PenguinBehaviour(PluginAPI pluginAPI) {
        super(pluginAPI);
    }
}
