/*
 * Holds one integer setting under the key breaks_config.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;

@Configuration("breaks_config")
public class BreaksConfig {
    @Number(min = 1, max = 2000, step = 1)
    public int PAUSE = 15;
}
