/*
 * Holds strokelight settings: movement, portal and waiting switches, the set of maps to visit, and
 * whether to defend while waiting.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.marek.penguin.utils.enums.BLMap;

import java.util.EnumSet;
import java.util.Set;

@Configuration("strokelight_config")
public class StrokelightConfig {
    public boolean INVISIBLE = false;
    public boolean SMART = false;
    public boolean ROTATION = true;
    public boolean WAIT_GROUP = true;
    public boolean ROAM_ON_POSITION = false;
    public boolean PORTAL_REFRESH = false;
    /**
     * Every BLMap constant is selected by default via EnumSet.allOf, so new constants join the
     * default set.
     */
    @Dropdown (multi = true)
    public Set<BLMap> MAPS_TO_VISIT_LIST = EnumSet.allOf(BLMap.class);
    public boolean CLEAR_ATTEND = true;
    public boolean DEFEND_WHILE_WAITING = true;
}
