/*
 * Stand-in for the feed servers that the app fetches over http (articles, alerts, photos, TV
 * programme, results, match incidents, videos, images). It serves files from a folder by host and
 * path: http://HOST/PATH is FOLDER/HOST/PATH, a folder serves its index.xml, and a query string is
 * part of the file name. GET and POST are answered alike; a missing file answers 404.
 * The hosts file beside it (stubs/hosts, given to the JVM with -Djdk.net.hosts.file) sends those
 * hosts to 127.0.0.1, where this listens on port 80. The folder is the "feeds" setting
 * (-Dfeeds=DIR), stubs/feeds by default. In the sample feeds, {today} and {today+N} stand for the
 * date (yyyy-MM-dd) of today and of N days later, so that programmes fall in the coming days.
 */
package com.bravanor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedServer {

    private static final Pattern TODAY = Pattern.compile("\\{today(?:\\+(\\d+))?\\}");

    private static HttpServer server;
    private static File folder;

    /** Starts the stand-in once for this JVM on the folder of the "feeds" setting. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        folder = new File(System.getProperty("feeds", "stubs/feeds"));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return; // already serving in this JVM, from another test sandbox
        }
        server.createContext("/", FeedServer::serve);
        server.start();
    }

    /** Serves from another folder from now on (a test's own feeds). */
    public static void useFolder(File other) {
        folder = other;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        File file = new File(new File(folder, host), path + (query == null ? "" : "?" + query));
        if (file.isDirectory()) {
            file = new File(file, "index.xml");
        }
        exchange.getRequestBody().readAllBytes();
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            if (!file.getName().endsWith(".png")) {
                body = withDates(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String withDates(String text) {
        Matcher m = TODAY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(out, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(out);
        return out.toString();
    }
}
