package eu.garvibex.marek.penguin.modules.bl;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.marek.penguin.configs.InvokeConfig;
import eu.garvibex.marek.penguin.modules.HostLoop;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;

class InvokeTest {
    @Test
    void clearsTheAttendantThenAttacksTheInvoke() {
        World world = world("{'hero':{'id':1,'map':306,'x':2000,'y':6400},"
                + "'npcs':[{'id':7,'map':306,'x':2600,'y':6400,'name':'Invoke','hp':100000,'maxHp':100000},"
                + "{'id':9,'map':306,'x':2300,'y':6400,'name':'Escort','hp':20000,'maxHp':20000,'attacking':1}]}");
        List<String> statuses = HostLoop.run(world, configured(new Invoke(world.api), new InvokeConfig(), world), 4);
        assertEquals("Invoke | R:0 | Attacking Escort", statuses.get(0));
        assertTrue(did(world, "destroyed npc 9"));
        assertTrue(did(world, "set target npc 7") && did(world, "attack npc 7"));
        assertTrue(statuses.contains("Invoke | R:0 | Attacking Invoke"), statuses::toString);
    }

    @Test
    void roamingWithoutTheInvokeItMovesOnToTheNextMap() {
        World world = world("{'hero':{'id':1,'map':307,'x':10100,'y':11100},'portals':[{'id':50,'map':307,'x':10100,'y':11050,'target':308}]}");
        HostLoop.run(world, configured(new Invoke(world.api), new InvokeConfig(), world), 20);
        assertTrue(did(world, "jump to map 308"), world.actions::toString);
    }
}
