/*
 * Builds a two-map world with portals, a Cubikon, two other npcs and a box. It runs Cubikon for a
 * fixed number of host ticks through HostLoop.run, then checks the returned status texts and the
 * world's action lines. Each setting is run both on and off to show it alone causes its action.
 */
package eu.garvibex.marek.penguin.modules;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.marek.penguin.configs.CubikonConfig;
import eu.garvibex.marek.penguin.utils.enums.Companies;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class CubikonTest {
    /** MMO's Cubikon map 3, with a portal to it from map 1; a Protegit beside the Cubikon, a Lordakia and a box further off. */
    private static final String MAPS = "'pet':{'gears':['PASSIVE','KAMIKAZE']},"
            + "'portals':[{'id':50,'map':1,'x':1500,'y':1000,'target':3},{'id':51,'map':3,'x':5000,'y':5000,'target':1}],"
            + "'npcs':[CUBIKON{'id':8,'map':3,'x':6300,'y':5000,'name':'Protegit','hp':30000,'maxHp':30000},"
            + "{'id':9,'map':3,'x':9000,'y':9000,'name':'Lordakia','hp':20000,'maxHp':20000}],"
            + "'boxes':[{'id':20,'map':3,'x':5600,'y':5000}]}";
    private static final String CUBIKON = "{'id':7,'map':3,'x':6000,'y':5000,'name':'Cubikon','hp':1000000,'maxHp':1000000},";

    private static World cubikonMap(int map, boolean cubikon) {
        // The hero starts at 5000,5000 on the given map.
        return world("{'hero':{'id':1,'map':" + map + ",'x':5000,'y':5000}," + MAPS.replace("CUBIKON", cubikon ? CUBIKON : ""));
    }

    private static Cubikon cubikon(World world, Companies company, String setting) {
        CubikonConfig config = new CubikonConfig();
        config.COMPANY_TO_FARM = company;
        // A setting name turns on only the flag with the same name, and "" turns all of them off.
        config.KILL_NPCS = setting.equals("KILL_NPCS");
        config.KILL_ROAM = setting.equals("KILL_ROAM");
        config.COLLECT = setting.equals("COLLECT");
        config.USE_KAMI = setting.equals("USE_KAMI");
        return configured(new Cubikon(world.api), config, world);
    }

    @Test
    void travelsToTheCompanyMapAndAttacksACubikon() {
        World world = cubikonMap(1, true);
        // On map 1 the hero is moved to 1000,1000, near portal 50 at 1500,1000, which leads to map
        // 3.
        world.hero.x = 1000;
        world.hero.y = 1000;
        List<String> statuses = HostLoop.run(world, cubikon(world, Companies.MMO, ""), 12);
        assertTrue(statuses.contains("Cubikon MMO: travelling to map 3"));
        assertTrue(did(world, "jump to map 3"));
        assertTrue(did(world, "set target npc 7") && did(world, "attack npc 7"));
        assertTrue(statuses.contains("Cubikon MMO: attacking Cubikon"));
    }

    @ParameterizedTest
    @CsvSource({"KILL_NPCS,true,set target npc 8", "USE_KAMI,true,pet gear KAMIKAZE",
            "KILL_ROAM,false,set target npc 8", "COLLECT,false,collected box 20"})
    void eachSettingDoesItsJobOnlyWhenOn(String setting, boolean cubikon, String action) {
        World on = cubikonMap(3, cubikon);
        // The same world is run twice for 6 ticks, once with the setting and once without.
        // KILL_ROAM and COLLECT run with no Cubikon present.
        HostLoop.run(on, cubikon(on, Companies.MMO, setting), 6);
        World off = cubikonMap(3, cubikon);
        HostLoop.run(off, cubikon(off, Companies.MMO, ""), 6);
        assertTrue(did(on, action), on.actions::toString);
        assertFalse(did(off, action), off.actions::toString);
    }

    @Test
    void withNoCompanyItStaysAndSaysWhy() {
        World world = cubikonMap(3, true);
        List<String> statuses = HostLoop.run(world, cubikon(world, null, ""), 3);
        // After 3 ticks the third status explains why, and no move or targeting action appears.
        assertEquals("Cubikon: no company to farm picked", statuses.get(2));
        assertFalse(world.actions.stream().anyMatch(line -> line.contains("move to") || line.contains("set target")));
    }
}
