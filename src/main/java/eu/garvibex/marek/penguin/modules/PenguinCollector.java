/*
 * Wraps the base collector module. Install first compares class signers and calls
 * Donate.installAuth, and every tick runs Donate.tick before the inherited logic. Two getters
 * expose the parent's refreshing and safety fields.
 */
package eu.garvibex.marek.penguin.modules;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.modules.CollectorModule;
import com.github.manolo8.garvibex.modules.utils.SafetyFinder;

import eu.garvibex.marek.penguin.license.Donate;

import java.util.Arrays;

public class PenguinCollector extends CollectorModule {

    protected Main main;

    @Override
    public void install(Main bot) {

        // Install throws SecurityException unless this class and Donate report equal signer
        // arrays.
        if (!Arrays.equals(Donate.class.getSigners(), this.getClass().getSigners())) {
            throw new SecurityException();
        }

        Donate.installAuth(this, bot);

        super.install(bot);

        this.main = bot;
    }

    /**
     * Runs only the Donate tick, skipping the collector logic that tick() adds.
     */
    public void tickModule() {
        Donate.tick(this, main);
    }

    public long getRefreshing() {
        return super.refreshing;
    }

    public SafetyFinder getSafety() {
        return super.safety;
    }

    @Override
    public void tick() {
        Donate.tick(this, main);
        super.tick();
    }
}
