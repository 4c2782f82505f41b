package eu.garvibex.marek.penguin.utils;

/**
 * The plug-in's one shared set of online values, made by assign() on the first background tick.
 */
public class OnlineValues {
    public static OnlineValues ov;

    public static void assign() {
        ov = new OnlineValues();
    }
}
