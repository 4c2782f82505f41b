/*
 * Registers a configurable feature whose tick does only what the shared PenguinModule tick does,
 * with settings typed by BaseBuilderConfig.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.core.itf.Configurable;
import com.github.manolo8.garvibex.extensions.features.Feature;

import eu.garvibex.marek.penguin.configs.BaseBuilderConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;

@Feature(name = "Base Builder", description = "Will build bases")
public class BaseBuilder extends PenguinModule<BaseBuilderConfig> implements Configurable<BaseBuilderConfig> {

    /**
     * The override adds no build logic of its own.
     */
    @Override
    public void tickModule() {
        super.tickModule();
    }
}
