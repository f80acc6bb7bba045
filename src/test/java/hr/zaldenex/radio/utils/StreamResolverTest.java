/*
 * Runs StreamResolver against a local JDK HttpServer, without Robolectric. One test serves an HTML
 * page that links a .pls playlist. It expects the resolver to follow the link and return the File
 * entries as a bracketed list string. The other test serves a playlist that stalls mid-body and
 * expects whatever lines arrived before the stall. Each test creates and starts its own server;
 * stop in @After shuts it down.
 */
package hr.zaldenex.radio.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StreamResolverTest {

    private HttpServer server;

    private String serve(String path, String body) {
        // Registers a handler that answers 200 with the given UTF-8 body, then returns the
        // absolute URL on the server's bound port.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pageLinkingAPlaylistResolvesToItsStreamLines() throws Exception {
        // Port 0 lets the system pick a free port; serve reads it back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        serve("/radio.pls", "[playlist]\nFile1=http://stream.example/a\nTitle1=A\nFile2=http://stream.example/b\n");
        String page = serve("/station", "<html><body><a href=\"/radio.pls\">listen</a></body></html>");

        // Expected: only the File URLs, in playlist order; the Title line is not part of the
        // result.
        assertEquals("[http://stream.example/a, http://stream.example/b]", StreamResolver.findStreamUrl(page));
        // No context matches /missing, so the JDK server answers 404, which must yield the empty
        // list "[]".
        assertEquals("[]", StreamResolver.fetchPlaylistLines(page.replace("/station", "/missing")));
    }

    @Test(timeout = 30000)
    public void playlistWhoseServerStallsMidBodyGivesTheLinesReadBeforeTheStall() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.start();
        CountDownLatch answered = new CountDownLatch(1);
        server.createContext("/slow.pls", exchange -> {
            // The declared 1000 bytes are never reached. One line is sent and flushed, then the
            // handler waits on the latch for up to 60 s. The 30 s test timeout therefore requires
            // the resolver to stop reading on its own.
            exchange.sendResponseHeaders(200, 1000);
            OutputStream out = exchange.getResponseBody();
            out.write("File1=http://stream.example/a\n".getBytes("UTF-8"));
            out.flush();
            try {
                answered.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });

        String lines = StreamResolver.fetchFollowingRedirects("http://localhost:" + server.getAddress().getPort() + "/slow.pls");
        // Releasing the latch lets the handler thread close its exchange and finish.
        answered.countDown();
        assertEquals("[http://stream.example/a]", lines);
    }
}
