/*
 * Stand-in backend (see BackendServer): the main screen's merchant settings, adverts, popup ads
 * for the screen size, the latest release and the IM token.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MainRoutes {

    static void register(final BackendServer server) {
        server.route("/api/merchant/settings", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject settings = server.first("merchant_settings", "merchant_id", call.param("merchant_id"));
                JsonObject merchant = server.first("merchants", "id", call.param("merchant_id"));
                if (settings == null || merchant == null) {
                    return BackendServer.fail("API_MERCHANT_404", "该机构已停止服务", null);
                }
                JsonObject result = settings.deepCopy();
                result.remove("merchant_id");
                result.add("merchant_name", merchant.get("name"));
                result.add("merchant_logo", merchant.get("logo"));
                return BackendServer.ok(result);
            }
        });
        server.route("/api/release/latest", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject latest = null;
                for (JsonElement row : server.table("releases")) {
                    if (latest == null || row.getAsJsonObject().get("version_code").getAsInt() > latest.get("version_code").getAsInt()) {
                        latest = row.getAsJsonObject();
                    }
                }
                return latest == null ? BackendServer.fail("API_RELEASE_404", "暂无版本", null) : BackendServer.ok(latest);
            }
        });
        server.route("/api/adverts", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return BackendServer.ok(Collections.singletonMap("data", server.where("adverts", "merchant_id", call.param("merchant_id"))));
            }
        });
        server.route("/api/adverts/popup", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                int width = Integer.parseInt(call.param("width"));
                int height = Integer.parseInt(call.param("height"));
                List<JsonObject> data = new ArrayList<>();
                for (JsonObject ad : server.where("popup_ads", "merchant_id", call.param("merchant_id"))) {
                    // images are listed smallest first: the largest that fits the screen, else the smallest
                    JsonObject pick = null;
                    for (JsonElement image : ad.getAsJsonArray("images")) {
                        JsonObject size = image.getAsJsonObject();
                        if (pick == null || size.get("width").getAsInt() <= width && size.get("height").getAsInt() <= height) {
                            pick = size;
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.add("id", ad.get("id"));
                    row.add("img_path", pick.get("url"));
                    row.add("link_url", ad.get("link_url"));
                    data.add(row);
                }
                return BackendServer.ok(Collections.singletonMap("data", data));
            }
        });
        server.route("/api/im/token", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                return BackendServer.ok("im-" + call.user.get("id").getAsString());
            }
        });
    }
}
