/*
 * Builds the combined loot-and-collect module from a PenguinLoot and a PenguinCollector. Install
 * is guarded by the signer check and Donate.installAuth, and Donate.tick runs before the inherited
 * tick.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.modules.LootNCollectorModule;

import eu.garvibex.marek.penguin.license.Donate;

import java.util.Arrays;

public class PenguinLootNCollector extends LootNCollectorModule {

    protected Main main;
    protected PenguinLoot loot = new PenguinLoot();
    protected PenguinCollector collector = new PenguinCollector();

    public void tickModule()
    {
        Donate.tick(this, main);
    }

    @Override
    public void install(Main bot) {

        if (!Arrays.equals(Donate.class.getSigners(), this.getClass().getSigners())) {
            throw new SecurityException();
        }

        Donate.installAuth(this, bot);
        super.install(bot);

        // The parent's sub-module fields are replaced after super.install. Each Penguin module is
        // then installed, so its own signer check and auth also run.
        this.lootModule = loot;
        this.collectorModule = collector;

        loot.install(bot);
        collector.install(bot);

        this.main = bot;
    }

    @Override
    public void tick() {
        Donate.tick(this, main);
        super.tick();
    }
}
