// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Module;

/** Kills NPCs as the loot module does, and collects boxes while it has no target. */
public class LootCollectorModule implements Module {
    protected final LootModule loot;
    protected final CollectorModule collector;

    public LootCollectorModule(PluginAPI api) {
        loot = new LootModule(api);
        collector = new CollectorModule(api);
    }

    @Override
    public void onTickModule() {
        if (!loot.checkDangerousAndCurrentMap()) return;
        if (loot.findTarget()) {
            loot.moveToAnSafePosition();
            loot.ignoreInvalidTarget();
            loot.attack.tryLockAndAttack();
            loot.hero.setAttackMode();
        } else {
            loot.hero.setRoamMode();
            collector.findBox();
            if (!collector.tryCollectNearestBox() && !loot.movement.isMoving()) loot.movement.moveRandom();
        }
    }

    @Override
    public String getStatus() {
        return loot.getStatus() + " | " + collector.getStatus();
    }
}
