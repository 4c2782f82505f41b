/*
 * Groups the group-healing settings into one configuration with one sub-object per field, each
 * holding an on switch, a DONT_USE_ABILITY switch and an integer threshold. The two nested types
 * carry the same three settings under different configuration keys, so HP and shield variants are
 * stored and shown apart.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;

@SuppressWarnings("ALL")
@Configuration("group_healing_config")
public class GroupHealingConfig {
    /**
     * Each field gets its own instance, so fields that share a type still keep independent values.
     */
    public GroupHealingAmountSubConfigHP GROUP_HEALING_AMOUNT_SUB_CONFIG_HP_AEGIS = new GroupHealingAmountSubConfigHP();

    @Configuration("group_healing_sub_config_hp")
    public static class GroupHealingAmountSubConfigHP {
        public boolean ACTIVATE;
        public boolean DONT_USE_ABILITY;
        /**
         * Slider moves in steps of 1000 up to 1000000; the default 100000 is a multiple of 1000,
         * so it lies on a step.
         */
        @Number (step = 1000, max = 1000000)
        public int WHEN_ABILITY_AMOUNT = 100000;
    }

    public GroupHealingAmountSubConfigShield GROUP_HEALING_AMOUNT_SUB_CONFIG_SHIELD_AEGIS = new GroupHealingAmountSubConfigShield();

    @Configuration("group_healing_sub_config_shield")
    public static class GroupHealingAmountSubConfigShield {
        public boolean ACTIVATE;
        public boolean DONT_USE_ABILITY;
        @Number (step = 1000, max = 1000000)
        public int WHEN_ABILITY_AMOUNT = 100000;
    }

    /**
     * A second instance of the HP type, separate from the one above, so changing one never changes
     * the other.
     */
    public GroupHealingAmountSubConfigHP GROUP_HEALING_AMOUNT_SUB_CONFIG_HP_AEGIS_POD = new GroupHealingAmountSubConfigHP();

    public GroupHealingAmountSubConfigHP GROUP_HEALING_AMOUNT_SUB_CONFIG_HP_HAMMER = new GroupHealingAmountSubConfigHP();

    public GroupHealingAmountSubConfigShield GROUP_HEALING_AMOUNT_SUB_CONFIG_SHIELD_HAMMER = new GroupHealingAmountSubConfigShield();

    public GroupHealingAmountSubConfigHP GROUP_HEALING_AMOUNT_SUB_CONFIG_HP_HAMMER_POD = new GroupHealingAmountSubConfigHP();
}
