/*
 * Holds ship-killer settings: a radius, a priority, and boolean switches for which targets to
 * attack and how.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;

@Configuration("ship_killer_config")
public class ShipKillerConfig {
    /**
     * Radius runs from 200 to 600 in steps of 5, giving 81 values; the default 200 is the minimum.
     */
    @Number(min = 200, max = 600, step = 5)
    public int SHIP_RADIUS = 200;
    public boolean SHIP_CIRCLE = true;
    public boolean SHIP_KILL = true;
    public boolean SHIP_ATTACK_ENEMIES = true;
    public boolean SHIP_ATTACK_ALLIES = false;
    public boolean SHIP_ATTACK_PLAYERS = true;
    public boolean SHIP_ATTACK_PETS = false;
    public boolean SHIP_TROLLMODE = false;
    /**
     * Signed priority from -100 to 100; the default 0 is the midpoint.
     */
    @Number(min = -100, max = 100, step = 1)
    public int SHIP_PRIORITY = 0;
    public boolean SHIP_IGNORE_ATTACKED = false;
    public boolean SHIP_IGNORE_OWNERSHIP = false;
    public boolean SHIP_ATTACK_SECOND = false;
    public boolean SHIP_PASSIVE = false;
}
