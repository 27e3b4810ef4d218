package com.renrevex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The stand-in backend's state, in memory, seeded from {@code seed.json}: users and their tokens,
 * SMS codes, the catalogue (categories, brands, suppliers, goods with SKUs and stock), promotions,
 * coupons, merchants with shops, staff and members, addresses, carts, orders, after-sales,
 * messages, favourites, footprints, uploaded files and the seed's pictures. Records are JSON objects so they can be
 * answered directly; callers hold the store's monitor (see {@link BackendServer}).
 */
public class Store {

    static final long DAY = 86_400_000L, PAY_WINDOW = 30 * 60_000L, SMS_VALID = 5 * 60_000L;

    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>(), merchants = new ArrayList<>(), items = new ArrayList<>(),
            promotions = new ArrayList<>(), coupons = new ArrayList<>(), userCoupons = new ArrayList<>(), addresses = new ArrayList<>(),
            carts = new ArrayList<>(), orders = new ArrayList<>(), afterSales = new ArrayList<>(), messages = new ArrayList<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, JsonObject> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** "userId:promotionId" -> the gifts the user chose. */
    final Map<String, java.util.Set<Long>> giftChoices = new HashMap<>();
    /** userId -> itemId -> time, newest last. */
    final Map<Long, LinkedHashMap<Long, Long>> collects = new HashMap<>(), skims = new HashMap<>();
    /** Where the SMS text goes: the stand-in for the SMS gateway prints it on the console. */
    public java.util.function.Consumer<String> smsGateway = System.out::println;
    /** Added to the wall clock, so a tester can move time (pay windows, code validity). */
    public long clockOffset;
    private long nextId = 1000;
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject seed) {
        this.seed = seed;
        fill(users, "users"); fill(merchants, "merchants"); fill(items, "items"); fill(promotions, "promotions");
        fill(coupons, "coupons"); fill(messages, "messages");
        for (JsonObject m : messages) { m.addProperty("id", id()); m.addProperty("readFlag", false); m.addProperty("createTime", now()); }
        for (JsonElement e : seed.getAsJsonArray("addresses")) { JsonObject a = e.getAsJsonObject().deepCopy(); a.addProperty("id", id()); addresses.add(a); }
        for (JsonElement e : seed.getAsJsonArray("userCoupons")) {
            JsonObject c = e.getAsJsonObject();
            grantCoupon(c.get("userId").getAsLong(), coupon(c.get("couponId").getAsLong()));
        }
        byte[] pkg = ("stand-in package " + seed.getAsJsonObject("version").get("versionName").getAsString()).getBytes(StandardCharsets.UTF_8);
        files.put(seed.getAsJsonObject("version").get("file").getAsString(), pkg);
        pictures(seed);
    }

    /** Every picture the seed names ("img/cat1.png") is kept under that name, read from the bundled file of the same name. */
    private void pictures(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(f -> pictures(f.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::pictures);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("img/")) {
            try (java.io.InputStream in = Store.class.getResourceAsStream("/" + e.getAsString())) {
                if (in == null) throw new IllegalStateException("no picture file for " + e.getAsString());
                files.put(e.getAsString(), in.readAllBytes());
            } catch (java.io.IOException x) {
                throw new java.io.UncheckedIOException(x);
            }
        }
    }

    /** A store with the bundled seed file and its seed orders placed. */
    public static Store fromSeed() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Store s = new Store(seed);
        for (JsonElement e : seed.getAsJsonArray("orders")) OrderRoutes.seedOrder(s, e.getAsJsonObject());
        return s;
    }

    private void fill(List<JsonObject> into, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.add(e.getAsJsonObject().deepCopy());
    }

    /** The live goods and promotions, for tests that need more than the seed holds. */
    public List<JsonObject> items() { return items; }
    public List<JsonObject> promotions() { return promotions; }

    long id() { return ++nextId; }
    long now() { return System.currentTimeMillis() + clockOffset; }
    static String fmt(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static String day(long ms) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms)); }
    static double money(double v) { return Math.round(v * 100) / 100.0; }

    static <T> T first(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    static JsonObject must(JsonObject o, String what) {
        if (o == null) throw new BackendServer.ApiError(BackendServer.MISSING, what + " not found");
        return o;
    }

    static long L(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0; }
    static double D(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0; }
    static String S(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    static boolean B(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    // ---- users, tokens, SMS codes

    JsonObject user(long id) { return first(users, u -> L(u, "id") == id); }
    JsonObject userByPhone(String phone) { return first(users, u -> phone.equals(S(u, "phoneNumber"))); }

    JsonObject userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, L(user, "id"));
        return token;
    }

    /** Makes a 6-digit code for the phone and hands its text to the SMS gateway. */
    void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject c = new JsonObject();
        c.addProperty("code", code); c.addProperty("type", type); c.addProperty("time", now());
        smsCodes.put(phone, c);
        smsGateway.accept("[sms] to " + phone + " (type " + type + "): your verification code is " + code);
    }

    /** Checks the phone's latest code; a used code is gone. */
    void checkCode(String phone, String code, boolean use) {
        JsonObject c = smsCodes.get(phone);
        if (c == null || now() - L(c, "time") > SMS_VALID) throw new BackendServer.ApiError("verification code expired, please request a new one");
        if (!S(c, "code").equals(code)) throw new BackendServer.ApiError("wrong verification code");
        if (use) smsCodes.remove(phone);
    }

    JsonObject merchant(long id) { return first(merchants, m -> L(m, "merchantId") == id); }

    // ---- catalogue

    JsonObject item(long id) { return first(items, i -> L(i, "itemId") == id); }

    JsonObject sku(long skuId) {
        for (JsonObject i : items) for (JsonObject s : skus(i)) if (L(s, "skuId") == skuId) return s;
        return null;
    }

    JsonObject itemOf(JsonObject sku) {
        for (JsonObject i : items) if (skus(i).contains(sku)) return i;
        return null;
    }

    static List<JsonObject> skus(JsonObject item) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : item.getAsJsonArray("skus")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject supplier(long id) {
        for (JsonElement e : seed.getAsJsonArray("suppliers")) if (L(e.getAsJsonObject(), "supplierId") == id) return e.getAsJsonObject();
        return null;
    }

    String attrNames(JsonObject sku) { return String.join(" ", names(sku.getAsJsonArray("attrs"))); }
    static List<String> names(JsonArray a) { List<String> l = new ArrayList<>(); a.forEach(e -> l.add(e.getAsString())); return l; }
    boolean onSale(JsonObject item) { return L(item, "status") == 1; }

    double minPrice(JsonObject item) {
        double min = Double.MAX_VALUE;
        for (JsonObject s : skus(item)) min = Math.min(min, D(s, "price"));
        return min;
    }

    int stock(JsonObject item) { int n = 0; for (JsonObject s : skus(item)) n += L(s, "stock"); return n; }

    List<JsonObject> promotionsOf(long supplierId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : promotions) if (L(p, "supplierId") == supplierId) l.add(p);
        return l;
    }

    static String promotionDesc(JsonObject p) {
        return L(p, "type") == 1 ? "Spend " + D(p, "fullPrice") + ", save " + D(p, "reducePrice")
                : "Spend " + D(p, "fullPrice") + ", get a gift";
    }

    /** A goods card (GoodsItemBean). */
    JsonObject card(JsonObject item) {
        JsonObject c = new JsonObject();
        List<JsonObject> promos = promotionsOf(L(item, "supplierId"));
        c.addProperty("itemId", L(item, "itemId"));
        c.addProperty("itemTitle", S(item, "itemTitle"));
        c.addProperty("itemImageSrc", item.getAsJsonArray("images").get(0).getAsString());
        c.addProperty("itemPrice", String.format("%.2f", minPrice(item)));
        c.addProperty("sellOutFlag", stock(item) == 0);
        c.addProperty("viewNum", L(item, "viewNum"));
        c.addProperty("limit", L(item, "limitNum") > 0);
        c.addProperty("limitGoods", L(item, "limitNum") > 0);
        c.addProperty("limitPurchaseFlag", L(item, "limitNum") > 0);
        c.addProperty("fullReduceFlag", promos.stream().anyMatch(p -> L(p, "type") == 1));
        c.addProperty("fullGiftFlag", promos.stream().anyMatch(p -> L(p, "type") == 2));
        c.addProperty("fullReturnFlag", false);
        JsonArray tags = new JsonArray();
        promos.forEach(p -> tags.add(S(p, "typeName")));
        c.add("promotionList", tags);
        return c;
    }

    /** A SKU as the goods page reads it (AdditionalPropBean). */
    JsonObject skuProp(JsonObject sku) {
        JsonObject item = itemOf(sku), p = new JsonObject();
        p.addProperty("adviseSellPrice", D(sku, "advisePrice"));
        p.addProperty("freightPrice", D(item, "freightPrice"));
        p.addProperty("imageSrc", item.getAsJsonArray("images").get(0).getAsString());
        p.addProperty("inventoryNum", L(sku, "stock"));
        p.addProperty("itemPrice", D(sku, "price"));
        p.addProperty("unitPrice", D(sku, "price"));
        p.addProperty("itemSkuAttrNames", attrNames(sku));
        p.addProperty("itemSkuCode", S(sku, "code"));
        p.addProperty("num", 1);
        p.addProperty("supplierId", L(item, "supplierId"));
        p.addProperty("supplierItemRelId", L(item, "itemId"));
        p.addProperty("supplierItemSkuRelId", L(sku, "skuId"));
        p.addProperty("supplierItemSpecificationId", L(sku, "skuId"));
        p.addProperty("itemUnitName", S(item, "itemUnitName"));
        p.addProperty("limitNum", L(item, "limitNum"));
        p.addProperty("limitGoods", L(item, "limitNum") > 0);
        p.addProperty("limitPurchaseFlag", L(item, "limitNum") > 0);
        return p;
    }

    // ---- areas and addresses

    String areaName(String code) {
        JsonObject a = findArea(seed.getAsJsonArray("areas"), code);
        return a == null ? "" : S(a, "name");
    }

    private JsonObject findArea(JsonArray list, String code) {
        if (list == null || code == null) return null;
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (code.equals(S(a, "code"))) return a;
            JsonObject c = findArea(a.getAsJsonArray("child"), code);
            if (c != null) return c;
        }
        return null;
    }

    /** An address with its area names filled in. */
    JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("userId");
        v.addProperty("provinceName", areaName(S(a, "provinceCode")));
        v.addProperty("cityName", areaName(S(a, "cityCode")));
        v.addProperty("areaName", areaName(S(a, "areaCode")));
        return v;
    }

    List<JsonObject> addressesOf(long userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : addresses) if (L(a, "userId") == userId) l.add(a);
        return l;
    }

    // ---- coupons

    JsonObject coupon(long id) { return first(coupons, c -> L(c, "couponId") == id); }

    JsonObject grantCoupon(long userId, JsonObject coupon) {
        JsonObject uc = new JsonObject();
        uc.addProperty("userCouponId", id());
        uc.addProperty("userId", userId);
        uc.addProperty("couponId", L(coupon, "couponId"));
        uc.addProperty("status", 0);
        validFromNow(uc, coupon);
        userCoupons.add(uc);
        return uc;
    }

    /** The validity that receiving the coupon now gives: from now for its days. */
    private void validFromNow(JsonObject into, JsonObject coupon) {
        long t = now();
        into.addProperty("indateStartTime", t);
        into.addProperty("indateEndTime", t + L(coupon, "days") * DAY);
    }

    /** Coupon status as the user sees it: 0 unused, 1 used, 2 expired. */
    int couponStatus(JsonObject uc) {
        return L(uc, "status") == 1 ? 1 : now() > L(uc, "indateEndTime") ? 2 : 0;
    }

    /** A coupon as CouponItemBean. */
    JsonObject couponView(JsonObject coupon, JsonObject uc) {
        JsonObject v = new JsonObject();
        v.addProperty("couponId", L(coupon, "couponId"));
        v.addProperty("couponTitle", S(coupon, "couponTitle"));
        v.addProperty("couponPrice", D(coupon, "couponPrice"));
        v.addProperty("canUsePrice", D(coupon, "canUsePrice"));
        v.addProperty("type", 0);
        v.addProperty("limitType", 1);
        v.addProperty("limitSupplierFlag", coupon.has("supplierId"));
        if (coupon.has("supplierId")) {
            JsonArray rel = new JsonArray();
            JsonObject s = new JsonObject();
            s.addProperty("supplierId", L(coupon, "supplierId"));
            s.addProperty("supplierName", S(supplier(L(coupon, "supplierId")), "supplierNumber"));
            rel.add(s);
            v.add("couponSupplierRelList", rel);
        }
        if (uc != null) {
            v.addProperty("userCouponId", L(uc, "userCouponId"));
            v.addProperty("indateStartTime", L(uc, "indateStartTime"));
            v.addProperty("indateEndTime", L(uc, "indateEndTime"));
        } else validFromNow(v, coupon); // offered, not held
        return v;
    }

    // ---- paging

    /** One page of rows: {pageNum, pageSize, pages, rows, data}. */
    static JsonObject page(List<? extends JsonElement> rows, int pageNum, int pageSize) {
        pageNum = Math.max(1, pageNum);
        pageSize = Math.max(1, pageSize);
        JsonArray data = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(rows.size(), pageNum * pageSize); i++) data.add(rows.get(i));
        JsonObject p = new JsonObject();
        p.addProperty("pageNum", pageNum);
        p.addProperty("pageSize", pageSize);
        p.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        p.addProperty("rows", rows.size());
        p.add("data", data);
        return p;
    }
}
