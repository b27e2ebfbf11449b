/* Stand-in backend (see BackendServer): sign-in, merchants and the children of a parent. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

class CoreRoutes {

    static void register(final BackendServer server) {
        server.route("/api/login", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject user = server.first("users", "phone", call.param("phone"));
                if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                    return BackendServer.fail("API_LOGIN_401", "手机号或密码错误", null);
                }
                String token = UUID.randomUUID().toString();
                server.tokens.put(token, user.get("id").getAsString());
                JsonObject result = user.deepCopy();
                result.remove("password");
                result.addProperty("user_id", user.get("id").getAsString());
                result.addProperty("token_key", "parent");
                result.addProperty("token_val", token);
                return BackendServer.ok(result);
            }
        });
        server.route("/api/merchants", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return BackendServer.ok(server.table("merchants"));
            }
        });
        server.route("/api/students", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.SIGN_IN;
                }
                return BackendServer.ok(server.where("students", "parent_id", call.user.get("parent_id").getAsString()));
            }
        });
        server.route("/api/students/add", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.SIGN_IN;
                }
                if (call.param("name").isEmpty()) {
                    return BackendServer.fail("API_STUDENT_400", "请填写孩子的姓名", null);
                }
                String parentId = call.user.get("parent_id").getAsString();
                JsonObject student = new JsonObject();
                student.addProperty("id", server.nextId("students"));
                student.addProperty("parent_id", parentId);
                for (String field : new String[]{"name", "sex", "birthday", "relation"}) {
                    student.addProperty(field, call.param(field));
                }
                student.addProperty("is_default", server.where("students", "parent_id", parentId).isEmpty() ? "1" : "0");
                student.addProperty("is_new_old_student", "1");
                student.addProperty("avatar", "");
                server.table("students").add(student);
                return BackendServer.ok(student);
            }
        });
    }
}
