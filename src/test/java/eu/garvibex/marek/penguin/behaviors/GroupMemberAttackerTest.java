/*
 * Builds a group in which members attack npcs 10 and 11, runs one tick of GroupMemberAttacker, and
 * checks which npc the hero ends up targeting. The rows cover the flag filter, the ALL switch, and
 * keeping a target the hero already has.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.marek.penguin.configs.GroupMemberAttackerConfig;
import eu.garvibex.stub.World;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class GroupMemberAttackerTest {
    /**
     * Member 21 (far) attacks npc 11, member 20 (near) npc 10, member 22 (nearest, no target) npc 11.
     * Both npcs carry GR_FLAG when flagged.
     */
    private static World group(boolean flagged) {
        String extra = flagged ? "{'extra':['GR_FLAG']}" : "{}";
        // Member 22 has no target in the group list, so the nearest member with a target is 20.
        return world("{'hero':{'id':1},'npcs':[{'id':10,'name':'A','x':500},{'id':11,'name':'B','x':500}],"
                + "'players':[{'id':21,'x':900,'attacking':11},{'id':20,'x':300,'attacking':10},{'id':22,'x':10,'attacking':11}],"
                + "'group':[{'id':21,'x':900,'target':'B'},{'id':20,'x':300,'target':'A'},{'id':22,'x':10}],"
                + "'npcInfos':{'A':" + extra + ",'B':" + extra + "}}");
    }

    private static void tick(World w, boolean all) {
        GroupMemberAttackerConfig config = new GroupMemberAttackerConfig();
        config.ALL = all;
        configured(new GroupMemberAttacker(w.api), config, w).onTickBehavior();
    }

    @Test
    void targetsWhatTheNearestMemberAttacks() {
        World w = group(true);
        tick(w, false);
        // Member 20's target is npc 10, even though the farther member 21 and the nearest member
        // 22 are on npc 11.
        assertTrue(did(w, "set target npc 10"));
    }

    @ParameterizedTest
    @CsvSource({"false, false, false, 0", "false, true, false, 10", "true, false, true, 11"})
    void takesOnlyAFlaggedNpcUnlessAllAndKeepsItsOwnTarget(boolean flagged, boolean all, boolean hasTarget, int target) {
        World w = group(flagged);
        // npcs.get(1) is npc 11.
        if (hasTarget) w.api.requireAPI(AttackAPI.class).setTarget(w.npcs.get(1));
        tick(w, all);
        // 0 stands for no target.
        assertEquals(target, w.hero.target == null ? 0 : w.hero.target.id);
    }
}
