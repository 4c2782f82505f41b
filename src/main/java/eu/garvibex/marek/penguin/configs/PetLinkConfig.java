/*
 * Holds pet-link settings: an optional condition, two attack switches and which PetLink checks are
 * enabled.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.types.Condition;
import eu.garvibex.marek.penguin.behaviors.PetLink;

import java.util.EnumSet;
import java.util.Set;

@Configuration("pet_link_config")
public class PetLinkConfig {
    /**
     * Starts null, so no condition is set by default.
     */
    public Condition CONDITION_LABEL = null;
    public boolean ENEMY_ATTACK = false;
    public boolean EVERY_TARGET = false;
    /**
     * Every PetLink.Checks constant is enabled by default through EnumSet.allOf.
     */
    @Dropdown (multi = true)
    public Set<PetLink.Checks> CHECKS = EnumSet.allOf(PetLink.Checks.class);
}
