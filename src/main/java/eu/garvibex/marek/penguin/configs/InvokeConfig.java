/*
 * Holds invoke settings: rotation and group-wait switches, the set of maps to visit, and a ship
 * mode used for collecting.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.marek.penguin.utils.enums.BLMap;

import java.util.EnumSet;
import java.util.Set;

@Configuration("invoke_config")
public class InvokeConfig {
    public boolean ROTATION = true;
    public boolean WAIT_GROUP = true;
    @Dropdown (multi = true)
    public Set<BLMap> MAPS_TO_VISIT_LIST = EnumSet.allOf(BLMap.class);
    public boolean CLEAR_ATTEND = true;
    /**
     * Defaults to the SECOND configuration with the VETERAN formation, while COLLECT itself starts
     * off.
     */
    public ShipMode COLLECT_CONFIG = ShipMode.of(HeroAPI.Configuration.SECOND, SelectableItem.Formation.VETERAN);
    public boolean COLLECT = false;
}
