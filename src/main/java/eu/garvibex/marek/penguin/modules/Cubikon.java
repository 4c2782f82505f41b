/*
 * Each tick, this sends the loot module's map travel to the chosen company's map. Once there, it
 * attacks the nearest Cubikon, the NPCs around it or roaming targets, and otherwise collects boxes
 * near the hero or moves at random. State is shared through workingMap, which is owned by
 * penguinLoot, and through attackAPI's target, which the later branches read back. The parent tick
 * runs first, then the map is set, then the map and danger check gates all fighting and roaming.
 */
package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.marek.penguin.configs.CubikonConfig;

import java.util.Comparator;

@Feature(name = "Cubikon", description = "Kills Cubikons on the company's map")
public class Cubikon extends PenguinLootNCollectorModule<CubikonConfig> implements Configurable<CubikonConfig> {
    /**
     * How far around a Cubikon its NPCs, and around the hero the boxes, are looked for.
     */
    private static final int AROUND = 1000;
    /**
     * Shared with the loot module, which travels to this map through the map module.
     */
    private final ConfigSetting<Integer> workingMap = super.penguinLootModule.penguinLoot.workingMap;

    public Cubikon(PluginAPI api) {
        super(api);
    }

    @Override
    public void onTickModule() {
        super.onTickModule();
        // Without a company there is no map to farm, so the hero stays put.
        if (config.COMPANY_TO_FARM == null) return;
        // The map must be set before the check below, which returns false while the hero is off
        // this map.
        workingMap.setValue(config.COMPANY_TO_FARM.getMapId());
        PenguinLootModule<CubikonConfig>.PenguinLoot loot = super.penguinLootModule.penguinLoot;
        if (!loot.checkDangerousAndCurrentMap()) return;
        // A ship counts as a Cubikon when its username contains "Cubikon". The nearest one to the
        // hero is picked.
        Npc cubikon = npcs.stream().filter(this::isCubikon).min(Comparator.comparingDouble(npc -> npc.distanceTo(heroAPI))).orElse(null);
        if (cubikon != null) {
            // With KILL_NPCS, the NPCs around the Cubikon that the host's NPC table allows go first.
            Npc around = !config.KILL_NPCS ? null : npcs.stream()
                    .filter(npc -> !isCubikon(npc) && loot.shouldKill(npc) && npc.distanceTo(cubikon) <= AROUND)
                    .min(Comparator.comparingDouble(npc -> npc.distanceTo(heroAPI))).orElse(null);
            // For example, with a Cubikon 400 from the hero and an allowed NPC 900 from the
            // Cubikon but 300 from the hero, the NPC is targeted first.
            attackAPI.setTarget(around != null ? around : cubikon);
        } else if (!config.KILL_ROAM || !loot.findTarget()) {
            attackAPI.setTarget(null);
        }
        if (attackAPI.hasTarget()) {
            // Kamikaze gear is set only while the Cubikon itself is the target, not the NPCs
            // around it.
            if (config.USE_KAMI && isCubikon(attackAPI.getTarget())) petAPI.setGear(PetGear.KAMIKAZE);
            heroAPI.setAttackMode();
            loot.moveToAnSafePosition();
            attackAPI.tryLockAndAttack();
        } else {
            heroAPI.setRoamMode();
            PenguinCollectorModule<CubikonConfig>.PenguinCollector collector = super.penguinCollectorModule.penguinCollector;
            // The hero is the master here, so boxes are looked for within AROUND of the hero, not
            // of a Cubikon.
            if (config.COLLECT) collector.findBoxFollow(heroAPI, AROUND);
            // When COLLECT is off, collecting is skipped. A random move is issued only when the
            // hero is idle, so an existing destination is not replaced every tick.
            if ((!config.COLLECT || !collector.tryCollectNearestBoxFollow(heroAPI, AROUND)) && !movementAPI.isMoving())
                movementAPI.moveRandom();
        }
    }

    private boolean isCubikon(Ship ship) {
        return ship.getEntityInfo().getUsername().contains("Cubikon");
    }

    @Override
    public String getStatus() {
        if (config.COMPANY_TO_FARM == null) return "Cubikon: no company to farm picked";
        return "Cubikon " + config.COMPANY_TO_FARM + ": " + (heroAPI.getMap().getId() != config.COMPANY_TO_FARM.getMapId()
                ? "travelling to map " + config.COMPANY_TO_FARM.getMapId() : attackAPI.hasTarget() ? attackAPI.getStatus() : "roaming");
    }
}
