// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.entities.Pet;
import eu.garvibex.api.game.enums.PetGear;

import java.util.EnumSet;
import java.util.Set;

/** The hero's pet, read from the world file. */
public class PetAPI extends Pet {
    public boolean enabled;
    public PetGear gear = PetGear.PASSIVE;
    public Set<PetGear> gears = EnumSet.of(PetGear.PASSIVE);
    public Set<PetGear> cooldowns = EnumSet.noneOf(PetGear.class);

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) world.log("pet enabled=" + enabled);
        this.enabled = enabled;
    }

    public boolean hasGear(PetGear gear) {
        return gears.contains(gear);
    }

    public PetGear getGear() {
        return gear;
    }

    public boolean setGear(PetGear gear) {
        if (!hasGear(gear) || cooldowns.contains(gear)) return false;
        if (this.gear != gear) world.log("pet gear " + gear);
        this.gear = gear;
        return true;
    }

    public boolean hasCooldown(PetGear gear) {
        return cooldowns.contains(gear);
    }
}
