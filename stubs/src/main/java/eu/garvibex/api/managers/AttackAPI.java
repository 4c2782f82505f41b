// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.managers;

import eu.garvibex.api.game.entities.Ship;
import eu.garvibex.stub.World;

/** Targets, locks and fires on a ship; the world takes hp off a locked target that is fired on. */
public class AttackAPI {
    private final World world;

    public AttackAPI(World world) {
        this.world = world;
    }

    public boolean hasTarget() {
        return world.hero.target != null && world.hero.target.isValid();
    }

    public Ship getTarget() {
        return hasTarget() ? world.hero.target : null;
    }

    public void setTarget(Ship target) {
        HeroAPI hero = world.hero;
        if (hero.target == target) return;
        world.log("set target " + (target == null ? "none" : target.describe()));
        hero.target = target;
        hero.locked = false;
        hero.firing = false;
    }

    private boolean isLocked() {
        return hasTarget() && world.hero.locked;
    }

    private boolean isAttacking() {
        return isLocked() && world.hero.firing;
    }

    /** Locks the target when it is within 800 of the hero. */
    public void tryLockTarget() {
        HeroAPI hero = world.hero;
        if (!hasTarget() || hero.locked || hero.distanceTo(hero.target) > 800) return;
        hero.locked = true;
        world.log("lock " + hero.target.describe());
    }

    public void tryLockAndAttack() {
        tryLockTarget();
        if (!isLocked() || world.hero.firing) return;
        world.hero.firing = true;
        world.log("attack " + world.hero.target.describe());
    }

    public String getStatus() {
        if (!hasTarget()) return "idle";
        return (isAttacking() ? "attacking " : "targeting ") + world.hero.target.getEntityInfo().getUsername();
    }
}
