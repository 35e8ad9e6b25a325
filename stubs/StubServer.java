/*
 * Stand-in server for the offers feed and the ad tracker, on this machine: java StubServer.java
 * PORT FEED [URL]. "/" serves FEED, "/track" answers {"url": URL} or {}, "/click" prints the click.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StubServer {
    public static void main(String[] args) throws Exception {
        byte[] feed = Files.readAllBytes(Paths.get(args[1]));
        byte[] track = (args.length > 2 ? "{\"url\": \"" + args[2] + "\"}" : "{}").getBytes(StandardCharsets.UTF_8);
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0]));
        HttpServer server = HttpServer.create(address, 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.equals("/") ? feed : path.equals("/track") ? track : new byte[0];
            if (path.equals("/click")) {
                System.out.println("click: " + exchange.getRequestURI().getQuery());
            }
            // For HttpServer, a length of -1 means no response body, so the empty 200 on other
            // paths sends headers only.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
