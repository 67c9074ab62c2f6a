// Stand-in for the app store's details page that the update check reads: a small HTTP server on
// 127.0.0.1 serving, for any app id, a page with "Current Version" and beside it the configured version.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicInteger;

public class StorePageServer {

    private final HttpServer server;
    private final String version;
    private final AtomicInteger requests = new AtomicInteger();

    private StorePageServer(HttpServer server, String version) {
        this.server = server;
        this.version = version;
    }

    /** Starts the server on 127.0.0.1:port, serving /store/apps/details?id=APP with the given version. */
    public static StorePageServer start(int port, String version) throws IOException {
        final StorePageServer page = new StorePageServer(DownloadFlagServer.bind(port), version);
        page.server.createContext("/store/apps/details", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                page.answer(exchange);
            }
        });
        page.server.start();
        return page;
    }

    /** How many requests have come in so far. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String id = null;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                id = URLDecoder.decode(pair.substring(3), "UTF-8");
            }
        }
        if (id == null || id.isEmpty()) {
            DownloadFlagServer.send(exchange, 404, "text/plain", "No app id");
            return;
        }
        String html = "<!DOCTYPE html><html><head><title>" + escape(id) + "</title></head><body>"
                + "<h1>" + escape(id) + "</h1>"
                + "<div class=\"details\">"
                + "<div class=\"row\"><div class=\"label\">Updated</div><span class=\"value\">-</span></div>"
                + "<div class=\"row\"><div class=\"label\">Current Version</div><span class=\"value\">"
                + escape(version) + "</span></div>"
                + "</div></body></html>";
        DownloadFlagServer.send(exchange, 200, "text/html; charset=utf-8", html);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
