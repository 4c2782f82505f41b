/*
 * Base for modules that mix looting and collecting. It builds a loot module, a collector module
 * and a LootCollectorModule from the same PluginAPI, and subclasses such as Follow choose among
 * them each tick.
 */
package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;
import eu.garvibex.shared.modules.LootCollectorModule;

public class PenguinLootNCollectorModule<C> extends PenguinModule<C> {
    protected PenguinCollectorModule<C> penguinCollectorModule;
    protected PenguinLootNCollector penguinLootNCollector;
    protected PenguinLootModule<C> penguinLootModule;

    public PenguinLootNCollectorModule(PluginAPI api) {
        super(api);
        // These are built in the superclass constructor, which finishes before subclass field
        // initializers run. That is why Follow's workingMap initializer can already read
        // penguinLootModule.
        penguinLootModule = new PenguinLootModule<>(api);
        penguinCollectorModule = new PenguinCollectorModule<>(api);
        penguinLootNCollector = new PenguinLootNCollector(api);
    }

    /**
     * Adds nothing to LootCollectorModule and only exposes its constructor, giving subclasses a
     * concrete type to delegate ticks to.
     */
    public static class PenguinLootNCollector extends LootCollectorModule {

        public PenguinLootNCollector(PluginAPI pluginAPI) {
            super(pluginAPI);
        }
    }
}
