/*
 * Groups settings under the key behemoth_config: several on/off switches, a multi-select set of
 * BLMap values, and a ShipMode paired with a flag that is off by default.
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

@Configuration("behemoth_config")
public class BehemothConfig {
    public boolean INVISIBLE = false;
    public boolean SMART = false;
    public boolean ROTATION = true;
    public boolean WAIT_GROUP = true;
    public boolean ROAM_ON_POSITION = false;
    public boolean PORTAL_REFRESH = false;
    /**
     * EnumSet.allOf is evaluated at construction, so every BLMap constant is selected by default,
     * including any constant added to the enum.
     */
    @Dropdown(multi = true)
    public Set<BLMap> MAPS_TO_VISIT_LIST = EnumSet.allOf(BLMap.class);
    public boolean CLEAR_ATTEND = true;
    public ShipMode COLLECT_CONFIG = ShipMode.of(HeroAPI.Configuration.SECOND, SelectableItem.Formation.VETERAN);
    public boolean COLLECT = false;

}
