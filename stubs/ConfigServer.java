// Stand-in for the app's config server, which can't be had here: a small HTTP server on
// 127.0.0.1:8080, the default of RequestManager.CONFIG_SERVER; MainActivity.MyReachability's
// REACHABILITY_SERVER can point at it too. Run: java stubs/ConfigServer.java [url]
// GET /config answers {"result": true, "url": <url>} when started with a url and {"result": false}
// without one; any other GET answers 200.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        String config = args.length > 0 ? "{\"result\": true, \"url\": \"" + args[0] + "\"}" : "{\"result\": false}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/config") ? config : "ok").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("Config server on http://127.0.0.1:8080/, answering /config with " + config);
    }
}
