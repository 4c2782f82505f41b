// Stand-in for the host bot's API (not the real host): only what the plug-in calls, backed by the World in eu.garvibex.stub.
package eu.garvibex.util.http;

import java.io.IOException;

public class Http {
    private final String content;

    public Http(String content) {
        this.content = content;
    }

    public String getContent() throws IOException {
        if (content == null) throw new IOException("no such page");
        return content;
    }
}
