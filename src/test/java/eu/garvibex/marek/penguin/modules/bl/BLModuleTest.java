package eu.garvibex.marek.penguin.modules.bl;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.marek.penguin.configs.BehemothConfig;
import eu.garvibex.marek.penguin.configs.InvokeConfig;
import eu.garvibex.marek.penguin.modules.HostLoop;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The base's rules, through Behemoth (spots: 306 at 19200,5500; 307 at 6700,4800; 308 at 4500,3700). */
class BLModuleTest {
    private static List<String> run(World world, String config, int ticks) {
        return run(world, new Behemoth(world.api), BehemothConfig.class, config, ticks);
    }

    private static <C> List<String> run(World world, BLModule<C> module, Class<C> type, String config, int ticks) {
        return HostLoop.run(world, configured(module, World.GSON.fromJson(config.replace('\'', '"'), type), world), ticks);
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {
            "ONE_BL,TWO_BL,THREE_BL|306|19200|true|false|||307",
            "ONE_BL,TWO_BL,THREE_BL|308|4500|true|false|||306",
            "TWO_BL|1|1000|true|false|||307",
            "ONE_BL,TWO_BL,THREE_BL|306|19200|false|false|||306",
            // roaming around the spot, or on the way to it
            "ONE_BL,TWO_BL,THREE_BL|306|19200|true|true|||307",
            "ONE_BL,TWO_BL,THREE_BL|306|15000|true|false|||307",
            // the main NPC in sight, or a target held
            "ONE_BL,TWO_BL,THREE_BL|306|15000|true|true|Behemoth||306",
            "ONE_BL,TWO_BL,THREE_BL|306|19200|true|false|Escort||306",
            // collecting the boxes at the spot (through Invoke: Behemoth's box type is hidden), or
            // heading for a portal while a group member is elsewhere
            "ONE_BL,TWO_BL,THREE_BL|306|2000|true|false||COLLECT|306",
            "ONE_BL,TWO_BL,THREE_BL|306|19200|true|false||WAIT_GROUP|306"})
    void rotatesToTheNextMapOfTheSetWhileTheMainNpcIsGone(String maps, int map, int x, boolean rotation, boolean roam, String npc, String busy, int next) {
        World world = world("{'hero':{'id':1,'map':" + map + ",'x':" + x + ",'y':" + (map == 308 ? 3700 : 5500) + "},'npcs':["
                + (npc == null ? "" : "{'id':7,'map':306,'x':19500,'y':5500,'name':'" + npc + "','hp':100000,'maxHp':100000,'attacking':1}") + "]"
                + ("COLLECT".equals(busy) ? ",'boxes':[{'id':20,'map':306,'x':2100,'y':6800}]" : "")
                + ("WAIT_GROUP".equals(busy) ? ",'group':[{'id':2,'map':1,'x':0,'y':0}]" : "") + "}");
        String config = "{'MAPS_TO_VISIT_LIST':['" + maps.replace(",", "','") + "'],'ROTATION':" + rotation
                + ",'ROAM_ON_POSITION':" + roam + (busy == null ? "" : ",'" + busy + "':true") + "}";
        List<String> statuses = "COLLECT".equals(busy) ? run(world, new Invoke(world.api), InvokeConfig.class, config, 1) : run(world, config, 1);
        assertEquals(next, world.<Integer>setting("general.working_map").getValue());
        assertEquals(next != map, statuses.get(0).endsWith("Jumping to " + next), statuses::toString);
    }

    @ParameterizedTest
    @CsvSource({"true,1,12000,5000", "false,1,19200,5500", "true,306,19200,5500"})
    void waitsForTheGroupAtAPortalElseGoesToTheSpot(boolean waitGroup, int memberMap, int x, int y) {
        World world = world("{'hero':{'id':1,'map':306,'x':15000,'y':5500},"
                + "'portals':[{'id':50,'map':306,'x':12000,'y':5000,'target':307}],"
                + "'group':[{'id':2,'map':" + memberMap + ",'x':0,'y':0}]}");
        run(world, "{'WAIT_GROUP':" + waitGroup + "}", 30);
        assertTrue(did(world, "move to " + x + "," + y), world.actions::toString);
    }

    @ParameterizedTest
    @CsvSource({"15500,false", "18500,true"})
    void outsideTheBoundaryItGoesBackToTheSpotRatherThanChaseOutOfTheZone(int heroX, boolean attacks) {
        World world = world("{'hero':{'id':1,'map':306,'x':" + heroX + ",'y':5500},'preferredZone':{'x':19200,'y':5500,'radius':300},"
                + "'npcs':[{'id':7,'map':306,'x':16000,'y':5500,'name':'Behemoth','hp':100000,'maxHp':100000}]}");
        run(world, "{}", 1);
        assertEquals(attacks, did(world, "set target npc 7"));
        assertEquals(!attacks, did(world, "move to 19200,5500"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {"true|[]|9", "false|[]|7", "true|['BL_FLAG']|7"})
    void clearsAttendantsFirstUnlessOffOrFlagged(boolean clear, String flags, int first) {
        World world = world("{'hero':{'id':1,'map':306,'x':19200,'y':5500},'npcInfos':{'Escort':{'extra':" + flags + "}},"
                + "'npcs':[{'id':7,'map':306,'x':19500,'y':5500,'name':'Behemoth','hp':100000,'maxHp':100000},"
                + "{'id':9,'map':306,'x':19000,'y':5500,'name':'Escort','hp':100000,'maxHp':100000,'attacking':1}]}");
        run(world, "{'CLEAR_ATTEND':" + clear + "}", 2);
        assertTrue(did(world, "set target npc " + first));
        assertFalse(did(world, "set target npc " + (16 - first)));
    }
}
