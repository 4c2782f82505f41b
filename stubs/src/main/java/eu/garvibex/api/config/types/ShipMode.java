// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.config.types;

import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.managers.HeroAPI;

import java.util.Objects;

public class ShipMode {
    private HeroAPI.Configuration configuration;
    private SelectableItem.Formation formation;

    public static ShipMode of(HeroAPI.Configuration configuration, SelectableItem.Formation formation) {
        ShipMode mode = new ShipMode();
        mode.configuration = configuration;
        mode.formation = formation;
        return mode;
    }

    public HeroAPI.Configuration getConfiguration() {
        return configuration;
    }

    public SelectableItem.Formation getFormation() {
        return formation;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShipMode && ((ShipMode) o).configuration == configuration && ((ShipMode) o).formation == formation;
    }

    @Override
    public int hashCode() {
        return Objects.hash(configuration, formation);
    }

    @Override
    public String toString() {
        return configuration + "/" + formation;
    }
}
