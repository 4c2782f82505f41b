/*
 * Holds settings under follow_config: a player tag that starts null, a forced-map flag that is on
 * by default, and radius and delay numbers with their editor limits.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Tag;
import eu.garvibex.api.config.types.PlayerTag;

@Configuration("follow_config")
public class FollowConfig {
    @Tag
    public PlayerTag FOLLOW_TAG = null;
    public boolean FORCED_MAP = true;

    /**
     * RADIUS moves in steps of 1 up to 1000 and starts at 150.
     */
    @Number(step = 1, max = 1000)
    public int RADIUS = 150;

    /**
     * DELAY moves in steps of 50 up to 15,000, and its default of 50 is one step.
     */
    @Number(step = 50, max = 15_000)
    public int DELAY = 50;

}
