package eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses;

/**
 * Host settings the features look up, one enum per settings section; PenguinUtils.getConfigPath
 * turns an entry into its path, e.g. Loot.AMMO_KEY into "loot.ammo_key".
 */
public interface BotConfig {

    String name();

    interface Config {

        enum Miscellaneous implements BotConfig {
            REFRESH_TIME
        }

        enum Loot implements BotConfig {
            SAB,
            AMMO_KEY
        }
    }
}
