/*
 * Builds a world of two npcs, targets npc 5, configures each changer with both thresholds at 0.5,
 * ticks once, and checks whether its supplier now holds a wish. The flags come from npcInfos
 * extras. Only the Configuration Changer also hands its values() to the world's NPC flag table
 * before the tick.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.marek.penguin.configs.ConfigurationChangerConfig;
import eu.garvibex.marek.penguin.configs.LaserChangerConfig;
import eu.garvibex.stub.World;

import java.util.List;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Configuration Changer and Laser Changer share one rule: hp below PERCENTAGE_HP, shield above PERCENTAGE_SHIELD. */
class ChangersTest {
    private static final ShipMode MODE = ShipMode.of(HeroAPI.Configuration.SECOND, SelectableItem.Formation.DRILL);

    /** The hero targets npc 5 (T); npc 6 (O) is full on hp and empty on shield. flag: CCH_FLAG or LCH_FLAG. */
    private static World npcs(int hp, int shield, String flag, boolean flagTarget, boolean flagOther) {
        // Hp and shield of T come from the arguments, out of 100. O has no shield field, and each
        // npc's extra list holds the flag only when asked.
        World w = world("{'npcs':[{'id':5,'name':'T','hp':" + hp + ",'maxHp':100,'shield':" + shield + ",'maxShield':100},"
                + "{'id':6,'name':'O','hp':100,'maxHp':100,'maxShield':100}],'npcInfos':{'T':{'extra':[" + (flagTarget ? "'" + flag + "'" : "")
                + "]},'O':{'extra':[" + (flagOther ? "'" + flag + "'" : "") + "]}}}");
        w.api.requireAPI(AttackAPI.class).setTarget(w.npcs.get(0));
        return w;
    }

    /** Each call ticks the Configuration Changer and returns its wish; its NPC flags are handed to the host's table first. */
    private static Supplier<Object> configurationChanger(World w, boolean all) {
        ConfigurationChangerConfig c = new ConfigurationChangerConfig();
        c.CONFIG_TO_SWITCH = MODE;
        // The chained assignment sets both thresholds to 0.5, so with maxima of 100 the edges are
        // hp 50 and shield 50.
        c.PERCENTAGE_HP = c.PERCENTAGE_SHIELD = 0.5;
        c.ALL_NPCS = all;
        ConfigurationChanger f = configured(new ConfigurationChanger(w.api), c, w);
        w.provideNpcFlags(List.of(f.values()));
        return () -> {
            f.onTickBehavior();
            // The wish is read right after the tick, and null means no wish.
            return f.getShipModeSupplier().get();
        };
    }

    private static Supplier<Object> laserChanger(World w, boolean all) {
        LaserChangerConfig c = new LaserChangerConfig();
        c.LASER_TO_SWITCH = SelectableItem.Laser.RSB_75;
        c.PERCENTAGE_HP = c.PERCENTAGE_SHIELD = 0.5;
        c.ALL_NPCS = all;
        LaserChanger f = configured(new LaserChanger(w.api), c, w);
        return () -> {
            f.onTickBehavior();
            return f.getLaserSupplier().get();
        };
    }

    @Test
    void configurationChangerLetsGoWithoutATarget() {
        World w = npcs(40, 60, "CCH_FLAG", true, false);
        Supplier<Object> wish = configurationChanger(w, false);
        // The target is cleared after setup, so the tick sees no target even though T is flagged
        // and hp 40, shield 60 would qualify.
        w.api.requireAPI(AttackAPI.class).setTarget(null);
        assertNull(wish.get());
    }

    @ParameterizedTest
    @CsvSource({
            "40, 60, true, false, false, true, true",
            // the edges themselves do not qualify
            "50, 60, true, false, false, false, false",
            "40, 50, true, false, false, false, false",
            "40, 60, false, false, false, false, false",
            "40, 60, false, false, true, true, true",
            // Configuration Changer asks only that some visible npc carries its flag
            "40, 60, false, true, false, true, false"})
    void sharedRule(int hp, int shield, boolean flagTarget, boolean flagOther, boolean all, boolean mode, boolean laser) {
        // Each row compares only whether a wish is set. In row 1, hp 40 is below 50, shield 60 is
        // above 50 and T is flagged, so both changers wish. In row 5 there are no flags but all is
        // on, so both wish. In row 6 only O is flagged, so only the Configuration Changer wishes.
        assertEquals(mode, configurationChanger(npcs(hp, shield, "CCH_FLAG", flagTarget, flagOther), all).get() != null);
        assertEquals(laser, laserChanger(npcs(hp, shield, "LCH_FLAG", flagTarget, flagOther), all).get() != null);
    }
}
