/*
 * Builds a world in which hero 1 heads for 2000,0, with one player and three usable items. It
 * configures Defense from JSON, runs one tick, and reads the world's action lines and loot
 * settings. The rows vary hero health, whether the player attacks, and the config, to show when
 * each rocket or laser is used.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.manolo8.garvibex.config.Config;

import eu.garvibex.api.game.other.Location;
import eu.garvibex.marek.penguin.configs.DefenseConfig;
import eu.garvibex.stub.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DefenseTest {
    /** The hero (ship 1) heads for 2000,0; players and config as given. */
    private static World tick(String hero, String players, String config) {
        // These item ids are what the "use item" action lines name.
        World w = world("{'hero':{'id':1," + hero + "},'players':[" + players + "],'items':[{'id':'ammunition_rocket_r_ic3','category':'ROCKETS'},"
                + "{'id':'ammunition_rocket_pld_8','category':'ROCKETS'},{'id':'ammunition_laser_rsb_75','category':'LASERS'}]}");
        w.hero.destination = Location.of(2000, 0);
        // The config JSON is parsed by the world's Gson into DefenseConfig, so its keys must match
        // the field names.
        configured(new Defense(w.api), World.GSON.fromJson(config.replace('\'', '"'), DefenseConfig.class), w).onTickBehavior();
        return w;
    }

    /**
     * The enemy sits at x 300 and attacks id 1, the hero. Its shield is filled in by
     * String.format.
     */
    private static final String ENEMY = "{'id':30,'x':300,'enemy':true,'attacking':1,'shield':%d,'maxShield':400000}";

    @Test
    void slowsDownAnAttackerWhileEscapingLow() {
        // Hp 1000 of 10000 is 0.1, below HP 0.5, so the attacker gets targeted, locked and slowed.
        World w = tick("'hp':1000,'maxHp':10000", String.format(ENEMY, 0), "{'SLOW':'R_IC3','HP':0.5}");
        assertTrue(did(w, "set target player 30") && did(w, "lock player 30") && did(w, "use item ammunition_rocket_r_ic3"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {
            // closer than SAFEDIST to the destination: nothing
            "'hp':1000,'maxHp':10000 | {'id':30,'attacking':1} | {'SLOW':'R_IC3','HP':0.5,'SAFEDIST':2500} | ",
            "'hp':9000,'maxHp':10000,'shield':1000,'maxShield':10000 | {'id':30,'attacking':1} | {'SLOW':'R_IC3','HP':0.5} | use item ammunition_rocket_r_ic3",
            // no attacker: the normal rocket
            "'hp':1000,'maxHp':10000 | {'id':30} | {'SLOW':'R_IC3','NORMAL':'PLD_8','HP':0.5} | use item ammunition_rocket_pld_8",
            "'hp':9000,'maxHp':10000 | {'id':30,'attacking':1} | {'ATTACK':true,'RSB':'r'} | use item ammunition_laser_rsb_75",
            "'hp':9000,'maxHp':10000 | {'id':30} | {'ATTACK':true,'RSB':'r'} | "})
    void whenItActs(String hero, String player, String config, String action) {
        World w = tick(hero, player, config);
        // Only "use item" lines are compared. An empty last column parses as null and expects no
        // such line.
        assertEquals(action == null ? "[]" : "[tick 0 [host] " + action + "]", w.actions.stream().filter(a -> a.contains("use item")).toList().toString());
    }

    @Test
    void fightsBackWithSabOnAStrongShieldElseUcb() {
        String config = "{'ATTACK':true,'SAB':'s','UCB100':'u','SAB_SP_OVER':200000}";
        // With SAB_SP_OVER at 200000, a shield of exactly 200000 turns SAB on with ammo key '1'. A
        // shield of 199999 turns it off and uses the UCB100 key 'u'.
        World strong = tick("'hp':1", String.format(ENEMY, 200000), config);
        World weak = tick("'hp':1", String.format(ENEMY, 199999), config);
        assertEquals(true, strong.<Config.Loot.Sab>setting("loot.sab").getValue().ENABLED);
        assertEquals('1', strong.<Character>setting("loot.ammo_key").getValue());
        assertEquals(false, weak.<Config.Loot.Sab>setting("loot.sab").getValue().ENABLED);
        assertEquals('u', weak.<Character>setting("loot.ammo_key").getValue());
    }
}
