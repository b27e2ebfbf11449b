/*
 * Stand-in backend (see BackendServer): the cart, the order confirmation page's order (groups,
 * totals, coupon) with the server's verdicts, the coupons an order can use, a campus's signing
 * setting, and adding the order.
 */
package stubserver;

import com.google.gson.JsonElement;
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

    /** The order the cart items make; code is set when it cannot be made, with its result. */
    private static class Quote {
        final List<Map<String, Object>> groups = new ArrayList<>();
        final List<JsonObject> goods = new ArrayList<>();
        final Map<String, Object> totals = new LinkedHashMap<>();
        String code;
        String message;
        final Map<String, Object> verdict = new LinkedHashMap<>();
    }

    static void register(final BackendServer server) {
        server.route("/api/order/cart", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonObject item : server.where("order_cart", "parent_id", text(call.user, "parent_id"))) {
                    JsonObject thing = item.has("package_id") ? server.first("order_packages", "id", text(item, "package_id"))
                            : server.first("order_goods", "id", text(item, "goods_id"));
                    rows.add(map("id", text(item, "id"), "name", text(thing, "name"), "price", text(thing, "price")));
                }
                return BackendServer.ok(rows);
            }
        });
        server.route("/api/order/sub_orders", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                Quote quote = quote(server, call, call.param("cart_ids"));
                if (quote.code != null) {
                    return BackendServer.fail(quote.code, quote.message, quote.verdict);
                }
                quote.totals.put("data", quote.groups);
                return BackendServer.ok(quote.totals);
            }
        });
        server.route("/api/order/coupons", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                if (call.user == null) {
                    return BackendServer.fail("API_TOKEN_401", "请先登录", null);
                }
                BigDecimal cost = BigDecimal.ZERO;
                for (String each : call.param("old_mall_costs").split(",")) {
                    cost = cost.add(new BigDecimal(each));
                }
                List<JsonObject> effective = new ArrayList<>();
                for (JsonObject coupon : server.where("order_coupons", "parent_id", text(call.user, "parent_id"))) {
                    if (money(coupon, "threshold").compareTo(cost) <= 0) {
                        effective.add(coupon);
                    }
                }
                return BackendServer.ok(map("effective", effective));
            }
        });
        server.route("/api/order/campus", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                JsonObject campus = server.first("order_campuses", "id", call.param("campus_id"));
                return BackendServer.ok(map("is_sign", campus == null ? "0" : text(campus, "is_sign")));
            }
        });
        server.route("/api/order/add", new BackendServer.Route() {
            @Override
            public Object handle(BackendServer.Call call) {
                return addOrder(server, call);
            }
        });
    }

    private static Object addOrder(BackendServer server, BackendServer.Call call) {
        Quote quote = quote(server, call, call.param("ids"));
        if ("API_GOODS_431".equals(quote.code) || "API_GOODS_430".equals(quote.code)) {
            return BackendServer.fail(quote.code, quote.message, quote.verdict);
        }
        String studentId = call.param("student_id");
        Set<String> goodsIds = new LinkedHashSet<>();
        for (JsonObject goods : quote.goods) {
            goodsIds.add(text(goods, "id"));
        }
        List<JsonObject> sameGoodsOrders = new ArrayList<>();
        for (JsonObject order : server.where("orders", "student_id", studentId)) {
            Set<String> shared = new LinkedHashSet<>(Arrays.asList(text(order, "goods_ids").split(",")));
            shared.retainAll(goodsIds);
            if (!shared.isEmpty() && "1".equals(text(order, "status"))) {
                return BackendServer.fail("API_GOODS_432", "孩子已报过所选课程",
                        map("student_name", call.param("student_name"), "goods_ids", new ArrayList<>(shared)));
            }
            if (!shared.isEmpty()) {
                sameGoodsOrders.add(order);
            }
        }
        for (JsonObject goods : quote.goods) {
            if (goods.has("verdict")) {
                JsonObject verdict = goods.getAsJsonObject("verdict");
                return BackendServer.fail(text(verdict, "code"), text(verdict, "msg"), verdict);
            }
        }
        String verifyType = call.param("verify_type");
        String price = (String) quote.totals.get("order_actual_price");
        if ("Verification".equals(verifyType) && new BigDecimal(call.param("actual_price")).compareTo(new BigDecimal(price)) != 0) {
            return BackendServer.fail("API_ORDER_406", "订单金额有变动",
                    map("msg", "订单金额有变动，现需支付¥" + price + "，是否继续支付？"));
        }
        if (!"NonVerification".equals(verifyType) && !sameGoodsOrders.isEmpty()) {
            return BackendServer.fail("API_ORDER_418", "有相同课程的订单未支付",
                    map("msg", "您有一笔相同课程的订单(" + text(sameGoodsOrders.get(0), "id") + ")尚未支付"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", server.nextId("orders"));
        order.addProperty("parent_id", call.param("parent_id"));
        order.addProperty("student_id", studentId);
        order.addProperty("goods_ids", join(goodsIds));
        order.addProperty("actual_price", price);
        order.addProperty("coupon_id", "1".equals(call.param("coupon_type")) ? call.param("coupon_id") : "");
        order.addProperty("signed", call.param("sign_img").isEmpty() ? "0" : "1");
        order.addProperty("verify_type", verifyType);
        order.addProperty("status", "0");
        server.table("orders").add(order);
        return BackendServer.ok(map("order_id", text(order, "id"), "actual_price", price));
    }

    /** Groups the cart items (packages, complete discount plans, the other goods), prices them and checks them. */
    private static Quote quote(BackendServer server, BackendServer.Call call, String cartIds) {
        Quote quote = new Quote();
        BigDecimal discount = BigDecimal.ZERO;
        List<String[]> singles = new ArrayList<>();
        for (String cartId : cartIds.split(",")) {
            JsonObject item = server.first("order_cart", "id", cartId);
            if (!item.has("package_id")) {
                singles.add(new String[]{cartId, text(item, "goods_id")});
                continue;
            }
            JsonObject pack = server.first("order_packages", "id", text(item, "package_id"));
            List<String[]> goods = new ArrayList<>();
            for (String goodsId : text(pack, "goods_ids").split(",")) {
                goods.add(new String[]{cartId, goodsId});
            }
            Map<String, Object> group = group(server, quote, "1", goods);
            group.put("id", cartId);
            group.put("package_id", text(pack, "id"));
            group.put("package_name", text(pack, "name"));
            discount = discount.add(discount(group, new BigDecimal((String) group.get("old_mall_cost")).subtract(money(pack, "price"))));
        }
        for (JsonElement element : server.table("order_discount_plans")) {
            JsonObject plan = element.getAsJsonObject();
            List<String> planGoods = Arrays.asList(text(plan, "goods_ids").split(","));
            List<String[]> members = new ArrayList<>();
            for (String[] single : singles) {
                if (planGoods.contains(single[1])) {
                    members.add(single);
                }
            }
            if (members.size() == planGoods.size()) {
                singles.removeAll(members);
                Map<String, Object> group = group(server, quote, "2", members);
                group.put("discount_plans_name", text(plan, "name"));
                discount = discount.add(discount(group, money(plan, "discount_money")));
            }
        }
        if (!singles.isEmpty()) {
            group(server, quote, "3", singles);
        }
        BigDecimal original = BigDecimal.ZERO;
        BigDecimal books = BigDecimal.ZERO;
        Set<String> seen = new HashSet<>();
        Set<String> repeated = new LinkedHashSet<>();
        List<String> overdue = new ArrayList<>();
        for (JsonObject goods : quote.goods) {
            original = original.add(money(goods, "price"));
            books = books.add(money(goods, "books_price"));
            if (!seen.add(text(goods, "id"))) {
                repeated.add(text(goods, "name"));
            }
            if ("1".equals(text(goods, "overdue"))) {
                overdue.add(text(goods, "name"));
            }
        }
        if ("1".equals(call.param("coupon_type"))) {
            discount = discount.add(money(server.first("order_coupons", "coupon_id", call.param("coupon_id")), "amount"));
        }
        quote.totals.put("order_original_price", amount(original));
        quote.totals.put("order_books_price", amount(books));
        quote.totals.put("order_discount_price", amount(discount));
        quote.totals.put("order_actual_price", amount(original.add(books).subtract(discount)));
        JsonObject rule = server.first("order_rules", "merchant_id", call.param("merchant_id"));
        if (!repeated.isEmpty()) {
            verdict(quote, "API_GOODS_429", "课程选择重复", "repeat_course", new ArrayList<>(repeated));
        } else if (!overdue.isEmpty()) {
            verdict(quote, "API_GOODS_431", "课程已失效", "overdue_goods", overdue);
        } else if (rule != null && quote.goods.size() > Integer.parseInt(text(rule, "max_number"))) {
            verdict(quote, "API_GOODS_430", "超过可报课程数", "max_number", text(rule, "max_number"));
        }
        return quote;
    }

    /** A group of goods, each given with the cart item it came from, at full price. */
    private static Map<String, Object> group(BackendServer server, Quote quote, String type, List<String[]> cartAndGoodsIds) {
        List<Map<String, Object>> subGoods = new ArrayList<>();
        BigDecimal cost = BigDecimal.ZERO;
        for (String[] ids : cartAndGoodsIds) {
            JsonObject goods = server.first("order_goods", "id", ids[1]);
            quote.goods.add(goods);
            cost = cost.add(money(goods, "price"));
            subGoods.add(map("id", ids[0], "goods_id", ids[1], "goods_name", text(goods, "name"),
                    "price", text(goods, "price"), "campus_id", text(goods, "campus_id")));
        }
        Map<String, Object> group = map("type", type, "sub_goods", subGoods, "old_mall_cost", amount(cost));
        discount(group, BigDecimal.ZERO);
        quote.groups.add(group);
        return group;
    }

    private static BigDecimal discount(Map<String, Object> group, BigDecimal discount) {
        group.put("discount_money", amount(discount));
        group.put("payment_price", amount(new BigDecimal((String) group.get("old_mall_cost")).subtract(discount)));
        return discount;
    }

    private static void verdict(Quote quote, String code, String message, String field, Object value) {
        quote.code = code;
        quote.message = message;
        quote.verdict.put(field, value);
    }

    private static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    private static BigDecimal money(JsonObject row, String field) {
        return row.has(field) ? new BigDecimal(text(row, field)) : BigDecimal.ZERO;
    }

    private static String amount(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String join(Set<String> values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(joined.length() == 0 ? "" : ",").append(value);
        }
        return joined.toString();
    }
}
