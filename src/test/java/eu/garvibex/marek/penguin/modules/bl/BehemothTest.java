package eu.garvibex.marek.penguin.modules.bl;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.marek.penguin.configs.BehemothConfig;
import eu.garvibex.marek.penguin.modules.HostLoop;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;

class BehemothTest {
    @Test
    void attacksTheBehemothAndShowsIt() {
        World world = world("{'hero':{'id':1,'map':306,'x':18000,'y':5500},"
                + "'npcs':[{'id':7,'map':306,'x':19500,'y':5500,'name':'Behemoth','hp':100000,'maxHp':100000}],"
                + "'boxes':[{'id':20,'map':306,'x':19300,'y':5900,'type':'BONUS_BOX'}]}");
        List<String> statuses = HostLoop.run(world, configured(new Behemoth(world.api), new BehemothConfig(), world), 8);
        assertTrue(did(world, "set target npc 7") && did(world, "attack npc 7"));
        assertTrue(statuses.stream().anyMatch(s -> s.matches("Behemoth \\| R:0 B:1BL:\\d+;2BL:\\d+;3BL:\\d+ \\| Attacking Behemoth")), statuses::toString);
    }
}
