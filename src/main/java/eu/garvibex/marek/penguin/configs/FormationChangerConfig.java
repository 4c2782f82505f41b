/*
 * Holds settings under formation_changer_config: two flags, two nullable Character keys, a chosen
 * Formation and a default Formation, and HP and shield percentages.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.api.config.annotations.Percentage;
import eu.garvibex.api.game.items.SelectableItem;

@Configuration("formation_changer_config")
public class FormationChangerConfig {
    public boolean ALL_NPCS;
    public boolean USING_SAB;
    /**
     * Neither laser key is initialised, so each stays null until a key is set.
     */
    public Character LASER ;
    public Character DEFAULT_LASER;
    @Dropdown
    public SelectableItem.Formation FORMATION ;

    /**
     * Both formations start null, so neither is chosen until picked.
     */
    @Dropdown
    public SelectableItem.Formation DEFAULT_FORMATION ;
    /**
     * Neither percentage is initialised, so both start at 0.0.
     */
    @Percentage
    public double PERCENTAGE_HP;
    @Percentage
    public double PERCENTAGE_SHIELD;
}
