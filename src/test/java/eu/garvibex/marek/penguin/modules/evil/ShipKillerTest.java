package eu.garvibex.marek.penguin.modules.evil;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.game.entities.Player;
import eu.garvibex.marek.penguin.configs.ShipKillerConfig;
import eu.garvibex.marek.penguin.modules.HostLoop;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class ShipKillerTest {
    /**
     * Player 2 an enemy at a third of its hp, attacked by the ally 3 close by; player 4 an enemy far off that
     * attacks the hero; pet 5, itself no enemy, is player 2's.
     */
    private static final String SHIPS = "{'hero':{'id':1,'map':1,'x':1000,'y':1000},'damage':1,"
            + "'players':[{'id':2,'map':1,'x':2000,'y':1000,'enemy':true,'hp':1000,'maxHp':3000},"
            + "{'id':3,'map':1,'x':1200,'y':1000,'attacking':2,'hp':3000,'maxHp':3000},"
            + "{'id':4,'map':1,'x':5000,'y':1000,'enemy':true,'attacking':1,'hp':3000,'maxHp':3000}],"
            + "'pets':[{'id':5,'map':1,'x':1100,'y':1000,'owner':2,'hp':3000,'maxHp':3000}]}";

    private static ShipKiller killer(World world, String json) {
        return configured(new ShipKiller(world.api), World.GSON.fromJson(json.replace('\'', '"'), ShipKillerConfig.class), world);
    }

    @Test
    void attacksAnEnemyAndCirclesItAtTheRadius() {
        World world = world("{'hero':{'id':1,'map':1,'x':1000,'y':1000},'damage':100,"
                + "'players':[{'id':2,'map':1,'x':2000,'y':1000,'name':'foe','enemy':true,'hp':3000,'maxHp':3000}]}");
        List<String> statuses = HostLoop.run(world, killer(world, "{'SHIP_RADIUS':300}"), 12);
        assertTrue(did(world, "set target player 2") && did(world, "attack player 2"));
        assertEquals("Ship Killer attacking foe", statuses.get(11));
        for (int i = 0; i < 4; i++) {
            double x = world.hero.x;
            HostLoop.run(world, world.module, 1);
            assertEquals(300, world.hero.distanceTo(world.players.get(0)), 15);
            assertTrue(world.hero.x != x, "circles");
        }
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {
            "{}|player 2",
            "{'SHIP_ATTACK_ENEMIES':false,'SHIP_ATTACK_ALLIES':true}|player 3",
            "{'SHIP_ATTACK_PLAYERS':false,'SHIP_ATTACK_PETS':true}|pet 5",
            "{'SHIP_ATTACK_PLAYERS':false,'SHIP_ATTACK_PETS':true,'SHIP_IGNORE_OWNERSHIP':true}|",
            "{'SHIP_IGNORE_ATTACKED':true}|player 4",
            "{'SHIP_PASSIVE':true}|player 4",
            "{'SHIP_PRIORITY':100}|player 4",
            "{'SHIP_TROLLMODE':true}|player 4"})
    void choosesTheShipTheSettingsAllowElseRoams(String config, String target) {
        World world = world(SHIPS);
        List<String> statuses = HostLoop.run(world, killer(world, config), 1);
        if (target != null) {
            assertEquals(target, world.hero.target.describe());
        } else {
            assertNull(world.hero.target);
            assertTrue(world.hero.destination != null && statuses.get(0).equals("Ship Killer roaming"));
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void aShipTargetedBeforeIsChosenAgainOnlyWithAttackSecond(boolean second) {
        World world = world("{'hero':{'id':1,'map':1,'x':1000,'y':1000},'damage':1,"
                + "'players':[{'id':2,'map':1,'x':2000,'y':1000,'enemy':true,'hp':3000,'maxHp':3000}]}");
        Player ship = world.players.get(0);
        ShipKiller killer = killer(world, "{'SHIP_ATTACK_SECOND':" + second + "}");
        HostLoop.run(world, killer, 1);
        ship.removed = true; // out of sight
        world.refresh();
        HostLoop.run(world, killer, 1);
        ship.removed = false;
        world.refresh();
        HostLoop.run(world, killer, 1);
        assertEquals(second, world.hero.target == ship);
    }

    @Test
    void withoutKillOrCircleItOnlyLocksAndHoldsItsPlace() {
        World world = world("{'hero':{'id':1,'map':1,'x':1000,'y':1000},"
                + "'players':[{'id':2,'map':1,'x':1500,'y':1000,'enemy':true,'hp':3000,'maxHp':3000}]}");
        HostLoop.run(world, killer(world, "{'SHIP_KILL':false,'SHIP_CIRCLE':false}"), 6);
        assertTrue(did(world, "lock player 2"));
        assertFalse(did(world, "attack player 2"));
        assertEquals(1300, world.hero.x, 1);
        assertNull(world.hero.destination);
    }
}
