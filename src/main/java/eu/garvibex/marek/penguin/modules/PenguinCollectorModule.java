package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.game.other.Locatable;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;
import eu.garvibex.shared.modules.CollectorModule;

import java.util.Comparator;

/**
 * Wraps a collector module so it can collect the boxes around another ship.
 */
public class PenguinCollectorModule<C> extends PenguinModule<C> {
    public PenguinCollectorModule<C>.PenguinCollector penguinCollector;

    public PenguinCollectorModule(PluginAPI pluginAPI) {
        super(pluginAPI);
        penguinCollector = new PenguinCollector(pluginAPI);
    }

    public class PenguinCollector extends CollectorModule {

        public PenguinCollector(PluginAPI pluginAPI) {
            super(pluginAPI);
        }

        /**
         * Picks the box closest to the hero among those within radius of the master, or none.
         */
        public void findBoxFollow(Locatable master, int radius) {
            current = entities.getBoxes().stream()
                    .filter(box -> box.isValid() && box.distanceTo(master) <= radius)
                    .min(Comparator.comparingDouble(box -> box.distanceTo(hero)))
                    .orElse(null);
        }

        /**
         * Heads for the picked box while it is still within radius of the master.
         */
        public boolean tryCollectNearestBoxFollow(Locatable master, int radius) {
            return current != null && current.distanceTo(master) <= radius && tryCollectNearestBox();
        }
    }
}
