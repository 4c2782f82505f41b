// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package com.github.manolo8.garvibex.config.types.suppliers;

import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.game.enums.PetGear;

import java.util.Collection;
import java.util.EnumSet;

/** The pet gears a dropdown offers. */
public class PetGears implements Dropdown.Options<PetGear> {
    @Override
    public Collection<PetGear> options() {
        return EnumSet.allOf(PetGear.class);
    }
}
