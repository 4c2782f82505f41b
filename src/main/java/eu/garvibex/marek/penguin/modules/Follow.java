/*
 * Each tick drives the hero after a master ship. While the master is in the visible ship list, the
 * hero stays within RADIUS of it, copies the master's attack target, or collects boxes near it.
 * Without a visible master but with a group, it heads for the leader's map. With no group at all,
 * it hands the tick to the combined loot-and-collect module. mainIsVisible must run before
 * masterShip is read, because it refreshes that field on every call.
 */
package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.group.GroupMember;
import eu.garvibex.marek.penguin.configs.FollowConfig;
import eu.garvibex.shared.modules.MapModule;

import java.util.ArrayList;
import java.util.List;

@Feature(name = "Follow", description = "Follows master ship")
public class Follow extends PenguinLootNCollectorModule<FollowConfig> implements Configurable<FollowConfig> {

    /**
     * Reassigned by every mainIsVisible call and null when nothing matches; the tick reads it only
     * after mainIsVisible has returned true.
     */
    private Ship masterShip;
    private GroupMember gm;
    /**
     * Time of the last target pick. Starting at construction time means the first pick also waits
     * DELAY ms.
     */
    private long delayTime = System.currentTimeMillis();
    /**
     * Same setting object as the loot module's, so writing it here changes that module's working
     * map too.
     */
    private final ConfigSetting<Integer> workingMap = super.penguinLootModule.penguinLoot.workingMap;

    public Follow(PluginAPI api) {
        super(api);
    }

    private void attackTargetOrCollectBox() {
        // Players and NPCs are merged so the master's target matches whichever kind it is.
        List<Ship> targets = new ArrayList<Ship>() {{
            addAll(ships);
            addAll(npcs);
        }};
        if (mainIsVisible()
                && getValidLeader() != null
                && getValidLeader().getTargetInfo() != null
                && delayIsOver()) {
            // Takes any candidate the master is attacking, or passes null when none is. Resetting
            // the timestamp then blocks another pick for DELAY ms.
            attackAPI.setTarget(targets.stream().filter(target -> masterShip.isAttacking(target)).findAny().orElse(null));
            delayTime = System.currentTimeMillis();
        }
        if (attackAPI.hasTarget())
            attackAPI.tryLockAndAttack();
        else if (masterShip.getLocationInfo().distanceTo(heroAPI) < config.RADIUS) {
            // Runs only when the master is within RADIUS. Box search and collection are both
            // bounded by RADIUS around the master.
            super.penguinCollectorModule.penguinCollector.findBoxFollow(masterShip, config.RADIUS);
            super.penguinCollectorModule.penguinCollector.tryCollectNearestBoxFollow(masterShip, config.RADIUS);
        }
    }

    private void goToLeader() {
        GroupMember leader = getValidLeader();
        if (leader == null) return;
        int mapId = leader.getMapId();
        // On the same map the hero moves straight to the leader. Otherwise the working map is set
        // and a map module is installed to travel to the leader's map.
        if (mapId == heroAPI.getMap().getId())
            movementAPI.moveTo(leader.getLocation());
        else {
            workingMap.setValue(mapId);
            MapModule module = botAPI.setModule(new MapModule(pluginAPI, false));
            module.setTarget(starSystemAPI.getOrCreateMap(mapId));
            heroAPI.setRoamMode();
        }
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        if (mainIsVisible()) {
            // Beyond RADIUS the hero first moves toward the master, then still tries to attack or
            // collect in the same tick.
            if (masterShip.getLocationInfo().distanceTo(heroAPI) > config.RADIUS)
                movementAPI.moveTo(masterShip);
            attackTargetOrCollectBox();
            if (!attackAPI.hasTarget())
                heroAPI.setRoamMode();
        } else if (!groupAPI.getMembers().isEmpty()) {
            goToLeader();
        } else {
            // With no group and FORCED_MAP on, the current map is pinned as the working map before
            // the fallback module runs.
            if (config.FORCED_MAP)
                workingMap.setValue(heroAPI.getMap().getId());
            super.penguinLootNCollector.onTickModule();
        }
    }

    @Override
    public boolean canRefresh() {
        return super.canRefresh();
    }

    private boolean mainIsVisible() {
        // With FOLLOW_TAG set, the master is any visible ship whose player info carries the tag.
        // Otherwise it is the visible ship whose id equals the group leader's id.
        if (config.FOLLOW_TAG != null) {
            masterShip = ships.stream()
                    .filter(ship -> config.FOLLOW_TAG.hasTag(configAPI.getLegacy().getPlayerInfo(ship.getId())))
                    .findAny()
                    .orElse(null);
        } else {
            try {
                gm = groupMembers.stream()
                        .filter(GroupMember::isLeader)
                        .findFirst()
                        .orElse(null);
                masterShip = ships.stream()
                        .filter(ship -> gm != null && ship.getId() == gm.getId())
                        .findFirst()
                        .orElse(null);
            } catch (NullPointerException ignored){
                gm = null;
                masterShip = null;
            }
        }
        return masterShip != null;
    }

    private GroupMember getValidLeader() {
        // Without a tag, this picks the first leader other than the hero, so the hero is excluded.
        // With a tag, it picks the first tagged member, and that can be the hero.
        return groupMembers.stream()
                .filter(member -> (member.getId() != heroAPI.getId() && config.FOLLOW_TAG == null) ? member.isLeader()
                        : (config.FOLLOW_TAG != null && config.FOLLOW_TAG.hasTag(configAPI.getLegacy().getPlayerInfo(member.getId()))))
                .findFirst().orElse(null);
    }

    private boolean delayIsOver() {
        // The check is strictly greater: with DELAY 500, a pick exactly 500 ms later still waits.
        return System.currentTimeMillis() - delayTime > config.DELAY;
    }

    @Override
    public String getStatus() {
        return "Follow Module " + attackAPI.getStatus();
    }

}
