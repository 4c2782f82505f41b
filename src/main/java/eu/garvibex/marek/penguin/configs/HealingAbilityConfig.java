/*
 * Collects healing-ability thresholds with one sub-object per field; HP, Shield and Pet each pair
 * a percentage with a fixed amount under their own configuration key. Fields of the same nested
 * type share layout but hold separate instances, so each ability keeps its own values.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Percentage;

@Configuration("healing_ability_config")
public class HealingAbilityConfig {

    public HP HP_SOLACE = new HP();

    @Configuration("healing_ability_config_hp")
    public static class HP {
        public boolean ACTIVATE;
        public boolean DONT_USE_ABILITY;
        /**
         * Both the percentage and the amount start at 0, so no threshold is preset until the user
         * sets one.
         */
        @Percentage
        public double PERCENTAGE_HP = 0;
        @Number (step = 1000, max = 1000000)
        public int AMOUNT_HP = 0;

    }

    public HP HP_SOLACE_PLUS = new HP();

    public HP HP_AEGIS = new HP();

    public Shield SHIELD_AEGIS = new Shield();

    @Configuration("healing_ability_config_shield")
    public static class Shield {
        public boolean ACTIVATE;
        public boolean DONT_USE_ABILITY;
        @Percentage
        public double PERCENTAGE_SHIELD = 0;
        @Number (step = 1000, max = 1000000)
        public int AMOUNT_SHIELD = 0;
    }

    public HP HP_AEGIS_POD = new HP();

    public HP HP_HAMMER = new HP();

    public Shield SHIELD_HAMMER = new Shield();

        public HP HP_HAMMER_POD = new HP();

        public HP HP_ORCUS = new HP();

        public Pet PET_COMBO = new Pet();

    @Configuration("healing_ability_config_pet")
    public static class Pet {
        public boolean ACTIVATE;
        @Percentage
        public double PERCENTAGE_HP = 0;
        @Number (step = 1000, max = 1000000)
        public int AMOUNT_HP = 0;
    }
}
