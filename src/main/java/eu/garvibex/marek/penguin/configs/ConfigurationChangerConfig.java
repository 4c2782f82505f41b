/*
 * Holds settings under configuration_changer_config: a target ShipMode, HP and shield percentages,
 * and an all-NPCs flag.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Percentage;
import eu.garvibex.api.config.types.ShipMode;

@Configuration("configuration_changer_config")
public class ConfigurationChangerConfig {
    /**
     * Both parts of the ShipMode start null, so nothing is chosen until the user picks them.
     */
    public ShipMode CONFIG_TO_SWITCH = ShipMode.of(null,null);
    /**
     * Neither percentage has an initialiser, so both start at 0.0.
     */
    @Percentage
    public double PERCENTAGE_HP;
    @Percentage
    public double PERCENTAGE_SHIELD;
    public boolean ALL_NPCS;
}
