/*
 * Holds twenty numbered event slots and one table that maps NPC usernames to PenguinNpcInfo rows,
 * whose EVENT_1 to EVENT_20 flags mark which slots apply to that NPC. Through IConfig,
 * getSubConfigs returns the slots in order and getNpcMap returns the table. A slot's assignFilter
 * looks up an NPC's row and reads the flag that matches the slot's 1-based position. It caches
 * that position in CONFIG_NUMBER and the flag it read in CURRENT_EVENT_TABLE_BOOL. The other
 * sub-config methods expose saved settings, and setters update transient switch flags.
 */
package eu.garvibex.marek.penguin.configs;

import com.github.manolo8.garvibex.config.types.suppliers.PetGears;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.annotations.Number;
import eu.garvibex.api.config.annotations.Option;
import eu.garvibex.api.config.annotations.Percentage;
import eu.garvibex.api.config.annotations.Readonly;
import eu.garvibex.api.config.annotations.Table;
import eu.garvibex.api.config.annotations.Text;
import eu.garvibex.api.config.types.Condition;
import eu.garvibex.api.config.types.ShipMode;
import eu.garvibex.api.game.entities.Npc;
import eu.garvibex.api.game.enums.PetGear;
import eu.garvibex.api.game.items.SelectableItem;
import eu.garvibex.api.managers.HeroAPI;
import eu.garvibex.marek.penguin.configs.tables.NpcCustomEventDecorator;
import eu.garvibex.marek.penguin.configs.tables.NpcCustomEventDecorator.PenguinNpcInfo;
import eu.garvibex.marek.penguin.utils.enums.Actions;
import eu.garvibex.marek.penguin.utils.enums.Conditions;
import eu.garvibex.marek.penguin.utils.enums.PenguinEffects;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.IConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.ISubConfig;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Configuration("custom_event_config")
public class CustomEventConfig implements IConfig {
    /**
     * Keyed by the username that assignFilter passes to get(), so a row is found only if its key
     * equals the NPC's username. LinkedHashMap keeps rows in insertion order, and the table is
     * shown through NpcCustomEventDecorator with a search control.
     */
    @Table(decorator = NpcCustomEventDecorator.class, controls = Table.Control.SEARCH)
    public Map<String, PenguinNpcInfo> NPC_MAP = new LinkedHashMap<>();


    /**
     * Transient and read-only, so it is neither saved nor editable; a blank string like this one
     * precedes each of the twenty slot pairs.
     */
    public @Readonly transient String PLACEHOLDER_1 = " ";
    /**
     * Slot n is EVENT_NAME_n plus CUSTOM_EVENT_SUB_CONFIG_n. Adding a slot needs the field trio,
     * its place in getSubConfigs and an EVENT_n case in assignFilter.
     */
    public String EVENT_NAME_1;
    /**
     * Created at construction, so a new config starts with twenty non-null slot objects.
     */
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_1 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_2 = " ";
    public String EVENT_NAME_2;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_2 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_3 = " ";
    public String EVENT_NAME_3;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_3 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_4 = " ";
    public String EVENT_NAME_4;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_4 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_5 = " ";
    public String EVENT_NAME_5;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_5 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_6 = " ";
    public String EVENT_NAME_6;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_6 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_7 = " ";
    public String EVENT_NAME_7;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_7 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_8 = " ";
    public String EVENT_NAME_8;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_8 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_9 = " ";
    public String EVENT_NAME_9;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_9 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_10 = " ";
    public String EVENT_NAME_10;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_10 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_11 = " ";
    public String EVENT_NAME_11;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_11 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_12 = " ";
    public String EVENT_NAME_12;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_12 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_13 = " ";
    public String EVENT_NAME_13;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_13 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_14 = " ";
    public String EVENT_NAME_14;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_14 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_15 = " ";
    public String EVENT_NAME_15;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_15 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_16 = " ";
    public String EVENT_NAME_16;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_16 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_17 = " ";
    public String EVENT_NAME_17;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_17 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_18 = " ";
    public String EVENT_NAME_18;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_18 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_19 = " ";
    public String EVENT_NAME_19;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_19 = new CustomEventSubConfig();

    public @Readonly transient String PLACEHOLDER_20 = " ";
    public String EVENT_NAME_20;
    public CustomEventSubConfig CUSTOM_EVENT_SUB_CONFIG_20 = new CustomEventSubConfig();


    private transient @Option.Ignore List<CustomEventSubConfig> subConfigs;

    @Override
    public List<? extends ISubConfig> getSubConfigs() {
        // Built once on the first call. Arrays.asList holds the slot objects that exist at that
        // moment, so replacing a CUSTOM_EVENT_SUB_CONFIG_n field later does not change this list.
        // The list is fixed-size, so callers cannot add or remove entries.
        if (subConfigs == null) {
            subConfigs = Arrays.asList(CUSTOM_EVENT_SUB_CONFIG_1, CUSTOM_EVENT_SUB_CONFIG_2,CUSTOM_EVENT_SUB_CONFIG_3, CUSTOM_EVENT_SUB_CONFIG_4,
                    CUSTOM_EVENT_SUB_CONFIG_5, CUSTOM_EVENT_SUB_CONFIG_6, CUSTOM_EVENT_SUB_CONFIG_7, CUSTOM_EVENT_SUB_CONFIG_8,
                    CUSTOM_EVENT_SUB_CONFIG_9, CUSTOM_EVENT_SUB_CONFIG_10,CUSTOM_EVENT_SUB_CONFIG_11,CUSTOM_EVENT_SUB_CONFIG_12,
                    CUSTOM_EVENT_SUB_CONFIG_13, CUSTOM_EVENT_SUB_CONFIG_14, CUSTOM_EVENT_SUB_CONFIG_15,CUSTOM_EVENT_SUB_CONFIG_16,
                    CUSTOM_EVENT_SUB_CONFIG_17, CUSTOM_EVENT_SUB_CONFIG_18, CUSTOM_EVENT_SUB_CONFIG_19,CUSTOM_EVENT_SUB_CONFIG_20);

        }
        // Order matters: index i holds slot i+1, and assignFilter turns indexOf into the slot
        // number, so reordering the list would make slots read the wrong EVENT_n column.
        return subConfigs;
    }

    @Override
    public Map<String, PenguinNpcInfo> getNpcMap() {
        // Returns the live map rather than a copy, so callers see table edits and can change the
        // table.
        return NPC_MAP;
    }

    /**
     * One event slot. Its saved fields describe an action, its trigger and its thresholds, and its
     * transient fields carry runtime state that callers read and write through the ISubConfig
     * methods.
     */
    @Configuration(value = "custom_event_sub_config", allOptions = false)
    public static class CustomEventSubConfig implements ISubConfig {
        /**
         * 1-based slot position, where 0 means not yet known; assignFilter fills it from indexOf
         * on first use. Being transient, it is not saved with the settings.
         */
        public transient @Option.Ignore int CONFIG_NUMBER;

        /**
         * The EVENT_n flag that assignFilter read last. It keeps its previous value when
         * assignFilter returns early for a null NPC, a missing row or a slot number outside 1 to
         * 20.
         */
        public transient @Option.Ignore boolean CURRENT_EVENT_TABLE_BOOL;

        /**
         * The three switch flags change only through setSwitchGear, setSwitchLaser and
         * setSwitchConfig; no method in this class sets them.
         */
        public transient  @Option.Ignore boolean SWITCH_GEAR;
        public transient  @Option.Ignore boolean SWITCH_LASER;
        public transient  @Option.Ignore boolean SWITCH_CONFIG;
        /**
         * Transient timestamps-style longs that are not saved with the settings and start at 0.
         */
        public transient @Option.Ignore long IS_READY_TIME;
        public transient @Option.Ignore long FORCE_TIME;

        public boolean ACTIVATE = false;
        public boolean DONT_USE;

        /**
         * Editor limit is 100000 in steps of 1; the default of 0 applies until it is configured.
         */
        @Number(max = 100_000, step = 1)
        public int SIGHT_DISTANCE = 0;
        @Dropdown
        public Actions ACTIONS = Actions.PRESS_KEY;
        /**
         * Starts null, so getConditionLabel returns null until a condition is set.
         */
        public Condition CONDITION_LABEL = null;
        @Dropdown
        public Conditions CONDITION = Conditions.CONDITION_LABEL;
        @Dropdown
        public PenguinEffects EFFECT = PenguinEffects.ENERGY_LEECH;
        /**
         * Choices for this dropdown come from PetGears rather than from every PetGear constant.
         */
        @Dropdown(options = PetGears.class)
        public PetGear PET_GEAR= PetGear.PASSIVE;
        @Dropdown
        public SelectableItem.Formation FORMATION = SelectableItem.Formation.DRILL;
        /**
         * Kept apart from the FORMATION dropdown: getShipMode and getFormation read different
         * fields, so the two values can differ.
         */
        public ShipMode SHIP_MODE = ShipMode.of(HeroAPI.Configuration.FIRST, SelectableItem.Formation.DRILL);
        @Dropdown
        public SelectableItem.Laser SELECTABLE_LASER = SelectableItem.Laser.LCB_10;
        @Dropdown
        public SelectableItem.Rocket SELECTABLE_DEFAULT_ROCKET = SelectableItem.Rocket.PLD_8;
        @Dropdown
        public SelectableItem.Rocket SELECTABLE_ROCKET = SelectableItem.Rocket.PLD_8;
        /**
         * A boxed Character that defaults to null, so getKey returns null when no key is bound.
         */
        public Character KEY = null;
        @Dropdown
        public SelectableItem.Special SPECIAL = SelectableItem.Special.EMP_01;
        @Dropdown
        public SelectableItem.Mine MINE = SelectableItem.Mine.IM_01;
        @Dropdown
        public SelectableItem.Cpu CPU = SelectableItem.Cpu.CL04K;
        @Dropdown
        public SelectableItem.Tech TECH = SelectableItem.Tech.ENERGY_LEECH;
        @Dropdown
        public SelectableItem.Ability ABILITY = SelectableItem.Ability.ORCUS_ASSIMILATE;
        @Dropdown
        public SelectableItem.Pet PET_GEAR_SELECTABLE = SelectableItem.Pet.G_RT1;
        /**
         * Percentage thresholds start at 0 and are returned boxed by getPercentageHP and
         * getPercentageShield.
         */
        @Percentage
        public double PERCENTAGE_HP = 0;
        @Percentage
        public double PERCENTAGE_SHIELD = 0;
        /**
         * Absolute thresholds move in steps of 1000 up to 1,000,000 and start at 0.
         */
        @Number(max = 1_000_000, step = 1000)
        public int AMOUNT_HP = 0;
        @Number(max = 1_000_000, step = 1000)
        public int AMOUNT_SHIELD = 0;
        /**
         * COOLDOWN and FORCE share the limit of 100000 in steps of 1; only COOLDOWN has a getter
         * here.
         */
        @Number(max = 100_000, step = 1)
        public int COOLDOWN = 0;
        @Number(max = 100_000, step = 1)
        public int FORCE = 0;
        /**
         * Defaults to "00:00:00". It is stored and returned as plain text, and this class never
         * parses or checks it.
         */
        @Text
        public String SPECIFIC_TIME = "00:00:00";
        public boolean ALL_NPCS;

        /**
         * Returns whether this slot's column is ticked for the NPC. A null NPC or an NPC with no
         * row under its username gives false. Otherwise the slot number picks EVENT_n from the
         * row, and the result is boxed, so it is never null.
         */
        @Override
        public Boolean assignFilter(Npc npc, IConfig iConfig) {
            if (npc == null) {return false;}
            // The lookup uses the NPC's username as the key, so an NPC whose name is absent from
            // the table never matches any slot.
            PenguinNpcInfo penguinNpcInfo = iConfig.getNpcMap().get(npc.getEntityInfo().getUsername());
            if (penguinNpcInfo == null) {return false;}
            // Computed only while the number is 0. For the third slot, indexOf returns 2, so
            // CONFIG_NUMBER becomes 3 and case 3 reads EVENT_3. A slot missing from the list gets
            // -1 + 1 = 0, so it is recomputed on every call and ends in default.
            if (this.CONFIG_NUMBER == 0) this.CONFIG_NUMBER = iConfig.getSubConfigs().indexOf(this) + 1;
            // Numbers 1 to 20 map to EVENT_1 to EVENT_20. Any other value, including one set
            // through setConfigNumber, returns false without touching CURRENT_EVENT_TABLE_BOOL.
            switch (this.CONFIG_NUMBER) {
                case 1:
                    // Each case stores the flag before returning it, so callers can later read the
                    // last result from CURRENT_EVENT_TABLE_BOOL.
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_1;
                    return penguinNpcInfo.EVENT_1;
                case 2:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_2;
                    return penguinNpcInfo.EVENT_2;
                case 3:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_3;
                    return penguinNpcInfo.EVENT_3;
                case 4:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_4;
                    return penguinNpcInfo.EVENT_4;
                case 5:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_5;
                    return penguinNpcInfo.EVENT_5;
                case 6:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_6;
                    return penguinNpcInfo.EVENT_6;
                case 7:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_7;
                    return penguinNpcInfo.EVENT_7;
                case 8:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_8;
                    return penguinNpcInfo.EVENT_8;
                case 9:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_9;
                    return penguinNpcInfo.EVENT_9;
                case 10:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_10;
                    return penguinNpcInfo.EVENT_10;
                case 11:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_11;
                    return penguinNpcInfo.EVENT_11;
                case 12:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_12;
                    return penguinNpcInfo.EVENT_12;
                case 13:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_13;
                    return penguinNpcInfo.EVENT_13;
                case 14:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_14;
                    return penguinNpcInfo.EVENT_14;
                case 15:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_15;
                    return penguinNpcInfo.EVENT_15;
                case 16:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_16;
                    return penguinNpcInfo.EVENT_16;
                case 17:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_17;
                    return penguinNpcInfo.EVENT_17;
                case 18:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_18;
                    return penguinNpcInfo.EVENT_18;
                case 19:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_19;
                    return penguinNpcInfo.EVENT_19;
                case 20:
                    this.CURRENT_EVENT_TABLE_BOOL = penguinNpcInfo.EVENT_20;
                    return penguinNpcInfo.EVENT_20;
                default:
                    return false;
            }

        }


        @Override
        public Actions getActions() {
            return ACTIONS;
        }

        @Override
        public PenguinEffects getEffect() {
            return EFFECT;
        }

        @Override
        public Condition getConditionLabel() {
            return CONDITION_LABEL;
        }

        @Override
        public Conditions getConditions() {
            return CONDITION;
        }

        /**
         * The primitive field is autoboxed, so this and the other boxed getters below never return
         * null.
         */
        @Override
        public Double getPercentageHP() {
            return PERCENTAGE_HP;
        }

        @Override
        public Double getPercentageShield() {
            return PERCENTAGE_SHIELD;
        }

        @Override
        public Integer getAmountHP() {
            return AMOUNT_HP;
        }

        @Override
        public Integer getAmountShield() {
            return AMOUNT_SHIELD;
        }

        @Override
        public Boolean getAllNpcs() {
            return ALL_NPCS;
        }

        @Override
        public String getSpecificTime() {
            return SPECIFIC_TIME;
        }

        /**
         * Returns 0 until a caller assigns IS_READY_TIME, since the field starts at 0 and is not
         * saved.
         */
        @Override
        public Long getIsReadyTime() {
            return IS_READY_TIME;
        }

        @Override
        public Integer getCooldown() {
            return COOLDOWN;
        }

        @Override
        public Character getKey() {
            // Null when no key has been set.
            return KEY;
        }

        @Override
        public PetGear getGear() {
            return PET_GEAR;
        }

        @Override
        public SelectableItem.Laser getLaser() {
            return SELECTABLE_LASER;
        }

        @Override
        public SelectableItem.Formation getFormation() {
            return FORMATION;
        }

        @Override
        public ShipMode getShipMode() {
            return SHIP_MODE;
        }

        @Override
        public SelectableItem.Rocket getRocket() {
            return SELECTABLE_ROCKET;
        }

        @Override
        public SelectableItem.Rocket getDefaultRocket() {
            return SELECTABLE_DEFAULT_ROCKET;
        }

        /**
         * Returns 0 until assignFilter or setConfigNumber has assigned a slot number.
         */
        @Override
        public Integer getConfigNumber() {
            return CONFIG_NUMBER;
        }

        /**
         * A non-zero value stops assignFilter from recomputing the number. A number that differs
         * from the slot's list position makes the slot read another EVENT_n column, and one
         * outside 1 to 20 makes assignFilter always return false.
         */
        @Override
        public void setConfigNumber(int configNumber) {
            this.CONFIG_NUMBER = configNumber;
        }

        @Override
        public Boolean getSwitchGear() {
            return SWITCH_GEAR;
        }

        /**
         * Only callers change this flag; it keeps its value until set again and is lost when the
         * config is reloaded because it is transient.
         */
        @Override
        public void setSwitchGear(boolean s) {
            this.SWITCH_GEAR = s;
        }

        @Override
        public Boolean getSwitchLaser() {
            return SWITCH_LASER;
        }

        @Override
        public void setSwitchLaser(boolean s) {
            this.SWITCH_LASER = s;
        }

        @Override
        public Boolean getSwitchConfig() {
            return SWITCH_CONFIG;
        }

        @Override
        public void setSwitchConfig(boolean s) {
            this.SWITCH_CONFIG = s;
        }

        @Override
        public SelectableItem.Special getSpecial() {
            return SPECIAL;
        }

        @Override
        public SelectableItem.Mine getMine() {
            return MINE;
        }

        @Override
        public SelectableItem.Cpu getCpu() {
            return CPU;
        }

        @Override
        public SelectableItem.Tech getTech() {
            return TECH;
        }

        @Override
        public SelectableItem.Ability getAbility() {
            return ABILITY;
        }

        @Override
        public SelectableItem.Pet getPetGearItem() {
            return PET_GEAR_SELECTABLE;
        }

        /**
         * Returns the boxed SIGHT_DISTANCE, which is 0 unless configured.
         */
        @Override
        public Integer getSightDistance() {
            return SIGHT_DISTANCE;
        }
    }
}
