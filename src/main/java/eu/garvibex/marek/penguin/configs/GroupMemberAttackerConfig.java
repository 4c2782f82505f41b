package eu.garvibex.marek.penguin.configs;

import eu.garvibex.api.config.annotations.Configuration;

@Configuration("group_member_attacker_config")
public class GroupMemberAttackerConfig {
    /**
     * This is the only switch here. It starts false because it has no initializer.
     */
    public boolean ALL;
}
