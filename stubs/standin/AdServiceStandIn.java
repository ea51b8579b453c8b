package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TapsellPlus ad mediation service and the SDK's api (served by no one here),
 * under the path /ads/. It answers from its own small config: the SDK settings, the app's id on
 * each network, and per app zone the networks to ask, in order, with their zone ids and the
 * banners' primary gap time. Unknown zones get 404. Every request it gets is recorded in received
 * ("METHOD path body"); reports get an empty 200. BackendServer registers it, so WebServices finds
 * it at AppConfig.baseUrl + "/ads/".
 */
public class AdServiceStandIn {

    public static final List<String> received = new CopyOnWriteArrayList<>();
    public static final Map<String, String> waterfalls = new ConcurrentHashMap<>();

    static {
        for (String zone : new String[]{"YOUR_REWARDED_VIDEO_ZONE_ID", "YOUR_TAPSELL_ZONE_ID", "YOUR_NATIVE_ZONE_ID", "YOUR_BANNER_ZONE_ID",
                "YOUR_INTERSTITIAL_ZONE_ID"}) {
            putWaterfall(zone, 3000, "TAPSELL");
        }
    }

    /** The app zone's waterfall: each network is given the app's zone id as its own. */
    public static void putWaterfall(String zoneId, long primaryGapTime, String... networks) {
        StringBuilder items = new StringBuilder();
        for (String network : networks) {
            items.append(items.length() == 0 ? "" : ",").append("{\"name\":\"").append(network).append("\",\"zoneId\":\"").append(zoneId).append("\"}");
        }
        waterfalls.put(zoneId, "{\"waterfall\":[" + items + "],\"primaryGapTime\":" + primaryGapTime + "}");
    }

    public static void register(HttpServer server) {
        server.createContext("/ads/", AdServiceStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ads/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestMethod() + " /" + path + " " + body);
        String[] parts = path.split("/");
        int code = 200;
        String reply = "";
        if (path.equals("config")) {
            reply = "{\"sentryURL\":\"http://standin@127.0.0.1:" + exchange.getLocalAddress().getPort() + "/ads/api/1/store/\",\"stackTraceEnabled\":false}";
        } else if (parts.length == 2 && parts[1].equals("ids")) {
            // AppLovin refuses SDK keys shorter than 80 characters.
            reply = "{\"tapsellId\":\"" + parts[0] + "\",\"appLovinId\":\"applovin-" + parts[0] + "-" + "0".repeat(80) + "\",\"chartBoostId\":\"chartboost-" + parts[0]
                    + "\",\"chartBoostSig\":\"sig\",\"unityAdId\":\"unity-" + parts[0] + "\",\"vungleId\":\"vungle-" + parts[0] + "\"}";
        } else if (parts[0].equals("waterfall")) {
            reply = parts.length == 3 ? waterfalls.get(parts[2]) : null;
            if (reply == null) {
                code = 404;
                reply = "{\"message\":\"zone not found\"}";
            }
        } else if (path.equals("v2/location/european")) {
            reply = "{\"isEuropean\":false}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
