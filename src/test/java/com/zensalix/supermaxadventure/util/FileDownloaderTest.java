package com.zensalix.supermaxadventure.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.sun.net.httpserver.HttpServer;
import com.zensalix.supermaxadventure.GdxTestSupport;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** G7: FileDownloader against a server on this machine. */
public class FileDownloaderTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    @Before
    public void startServer() throws Exception {
        GdxTestSupport.boot();
        // Port 0 lets the system choose a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = ("ad image " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
            boolean missing = exchange.getRequestURI().getPath().startsWith("/missing");
            // A length of -1 sends no body with the 404; a 200 sends a body of exactly body.length
            // bytes.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : body.length);
            if (!missing) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void downloadsOnceThenServesTheCachedFile() {
        // nanoTime makes a path that no earlier run can have cached.
        String url = base + "house/ad-" + System.nanoTime() + ".png";
        FileHandle first = FileDownloader.downloadFile(url);
        assertEquals("ad image " + url.substring(base.length() - 1), first.readString());
        FileHandle second = FileDownloader.downloadFile(url);
        // The same File and a single request show the second call came from the cache.
        assertEquals(first.file(), second.file());
        assertEquals(1, requests.get());
    }

    @Test
    public void aFailingStatusGivesNullAndNoFile() {
        String url = base + "missing/" + System.nanoTime();
        assertNull(FileDownloader.downloadFile(url));
        assertNull(FileDownloader.downloadFile(url));
        // Each call makes a new request, so a failure is not cached, and no download failure is
        // recorded for a status error.
        assertEquals(2, requests.get());
        assertFalse(GdxTestSupport.calls.contains("setPreference download failed"));
    }

    @Test
    public void aMalformedUrlGivesNullAndReportsTheFailure() {
        // A URL with no scheme gives null and records "setPreference download failed".
        assertNull(FileDownloader.downloadFile("no scheme " + System.nanoTime()));
        assertTrue(GdxTestSupport.calls.contains("setPreference download failed"));
    }
}
