/* Part of the stand-in server (see LocalServer): the endpoints of the ad strategy server. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Answers strategy requests from a JSON file read once at registration: each position's layers
 * become numbered serial entries, and unknown positions or names starting with "_" get a 404 body.
 */
class AdRoutes {

    /** The strategies, per position, read from stubs/stubserver/ad_strategy.json. */
    static final String DATA = "stubs/stubserver/ad_strategy.json";

    static void register(LocalServer server) throws java.io.IOException {
        File file = new File(System.getProperty("user.dir"), DATA);
        final JsonObject positions = JsonParser.parseString(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // GET /midas/strategy?position=..&productId=..&channel=..: the position's layers, in order.
        server.route("GET", "/midas/strategy", request -> {
            String position = request.param("position");
            JsonElement layers = position == null || position.startsWith("_") ? null : positions.get(position);
            if (layers == null) {
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("code", "404");
                error.put("message", "no strategy for position " + position);
                return error;
            }
            JsonArray adsStrategy = new JsonArray();
            int order = 1;
            for (JsonElement layer : layers.getAsJsonArray()) {
                JsonObject serial = new JsonObject();
                serial.addProperty("requestOrder", String.valueOf(order++));
                serial.add("adList", layer.deepCopy());
                adsStrategy.add(serial);
            }
            JsonObject data = new JsonObject();
            data.addProperty("adStrategyId", request.param("productId") + "_" + position);
            data.add("adsStrategy", adsStrategy);
            return LocalServer.ok(data);
        });
    }
}
