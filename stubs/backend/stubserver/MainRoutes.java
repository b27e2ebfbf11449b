/* Stand-in backend (see BackendServer): merchant settings, adverts, popup ads, latest release, IM token. */
package stubserver;

import com.google.gson.JsonArray;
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
                if (settings == null) {
                    return BackendServer.fail("API_MERCHANT_404", "该机构已停止服务", null);
                }
                settings = settings.deepCopy();
                settings.remove("merchant_id");
                JsonObject merchant = server.first("merchants", "id", call.param("merchant_id"));
                settings.add("merchant_name", merchant.get("name"));
                settings.add("merchant_logo", merchant.get("logo"));
                return BackendServer.ok(settings);
            }
        });
        server.route("/api/release/latest", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonArray releases = server.table("releases"); // oldest first
                return BackendServer.ok(releases.size() == 0 ? null : releases.get(releases.size() - 1));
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
                List<JsonObject> data = new ArrayList<>();
                for (JsonObject ad : server.where("popup_ads", "merchant_id", call.param("merchant_id"))) {
                    // images listed smallest first: the largest that fits the screen, else the smallest
                    JsonObject row = ad.deepCopy();
                    for (JsonElement image : row.remove("images").getAsJsonArray()) {
                        JsonObject size = image.getAsJsonObject();
                        if (!row.has("img_path") || size.get("width").getAsInt() <= Integer.parseInt(call.param("width"))
                                && size.get("height").getAsInt() <= Integer.parseInt(call.param("height"))) {
                            row.add("img_path", size.get("url"));
                        }
                    }
                    data.add(row);
                }
                return BackendServer.ok(Collections.singletonMap("data", data));
            }
        });
        server.route("/api/im/token", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return call.user == null ? BackendServer.SIGN_IN
                        : BackendServer.ok("im-" + call.user.get("id").getAsString());
            }
        });
    }
}
