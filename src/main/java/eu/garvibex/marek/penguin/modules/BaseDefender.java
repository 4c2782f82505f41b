/*
 * Registers a configurable feature whose tick does only what the shared PenguinModule tick does,
 * with settings typed by BaseDefenderConfig.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.BaseDefenderConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;

@Feature(name = "Base Defender", description = "Will defend bases")
public class BaseDefender extends PenguinModule<BaseDefenderConfig> implements Configurable<BaseDefenderConfig> {

    /**
     * The override adds no defence logic of its own.
     */
    @Override
    public void tickModule() {
        super.tickModule();
    }
}
