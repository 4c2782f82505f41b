/*
 * Holds settings under cubikon_config: one Companies dropdown and four boolean flags, all left at
 * Java defaults of null and false.
 */
package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;
import eu.garvibex.api.config.annotations.Dropdown;
import eu.garvibex.marek.penguin.utils.enums.Companies;

@Configuration("cubikon_config")
public class CubikonConfig {
    /**
     * Starts null, so no company is chosen until one is picked.
     */
    @Dropdown
    public Companies COMPANY_TO_FARM;
    public boolean KILL_NPCS;
    public boolean KILL_ROAM;
    public boolean COLLECT;
    public boolean USE_KAMI;
}
