/*
 * Configures HealingAbility from JSON, ticks once, and checks whether a ship ability was used or
 * which pet gear is wished. The world holds one ship ability item and a pet, so the rows vary only
 * health, readiness, effects and config.
 */
package eu.garvibex.marek.penguin.behaviors;

import static eu.garvibex.marek.penguin.Worlds.configured;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.marek.penguin.configs.HealingAbilityConfig;
import eu.garvibex.stub.World;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class HealingAbilityTest {
    private static HealingAbility tick(World w, String config) {
        HealingAbility f = configured(new HealingAbility(w.api), World.GSON.fromJson(config.replace('\'', '"'), HealingAbilityConfig.class), w);
        f.onTickBehavior();
        return f;
    }

    /** hero, item (one ship ability) and pet: their JSON fields. */
    private static World hero(String hero, String item, String pet) {
        // An empty pet string gives "'pet':{}".
        return world("{'hero':{" + hero + "},'items':[{'category':'SHIP_ABILITIES'," + item + "}],'pet':{" + pet + "}}");
    }

    /**
     * Hp 5000 of 10000 equals 0.5, so the percentage is inclusive. An AMOUNT_HP of 1000 at hp 1000
     * is inclusive too. Each aegis repair item answers to its own config entry.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {
            // at the percentage: used
            "'hp':5000,'maxHp':10000 | 'id':'ability_solace' | {'HP_SOLACE':{'ACTIVATE':true,'PERCENTAGE_HP':0.5}} | true",
            // 0 turns a test off
            "'hp':1000,'maxHp':10000 | 'id':'ability_solace' | {'HP_SOLACE':{'ACTIVATE':true}} | false",
            "'hp':1000,'maxHp':10000 | 'id':'ability_solace' | {'HP_SOLACE':{'ACTIVATE':true,'AMOUNT_HP':1000}} | true",
            "'hp':1000,'maxHp':10000 | 'id':'ability_solace','ready':false | {'HP_SOLACE':{'ACTIVATE':true,'PERCENTAGE_HP':0.5}} | false",
            "'hp':1000,'maxHp':10000,'effects':['REPAIR_BOT'] | 'id':'ability_solace' | {'HP_SOLACE':{'ACTIVATE':true,'PERCENTAGE_HP':0.5,'DONT_USE_ABILITY':true}} | false",
            // one item, either ship's setting
            "'hp':1000,'maxHp':10000 | 'id':'ability_aegis_hp_repair' | {'HP_HAMMER':{'ACTIVATE':true,'PERCENTAGE_HP':0.5}} | true",
            "'shield':1000,'maxShield':10000 | 'id':'ability_aegis_shield_repair' | {'SHIELD_AEGIS':{'ACTIVATE':true,'PERCENTAGE_SHIELD':0.5}} | true",
            "'shield':9000,'maxShield':10000 | 'id':'ability_aegis_shield_repair' | {'SHIELD_AEGIS':{'ACTIVATE':true,'PERCENTAGE_SHIELD':0.5}} | false"})
    void abilityRules(String hero, String item, String config, boolean used) {
        World w = hero(hero, item, "");
        tick(w, config);
        // Any action line counts as a use.
        assertEquals(used, !w.actions.isEmpty());
    }

    /**
     * Hp 1000 of 10000 is below 0.5, so combo repair is wished unless it is on cooldown. Hp 9000
     * wishes it only while the pet is already in that gear.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', nullValues = "-", value = {
            "1000 | 'gear':'PASSIVE'                     | COMBO_REPAIR",
            "1000 | 'gear':'PASSIVE','cooldowns':['COMBO_REPAIR'] | -",
            "9000 | 'gear':'PASSIVE'                     | -",
            // once on combo repair it stays asked for
            "9000 | 'gear':'COMBO_REPAIR'                | COMBO_REPAIR"})
    void comboRepairRules(int hp, String pet, PetGear wish) {
        // Item 'x' is not a ship ability. The hero carries REPAIR_BOT, and the pet offers PASSIVE
        // and COMBO_REPAIR.
        World w = hero("'hp':" + hp + ",'maxHp':10000,'effects':['REPAIR_BOT']", "'id':'x'", pet + ",'gears':['PASSIVE','COMBO_REPAIR']");
        assertEquals(wish, tick(w, "{'PET_COMBO':{'ACTIVATE':true,'PERCENTAGE_HP':0.5}}").getGearSupplier().get());
    }
}
