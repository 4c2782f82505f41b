/*
 * Holds settings under defense_config: two rocket choices, a distance, HP and shield percentage
 * thresholds, an attack flag, three nullable Character keys and an amount threshold.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Percentage;
import eu.garvibex.api.game.items.SelectableItem;

@Configuration("defense_config")
public class DefenseConfig {
    /**
     * SLOW and NORMAL have no initialiser, so both start null until chosen.
     */
    @Dropdown
    public SelectableItem.Rocket SLOW;
    @Dropdown
    public SelectableItem.Rocket NORMAL;
    @Number(step = 200, max = 20_000)
    public int SAFEDIST = 1_500;
    /**
     * The percentages are stored as fractions, so 0.9 means 90% and 0.8 means 80%.
     */
    @Percentage
    public double HP = 0.9;
    @Percentage
    public double SP = 0.8;
    public boolean ATTACK;
    /**
     * Each of the three keys is null when no key is assigned.
     */
    public Character RSB = null;
    public Character UCB100 = null;
    public Character SAB = null;
    /**
     * Moves in steps of 5,000 up to 2,000,000; the default is 200,000.
     */
    @Number(step = 5_000, max = 2_000_000)
    public int SAB_SP_OVER = 200_000;

}
