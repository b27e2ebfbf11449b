/*
 * Stand-in backend (see BackendServer): the four main pages - function entries per merchant and
 * place, the parent's children's homework and its answers, cities, the course home's categories,
 * banners and hot goods per merchant and city, and the signed-in user.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;

class PagesRoutes {

    static void register(final BackendServer server) {
        server.route("/api/functions", list(server, "functions", "data", "merchant_id", "place"));
        server.route("/api/course_home/categories", list(server, "course_categories", "data", "merchant_id", "city_id"));
        server.route("/api/course_home/hot_goods", list(server, "hot_goods", "hot_goods", "merchant_id", "city_id"));
        server.route("/api/course_home/banners", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject layout = server.first("home_layouts", "merchant_id", call.param("merchant_id"));
                JsonObject result = layout == null ? new JsonObject() : layout.deepCopy();
                result.add("banners", rows(server, "banners", call, "merchant_id", "city_id"));
                return BackendServer.ok(result);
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
                if (call.user == null) {
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                return BackendServer.ok(Collections.singletonMap("data",
                        server.where("homework", "parent_id", call.user.get("parent_id").getAsString())));
            }
        });
        server.route("/api/homework/answer", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                JsonObject work = server.first("homework", "id", call.param("id"));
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
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                JsonObject user = call.user.deepCopy();
                user.remove("password");
                user.addProperty("user_id", user.get("id").getAsString());
                return BackendServer.ok(user);
            }
        });
    }

    /** The rows of a table whose fields all equal the call's parameters of the same names, as result.key. */
    private static BackendServer.Route list(final BackendServer server, final String table, final String key, final String... fields) {
        return new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject result = new JsonObject();
                result.add(key, rows(server, table, call, fields));
                return BackendServer.ok(result);
            }
        };
    }

    private static JsonArray rows(BackendServer server, String table, BackendServer.Call call, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonObject row : server.where(table, fields[0], call.param(fields[0]))) {
            boolean match = true;
            for (String field : fields) {
                match &= row.get(field).getAsString().equals(call.param(field));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }
}
