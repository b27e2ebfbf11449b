/*
 * Stand-in backend (see BackendServer): the cart, the order the confirmation page shows (groups,
 * prices, coupon, totals) with its verdicts, the coupons an order reaches, whether a campus asks for
 * a signature, and adding the order with its verdicts.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OrderRoutes {

    static void register(final BackendServer server) {
        server.route("/api/order/cart", new BackendServer.Route() {
            public Object handle(BackendServer.Call call) {
                List<Object> rows = new ArrayList<>();
                for (JsonObject item : server.where("order_cart", "parent_id", text(call.user, "parent_id"))) {
                    JsonObject product = item.has("bundle_id") ? server.first("order_bundles", "id", text(item, "bundle_id"))
                            : server.first("order_goods", "id", text(item, "goods_id"));
                    rows.add(map("id", text(item, "id"), "name", text(product, "name")));
                }
                return BackendServer.ok(rows);
            }
        });
        server.route("/api/order/sub_orders", new BackendServer.Route() {
            public Object handle(BackendServer.Call call) {
                return quote(server, call, call.param("cart_ids"), new ArrayList<JsonObject>());
            }
        });
        server.route("/api/order/coupons", new BackendServer.Route() {
            public Object handle(BackendServer.Call call) {
                BigDecimal cost = BigDecimal.ZERO;
                for (String each : call.param("old_mall_costs").split(",")) cost = cost.add(new BigDecimal(each));
                List<JsonObject> effective = new ArrayList<>();
                for (JsonObject coupon : server.where("order_coupons", "parent_id", text(call.user, "parent_id"))) {
                    if (money(coupon, "threshold").compareTo(cost) <= 0) effective.add(coupon);
                }
                return BackendServer.ok(map("effective", effective));
            }
        });
        server.route("/api/order/campus", new BackendServer.Route() {
            public Object handle(BackendServer.Call call) {
                return BackendServer.ok(map("is_sign", text(server.first("order_campuses", "id", call.param("campus_id")), "is_sign")));
            }
        });
        server.route("/api/order/add", new BackendServer.Route() {
            public Object handle(BackendServer.Call call) {
                return add(server, call);
            }
        });
    }

    private static Map<String, Object> add(BackendServer server, BackendServer.Call call) {
        List<JsonObject> goods = new ArrayList<>();
        Map<String, Object> quote = quote(server, call, call.param("ids"), goods);
        if (!(Boolean) quote.get("status")) return quote;
        Set<String> goodsIds = new LinkedHashSet<>();
        for (JsonObject each : goods) {
            goodsIds.add(text(each, "id"));
            JsonObject verdict = each.getAsJsonObject("verdict");
            if (verdict != null) return BackendServer.fail(text(verdict, "code"), text(verdict, "msg"), verdict);
        }
        String unpaid = null;
        for (JsonObject order : server.where("orders", "student_id", call.param("student_id"))) {
            Set<String> shared = new LinkedHashSet<>(Arrays.asList(text(order, "goods_ids").split(",")));
            shared.retainAll(goodsIds);
            if (!shared.isEmpty() && "1".equals(text(order, "status"))) {
                return BackendServer.fail("API_GOODS_432", "已报过", map("student_name", call.param("student_name"), "goods_ids", shared));
            }
            if (!shared.isEmpty()) unpaid = text(order, "id");
        }
        String type = call.param("verify_type");
        String price = (String) ((Map) quote.get("result")).get("order_actual_price");
        if ("Verification".equals(type) && new BigDecimal(call.param("actual_price")).compareTo(new BigDecimal(price)) != 0) {
            return BackendServer.fail("API_ORDER_406", "金额有变动", map("msg", "订单金额有变动，现需支付¥" + price + "，是否继续支付？"));
        }
        if (unpaid != null && !"NonVerification".equals(type)) {
            return BackendServer.fail("API_ORDER_418", "有未支付订单", map("msg", "您有相同课程的订单" + unpaid + "尚未支付"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", server.nextId("orders"));
        order.addProperty("student_id", call.param("student_id"));
        order.addProperty("goods_ids", goodsIds.toString().replaceAll("[\\[\\] ]", ""));
        order.addProperty("verify_type", type);
        order.addProperty("signed", call.param("sign_img").isEmpty() ? "0" : "1");
        order.addProperty("status", "0");
        server.table("orders").add(order);
        return BackendServer.ok(map("order_id", text(order, "id"), "actual_price", price));
    }

    /** One group per package (type 1) or discount plan (2) in the cart, one for the single goods (3). */
    private static Map<String, Object> quote(BackendServer server, BackendServer.Call call, String cartIds, List<JsonObject> goods) {
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> singles = null;
        BigDecimal books = BigDecimal.ZERO, discount = BigDecimal.ZERO;
        for (String cartId : new LinkedHashSet<>(Arrays.asList(cartIds.split(",")))) {
            JsonObject item = server.first("order_cart", "id", cartId);
            JsonObject bundle = server.first("order_bundles", "id", text(item, "bundle_id"));
            Map<String, Object> group = bundle == null ? singles : null;
            if (group == null) {
                group = map("type", bundle == null ? "3" : text(bundle, "type"), "id", cartId, "package_id", text(bundle, "id"),
                        "package_name", text(bundle, "name"), "discount_plans_name", text(bundle, "name"), "sub_goods", new ArrayList<>());
                groups.add(group);
                if (bundle == null) singles = group;
                discount = discount.add(money(bundle, "discount_money"));
                group.put("discount_money", amount(money(bundle, "discount_money")));
            }
            for (String goodsId : (bundle == null ? text(item, "goods_id") : text(bundle, "goods_ids")).split(",")) {
                JsonObject each = server.first("order_goods", "id", goodsId);
                goods.add(each);
                books = books.add(money(each, "books_price"));
                ((List<Object>) group.get("sub_goods")).add(map("id", cartId, "goods_id", goodsId, "goods_name", text(each, "name"),
                        "price", text(each, "price"), "campus_id", text(each, "campus_id")));
            }
        }
        BigDecimal original = BigDecimal.ZERO;
        for (Map<String, Object> group : groups) {
            BigDecimal cost = BigDecimal.ZERO;
            for (Object each : (List<?>) group.get("sub_goods")) cost = cost.add(new BigDecimal((String) ((Map<?, ?>) each).get("price")));
            group.put("old_mall_cost", amount(cost));
            group.put("payment_price", amount(cost.subtract(new BigDecimal((String) group.get("discount_money")))));
            original = original.add(cost);
        }
        if ("1".equals(call.param("coupon_type"))) {
            discount = discount.add(money(server.first("order_coupons", "coupon_id", call.param("coupon_id")), "amount"));
        }
        Set<String> seen = new HashSet<>(), repeated = new LinkedHashSet<>(), overdue = new LinkedHashSet<>();
        for (JsonObject each : goods) {
            if (!seen.add(text(each, "id"))) repeated.add(text(each, "name"));
            if (each.has("overdue")) overdue.add(text(each, "name"));
        }
        String max = text(server.first("order_rules", "merchant_id", call.param("merchant_id")), "max_number");
        if (!repeated.isEmpty()) return BackendServer.fail("API_GOODS_429", "课程重复", map("repeat_course", repeated));
        if (!overdue.isEmpty()) return BackendServer.fail("API_GOODS_431", "课程已失效", map("overdue_goods", overdue));
        if (!max.isEmpty() && goods.size() > Integer.parseInt(max)) return BackendServer.fail("API_GOODS_430", "课程过多", map("max_number", max));
        return BackendServer.ok(map("order_original_price", amount(original), "order_books_price", amount(books),
                "order_discount_price", amount(discount), "order_actual_price", amount(original.add(books).subtract(discount)), "data", groups));
    }

    private static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return map;
    }

    private static String text(JsonObject row, String field) {
        return row != null && row.has(field) ? row.get(field).getAsString() : "";
    }

    private static BigDecimal money(JsonObject row, String field) {
        return new BigDecimal(text(row, field).isEmpty() ? "0" : text(row, field));
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
