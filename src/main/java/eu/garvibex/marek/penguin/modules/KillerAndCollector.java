/*
 * Combines a Killer and a Collector into one module. Install wires both to the bot and caches the
 * hero and its drive. Each tick then does one of two things: with no NPC target, it roams and
 * picks up boxes; with a target, it fights while grabbing a nearby box only when that keeps it
 * near the NPC.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.config.NpcExtra;
import com.github.manolo8.garvibex.core.entities.Box;
import com.github.manolo8.garvibex.core.entities.Npc;
import com.github.manolo8.garvibex.core.manager.HeroManager;
import com.github.manolo8.garvibex.core.utils.Drive;
import com.github.manolo8.garvibex.extensions.features.Feature;
import com.github.manolo8.garvibex.utils.I18n;

import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinModule;

@Feature(name = "Kill & Collect", description = "Kills npcs and collects resources at the same time.")
public class KillerAndCollector<C> extends PenguinModule<C> {

    public Killer killer = new Killer();
    public Collector collector = new Collector();
    public HeroManager hero;
    public Drive drive;

    public String status() { return I18n.get("module.kill_n_collect.status", killer.status(), collector.status()); }

    @Override
    public boolean canRefresh() { return collector.isNotWaiting() ? killer.canRefresh() : false; }

    @Override
    public void install(Main bot) {
        super.install(bot);
        killer.install(bot);
        collector.install(bot);
        hero = bot.hero;
        drive = bot.hero.drive;
    }

    @Override
    public void tick() {
        super.tickModule();

        // Nothing else runs while the collector waits or the killer's danger and map check fails.
        if (!collector.isNotWaiting() || !killer.checkDangerousAndCurrentMap()) return;

        petManager.setEnabled(true);

        if (!killer.findTarget()) {
            hero.roamMode();
            collector.findBox();
            // The ship moves randomly only when no box was collected and it is either standing
            // still or outside the map.
            if (!collector.tryCollectNearestBox() && (!drive.isMoving() || drive.isOutOfMap())) drive.moveRandom();
            return;
        }

        collector.findBox();
        Box box = collector.current;
        Npc npc = killer.attack.target;

        // A box is taken only if it is within the collect radius and the target's hpPercent is at
        // least 0.25. For NPCs flagged IGNORE_BOXES, the box must also lie within twice the NPC
        // radius, capped at 800. For example, radius 300 allows 600 and radius 500 allows 800.
        if (box != null && !box.removed && box.locationInfo.distance(hero) <= configuration.COLLECT.RADIUS && (
                !npc.npcInfo.extra.has(NpcExtra.IGNORE_BOXES) || npc.locationInfo.distance(box) <= Math.min(800, npc.npcInfo.radius * 2))
                && (npc.health.hpPercent() >= 0.25)
        ) {
            killer.setConfig(collector.current.locationInfo.now);
            collector.tryCollectNearestBox();
        } else {
            // With no suitable box, the killer repositions instead of collecting.
            killer.moveToAnSafePosition();
        }

        killer.ignoreInvalidTarget();

        killer.attack.doKillTargetTick();
    }

}
