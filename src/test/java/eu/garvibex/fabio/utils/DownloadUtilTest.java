/*
 * Runs DownloadUtil against a local HTTP server that is started before each test and stopped after
 * it. Each download waits on a latch that the overridden done() releases, then calls get(), so an
 * error inside the download surfaces as an ExecutionException. The sized and chunked paths serve
 * the same body with and without a known length, and the missing path answers 404 with no body.
 */
package eu.garvibex.fabio.utils;

import static eu.garvibex.marek.penguin.Worlds.did;
import static eu.garvibex.marek.penguin.Worlds.world;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import eu.garvibex.stub.World;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class DownloadUtilTest {
    /**
     * Each byte is its index cast to byte, so the content repeats every 256 bytes, and a lost or
     * reordered chunk changes the array that is compared.
     */
    private static final byte[] FILE = new byte[50_000];

    static {
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) i;
    }

    private HttpServer server;
    @TempDir
    Path dir;

    @BeforeEach
    void serve() throws Exception {
        // Port 0 lets the system pick a free port, which download() reads back through
        // getAddress().getPort() when it builds the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /sized reports its length; /chunked does not, so the content length is -1
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // /missing also gets length 0, and its body stays empty because the next line writes
            // nothing for it.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.equals("/sized") ? FILE.length : 0);
            if (!path.equals("/missing")) exchange.getResponseBody().write(FILE);
            exchange.close();
        });
        server.start();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    /** Downloads, waits until done() has run (done() is what closes the popup), then gets the result. */
    private void download(String path, Path to) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        DownloadUtil download = new DownloadUtil("http://127.0.0.1:" + server.getAddress().getPort() + path, to.toString(), "penguin.jar") {
            @Override
            protected void done() {
                super.done();
                done.countDown();
            }
        };
        download.execute();
        // The wait is capped at 5 seconds, so a download that never finishes fails the test
        // instead of hanging it, and get() then rethrows any failure.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        download.get(5, TimeUnit.SECONDS);
    }

    @ParameterizedTest
    @ValueSource(strings = {"/sized", "/chunked"})
    void downloadsToThePathBehindAPopupThatIsClosedWhenDone(String path) throws Exception {
        World world = world("{}");
        Path to = dir.resolve("penguin.jar");
        download(path, to);
        assertArrayEquals(FILE, Files.readAllBytes(to));
        // The popup appears among the world's action lines, and did() matches only the end of a
        // line.
        assertTrue(did(world, "popup \"Schifo: downloading penguin.jar\""));
    }

    @Test
    void aFailedDownloadWritesNothingStillClosesAndIsReported() throws Exception {
        Path to = dir.resolve("penguin.jar");
        // A 404 makes get() throw ExecutionException, and nothing is left at the target path.
        assertThrows(ExecutionException.class, () -> download("/missing", to));
        assertFalse(Files.exists(to));
    }
}
