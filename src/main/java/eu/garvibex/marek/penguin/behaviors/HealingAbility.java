/*
 * Each tick, optionally requests the pet's combo-repair gear through a GearSupplier exposed by
 * getGearSupplier, then walks the hero's ship abilities and uses each matching healing ability
 * whose HP or shield threshold is crossed. Abilities are matched by id, and some items are checked
 * against two configs, either of which can fire them.
 */
package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.extensions.selectors.GearSelector;
import eu.garvibex.api.extensions.selectors.PetGearSupplier;
import eu.garvibex.api.extensions.selectors.PrioritizedSupplier;
import eu.garvibex.api.game.enums.EntityEffect;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.api.game.items.Item;
import eu.garvibex.api.game.items.ItemCategory;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.marek.penguin.configs.HealingAbilityConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;
import eu.garvibex.marek.penguin.utils.prioritizedSuppliers.GearSupplier;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

@Feature(name = "Healing Ability", description = "Healing Abilities")
public class HealingAbility extends PenguinBehaviour<HealingAbilityConfig> implements GearSelector, Configurable<HealingAbilityConfig> {
    /**
     * Set to COMBO_REPAIR or null on each tick where PET_COMBO.ACTIVATE is on; with ACTIVATE off
     * it keeps its last value.
     */
    private final GearSupplier gearSupplier = new GearSupplier(PrioritizedSupplier.Priority.MODERATE);

    public HealingAbility(PluginAPI api) {
        super(api);
    }

    @Override
    public void onTickBehavior() {
        // In check, && binds tighter than ||, so the two HP tests form one clause beside the gear,
        // repair-bot and cooldown guards; a limit of 0.0 disables its test. Example: PERCENTAGE_HP
        // 30, AMOUNT_HP 0 and HP at 25% give (false || false) && … = false, so check is false
        // unless a guard trips.
        if (config.PET_COMBO.ACTIVATE) {
            // true when the combo repair should not be requested this tick
            boolean check = !petAPI.hasGear(PetGear.COMBO_REPAIR) || !heroAPI.hasEffect(EntityEffect.REPAIR_BOT) || !isComboReady() ||
                    (heroAPI.getHealth().hpPercent() >= config.PET_COMBO.PERCENTAGE_HP || config.PET_COMBO.PERCENTAGE_HP == 0.0) &&
                            (heroAPI.getHealth().getHp() >= config.PET_COMBO.AMOUNT_HP || config.PET_COMBO.AMOUNT_HP == 0.0);
            // Once the pet already has COMBO_REPAIR equipped it stays requested even after check
            // becomes true.
            this.gearSupplier.setPetGear(!check || (null != petAPI.getGear() && petAPI.getGear().equals(PetGear.COMBO_REPAIR)) ? PetGear.COMBO_REPAIR : null);
        }

        Collection<? extends Item> items = heroItemsAPI.getItems(ItemCategory.SHIP_ABILITIES);
        // A null list skips the abilities only; the combo step above has already run.
        if (items == null) return;

        for (Item item : items) {
            String id = item.getId();
            if (id.equals(SelectableItem.Ability.SOLACE.getId())) {
                this.handleHP(config.HP_SOLACE, item);
            } else if (id.equals(SelectableItem.Ability.SOLACE_PLUS_NANO_CLUSTER_REPAIRER_PLUS.getId())) {
                this.handleHP(config.HP_SOLACE_PLUS, item);
            } else if (id.equals(SelectableItem.Ability.ORCUS_ASSIMILATE.getId())) {
                this.handleHP(config.HP_ORCUS, item);
            } else if (id.equals(SelectableItem.Ability.AEGIS_HP_REPAIR.getId())) {
                // The Aegis and Hammer configs share this item, so either can fire it on the same
                // tick.
                this.handleHP(config.HP_AEGIS, item);
                this.handleHP(config.HP_HAMMER, item);
            } else if (id.equals(SelectableItem.Ability.AEGIS_SHIELD_REPAIR.getId())) {
                this.handleShield(config.SHIELD_AEGIS, item);
                this.handleShield(config.SHIELD_HAMMER, item);
            } else if (id.equals(SelectableItem.Ability.AEGIS_REPAIR_POD.getId())) {
                this.handleHP(config.HP_AEGIS_POD, item);
                this.handleHP(config.HP_HAMMER_POD, item);
            }
        }
    }

    private boolean isComboReady() {
        return !petAPI.hasCooldown(PetGear.COMBO_REPAIR);
    }

    private void handleHP(HealingAbilityConfig.HP hp, Item ability) {
        // Nothing happens when the config is off or the ability is not ready.
        if (!hp.ACTIVATE || !ability.isReady()) return;

        // With DONT_USE_ABILITY set, an active repair bot suppresses the ability.
        if (heroAPI.hasEffect(EntityEffect.REPAIR_BOT) && hp.DONT_USE_ABILITY) return;

        // Either limit triggers on its own; e.g. AMOUNT_HP 50000 with HP at 48000 fires even if
        // the percentage is above PERCENTAGE_HP.
        if ((heroAPI.getHealth().hpPercent() <= hp.PERCENTAGE_HP && hp.PERCENTAGE_HP != 0.0)
                || heroAPI.getHealth().getHp() <= hp.AMOUNT_HP && hp.AMOUNT_HP != 0.0) {
            heroItemsAPI.useItem(ability, 1000);
        }
    }

    private void handleShield(HealingAbilityConfig.Shield shield, Item ability) {
        if (!shield.ACTIVATE || !ability.isReady()) return;
        if (heroAPI.hasEffect(EntityEffect.REPAIR_BOT) && shield.DONT_USE_ABILITY) return;
        // Mirrors handleHP using shield percent and shield amount, with 0.0 again disabling a
        // test.
        if ((heroAPI.getHealth().shieldPercent() <= shield.PERCENTAGE_SHIELD && shield.PERCENTAGE_SHIELD != 0.0)
                || heroAPI.getHealth().getShield() <= shield.AMOUNT_SHIELD && shield.AMOUNT_SHIELD != 0.0) {
            heroItemsAPI.useItem(ability, 1000);
        }
    }

    @Override
    public @NotNull PetGearSupplier getGearSupplier() {
        // Returns the same instance that onTickBehavior updates, so the selector sees the latest
        // gear choice.
        return this.gearSupplier;
    }

}
