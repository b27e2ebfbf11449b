/*
 * Stand-in backend (see BackendServer): a campus's detail with its distance from the caller's
 * location, and its comments and courses a page at a time with their count.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CampusRoutes {

    static void register(final BackendServer server) {
        server.route("/api/campus/detail", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject campus = server.first("campuses", "id", call.param("campus_id"));
                if (campus == null) {
                    return unknown();
                }
                JsonObject result = campus.deepCopy();
                int images = 0;
                for (JsonElement media : campus.getAsJsonArray("goods_img_videos")) {
                    images += media.getAsJsonObject().get("type").getAsInt() == 1 ? 1 : 0;
                }
                result.addProperty("img_count", String.valueOf(images));
                result.addProperty("video_count", String.valueOf(campus.getAsJsonArray("goods_img_videos").size() - images));
                String lng = call.param("lng"), lat = call.param("lat");
                if (!lng.isEmpty() && !lat.isEmpty()) {
                    double campusLat = campus.get("lat").getAsDouble();
                    double east = (campus.get("lng").getAsDouble() - Double.parseDouble(lng)) * Math.cos(Math.toRadians(campusLat));
                    double km = Math.hypot(east, campusLat - Double.parseDouble(lat)) * 111.19;
                    result.addProperty("distance", String.format(Locale.US, "%.1fkm", km));
                }
                return BackendServer.ok(result);
            }
        });
        server.route("/api/campus/comments", pages(server, "campus_comments"));
        server.route("/api/campus/courses", pages(server, "campus_courses"));
    }

    private static BackendServer.Route pages(final BackendServer server, final String table) {
        return new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (server.first("campuses", "id", call.param("campus_id")) == null) {
                    return unknown();
                }
                List<JsonObject> rows = server.where(table, "campus_id", call.param("campus_id"));
                int size = Integer.parseInt(call.param("page_size"));
                int from = Math.min(rows.size(), (Integer.parseInt(call.param("page")) - 1) * size);
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("count", String.valueOf(rows.size()));
                result.put("data", rows.subList(from, Math.min(rows.size(), from + size)));
                return BackendServer.ok(result);
            }
        };
    }

    private static Object unknown() {
        return BackendServer.fail("API_CAMPUS_404", "校区不存在", null);
    }
}
