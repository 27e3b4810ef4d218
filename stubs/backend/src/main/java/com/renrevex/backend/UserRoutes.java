/*
 * Registers HTTP routes on a BackendServer whose handlers read and change the JSON records held in
 * a shared Store: phone accounts gated by SMS codes, login tokens, messages, merchant binding,
 * addresses with one default each, coupons, favourites and footprints grouped by day, and uploaded
 * files. Earnings are not stored; each call recomputes them from the user's shop orders as the
 * paid amount times the bound merchant's profit rate. All routes are added in the constructor, so
 * they exist only once it has run against a given server and store.
 */
package com.renrevex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.renrevex.backend.Store.B;
import static com.renrevex.backend.Store.L;
import static com.renrevex.backend.Store.S;
import static com.renrevex.backend.Store.must;

/**
 * Account endpoints: SMS codes, login and registration, passwords, the personal centre, messages,
 * merchant (POS) binding, addresses, coupons, favourites, footprints, earnings and system files.
 */
class UserRoutes {

    private final Store st;

    UserRoutes(BackendServer s, Store st) {
        this.st = st;
        String api = "v1/api/";
        // SMS: the code is made per phone and printed by the gateway stand-in; no answer carries it.
        s.on("POST", api + "system/sys/sms/send", false, r -> { st.sendCode(r.need("phoneNumber"), r.s("type")); return null; });
        s.on("POST", api + "system/sys/sms/check/code", false, r -> { st.checkCode(r.need("phoneNumber"), r.need("phoneCode"), false); return null; });
        s.on("POST", api + "order/login", false, r -> {
            String phone = r.need("phoneNumber");
            JsonObject u = must(st.userByPhone(phone), "account");
            st.checkCode(phone, r.need("phoneCode"), true);
            return loginData(u);
        });
        s.on("POST", api + "order/user/register", false, r -> {
            String phone = r.need("phoneNumber");
            if (st.userByPhone(phone) != null) throw new BackendServer.ApiError("this phone number is already registered");
            // The form's pictures must be files uploaded here before.
            for (String k : new String[]{"shopImageMt", "shopImageMn", "businessImage", "idCardImageZ", "idCardImageF"})
                if (!st.files.containsKey(r.need(k).replaceFirst(".*/files/", ""))) throw new BackendServer.ApiError("picture not uploaded: " + k);
            st.checkCode(phone, r.need("phoneCode"), true);
            JsonObject u = new JsonObject();
            u.addProperty("id", st.id());
            for (String k : new String[]{"realName", "shopName", "shopAddress", "provinceCode", "cityCode", "areaCode", "imageSrc"}) u.addProperty(k, r.s(k));
            u.addProperty("phoneNumber", phone);
            u.addProperty("provinceName", st.areaName(r.s("provinceCode")));
            u.addProperty("cityName", st.areaName(r.s("cityCode")));
            u.addProperty("areaName", st.areaName(r.s("areaCode")));
            u.addProperty("merchantId", 0);
            u.addProperty("regDeviceId", r.headers.get("deviceid"));
            st.users.add(u);
            return loginData(u);
        });
        s.on("POST", api + "order/user/forget/password", false, r -> setPassword(st.userByPhone(r.need("phoneNumber")), r, "password"));
        s.on("POST", api + "order/user/update/password", true, r -> setPassword(r.user, r, "password"));
        s.on("POST", api + "order/user/setPayPassword", true, r -> setPassword(r.user, r, "payPassword"));
        s.on("GET", api + "order/loginout", true, r -> { st.tokens.values().removeIf(id -> id == r.userId()); return null; });
        s.on("GET", api + "order/user/center", true, this::center);
        s.on("GET", api + "order/user/info", true, r -> userView(r.user));
        s.on("POST", api + "order/user/update/image", true, r -> { r.user.addProperty("imageSrc", r.need("imageSrc")); return null; });
        s.on("POST", api + "system/user/message/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : st.messages)
                if (L(m, "userId") == r.userId() && (r.s("type") == null || r.s("type").equals(S(m, "type")))) rows.add(0, messageView(m));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("GET", api + "system/user/message/read/{id}", true, r -> {
            JsonObject m = must(Store.first(st.messages, x -> L(x, "id") == r.l("id") && L(x, "userId") == r.userId()), "message");
            m.addProperty("readFlag", true);
            return null;
        });
        // Merchant (POS) binding
        s.on("GET", api + "order/user/merchant/query", true, r -> {
            JsonObject m = st.merchant(L(r.user, "merchantId"));
            JsonObject v = m == null ? new JsonObject() : merchantView(m);
            v.addProperty("hadBindingMerchant", m != null);
            if (m != null) v.addProperty("merchantType", L(m, "merchantType"));
            return v;
        });
        s.on("GET", api + "order/user/merchant/{authorizationCode}", true, r ->
                merchantView(must(Store.first(st.merchants, m -> r.s("authorizationCode").equals(S(m, "authorizationCode"))), "merchant")));
        s.on("POST", api + "order/user/merchant/binding", true, r -> {
            if (L(r.user, "merchantId") != 0) throw new BackendServer.ApiError("this account is already linked to a merchant");
            r.user.addProperty("merchantId", L(must(st.merchant(r.l("merchantId")), "merchant"), "merchantId"));
            return null;
        });
        s.on("GET", api + "system/user/queryAccountSecurity", true, r -> {
            JsonObject top = new JsonObject();
            top.addProperty("payPwdSetted", S(r.user, "payPassword") != null);
            top.addProperty("posRelated", L(r.user, "merchantId") != 0);
            return new BackendServer.Top(top);
        });
        // Addresses
        s.on("POST", api + "order/user/address/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.addressesOf(r.userId())) if (B(a, "defaultFlag")) rows.add(0, st.addressView(a)); else rows.add(st.addressView(a));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("GET", api + "order/user/address/default/{userId}", true, r -> {
            if (r.l("userId") != r.userId()) throw new BackendServer.ApiError("not your address book");
            JsonObject a = Store.first(st.addressesOf(r.userId()), x -> B(x, "defaultFlag"));
            return a == null ? null : st.addressView(a);
        });
        s.on("POST", api + "order/user/address/insert", true, r -> {
            JsonObject a = new JsonObject();
            a.addProperty("id", st.id());
            a.addProperty("userId", r.userId());
            a.addProperty("shopAddressFlag", false);
            st.addresses.add(a);
            return saveAddress(r, a);
        });
        s.on("POST", api + "order/user/address/update", true, r -> saveAddress(r, address(r, r.l("id"))));
        s.on("GET", api + "order/user/address/set/default/{id}", true, r -> { makeDefault(address(r, r.l("id"))); return null; });
        s.on("GET", api + "order/user/address/delete/{id}", true, r -> {
            JsonObject a = address(r, r.l("id"));
            st.addresses.remove(a);
            List<JsonObject> left = st.addressesOf(r.userId());
            if (B(a, "defaultFlag") && !left.isEmpty()) makeDefault(left.get(0));
            return null;
        });
        // Coupons: the app asks for status 1 unused, 2 used, 3 expired (CouponStatus), one more than couponStatus
        s.on("POST", api + "promotion/user/coupon/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject uc : st.userCoupons)
                if (L(uc, "userId") == r.userId() && String.valueOf(st.couponStatus(uc) + 1).equals(r.s("status") == null ? "1" : r.s("status")))
                    rows.add(st.couponView(st.coupon(L(uc, "couponId")), uc));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("POST", api + "promotion/coupon/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.coupons) {
                JsonObject v = st.couponView(c, null);
                v.addProperty("canReceiveFlag", held(r.userId(), L(c, "couponId")) == null);
                rows.add(v);
            }
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("POST", api + "promotion/user/coupon/receive", true, r -> {
            JsonObject c = must(st.coupon(r.l("couponId")), "coupon");
            if (held(r.userId(), L(c, "couponId")) != null) throw new BackendServer.ApiError("coupon already received");
            st.grantCoupon(r.userId(), c);
            return null;
        });
        // Favourites and footprints, grouped by day
        s.on("POST", api + "item/user/collect/item/page", true, r -> trail(st.collects, r, "userCollectItemList"));
        s.on("GET", api + "item/user/collect/item/delete", true, r -> { st.collects.remove(r.userId()); return null; });
        s.on("POST", api + "item/user/skim/item/page", true, r -> trail(st.skims, r, "userSkimItemList"));
        s.on("GET", api + "item/user/skim/item/delete", true, r -> { st.skims.remove(r.userId()); return null; });
        // Earnings from the orders of the user's shop: commission = merchant profit rate x paid amount; the point
        // amounts are the part of it earned on red-dot goods (redPoint in the seed), at the same rate on their lines
        s.on("GET", api + "queryEarn", true, r -> {
            double made = 0, wait = 0, pointMade = 0, pointWait = 0;
            JsonObject m = st.merchant(L(r.user, "merchantId"));
            double rate = m == null ? 0 : Store.D(m, "profitRate");
            for (JsonObject o : OrderRoutes.shopOrders(st, r.user)) {
                double point = 0;
                for (JsonObject l : OrderRoutes.lines(o))
                    if (B(st.itemOf(st.sku(L(l, "skuId"))), "redPoint")) point += Store.D(l, "price") * L(l, "buyNum") * rate;
                if (L(o, "status") == 4) { made += commission(r.user, o); pointMade += point; }
                else if (OrderRoutes.paid(o)) { wait += commission(r.user, o); pointWait += point; }
            }
            JsonObject top = new JsonObject();
            top.addProperty("madeEarn", String.format("%.2f", made));
            top.addProperty("pointMadeEarn", String.format("%.2f", pointMade));
            top.addProperty("waitEarn", String.format("%.2f", wait));
            top.addProperty("pointWaitEarn", String.format("%.2f", pointWait));
            return new BackendServer.Top(top);
        });
        // The earn page's tabs send status 0 (waiting: paid, not completed) or 1 (made: completed), as queryEarn splits them
        s.on("POST", api + "queryEarnItem", true, r -> earnRows(r, 2, o -> r.i("status", 0) == 1 ? L(o, "status") == 4 : OrderRoutes.paid(o) && L(o, "status") != 4));
        s.on("POST", api + "queryBalanceDetail", true, r -> earnRows(r, 0, o -> L(o, "status") == 4));
        s.on("GET", api + "queryBalance", true, r -> {
            double made = 0;
            for (JsonObject o : OrderRoutes.shopOrders(st, r.user)) if (L(o, "status") == 4) made += commission(r.user, o);
            JsonObject d = new JsonObject();
            d.addProperty("balance", Store.money(made));
            return d;
        });
        s.on("POST", api + "querySettle", true, r -> {
            JsonArray rows = earnRows(r, 1, o -> OrderRoutes.paid(o) && L(o, "status") != 4);
            rows.forEach(e -> e.getAsJsonObject().addProperty("waitPrice", e.getAsJsonObject().get("commissionAmount").getAsString()));
            if (r.i("page", 1) > 1) return rows;
            // Page 1 starts with the head entry (SettleAdapter binds item 0 to the head): the whole amount waiting
            double wait = 0;
            for (JsonObject o : OrderRoutes.shopOrders(st, r.user)) if (OrderRoutes.paid(o) && L(o, "status") != 4) wait += commission(r.user, o);
            JsonObject head = new JsonObject();
            head.addProperty("waitPrice", String.format("%.2f", wait));
            JsonArray all = new JsonArray();
            all.add(head);
            all.addAll(rows);
            return all;
        });
        // System: files, the seed's pictures, version, areas, OSS token
        // Open without login: the registration form uploads its pictures before there is an account.
        s.on("POST", api + "system/sys/file/upload", false, r -> {
            if (r.files.isEmpty()) throw new BackendServer.ApiError("no file");
            Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
            String name = st.id() + "-" + f.getKey().replaceAll("[^\\w.-]", "_");
            st.files.put(name, f.getValue());
            return r.base + "files/" + name;
        });
        s.on("GET", "files/{name}", false, r -> {
            byte[] b = st.files.get(r.s("name"));
            if (b == null) throw new BackendServer.ApiError(BackendServer.MISSING, "file not found");
            return new BackendServer.Raw(b, "application/octet-stream");
        });
        s.on("GET", "img/{name}", false, r -> {
            byte[] b = st.files.get("img/" + r.s("name"));
            if (b == null) throw new BackendServer.ApiError(BackendServer.MISSING, "picture not found");
            return new BackendServer.Raw(b, "image/png");
        });
        s.on("POST", api + "system/sys/version/info", false, r -> {
            JsonObject v = st.seed.getAsJsonObject("version");
            if (!newer(S(v, "versionName"), r.s("versionCode"))) return null;
            JsonObject d = new JsonObject();
            d.addProperty("versionCode", L(v, "versionCode"));
            d.addProperty("versionName", S(v, "versionName"));
            d.addProperty("forceType", L(v, "forceType"));
            d.addProperty("remark", S(v, "remark"));
            d.addProperty("path", s.fileUrl(r, S(v, "file")));
            return d;
        });
        s.on("GET", api + "system/sys/area/fourth", false, r -> st.seed.getAsJsonArray("areas"));
        s.on("POST", "V1/oss/getToken.htm", true, r -> {
            JsonObject d = new JsonObject();
            d.addProperty("accessKeyId", "local-stand-in-key-id");
            d.addProperty("accessKeySecret", "local-stand-in-key-secret");
            d.addProperty("securityToken", st.issueToken(r.user));
            d.addProperty("expiration", Store.fmt(st.now() + 3_600_000L));
            d.addProperty("bucketName", "local-bucket");
            return d;
        });
    }

    /** The app sends its version name ("1.2.0") in the versionCode field: newer when a part is higher. */
    static boolean newer(String latest, String have) {
        String[] a = latest.split("\\."), b = have == null ? new String[0] : have.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt("0" + b[i].replaceAll("\\D", "")) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private JsonObject loginData(JsonObject u) {
        JsonObject d = userView(u);
        d.addProperty("id", L(u, "id"));
        d.addProperty("token", st.issueToken(u));
        return d;
    }

    private JsonObject userView(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"realName", "phoneNumber", "shopName", "shopAddress", "imageSrc", "provinceCode", "provinceName",
                "cityCode", "cityName", "areaCode", "areaName", "regDeviceId"}) d.add(k, u.get(k));
        return d;
    }

    private Object setPassword(JsonObject u, BackendServer.Req r, String field) {
        must(u, "account");
        String pw = r.need("password");
        if (r.s("confirmPassword") != null && !pw.equals(r.s("confirmPassword"))) throw new BackendServer.ApiError("the two passwords differ");
        st.checkCode(S(u, "phoneNumber"), r.need("phoneCode"), true);
        u.addProperty(field, pw);
        return null;
    }

    private JsonObject center(BackendServer.Req r) {
        JsonObject d = new JsonObject(), counts = new JsonObject();
        d.addProperty("id", r.userId());
        d.add("realName", r.user.get("realName"));
        d.add("shopName", r.user.get("shopName"));
        d.add("imageSrc", r.user.get("imageSrc"));
        d.addProperty("userCouponCount", st.userCoupons.stream().filter(uc -> L(uc, "userId") == r.userId() && st.couponStatus(uc) == 0).count());
        d.addProperty("userMessageCount", unread(r.userId()));
        int[] n = new int[4];
        for (JsonObject o : OrderRoutes.ordersOf(st, r.userId())) {
            long status = L(o, "status");
            if (status == 1) n[0]++; else if (status == 2 || status == 7 || status == 11) n[1]++; else if (status == 3) n[2]++;
        }
        n[3] = (int) st.afterSales.stream().filter(a -> L(a, "userId") == r.userId() && L(a, "status") < 4).count();
        counts.addProperty("waitPayCount", n[0]);
        counts.addProperty("waitSendCount", n[1]);
        counts.addProperty("waitConfirmCount", n[2]);
        counts.addProperty("afterSaleCount", n[3]);
        d.add("orderCount", counts);
        return d;
    }

    long unread(long userId) { return st.messages.stream().filter(m -> L(m, "userId") == userId && !B(m, "readFlag")).count(); }

    private JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("userId");
        v.addProperty("createTime", Store.fmt(L(m, "createTime")));
        v.addProperty("gmtCreate", L(m, "createTime"));
        return v;
    }

    private JsonObject merchantView(JsonObject m) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"merchantId", "merchantName", "merchantAddr", "leaderName", "leaderPhone"}) v.add(k, m.get(k));
        return v;
    }

    private JsonObject address(BackendServer.Req r, long id) {
        return must(Store.first(st.addressesOf(r.userId()), a -> L(a, "id") == id), "address");
    }

    private JsonObject saveAddress(BackendServer.Req r, JsonObject a) {
        for (String k : new String[]{"realName", "phoneNumber", "provinceCode", "cityCode", "areaCode", "address"}) a.addProperty(k, r.need(k));
        if ("true".equals(r.s("defaultFlag")) || st.addressesOf(r.userId()).size() == 1) makeDefault(a);
        else a.addProperty("defaultFlag", false);
        return st.addressView(a);
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject x : st.addressesOf(L(a, "userId"))) x.addProperty("defaultFlag", x == a);
    }

    private JsonObject held(long userId, long couponId) {
        return Store.first(st.userCoupons, uc -> L(uc, "userId") == userId && L(uc, "couponId") == couponId);
    }

    /** Favourites or footprints, newest first, one row per day: {item: day, <listKey>: cards}. */
    private JsonObject trail(Map<Long, LinkedHashMap<Long, Long>> all, BackendServer.Req r, String listKey) {
        List<Map.Entry<Long, Long>> list = new ArrayList<>(all.getOrDefault(r.userId(), new LinkedHashMap<>()).entrySet());
        java.util.Collections.reverse(list);
        int size = r.i("pageSize", 20), from = (r.i("pageNum", 1) - 1) * size;
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            JsonObject item = st.item(list.get(i).getKey());
            days.computeIfAbsent(Store.day(list.get(i).getValue()), k -> new JsonArray()).add(st.card(item));
        }
        List<JsonObject> rows = new ArrayList<>();
        days.forEach((day, cards) -> { JsonObject g = new JsonObject(); g.addProperty("item", day); g.add(listKey, cards); rows.add(g); });
        JsonObject page = Store.page(rows, 1, Math.max(1, rows.size()));
        page.addProperty("pageNum", r.i("pageNum", 1));
        page.addProperty("pageSize", size);
        page.addProperty("pages", (list.size() + size - 1) / size);
        page.addProperty("rows", list.size());
        return page;
    }

    private double commission(JsonObject user, JsonObject order) {
        JsonObject m = st.merchant(L(user, "merchantId"));
        return m == null ? 0 : Store.money(Store.D(order, "totalPrice") * Store.D(m, "profitRate"));
    }

    private JsonArray earnRows(BackendServer.Req r, int pageType, java.util.function.Predicate<JsonObject> which) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject o : OrderRoutes.shopOrders(st, r.user)) if (which.test(o)) {
            JsonObject row = OrderRoutes.incomeRow(st, o), map = new JsonObject();
            row.addProperty("commissionAmount", String.format("%.2f", commission(r.user, o)));
            // As IncomeOrderItemBean: the page (0 balance, 1 settle, 2 earn), the amount, the labelled lines
            row.addProperty("pageType", pageType);
            row.addProperty("price", commission(r.user, o));
            map.add("Shop: ", row.get("shopName"));
            map.add("Order: ", row.get("orderNo"));
            map.add("Time: ", row.get("createdTime"));
            row.add("map", map);
            rows.add(row);
        }
        return Store.page(rows, r.i("page", 1), 20).getAsJsonArray("data");
    }
}
