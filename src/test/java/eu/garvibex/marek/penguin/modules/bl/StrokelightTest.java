package eu.garvibex.marek.penguin.modules.bl;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.marek.penguin.configs.StrokelightConfig;
import eu.garvibex.marek.penguin.modules.HostLoop;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class StrokelightTest {
    private static List<String> run(World world, boolean defend) {
        StrokelightConfig config = new StrokelightConfig();
        config.DEFEND_WHILE_WAITING = defend;
        return HostLoop.run(world, configured(new Strokelight(world.api), config, world), 4);
    }

    @Test
    void attacksTheRocketFirstThenTheStrokelight() {
        World world = world("{'hero':{'id':1,'map':306,'x':2000,'y':1600},"
                + "'npcs':[{'id':7,'map':306,'x':2600,'y':1800,'name':'Strokelight','hp':100000,'maxHp':100000},"
                + "{'id':8,'map':306,'x':2700,'y':1600,'name':'Rocket','hp':20000,'maxHp':20000}]}");
        List<String> statuses = run(world, true);
        assertEquals("Strokelight | R:0 | Attacking Rocket", statuses.get(0));
        assertTrue(did(world, "destroyed npc 8"));
        assertTrue(did(world, "set target npc 7") && did(world, "attack npc 7"));
        assertTrue(statuses.contains("Strokelight | R:0 | Attacking Strokelight"), statuses::toString);
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void withNoStrokelightItFendsOffAttackersOnlyWhenDefending(boolean defend) {
        World world = world("{'hero':{'id':1,'map':306,'x':2600,'y':1600},"
                + "'npcs':[{'id':9,'map':306,'x':2900,'y':1600,'name':'Escort','hp':20000,'maxHp':20000,'attacking':1}]}");
        run(world, defend);
        assertEquals(defend, did(world, "set target npc 9"));
    }
}
