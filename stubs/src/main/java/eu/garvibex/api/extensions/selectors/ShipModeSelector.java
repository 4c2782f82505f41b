// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.extensions.selectors;

import eu.garvibex.api.config.types.ShipMode;

public interface ShipModeSelector {
    PrioritizedSupplier<ShipMode> getShipModeSupplier();
}
