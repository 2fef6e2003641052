/*
 * Part of the stand-in server (see LocalServer): the game centre's game server. It serves the game
 * list with its tabs and quit recommendations from cmgame_games.json, its paths made addresses on
 * this server, and keeps the play reports it is sent in memory. The H5 games themselves are not
 * served.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameRoutes {
    /** The play reports received, oldest first. */
    public static final List<JsonObject> reports = Collections.synchronizedList(new ArrayList<JsonObject>());

    static void register(LocalServer server) {
        reports.clear();
        server.route("GET", "/cmgame/games", request -> {
            if (request.param("appId") == null || request.param("appId").isEmpty()) {
                throw new IllegalArgumentException("appId missing");
            }
            String games = new String(Files.readAllBytes(Paths.get("stubs/stubserver/cmgame_games.json")), StandardCharsets.UTF_8);
            return games.replace("\"/cmgame/", "\"" + server.url() + "/cmgame/");
        });
        server.route("POST", "/cmgame/report", request -> {
            JsonObject report = request.json();
            if (!report.has("event") || !report.has("gameId")) {
                throw new IllegalArgumentException("event and gameId needed");
            }
            reports.add(report);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("count", reports.size());
            return answer;
        });
    }
}
