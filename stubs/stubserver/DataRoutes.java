/* Part of the stand-in server (see LocalServer): the endpoints of the statistics data server. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The statistics SDK (com.quatatec.statistic.ReportScheduler) posts its envelope
 * {"common": {...}, "events": [event, ...]} to the configured server URL itself (DATA_PROBE_URL),
 * so the endpoint is POST / on this server. Each accepted envelope is kept in memory, in order.
 */
public class DataRoutes {

    /** Every envelope received, in order. */
    public static final List<JsonObject> ENVELOPES = Collections.synchronizedList(new ArrayList<JsonObject>());

    static void register(LocalServer server) {
        server.route("POST", "/", request -> {
            JsonObject envelope = request.json();
            if (!envelope.has("common") || !envelope.get("common").isJsonObject()
                    || !envelope.has("events") || !envelope.get("events").isJsonArray()
                    || envelope.getAsJsonArray("events").size() == 0) {
                throw new IllegalArgumentException("expected {common:{...}, events:[...]}");
            }
            for (JsonElement event : envelope.getAsJsonArray("events")) {
                if (!event.isJsonObject() || !event.getAsJsonObject().has("event_code")) {
                    throw new IllegalArgumentException("event without event_code: " + event);
                }
            }
            ENVELOPES.add(envelope);
            JsonObject data = new JsonObject();
            data.addProperty("received", envelope.getAsJsonArray("events").size());
            return LocalServer.ok(data);
        });
    }

    /** The events of every envelope received, in order. */
    public static List<JsonObject> events() {
        List<JsonObject> events = new ArrayList<>();
        synchronized (ENVELOPES) {
            for (JsonObject envelope : ENVELOPES) {
                JsonArray array = envelope.getAsJsonArray("events");
                for (JsonElement event : array) {
                    events.add(event.getAsJsonObject());
                }
            }
        }
        return events;
    }
}
