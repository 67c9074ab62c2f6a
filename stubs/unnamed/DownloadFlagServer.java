// Stand-in for the download-flag server the app posts its package name to (string 0x7f0f0085): a
// small HTTP server on 127.0.0.1 that keeps the registered package names in a file of its own, one a line.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadFlagServer {

    private final HttpServer server;
    private final File registry;
    private final AtomicInteger requests = new AtomicInteger();

    private DownloadFlagServer(HttpServer server, File registry) {
        this.server = server;
        this.registry = registry;
    }

    /**
     * Starts the server on 127.0.0.1:port, answering POSTs to /flag, with its package list in
     * registry (created empty when missing). A port still held (by another run) is tried again
     * for up to 30 seconds.
     */
    public static DownloadFlagServer start(int port, File registry) throws IOException {
        if (registry.getParentFile() != null) {
            registry.getParentFile().mkdirs();
        }
        registry.createNewFile();
        final DownloadFlagServer flagServer = new DownloadFlagServer(bind(port), registry);
        flagServer.server.createContext("/flag", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                flagServer.answer(exchange);
            }
        });
        flagServer.server.start();
        return flagServer;
    }

    static HttpServer bind(int port) throws IOException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
    }

    /** Adds a package name to the list. */
    public synchronized void register(String packageName) throws IOException {
        if (!isRegistered(packageName)) {
            Files.write(registry.toPath(), (packageName + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
    }

    synchronized boolean isRegistered(String packageName) throws IOException {
        List<String> names = Files.readAllLines(registry.toPath(), StandardCharsets.UTF_8);
        for (String name : names) {
            if (name.trim().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** How many requests have come in so far. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    /** POST form field PackageName: {"string":{"content":"success"}} when registered, "failure" otherwise. */
    void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        if (!exchange.getRequestMethod().equals("POST")) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String packageName = null;
        for (String pair : readAll(exchange.getRequestBody()).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("PackageName")) {
                packageName = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        String content = packageName != null && isRegistered(packageName) ? "success" : "failure";
        send(exchange, 200, "application/json; charset=utf-8", "{\"string\":{\"content\":\"" + content + "\"}}");
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
