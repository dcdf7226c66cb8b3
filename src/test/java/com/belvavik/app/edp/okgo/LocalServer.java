/*
 * Runs a JDK HttpServer on the loopback address and a free port, with one handler for every path.
 * The handler records the method, headers, decoded query and body of the latest request in
 * volatile fields that the test thread reads. Answers are registered per exact path with answer(),
 * and any other path gets 404 with the body none. stop() ends the server without delay.
 */
package com.belvavik.app.edp.okgo;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test helper: a loopback HTTP server giving a fixed answer per path and keeping the last request. */
public class LocalServer {
    private final HttpServer server;
    /**
     * Maps a path to its status and body. The map is concurrent because the handler reads it on
     * the server's thread while the tests write it.
     */
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    public volatile Headers headers;
    public volatile String method, query, body;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 keeps the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawQuery();
            // Decoded as UTF-8 so tests compare readable text, which turns both + and %20 into a
            // space; the query is null when the URL has none.
            query = raw == null ? null : URLDecoder.decode(raw, StandardCharsets.UTF_8);
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object[] a = answers.getOrDefault(ex.getRequestURI().getPath(), new Object[]{404, "none"});
            byte[] out = ((String) a[1]).getBytes(StandardCharsets.UTF_8);
            // The declared length is the byte count of the UTF-8 body, which differs from its
            // character count for non-ASCII text.
            ex.sendResponseHeaders((Integer) a[0], out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    /** Answers path with status and body; returns the path's URL. */
    public String answer(String path, int status, String body) {
        answers.put(path, new Object[]{status, body});
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
