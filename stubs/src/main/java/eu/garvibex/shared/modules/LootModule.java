// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.modules;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.other.Location;
import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.api.managers.ConfigAPI;
import eu.garvibex.api.managers.EntitiesAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.api.managers.MovementAPI;
import eu.garvibex.api.managers.StarSystemAPI;
import eu.garvibex.shared.utils.SafetyFinder;

import java.util.Comparator;

/** Kills the closest NPC that the host's NPC table allows, on the working map. */
public class LootModule implements Module {
    protected final PluginAPI api;
    protected final HeroAPI hero;
    protected final AttackAPI attack;
    protected final MovementAPI movement;
    protected final EntitiesAPI entities;
    protected final BotAPI bot;
    protected final StarSystemAPI starSystem;
    protected SafetyFinder safety;
    protected ConfigSetting<Integer> workingMap;
    protected ConfigSetting<Integer> npcDistanceIgnore;
    protected boolean backwards;
    protected long refreshing;

    public LootModule(PluginAPI api) {
        this.api = api;
        hero = api.requireAPI(HeroAPI.class);
        attack = api.requireAPI(AttackAPI.class);
        movement = api.requireAPI(MovementAPI.class);
        entities = api.requireAPI(EntitiesAPI.class);
        bot = api.requireAPI(BotAPI.class);
        starSystem = api.requireAPI(StarSystemAPI.class);
        safety = api.requireInstance(SafetyFinder.class);
        ConfigAPI config = api.requireAPI(ConfigAPI.class);
        workingMap = config.requireConfig("general.working_map");
        npcDistanceIgnore = config.requireConfig("loot.npc_distance_ignore");
    }

    @Override
    public void onTickModule() {
        if (!checkDangerousAndCurrentMap()) return;
        if (findTarget()) {
            moveToAnSafePosition();
            ignoreInvalidTarget();
            attack.tryLockAndAttack();
            hero.setAttackMode();
        } else {
            hero.setRoamMode();
            if (!movement.isMoving()) movement.moveRandom();
        }
    }

    @Override
    public String getStatus() {
        return "Loot: " + attack.getStatus();
    }

    protected boolean checkDangerousAndCurrentMap() {
        return safety.tick() && checkMap();
    }

    /** On another map than the working map, hands over to the map module. */
    protected boolean checkMap() {
        if (hero.getMap().getId() == workingMap.getValue()) return true;
        bot.setModule(new MapModule(api, true)).setTarget(starSystem.getOrCreateMap(workingMap.getValue()));
        return false;
    }

    protected boolean findTarget() {
        if (attack.getTarget() instanceof Npc && shouldKill((Npc) attack.getTarget())) return true;
        Npc npc = closestNpc(hero.getLocationInfo().getCurrent());
        attack.setTarget(npc);
        return npc != null;
    }

    protected Npc closestNpc(Location from) {
        return entities.getNpcs().stream()
                .filter(n -> shouldKill(n) && !isAttackedByOthers(n))
                .filter(n -> npcDistanceIgnore.getValue() <= 0 || n.distanceTo(from) <= npcDistanceIgnore.getValue())
                .min(Comparator.comparingDouble(n -> n.distanceTo(from)))
                .orElse(null);
    }

    protected boolean shouldKill(Npc npc) {
        return npc.isValid() && npc.getInfo().getShouldKill();
    }

    protected boolean isAttackedByOthers(Npc npc) {
        return entities.getPlayers().stream().anyMatch(p -> p.isAttacking(npc));
    }

    protected void ignoreInvalidTarget() {
        if (attack.getTarget() instanceof Npc && !shouldKill((Npc) attack.getTarget())) attack.setTarget(null);
    }

    /** Stays 450 from the target, on the hero's side of it (the far side when backwards). */
    protected void moveToAnSafePosition() {
        if (!attack.hasTarget()) return;
        Location target = attack.getTarget().getLocationInfo().getCurrent();
        if (Math.abs(hero.distanceTo(target) - 450) > 100) setConfig(getBestDir(target, 450, 0, hero.distanceTo(target)));
    }

    protected Location getBestDir(Location target, double distance, double saveSelf, double oldDist) {
        double dx = hero.getX() - target.x();
        double dy = hero.getY() - target.y();
        double length = Math.max(1, Math.hypot(dx, dy)) * (backwards ? -1 : 1);
        return Location.of(target.x() + dx / length * distance, target.y() + dy / length * distance);
    }

    protected void setConfig(Location location) {
        movement.moveTo(location);
    }
}
