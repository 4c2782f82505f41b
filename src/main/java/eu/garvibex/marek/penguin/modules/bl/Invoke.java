/*
 * Drives the Invoke target within the shared BL module, passing its config to the base NPC and
 * map-change handlers each tick. Roaming on position and both map-change flags are held false. It
 * overrides roaming so that movement depends on group position and zone, and it chooses the
 * formation by whether a target is locked. The per-map spots are rebuilt on every getCords call.
 */
package eu.garvibex.marek.penguin.modules.bl;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.configs.InvokeConfig;
import eu.garvibex.marek.penguin.utils.enums.BLMap;

import java.util.Map;

@Feature(name = "Invoke", description = "Invoke module")
public class Invoke extends BLModule<InvokeConfig> implements Configurable<InvokeConfig> {
    private static final int[] flags;

    public Invoke(PluginAPI api) {
        super(api);
    }

    static {
        flags = new int[2];
        flags[0] = 0;
        flags[1] = 1;
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        // flags[0] is 0, so every flag argument derived from it is false.
        this.handleMainNpc(this.invoke, this.config.COLLECT, this.config.COLLECT_CONFIG, this.config.CLEAR_ATTEND, this.config.WAIT_GROUP, flags[0] != 0);
        this.changeMap(this.config.MAPS_TO_VISIT_LIST, this.config.ROTATION, flags[0] != 0, flags[0] != 0);
    }

    @Override
    protected void roamToMainNpcSpot(boolean checkGroup, boolean notInZone) {
        this.setFormation();
        // Acts only when the hero has no destination, so movement already under way is not
        // replaced.
        if (this.heroAPI.getDestination().isEmpty()) {
            // With group checking on, any member on another map sends the hero to a portal first.
            if (checkGroup && this.groupMembers.stream().anyMatch(groupMember -> groupMember.getMapId() != this.currentHeroMap)) {
                this.moveToPortal();
            } else if (!this.movementAPI.isInPreferredZone(this.heroAPI) || !this.attackAPI.hasTarget()) {
                this.movementAPI.moveRandom();
            }
        }
    }

    @Override
    protected Map<BLMap, Location> getCords() {
        return Map.of(BLMap.ONE_BL, Location.of(2000.0, 6400.0), BLMap.TWO_BL, Location.of(10000.0, 11100.0), BLMap.THREE_BL, Location.of(18000.0, 6400.0));
    }

    @Override
    protected void setFormation() {
        // Uses the attack mode from config while a target is set, and roam mode otherwise.
        if (this.attackAPI.hasTarget()) {
            this.heroAPI.setMode(this.attackConfig.getValue());
        } else {
            this.heroAPI.setRoamMode();
        }
    }
}
