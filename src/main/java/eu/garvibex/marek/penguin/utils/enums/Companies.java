package eu.garvibex.marek.penguin.utils.enums;

/**
 * The three companies, each with the id of its x-3 map, where Cubikons are farmed.
 */
public enum Companies {
    MMO(3),
    EIC(7),
    VRU(11);

    private final int mapId;

    Companies(int mapId) {
        this.mapId = mapId;
    }

    public int getMapId() {
        return mapId;
    }
}
