/*
 * Builds a scene with a target, an attacker and a pet, configures PetLink with triggers, a
 * condition label and the CHECKS set, ticks once, and reads the wished pet gear. A null gear means
 * no wish.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.garvibex.api.config.types.Condition;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.api.managers.AttackAPI;
import eu.garvibex.marek.penguin.configs.PetLinkConfig;
import eu.garvibex.stub.World;

import java.util.Arrays;
import java.util.EnumSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class PetLinkTest {
    /** target: flagged (npc 10, PL_FLAG), plain (npc 11) or none; attacker: enemy, ally or none (player 30 on the hero). */
    private static World scene(String target, String attacker, int petHp, boolean linkCooldown) {
        // 'attacking':1 points at the hero's id, and 0 means no attack. Pet hp is out of 100, and
        // the HP_LINK cooldown is listed only when asked.
        World w = world("{'hero':{'id':1},'npcs':[{'id':10,'name':'F'},{'id':11,'name':'P'}],'npcInfos':{'F':{'extra':['PL_FLAG']}},"
                + "'players':[{'id':30,'enemy':" + attacker.equals("enemy") + ",'attacking':" + (attacker.equals("none") ? 0 : 1) + "}],"
                + "'pet':{'gear':'PASSIVE','gears':['PASSIVE','REPAIR','HP_LINK'],'hp':" + petHp + ",'maxHp':100,'cooldowns':["
                + (linkCooldown ? "'HP_LINK'" : "") + "]}}");
        if (!target.equals("none")) w.api.requireAPI(AttackAPI.class).setTarget(w.npcs.get(target.equals("flagged") ? 0 : 1));
        return w;
    }

    private static PetLink petLink(World w, boolean everyTarget, boolean enemyAttack, Condition.Result label, String checks) {
        PetLinkConfig c = new PetLinkConfig();
        c.EVERY_TARGET = everyTarget;
        c.ENEMY_ATTACK = enemyAttack;
        // A null label leaves CONDITION_LABEL unset, and the lambda returns the fixed result.
        c.CONDITION_LABEL = label == null ? null : api -> label;
        c.CHECKS = EnumSet.noneOf(PetLink.Checks.class);
        // Names are separated by spaces. Empty pieces are dropped, so an empty string gives an
        // empty set.
        Arrays.stream(checks.split(" ")).filter(s -> !s.isEmpty()).forEach(s -> c.CHECKS.add(PetLink.Checks.valueOf(s)));
        return configured(new PetLink(w.api), c, w);
    }

    @Test
    void linksOnAFlaggedTargetWhenTheLabelAllows() {
        World w = scene("flagged", "none", 100, false);
        PetLink link = petLink(w, false, false, Condition.Result.ALLOW, "PET_FULL_HP HP_LINK_READY");
        link.onTickBehavior();
        assertEquals(PetGear.HP_LINK, link.getGearSupplier().get());
    }

    /**
     * A plain target triggers only with EVERY_TARGET. A DENY or missing label never links. An
     * enemy attacker with ENEMY_ATTACK links without a target, and an ally does not. A pet at 50
     * is repaired even with no target.
     */
    @ParameterizedTest
    @CsvSource(nullValues = "-", value = {
            "plain,   true,  false, none,  ALLOW, 100, false, PET_FULL_HP HP_LINK_READY, HP_LINK",
            "plain,   false, false, none,  ALLOW, 100, false, PET_FULL_HP HP_LINK_READY, -",
            "flagged, false, false, none,  DENY,  100, false, PET_FULL_HP HP_LINK_READY, -",
            "flagged, false, false, none,  -,     100, false, PET_FULL_HP HP_LINK_READY, -",
            "none,    false, true,  enemy, ALLOW, 100, false, PET_FULL_HP HP_LINK_READY, HP_LINK",
            "none,    false, true,  ally,  ALLOW, 100, false, PET_FULL_HP HP_LINK_READY, -",
            // the checks: a damaged pet is repaired first, a link on cooldown waits; each only when CHECKS holds it
            "flagged, false, false, none,  ALLOW, 50,  false, PET_FULL_HP HP_LINK_READY, REPAIR",
            "flagged, false, false, none,  ALLOW, 50,  false, HP_LINK_READY,             HP_LINK",
            "flagged, false, false, none,  ALLOW, 100, true,  PET_FULL_HP HP_LINK_READY, -",
            "flagged, false, false, none,  ALLOW, 100, true,  PET_FULL_HP,               HP_LINK",
            "none,    false, false, none,  ALLOW, 50,  false, PET_FULL_HP HP_LINK_READY, REPAIR"})
    void triggersAndChecks(String target, boolean everyTarget, boolean enemyAttack, String attacker, Condition.Result label,
                           int petHp, boolean cooldown, String checks, PetGear gear) {
        PetLink link = petLink(scene(target, attacker, petHp, cooldown), everyTarget, enemyAttack, label, checks);
        link.onTickBehavior();
        assertEquals(gear, link.getGearSupplier().get());
    }
}
