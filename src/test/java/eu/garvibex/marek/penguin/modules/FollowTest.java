package eu.garvibex.marek.penguin.modules;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.config.types.PlayerTag;
import eu.garvibex.marek.penguin.configs.FollowConfig;
import eu.garvibex.shared.modules.MapModule;
import eu.garvibex.stub.World;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class FollowTest {
    /** The leader (ship 2) attacks npc 7; a box lies beside the leader. */
    private static final String LEADER = "{'hero':{'id':1,'map':1,'x':1000,'y':1000},"
            + "'players':[{'id':2,'map':1,'x':3000,'y':1000,'name':'boss','attacking':7}],"
            + "'npcs':[{'id':7,'map':1,'x':3300,'y':1000,'name':'Lordakia','hp':40000,'maxHp':40000}],"
            + "'boxes':[{'id':20,'map':1,'x':3050,'y':1050}],"
            + "'group':[{'id':2,'name':'boss','map':1,'x':3000,'y':1000,'leader':true,'target':'Lordakia'}]}";

    private static Follow follow(World world, int delay, int radius, Consumer<FollowConfig> more) {
        FollowConfig config = new FollowConfig();
        config.DELAY = delay;
        config.RADIUS = radius;
        more.accept(config);
        return configured(new Follow(world.api), config, world);
    }

    private static Follow follow(World world, int delay, int radius) {
        return follow(world, delay, radius, config -> { });
    }

    @Test
    void followsTheLeaderTakesItsTargetThenCollectsNearIt() throws InterruptedException {
        World world = world(LEADER);
        Follow follow = follow(world, 0, 150);
        boolean attacking = false;
        for (int i = 0; i < 20; i++) {
            Thread.sleep(2); // DELAY 0: a retarget needs only a millisecond to pass
            attacking |= HostLoop.run(world, follow, 1).contains("Follow Module attacking Lordakia");
        }
        assertTrue(did(world, "move to 3000,1000"));
        assertTrue(did(world, "attack npc 7") && did(world, "destroyed npc 7") && attacking);
        assertTrue(did(world, "collected box 20"));
    }

    @ParameterizedTest
    @CsvSource({",5000,1000", "follow,1000,5000"})
    void theMasterIsTheTaggedShipElseTheGroupLeader(String tag, int x, int y) {
        World world = world("{'hero':{'id':1,'map':1,'x':1000,'y':1000},"
                + "'players':[{'id':2,'map':1,'x':5000,'y':1000},{'id':3,'map':1,'x':1000,'y':5000}],"
                + "'group':[{'id':3,'map':1,'x':1000,'y':5000},{'id':2,'map':1,'x':5000,'y':1000,'leader':true}],"
                + "'playerInfos':{'3':{'username':'tagged','tags':['follow']}}}");
        HostLoop.run(world, follow(world, 0, 150, config -> {
            if (tag == null) return;
            config.FOLLOW_TAG = new PlayerTag();
            config.FOLLOW_TAG.name = tag;
        }), 1);
        assertTrue(did(world, "move to " + x + "," + y), world.actions::toString);
    }

    @ParameterizedTest
    @CsvSource({"150,false,true", "50,true,false"})
    void staysWithinRadiusAndCollectsOnlyWithinItOfTheMaster(int radius, boolean movesToMaster, boolean collectsNear) {
        World world = world("{'hero':{'id':1,'map':1,'x':3100,'y':1000},"
                + "'players':[{'id':2,'map':1,'x':3000,'y':1000}],"
                + "'boxes':[{'id':20,'map':1,'x':3050,'y':1050},{'id':21,'map':1,'x':3160,'y':1000}],"
                + "'group':[{'id':2,'map':1,'x':3000,'y':1000,'leader':true}]}");
        HostLoop.run(world, follow(world, 0, radius), 8);
        assertEquals(movesToMaster, did(world, "move to 3000,1000"));
        assertEquals(collectsNear, did(world, "collected box 20"));
        assertFalse(did(world, "collected box 21"));
    }

    @Test
    void takesNoTargetBeforeTheDelayIsOver() {
        World world = world(LEADER);
        HostLoop.run(world, follow(world, 15_000, 150), 6);
        assertFalse(did(world, "set target npc 7"));
    }

    @Test
    void goesToAnUnseenLeaderOnThisMapOrThroughTheMapModuleToItsMap() {
        String json = "{'hero':{'id':1,'map':1,'x':1000,'y':1000},'portals':[{'id':50,'map':1,'x':1500,'y':1000,'target':5}],"
                + "'group':[{'id':2,'map':MAP,'x':8000,'y':1000,'leader':true}]}";
        World here = world(json.replace("MAP", "1"));
        HostLoop.run(here, follow(here, 0, 150), 1);
        assertTrue(did(here, "move to 8000,1000"));

        World elsewhere = world(json.replace("MAP", "5"));
        Follow follow = follow(elsewhere, 0, 150);
        HostLoop.run(elsewhere, follow, 1);
        assertEquals(5, assertInstanceOf(MapModule.class, elsewhere.module).getTarget().getId());
        HostLoop.run(elsewhere, follow, 8);
        assertEquals(5, elsewhere.hero.map);
        assertEquals(follow, elsewhere.module);
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void withNoGroupItLootsAloneOnTheCurrentMapOnlyWhenForced(boolean forcedMap) {
        World world = world("{'hero':{'id':1,'map':1,'x':1000,'y':1000},'settings':{'general.working_map':7},"
                + "'npcs':[{'id':7,'map':1,'x':1300,'y':1000,'name':'Lordakia','hp':40000,'maxHp':40000}]}");
        HostLoop.run(world, follow(world, 0, 150, config -> config.FORCED_MAP = forcedMap), 2);
        assertEquals(forcedMap, did(world, "attack npc 7"));
        assertEquals(!forcedMap, world.module instanceof MapModule);
    }
}
