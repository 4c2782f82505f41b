/*
 * Holds one laser wish at a fixed priority. setLaser overwrites it, and get returns whatever was
 * set last, null included, until the next set.
 */
package eu.garvibex.marek.penguin.utils.prioritizedSuppliers;

import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.game.items.SelectableItem;

/**
 * Hands the host's laser selector the laser last set; null means no wish.
 */
public class LaserSupplier implements PrioritizedSupplier<SelectableItem.Laser> {
    private final Priority priority;
    private SelectableItem.Laser laser;

    public LaserSupplier(Priority priority) {
        this.priority = priority;
    }

    public void setLaser(SelectableItem.Laser laser) {
        this.laser = laser;
    }

    @Override
    public SelectableItem.Laser get() {
        return laser;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
