/* Stand-in backend (see BackendServer): what the four main pages read and send. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

class PagesRoutes {

    static void register(final BackendServer server) {
        server.route("/api/functions", list(server, "functions", "data", "place"));
        server.route("/api/course_home/categories", list(server, "course_categories", "data", "city_id"));
        server.route("/api/course_home/hot_goods", list(server, "hot_goods", "hot_goods", "city_id"));
        server.route("/api/course_home/banners", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonArray home = rows(server, "course_home", call, "city_id");
                return BackendServer.ok(home.size() == 0 ? new JsonObject() : home.get(0));
            }
        });
        server.route("/api/cities", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return BackendServer.ok(server.table("cities"));
            }
        });
        server.route("/api/homework", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return call.user == null ? BackendServer.SIGN_IN : BackendServer.ok(Collections.singletonMap("data",
                        server.where("homework", "parent_id", call.user.get("parent_id").getAsString())));
            }
        });
        server.route("/api/homework/answer", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject work = server.first("homework", "id", call.param("id"));
                if (call.user == null) {
                    return BackendServer.SIGN_IN;
                }
                if (work == null || !work.get("parent_id").equals(call.user.get("parent_id"))) {
                    return BackendServer.fail("API_HOMEWORK_404", "作业不存在", null);
                }
                work.addProperty("answer", call.param("answer"));
                return BackendServer.ok(work);
            }
        });
        server.route("/api/user", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.SIGN_IN;
                }
                JsonObject user = call.user.deepCopy();
                user.remove("password");
                return BackendServer.ok(user);
            }
        });
    }

    /** The merchant's rows of a table for the call's value of the field, as result.key. */
    private static BackendServer.Route list(final BackendServer server, final String table, final String key, final String field) {
        return new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return BackendServer.ok(Collections.singletonMap(key, rows(server, table, call, field)));
            }
        };
    }

    private static JsonArray rows(BackendServer server, String table, BackendServer.Call call, String field) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.where(table, "merchant_id", call.param("merchant_id"))) {
            if (row.get(field).getAsString().equals(call.param(field))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
