/*
 * Tests parts of Custom Event's config on their own: the NPC table lookup behind assignFilter,
 * enable and disable of Actions on a sub config, and the Conditions check of a condition label.
 * Each test uses a world with npcs A (id 1) and B (id 2).
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.garvibex.api.config.types.Condition;
import eu.garvibex.marek.penguin.configs.CustomEventConfig;
import eu.garvibex.marek.penguin.configs.CustomEventConfig.CustomEventSubConfig;
import eu.garvibex.marek.penguin.configs.tables.NpcCustomEventDecorator;
import eu.garvibex.marek.penguin.utils.enums.Actions;
import eu.garvibex.marek.penguin.utils.enums.Conditions;
import eu.garvibex.stub.World;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.EnumSource;

/** Custom Event's parts that need no hidden string; the feature itself cannot be built here. */
class CustomEventTest {
    /**
     * This is an instance field, and JUnit builds a new instance for each test by default, so
     * every test starts with an empty action log.
     */
    private final World w = world("{'npcs':[{'id':1,'name':'A'},{'id':2,'name':'B'}]}");

    @Test
    void assignFilterReadsTheSlotsOwnColumnOfTheNpcsRow() {
        CustomEventConfig config = new CustomEventConfig();
        NpcCustomEventDecorator.PenguinNpcInfo row = new NpcCustomEventDecorator.PenguinNpcInfo();
        row.EVENT_3 = true;
        config.NPC_MAP.put("A", row);
        // Slot 3 reads the EVENT_3 column of the row named after the npc, and records the result
        // in CURRENT_EVENT_TABLE_BOOL.
        assertTrue(config.CUSTOM_EVENT_SUB_CONFIG_3.assignFilter(w.npcs.get(0), config));
        assertTrue(config.CUSTOM_EVENT_SUB_CONFIG_3.CURRENT_EVENT_TABLE_BOOL);
        // Slot 2 reads EVENT_2, which is still false in A's row.
        assertFalse(config.CUSTOM_EVENT_SUB_CONFIG_2.assignFilter(w.npcs.get(0), config));
        // B has no row, and a null npc also gives false.
        assertFalse(config.CUSTOM_EVENT_SUB_CONFIG_3.assignFilter(w.npcs.get(1), config));
        assertFalse(config.CUSTOM_EVENT_SUB_CONFIG_3.assignFilter(null, config));
        // the last slots have their columns too
        row.EVENT_20 = true;
        assertTrue(config.CUSTOM_EVENT_SUB_CONFIG_20.assignFilter(w.npcs.get(0), config));
    }

    @ParameterizedTest
    @EnumSource(names = {"SWITCH_GEAR", "SWITCH_LASER", "SWITCH_CONFIG"})
    void aSwitchSetsAndClearsOnlyItsOwnFlag(Actions action) {
        CustomEventSubConfig sub = new CustomEventSubConfig();
        action.enable(w.api, sub);
        // The expected list is true only at the position of the action under test.
        assertEquals(List.of(action == Actions.SWITCH_GEAR, action == Actions.SWITCH_LASER, action == Actions.SWITCH_CONFIG),
                List.of(sub.SWITCH_GEAR, sub.SWITCH_LASER, sub.SWITCH_CONFIG));
        action.disable(w.api, sub);
        assertEquals(List.of(false, false, false), List.of(sub.SWITCH_GEAR, sub.SWITCH_LASER, sub.SWITCH_CONFIG));
    }

    @Test
    void pressKeyPressesOnlyABoundKey() {
        CustomEventSubConfig sub = new CustomEventSubConfig();
        // Before KEY is set, enable presses nothing. After KEY is 'q', enable presses once, and
        // disable adds nothing, so the log holds exactly one line.
        Actions.PRESS_KEY.enable(w.api, sub);
        sub.KEY = 'q';
        Actions.PRESS_KEY.enable(w.api, sub);
        Actions.PRESS_KEY.disable(w.api, sub);
        assertEquals("[tick 0 [host] press key q]", w.actions.toString());
    }

    @ParameterizedTest
    @CsvSource({"ALLOW, true", "DENY, false", "ABSTAIN, false", ", false"})
    void conditionLabelHoldsOnlyWhileItAllows(Condition.Result result, boolean holds) {
        CustomEventSubConfig sub = new CustomEventSubConfig();
        // A null result means no label at all. Otherwise the lambda returns the fixed result,
        // whatever api it is given.
        sub.CONDITION_LABEL = result == null ? null : api -> result;
        assertEquals(holds, Conditions.CONDITION_LABEL.check(w.api, sub, new CustomEventConfig()));
    }
}
