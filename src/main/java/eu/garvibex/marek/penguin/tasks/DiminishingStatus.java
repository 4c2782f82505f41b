/*
 * Tracks how much uridium the hero gains per tick while it has a live target, and flags whether
 * that gain has dropped below the first gain recorded for the target's username. install seeds the
 * uridium baseline, each tickTask takes a delta through calculateReward, and the flag is written
 * to config.status as "true" or "false".
 */
package eu.garvibex.marek.penguin.tasks;

import com.github.manolo8.garvibex.Main;
import com.github.manolo8.garvibex.core.itf.Configurable;

import eu.garvibex.marek.penguin.configs.DiminishingStatusConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinTask;

import java.util.HashMap;
import java.util.Map;

public class DiminishingStatus extends PenguinTask<DiminishingStatusConfig> implements Configurable<DiminishingStatusConfig> {

    private final Map<String, Double> npcRewards = new HashMap<>();

    private boolean diminishing;
    private double uridium;

    /**
     * Called when the Task/Behavior is installed
     *
     * @param main The bot
     */
    @Override
    public void install(Main main) {
        super.install(main);
        uridium = main.statsManager.uridium;
    }

    @Override
    public void tickTask() {
        super.tickTask();
        if (main.hero.target != null && !main.hero.target.removed) {
            double reward = calculateReward();
            npcRewards.putIfAbsent(main.hero.target.playerInfo.username, reward);
            // Only the first delta per username is kept. Example: the first delta for a name is
            // 10, and a later delta of 4 gives 10 > 4, so diminishing is true. With no live
            // target, the previous flag is written again.
            diminishing = npcRewards.get(main.hero.target.playerInfo.username) > reward;
        }

        config.status = diminishing ? "true" : "false";
    }

    private double calculateReward() {
        // The baseline moves forward on every call, so each reward covers only the uridium gained
        // since the previous tick.
        double reward = main.statsManager.uridium - uridium;
        uridium = main.statsManager.uridium;

        return reward;
    }
}
