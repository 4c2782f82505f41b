/*
 * Picks the laser to switch to from a dropdown, defaulting to LCB_10, alongside HP and shield
 * percentage thresholds that start at 0 and an ALL_NPCS switch.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.annotations.Percentage;
import eu.garvibex.api.game.items.SelectableItem;

@Configuration("laser_changer_config")
public class LaserChangerConfig {

    @Dropdown
    public SelectableItem.Laser LASER_TO_SWITCH = SelectableItem.Laser.LCB_10;

    @Percentage
    public double PERCENTAGE_HP = 0;

    @Percentage
    public double PERCENTAGE_SHIELD = 0;

    public boolean ALL_NPCS;
}
