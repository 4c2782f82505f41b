/*
 * Drives the Strokelight target within the shared BL module, with collection turned off and no
 * collect config passed to the base NPC handler. Its attack override picks what to shoot in a
 * fixed order, then moves to a safe spot and locks on through the loot module. With the portal
 * option set, a refresh is allowed only near a portal.
 */
package eu.garvibex.marek.penguin.modules.bl;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.configs.StrokelightConfig;
import eu.garvibex.marek.penguin.utils.enums.BLMap;

import java.util.Map;

@Feature(name = "Strokelight", description = "Strokelight module")
public class Strokelight extends BLModule<StrokelightConfig> implements Configurable<StrokelightConfig> {
    private static final int[] flags;

    public Strokelight(PluginAPI api) {
        super(api);
    }

    static {
        flags = new int[2];
        // 0x8 ^ 0x19 and 0x3F ^ 0x2E both give 0x11, so the mask clears every bit and flags[0] is
        // 0; flags[1] is 1.
        flags[0] = (0x8 ^ 0x19) & ~(0x3F ^ 0x2E);
        flags[1] = 1;
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        this.handleMainNpc(this.strokelight, flags[0] != 0, null, this.config.CLEAR_ATTEND, this.config.WAIT_GROUP, this.config.ROAM_ON_POSITION);
        this.changeMap(this.config.MAPS_TO_VISIT_LIST, this.config.ROTATION, flags[0] != 0, this.config.INVISIBLE);
    }

    @Override
    public boolean canRefresh() {
        if (this.config != null && this.config.PORTAL_REFRESH) {
            // The lambda returns true only for a portal within 100 units, since flags[1] is
            // nonzero and flags[0] is zero.
            return this.portals.stream().anyMatch(portal -> {
                if (portal.distanceTo(this.heroAPI) < 100.0) {
                    return flags[1] != 0;
                }
                return flags[0] != 0;
            });
        }
        return super.canRefresh();
    }

    @Override
    protected void attackNpc(Npc mainTarget, boolean checkGroup, boolean notInZone) {
        // Nothing happens for a null main target or one rejected by respectFlag.
        if (mainTarget != null && !this.respectFlag(mainTarget)) {
            // Outside the boundaries, the hero first roams toward the spot when either it or the
            // target is outside the preferred zone.
            if (!this.withinBoundaries() && (!this.movementAPI.isInPreferredZone(mainTarget) || !this.movementAPI.isInPreferredZone(this.heroAPI))) {
                this.roamToMainNpcSpot(checkGroup, notInZone);
            } else if (this.rocket != null) {
                this.attackAPI.setTarget(this.rocket);
            } else if (this.strokelight != null) {
                this.attackAPI.setTarget(this.strokelight);
            } else if (!this.attackAPI.hasTarget() && this.config.DEFEND_WHILE_WAITING) {
                this.attackAPI.setTarget(mainTarget);
            }
            // Formation, safe positioning and lock-and-attack run on every call past the guard,
            // even right after a roam.
            this.setFormation();
            super.penguinLootModule.penguinLoot.moveToAnSafePosition();
            if (this.attackAPI.hasTarget()) {
                super.penguinLootModule.penguinLoot.ignoreInvalidTarget();
            }
            this.attackAPI.tryLockAndAttack();
        }
    }

    @Override
    protected Map<BLMap, Location> getCords() {
        return Map.of(BLMap.ONE_BL, Location.of(2600.0, 1600.0), BLMap.TWO_BL, Location.of(18000.0, 5000.0), BLMap.THREE_BL, Location.of(18000.0, 5000.0));
    }
}
