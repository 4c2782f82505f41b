/*
 * Holds three boolean settings under the configuration key battleray_config; only the first
 * defaults to true.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;

@Configuration("battleray_config")
public class BattlerayConfig {
    public boolean KILL_ALIEN_WHEN_FLY = true;
    public boolean PICK_PALLADIUM = false;
    public boolean KILL_SABOTEUR = false;
}
