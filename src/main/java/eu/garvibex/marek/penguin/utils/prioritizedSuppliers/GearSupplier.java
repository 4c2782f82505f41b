package eu.garvibex.marek.penguin.utils.prioritizedSuppliers;

import eu.garvibex.api.extensions.selectors.PetGearSupplier;
import eu.garvibex.api.game.enums.PetGear;

/**
 * Hands the host's gear selector the pet gear last set; null means no wish.
 */
public class GearSupplier implements PetGearSupplier {
    private final Priority priority;
    private PetGear petGear;

    public GearSupplier(Priority priority) {
        this.priority = priority;
    }

    public void setPetGear(PetGear petGear) {
        this.petGear = petGear;
    }

    @Override
    public PetGear get() {
        return petGear;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
