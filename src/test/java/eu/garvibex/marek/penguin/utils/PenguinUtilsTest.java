package eu.garvibex.marek.penguin.utils;

import static eu.garvibex.marek.penguin.Worlds.world;
import static eu.garvibex.marek.penguin.utils.PenguinUtils.getConfigPath;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.github.manolo8.garvibex.config.Config;

import eu.garvibex.api.managers.ConfigAPI;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.BotConfig;

import org.junit.jupiter.api.Test;

class PenguinUtilsTest {
    @Test
    void configPathsResolveInTheHost() {
        ConfigAPI host = world("{'settings':{'miscellaneous.refresh_time':7,'loot.ammo_key':'3'}}").api.requireAPI(ConfigAPI.class);
        assertEquals(7, host.<Integer>requireConfig(getConfigPath(BotConfig.Config.Miscellaneous.REFRESH_TIME)).getValue());
        assertEquals('3', host.<Character>requireConfig(getConfigPath(BotConfig.Config.Loot.AMMO_KEY)).getValue());
        assertInstanceOf(Config.Loot.Sab.class, host.requireConfig(getConfigPath(BotConfig.Config.Loot.SAB)).getValue());
    }
}
