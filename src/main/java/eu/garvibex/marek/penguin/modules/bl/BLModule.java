package eu.garvibex.marek.penguin.modules.bl;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Portal;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.modules.PenguinLootNCollectorModule;
import eu.garvibex.marek.penguin.utils.enums.BLMap;
import eu.garvibex.marek.penguin.utils.enums.Extra;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

/**
 * Base of the BL modules: waits at a fixed spot of each BL map for the main NPC, attacks it and
 * rotates between the BL maps while it is gone.
 */
public abstract class BLModule<C> extends PenguinLootNCollectorModule<C> {
    /**
     * Distance from the map's spot that still counts as being on it.
     */
    protected static final int BOUNDARY = 1000;

    protected Npc behemoth, invoke, strokelight, rocket;
    protected final Collection<? extends Portal> portals;
    protected int currentHeroMap;
    protected final ConfigSetting<Integer> workingMap = super.penguinLootModule.penguinLoot.workingMap;
    protected final ConfigSetting<ShipMode> attackConfig;
    protected final Map<BLMap, Long> BOXES_ON_MAP = new EnumMap<>(BLMap.class);

    private Npc mainNpc;
    private long mainNpcSeen;
    private boolean staying;

    public BLModule(PluginAPI api) {
        super(api);
        portals = entitiesAPI.getPortals();
        attackConfig = configAPI.requireConfig("general.offensive");
        for (BLMap map : BLMap.values()) BOXES_ON_MAP.put(map, 0L);
    }

    protected abstract Map<BLMap, Location> getCords();

    @Override
    public void onTickModule() {
        super.onTickModule();
        currentHeroMap = heroAPI.getMap().getId();
        behemoth = named("Behemoth");
        invoke = named("Invoke");
        strokelight = named("Strokelight");
        rocket = named("Rocket");
    }

    private Npc named(String name) {
        return npcs.stream().filter(npc -> npc.getEntityInfo().getUsername().contains(name)).findFirst().orElse(null);
    }

    /**
     * Attacks an attendant (an NPC attacking the hero) first when clearAttend is set, else the main
     * NPC; without either it collects the boxes at the spot when asked, else waits there.
     */
    protected void handleMainNpc(Npc mainNpc, boolean collect, ShipMode collectConfig, boolean clearAttend, boolean waitGroup, boolean roamOnPosition) {
        this.mainNpc = mainNpc;
        staying = false;
        if (mainNpc != null) mainNpcSeen = System.currentTimeMillis();
        // Flees when unsafe, and hands over to the map module while off the working map.
        if (!super.penguinLootModule.penguinLoot.checkDangerousAndCurrentMap()) return;
        Npc attendant = !clearAttend ? null : npcs.stream()
                .filter(npc -> npc != behemoth && npc != invoke && npc != strokelight && npc != rocket
                        && !respectFlag(npc) && npc.isAttacking(heroAPI))
                .min(Comparator.comparingDouble(npc -> npc.distanceTo(heroAPI))).orElse(null);
        Location spot = spot();
        if (attendant != null || mainNpc != null) {
            attackNpc(attendant != null ? attendant : mainNpc, waitGroup, roamOnPosition);
        } else if (collect && boxesInSight() > 0) {
            staying = true;
            heroAPI.setMode(collectConfig);
            super.penguinCollectorModule.penguinCollector.findBoxFollow(spot, BOUNDARY);
            super.penguinCollectorModule.penguinCollector.tryCollectNearestBoxFollow(spot, BOUNDARY);
        } else {
            staying = waitGroup && groupMembers.stream().anyMatch(groupMember -> groupMember.getMapId() != currentHeroMap);
            roamToMainNpcSpot(waitGroup, roamOnPosition);
        }
    }

    /**
     * Leaves NPCs that respectFlag excludes; goes back to the spot when the hero and the NPC are both
     * away from it, else targets the NPC.
     */
    protected void attackNpc(Npc mainTarget, boolean checkGroup, boolean notInZone) {
        if (mainTarget == null || respectFlag(mainTarget)) return;
        if (!withinBoundaries() && (!movementAPI.isInPreferredZone(mainTarget) || !movementAPI.isInPreferredZone(heroAPI))) {
            roamToMainNpcSpot(checkGroup, notInZone);
        } else {
            attackAPI.setTarget(mainTarget);
        }
        setFormation();
        super.penguinLootModule.penguinLoot.moveToAnSafePosition();
        if (attackAPI.hasTarget()) super.penguinLootModule.penguinLoot.ignoreInvalidTarget();
        attackAPI.tryLockAndAttack();
    }

    /**
     * With checkGroup, a group member on another map sends the hero to a portal; otherwise it goes to
     * the spot, and with notInZone (roam on position) it keeps moving around the spot.
     */
    protected void roamToMainNpcSpot(boolean checkGroup, boolean notInZone) {
        setFormation();
        Location spot = spot();
        if (checkGroup && groupMembers.stream().anyMatch(groupMember -> groupMember.getMapId() != currentHeroMap)) {
            moveToPortal();
        } else if (spot != null && !withinBoundaries()) {
            movementAPI.moveTo(spot);
        } else if (spot != null && notInZone && !movementAPI.isMoving()) {
            movementAPI.moveTo(spot.x() + (Math.random() * 2 - 1) * BOUNDARY / 2, spot.y() + (Math.random() * 2 - 1) * BOUNDARY / 2);
        }
    }

    /**
     * Off the BL maps, the working map becomes the first map of the set. On one, with rotation, it
     * becomes the next map of the set while the main NPC is gone and no target is held, whether
     * the hero waits at the spot or roams, but not while it collects the boxes at the spot or
     * heads for a portal to wait for the group.
     * No caller sets smart, so it changes nothing.
     */
    protected void changeMap(Set<BLMap> mapsToVisit, boolean rotation, boolean smart, boolean invisible) {
        BLMap current = getBLMapValue(workingMap.getValue());
        if (mapsToVisit.isEmpty() || current != null && (!rotation || currentHeroMap != current.getId() || mainNpc != null
                || attackAPI.hasTarget() || staying)) return;
        BLMap next = mapsToVisit.stream().filter(map -> current == null || map.compareTo(current) > 0)
                .min(Comparator.naturalOrder()).orElse(Collections.min(mapsToVisit));
        if (next == current) return;
        workingMap.setValue(next.getId());
        // Invisible: cloaks before leaving.
        if (invisible) heroItemsAPI.useItem(SelectableItem.Cpu.CL04K);
    }

    /**
     * Seconds since the main NPC was last seen; 0 while it is there or before it was ever seen.
     */
    protected long respawnTime() {
        return mainNpc != null || mainNpcSeen == 0 ? 0 : (System.currentTimeMillis() - mainNpcSeen) / 1000;
    }

    protected BLMap getBLMapValue(int mapId) {
        return Arrays.stream(BLMap.values()).filter(map -> map.getId() == mapId).findFirst().orElse(null);
    }

    /**
     * True for an NPC flagged to be left alone by the BL modules.
     */
    protected boolean respectFlag(Npc npc) {
        return npc.getInfo().hasExtraFlag(Extra.BL_FLAG);
    }

    /**
     * The spot of the hero's map, null off the BL maps.
     */
    private Location spot() {
        BLMap map = getBLMapValue(currentHeroMap);
        return map == null ? null : getCords().get(map);
    }

    protected boolean withinBoundaries() {
        Location spot = spot();
        return spot != null && heroAPI.distanceTo(spot) <= BOUNDARY;
    }

    protected void moveToPortal() {
        portals.stream().min(Comparator.comparingDouble(portal -> portal.distanceTo(heroAPI))).ifPresent(movementAPI::moveTo);
    }

    protected void setFormation() {
        if (attackAPI.hasTarget()) heroAPI.setAttackMode();
        else heroAPI.setRoamMode();
    }

    /**
     * Boxes within the boundary of the map's spot.
     */
    protected long boxesInSight() {
        Location spot = spot();
        return spot == null ? 0 : entitiesAPI.getBoxes().stream().filter(box -> box.distanceTo(spot) <= BOUNDARY).count();
    }

    @Override
    public boolean canRefresh() {
        return !attackAPI.hasTarget();
    }

    @Override
    public String getStatus() {
        String status = getClass().getSimpleName() + " | R:" + respawnTime() + " | ";
        if (attackAPI.hasTarget()) return status + "Attacking " + attackAPI.getTarget().getEntityInfo().getUsername();
        if (currentHeroMap != workingMap.getValue()) return status + "Jumping to " + workingMap.getValue();
        return status + (withinBoundaries() ? "Waiting for NPC..." : "Roaming...");
    }
}
