package eu.garvibex.marek.penguin.utils.prioritizedSuppliers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier.Priority;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.managers.HeroAPI;

import org.junit.jupiter.api.Test;

class SuppliersTest {
    @Test
    void handOverWhatWasSetAndNothingOnceCleared() {
        GearSupplier gear = new GearSupplier(Priority.MODERATE);
        LaserSupplier laser = new LaserSupplier(Priority.MODERATE);
        ShipModeSupplier mode = new ShipModeSupplier(Priority.MODERATE);
        ShipMode second = ShipMode.of(HeroAPI.Configuration.SECOND, null);
        gear.setPetGear(PetGear.HP_LINK);
        laser.setLaser(SelectableItem.Laser.RSB_75);
        mode.setShipMode(second);
        assertEquals(PetGear.HP_LINK, gear.get());
        assertEquals(SelectableItem.Laser.RSB_75, laser.get());
        assertEquals(second, mode.get());
        gear.setPetGear(null);
        laser.setLaser(null);
        mode.setShipMode(null);
        assertNull(gear.get());
        assertNull(laser.get());
        assertNull(mode.get());
    }
}
