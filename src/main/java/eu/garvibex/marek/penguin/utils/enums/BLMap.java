package eu.garvibex.marek.penguin.utils.enums;

/**
 * The three BL maps, with the game's map ids.
 */
public enum BLMap {
    ONE_BL(306),
    TWO_BL(307),
    THREE_BL(308);

    private final int id;

    BLMap(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
