/*
 * Puts the bot on a timed break cycle. Each tick while running, once the refresh interval in
 * minutes has passed, it stops the bot, refreshes the game window and records the time; while
 * stopped, it restarts the bot after the configured pause in minutes. The paused flag links the
 * two methods, so only stops made here are undone. A refresh interval of 0 turns the cycle off.
 */
package eu.garvibex.marek.penguin.behaviors;

import eu.garvibex.api.PluginAPI;
import eu.garvibex.api.config.ConfigSetting;
import eu.garvibex.api.extensions.Configurable;
import eu.garvibex.api.extensions.Feature;
import eu.garvibex.api.managers.BotAPI;
import eu.garvibex.api.managers.WindowAPI;
import eu.garvibex.marek.penguin.configs.BreaksConfig;
import eu.garvibex.marek.penguin.utils.PenguinUtils;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.BotConfig;
import eu.garvibex.marek.penguin.utils.interfacesAndAbstractClasses.PenguinBehaviour;

@Feature(name = "Breaks", description = "Pauses Bot for x minutes after each refresh")
public class Breaks extends PenguinBehaviour<BreaksConfig> implements Configurable<BreaksConfig> {

    private final BotAPI botAPI;
    private final ConfigSetting<Integer> refreshTime;
    private boolean paused = intConstants[0] != 0;
    private long lastRefresh;
    private static int[] intConstants;

    static {
        Breaks.initIntConstants();
    }

    public Breaks(PluginAPI pluginAPI) {
        super(pluginAPI);
        this.botAPI = pluginAPI.requireAPI(BotAPI.class);
        this.refreshTime = this.configAPI.requireConfig(PenguinUtils.getConfigPath(BotConfig.Config.Miscellaneous.REFRESH_TIME));
    }

    private static void initIntConstants() {
        intConstants = new int[4];
        // 97 >>> 1 is 48, and 48 & -242 is 0, so entry 0 means false; entry 3 is 1, meaning true.
        Breaks.intConstants[0] = (194 ^ 163) >>> 1 & (24 + 102 - 92 + 123 ^ (97 ^ 122) << 2 ^ -1);
        Breaks.intConstants[1] = 60;
        Breaks.intConstants[2] = 1000;
        Breaks.intConstants[3] = 1;
    }

    @Override
    public void onTickBehavior() {
        // lastRefresh starts at 0, so the first tick refreshes at once; with a value of 30 the
        // next refresh waits 30 * 60 * 1000 = 1,800,000 ms.
        if (this.refreshTime.getValue() == 0 || System.currentTimeMillis() - this.lastRefresh < this.refreshTime.getValue() * intConstants[1] * intConstants[2]) return;
        if (this.botAPI.getModule().canRefresh()) {
            this.botAPI.setRunning(intConstants[0] != 0);
            this.paused = intConstants[3] != 0;
            WindowAPI window = this.pluginAPI.requireAPI(WindowAPI.class);
            window.handleRefresh();
            this.lastRefresh = System.currentTimeMillis();
        }
    }

    @Override
    public void onStoppedBehavior() {
        // Resumes only after PAUSE minutes since the last refresh (5 gives 300,000 ms), and only
        // if this feature did the stopping.
        if (this.lastRefresh > System.currentTimeMillis() - this.config.PAUSE * 60L * 1000L || !this.paused) return;
        this.botAPI.setRunning(intConstants[3] != 0);
        this.paused = intConstants[0] != 0;
    }
}
