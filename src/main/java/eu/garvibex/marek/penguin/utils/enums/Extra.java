package eu.garvibex.marek.penguin.utils.enums;

import eu.garvibex.api.config.types.NpcExtraFlag;

/**
 * The NPC flags the features test on an NPC's info, each set per NPC name in the host's NPC table.
 */
public enum Extra implements NpcExtraFlag {
    // Configuration Changer
    CCH_FLAG,
    // Group Member Attacker
    GR_FLAG,
    // Pet Link
    PL_FLAG,
    // Laser Changer
    LCH_FLAG,
    // Invoke, Behemoth and Strokelight: left alone
    BL_FLAG
}
