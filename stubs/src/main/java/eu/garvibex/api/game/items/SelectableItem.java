// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.api.game.items;

import java.util.Locale;

public interface SelectableItem {
    String getId();

    private static String id(String prefix, Enum<?> e) {
        return prefix + e.name().toLowerCase(Locale.ROOT);
    }

    enum Laser implements SelectableItem {
        LCB_10, RSB_75;

        public String getId() { return id("ammunition_laser_", this); }
    }

    enum Rocket implements SelectableItem {
        PLD_8, R_IC3;

        public String getId() { return id("ammunition_rocket_", this); }
    }

    enum Formation implements SelectableItem {
        STANDARD, DRILL, VETERAN;

        public String getId() { return id("drone_formation_", this); }
    }

    enum Ability implements SelectableItem {
        SOLACE, SOLACE_PLUS_NANO_CLUSTER_REPAIRER_PLUS, ORCUS_ASSIMILATE, AEGIS_HP_REPAIR, AEGIS_SHIELD_REPAIR, AEGIS_REPAIR_POD;

        public String getId() { return id("ability_", this); }
    }

    enum Special implements SelectableItem {
        EMP_01;

        public String getId() { return id("equipment_extra_", this); }
    }

    enum Mine implements SelectableItem {
        IM_01;

        public String getId() { return id("ammunition_mine_", this); }
    }

    enum Cpu implements SelectableItem {
        CL04K;

        public String getId() { return id("equipment_cpu_", this); }
    }

    enum Tech implements SelectableItem {
        ENERGY_LEECH;

        public String getId() { return id("tech_", this); }
    }

    enum Pet implements SelectableItem {
        G_RT1;

        public String getId() { return id("pet_", this); }
    }
}
