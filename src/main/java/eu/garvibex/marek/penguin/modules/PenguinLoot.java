/*
 * Extends the base loot module with the same signer check, Donate.installAuth call and per-tick
 * Donate.tick as the other Penguin modules. Most overrides just call super, which widens protected
 * loot steps such as findTarget, setConfig and moveToAnSafePosition to public so that other code
 * can drive them one at a time. Getters expose the parent's attacker, safety, refreshing and
 * backwards fields.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.core.entities.Npc;
import com.github.manolo8.garvibex.core.utils.Location;
import com.github.manolo8.garvibex.modules.LootModule;
import com.github.manolo8.garvibex.modules.utils.NpcAttacker;
import com.github.manolo8.garvibex.modules.utils.SafetyFinder;

import eu.garvibex.marek.penguin.license.Donate;
import eu.garvibex.marek.penguin.utils.PenguinUtils;

import java.util.Arrays;

public class PenguinLoot extends LootModule {

    protected Main main;

    /**
     * Runs only the Donate tick, without the inherited loot logic that tick() adds.
     */
    public void tickModule()
    {
        Donate.tick(this, main);
    }

    @Override
    public boolean checkDangerousAndCurrentMap(){
        return super.checkDangerousAndCurrentMap();
    }

    public NpcAttacker getAttacker() {
        return super.attack;
    }

    public SafetyFinder getSafety() {
        return super.safety;
    }

    /**
     * Hands the bot and the current attacker to PenguinUtils.moveLogic to move around the target.
     */
    public void circle() {
        PenguinUtils.moveLogic(main, attack);
    }

    public long getRefreshing() {
        return super.refreshing;
    }

    public boolean getBackwards() {
        return super.backwards;
    }

    @Override
    public boolean isAttackedByOthers(Npc npc) {
        return super.isAttackedByOthers(npc);
    }

    @Override
    public boolean shouldKill(Npc npc) {
        return super.shouldKill(npc);
    }

    @Override
    public boolean findTarget() {
        return super.findTarget();
    }

    @Override
    public Npc closestNpc(Location loc) {
        return super.closestNpc(loc);
    }

    @Override
    public Location getBestDir(Location hero, double radius, double step, double angleStep) {
        return super.getBestDir(hero, radius, step, angleStep);
    }

    @Override
    public boolean checkMap() {
        return super.checkMap();
    }

    @Override
    public void ignoreInvalidTarget() {
        super.ignoreInvalidTarget();
    }

    @Override
    public void setConfig(Location loct) {
        super.setConfig(loct);
    }

    @Override
    public void moveToAnSafePosition() {
        super.moveToAnSafePosition();
    }

    @Override
    public void install(Main bot) {

        // Install throws SecurityException unless this class and Donate report equal signer
        // arrays.
        if (!Arrays.equals(Donate.class.getSigners(), this.getClass().getSigners())) {
            throw new SecurityException();
        }

        Donate.installAuth(this, bot);
        super.install(bot);
        // main is stored last, so tickModule, circle and tick see null until install completes.
        this.main = bot;
    }

    @Override
    public void tick() {
        Donate.tick(this, main);
        super.tick();
    }
}
