// Stand-in for the host bot's own modules (not the real host): plain logic on the stand-in World.
package eu.garvibex.shared.modules;

import eu.garvibex.api.extensions.Module;
import eu.garvibex.api.managers.BotAPI;

/** A module that runs for a while and then hands the bot back to the module it replaced. */
public abstract class TemporalModule implements Module {
    protected final BotAPI botAPI;
    /** The module that was running when this one was set; BotAPI.setModule fills it. */
    public Module back;

    public TemporalModule(BotAPI botAPI) {
        this.botAPI = botAPI;
    }

    public void goBack() {
        botAPI.setModule(back);
    }
}
