/*
 * Registers a configurable feature whose tick does only what the shared PenguinModule tick does,
 * with settings typed by BaseAttackerConfig.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.BaseAttackerConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;

@Feature(name = "Base Attacker", description = "Will attack bases")
public class BaseAttacker extends PenguinModule<BaseAttackerConfig> implements Configurable<BaseAttackerConfig> {

    /**
     * The override adds no attack logic of its own.
     */
    @Override
    public void tickModule() {
        super.tickModule();
    }
}
