/*
 * Wraps a LootModule in an inner class that re-exposes its protected members as public methods.
 * These cover NPC choice, direction finding, the safety finder, map checks and the refresh time,
 * so code holding a PenguinLootModule can drive loot logic step by step. The inner instance is
 * built in the constructor and keeps a reference back to its outer module.
 */
package eu.garvibex.marek.penguin.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;
import eu.garvibex.shared.modules.LootModule;
import eu.garvibex.shared.utils.SafetyFinder;

public class PenguinLootModule<C> extends PenguinModule<C> {
    /**
     * Public so other modules can reach the loot logic; Follow, for example, reads its workingMap.
     */
    public PenguinLootModule<C>.PenguinLoot penguinLoot;

    public PenguinLootModule(PluginAPI pluginAPI) {
        super(pluginAPI);
        penguinLoot = new PenguinLoot(pluginAPI);
    }

    public class PenguinLoot extends LootModule {
        protected PluginAPI pluginAPI;
        public ConfigSetting<Integer> workingMap;
        public ConfigSetting<Integer> npcDistanceIgnore;
        /**
         * Back-reference to the enclosing module instance.
         */
        protected PenguinLootModule<C> penguinLootModule = PenguinLootModule.this;

        public Npc closestNpc(Location target) {
            return super.closestNpc(target);
        }

        public Location getBestDir(Location target, double distance, double saveSelf, double oldDist) {
            return super.getBestDir(target, distance, saveSelf, oldDist);
        }

        public boolean getBackwards() {
            return super.backwards;
        }

        @Override
        public boolean shouldKill(Npc n) {
            return super.shouldKill(n);
        }

        @Override
        public boolean isAttackedByOthers(Npc n) {
            return super.isAttackedByOthers(n);
        }

        @Override
        public boolean findTarget() {
            return super.findTarget();
        }

        @Override
        public void ignoreInvalidTarget() {
            super.ignoreInvalidTarget();
        }

        public long getRefreshing() {
            return super.refreshing;
        }

        @Override
        public boolean checkDangerousAndCurrentMap() {
            return super.checkDangerousAndCurrentMap();
        }

        public void setConfig(Location loc) {
            super.setConfig(loc);
        }

        @Override
        public void moveToAnSafePosition() {
            super.moveToAnSafePosition();
        }

        public SafetyFinder getSafety() {
            return super.safety;
        }

        @Override
        public boolean checkMap() {
            return super.checkMap();
        }

        /**
         * The null check matters because pluginAPI is assigned only after super returns. A call
         * made during LootModule construction would see null and do nothing.
         */
        public void circle() {
            if (pluginAPI != null) PenguinUtils.moveLogic(pluginAPI);
        }

        public PenguinLoot(PluginAPI pluginAPI) {
            super(pluginAPI);
            this.pluginAPI = pluginAPI;
            // Copies the parent's setting references into public fields, so outside code reads and
            // sets the same objects.
            this.workingMap = super.workingMap;
            this.npcDistanceIgnore = super.npcDistanceIgnore;
        }
    }
}
