package eu.garvibex.marek.penguin.utils.prioritizedSuppliers;

import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;

/**
 * Hands the host's ship mode selector the mode last set; null means no wish.
 */
public class ShipModeSupplier implements PrioritizedSupplier<ShipMode> {
    private final Priority priority;
    private ShipMode shipMode;

    public ShipModeSupplier(Priority priority) {
        this.priority = priority;
    }

    public void setShipMode(ShipMode shipMode) {
        this.shipMode = shipMode;
    }

    @Override
    public ShipMode get() {
        return shipMode;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
