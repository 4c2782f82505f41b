/*
 * Holds two boolean settings under the key bot_updater_config, both off by default.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;

@Configuration("bot_updater_config")
public class BotUpdaterConfig {
    public boolean USE_FILE_PROPERTIES = false;
    public boolean AUTO_HIDE_API = false;
}
