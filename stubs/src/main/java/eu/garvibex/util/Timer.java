// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.util;

/** Activates at most once per its time. */
public class Timer {
    private final long time;
    private long last;

    private Timer(long time) {
        this.time = time;
    }

    public static Timer get(long time) {
        return new Timer(time);
    }

    public boolean tryActivate() {
        long now = System.currentTimeMillis();
        if (now - last < time) return false;
        last = now;
        return true;
    }
}
