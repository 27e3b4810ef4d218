package com.renrevex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.renrevex.backend.Store.B;
import static com.renrevex.backend.Store.D;
import static com.renrevex.backend.Store.L;
import static com.renrevex.backend.Store.S;
import static com.renrevex.backend.Store.must;

/**
 * Catalogue and cart endpoints: home feed, recommendations, category tree, search, goods detail
 * with SKU choice, favourites toggle, barcode lookup, the cart (lines by supplier, promotions,
 * gifts, invalid goods, totals) and the chat's recent goods.
 */
class ShopRoutes {

    private final Store st;
    /** How often each keyword was searched, for the hot-search list. */
    private final Map<String, Integer> searches = new HashMap<>();

    ShopRoutes(BackendServer s, Store st) {
        this.st = st;
        String api = "v1/api/";
        for (String k : Store.names(st.seed.getAsJsonArray("hotSearch"))) searches.put(k, 1);
        s.on("GET", api + "system/sys/home/index", true, r -> {
            JsonObject d = new JsonObject();
            JsonArray parts = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("home")) {
                JsonObject part = e.getAsJsonObject().deepCopy(), out = new JsonObject();
                out.add("title", part.get("title")); out.add("type", part.get("type")); out.add("spaceNum", part.get("spaceNum"));
                JsonArray rel = new JsonArray();
                for (JsonElement x : part.getAsJsonArray("rel")) {
                    JsonObject link = x.getAsJsonObject();
                    if (link.has("itemId")) {
                        JsonObject item = st.item(L(link, "itemId"));
                        if (item == null || !st.onSale(item)) continue;
                        link.add("item", st.card(item));
                        link.addProperty("linkType", 4);
                        link.addProperty("linkId", String.valueOf(L(item, "itemId")));
                    }
                    rel.add(link);
                }
                out.add("relList", rel);
                parts.add(out);
            }
            d.addProperty("userMessageCount", st.messages.stream().filter(m -> L(m, "userId") == r.userId() && !B(m, "readFlag")).count());
            d.add("homeConfiglist", parts);
            return d;
        });
        // Recommendations: goods on sale the user has not put in the cart, most viewed first
        s.on("POST", api + "item/item/like/page", true, r -> {
            Set<Long> inCart = new HashSet<>();
            for (JsonObject c : cartOf(r.userId())) inCart.add(L(st.itemOf(st.sku(L(c, "skuId"))), "itemId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : byViews()) if (st.onSale(i) && !inCart.contains(L(i, "itemId"))) rows.add(st.card(i));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("GET", api + "item/category/tree", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("categories")) out.add(category(e.getAsJsonObject()));
            return out;
        });
        s.on("GET", api + "order/user/search/index", true, r -> {
            List<Map.Entry<String, Integer>> hot = new ArrayList<>(searches.entrySet());
            hot.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(10, hot.size()); i++) { JsonObject k = new JsonObject(); k.addProperty("keyword", hot.get(i).getKey()); list.add(k); }
            JsonObject d = new JsonObject();
            d.add("hotSearchHistoryList", list);
            return d;
        });
        s.on("POST", api + "item/item/page/init", true, r -> {
            List<JsonObject> found = search(r);
            Map<Long, JsonObject> brands = new LinkedHashMap<>(), cats = new LinkedHashMap<>();
            for (JsonObject i : found) {
                JsonObject b = brand(L(i, "brandId")), c = new JsonObject();
                JsonObject bv = new JsonObject();
                bv.add("brandId", b.get("brandId")); bv.add("brandName", b.get("brandName"));
                brands.put(L(b, "brandId"), bv);
                c.addProperty("categoryId", L(i, "categoryId"));
                c.addProperty("categoryName", S(findCategory(st.seed.getAsJsonArray("categories"), L(i, "categoryId")), "categoryName"));
                cats.put(L(i, "categoryId"), c);
            }
            JsonObject d = new JsonObject();
            d.add("brandList", BackendServer.GSON.toJsonTree(brands.values()));
            d.add("categoryList", BackendServer.GSON.toJsonTree(cats.values()));
            d.addProperty("count", found.size());
            return d;
        });
        // Search: orderByType as the app's sort head sends it: 1 all (most viewed), 2 price high-low, 3 price low-high,
        // 4 heat (views) high-low, 5 heat low-high; queryCursor = offset
        s.on("POST", api + "item/v2/item/page", true, r -> {
            if (r.s("title") != null) searches.merge(r.s("title"), 1, Integer::sum);
            List<JsonObject> found = search(r);
            Comparator<JsonObject> order = switch (r.i("orderByType", 1)) {
                case 2 -> Comparator.comparingDouble((JsonObject i) -> st.minPrice(i)).reversed();
                case 3 -> Comparator.comparingDouble(st::minPrice);
                case 5 -> Comparator.comparingLong((JsonObject i) -> L(i, "viewNum"));
                default -> Comparator.comparingLong((JsonObject i) -> L(i, "viewNum")).reversed();
            };
            found.sort(order);
            int cursor = r.i("queryCursor", 0), size = r.i("pageSize", 20);
            List<JsonObject> cards = new ArrayList<>();
            for (int i = cursor; i < Math.min(found.size(), cursor + size); i++) cards.add(st.card(found.get(i)));
            JsonObject d = Store.page(cards, 1, size);
            d.addProperty("pageNum", cursor / size + 1);
            d.addProperty("pages", (found.size() + size - 1) / size);
            d.addProperty("rows", found.size());
            d.addProperty("queryCursor", cursor + cards.size());
            return d;
        });
        s.on("GET", api + "item/item/{id}", true, r -> {
            JsonObject item = must(st.item(r.l("id")), "goods");
            st.skims.computeIfAbsent(r.userId(), k -> new LinkedHashMap<>()).remove(L(item, "itemId"));
            st.skims.get(r.userId()).put(L(item, "itemId"), st.now());
            item.addProperty("viewNum", L(item, "viewNum") + 1);
            return detail(r.userId(), item, null);
        });
        s.on("POST", api + "item/item/by/code", true, r -> {
            String code = r.need("code");
            for (JsonObject i : st.items) for (JsonObject sku : Store.skus(i)) if (code.equals(S(sku, "code"))) return detail(r.userId(), i, sku);
            throw new BackendServer.ApiError(BackendServer.MISSING, "no goods with barcode " + code);
        });
        s.on("POST", api + "item/item/selected/search", true, r -> {
            JsonObject sku = skuOf(r);
            checkQuantity(sku, r.i("buyNum", 1), 0);
            JsonObject d = new JsonObject();
            d.add("skuInfo", st.skuProp(sku));
            return d;
        });
        s.on("GET", api + "item/item/collect/{id}", true, r -> {
            JsonObject item = must(st.item(r.l("id")), "goods");
            st.collects.computeIfAbsent(r.userId(), k -> new LinkedHashMap<>()).put(L(item, "itemId"), st.now());
            return null;
        });
        s.on("GET", api + "item/item/cancel/collect/{id}", true, r -> {
            if (st.collects.getOrDefault(r.userId(), new LinkedHashMap<>()).remove(r.l("id")) == null) throw new BackendServer.ApiError("not in favourites");
            return null;
        });
        // Cart
        s.on("POST", api + "order/cart/insert", true, r -> { addToCart(r.userId(), skuOf(r), r.i("buyNum", 0)); return null; });
        s.on("POST", api + "order/cart/list", true, r -> cartView(r.userId()));
        s.on("GET", api + "order/cart/clear/invalid", true, r -> { st.carts.removeIf(c -> L(c, "userId") == r.userId() && !valid(c)); return null; });
        s.on("POST", api + "order/cart/update/buy/number", true, r -> {
            JsonObject line = line(r.userId(), r.l("id"));
            int n = r.i("buyNum", 0);
            checkQuantity(st.sku(L(line, "skuId")), n, 0);
            line.addProperty("buyNum", n);
            return null;
        });
        s.on("POST", api + "order/cart/batch/delete", true, r -> { for (long id : ids(r)) st.carts.remove(line(r.userId(), id)); return null; });
        // Toggles each given line: the app sends the lines whose state should flip
        s.on("POST", api + "order/cart/update/selected", true, r -> {
            for (long id : ids(r)) { JsonObject line = line(r.userId(), id); line.addProperty("selected", !B(line, "selected")); }
            return null;
        });
        s.on("POST", api + "order/cart/update/gift/selected", true, r -> {
            JsonObject p = must(Store.first(st.promotions, x -> L(x, "promotionId") == r.l("promotionId") && L(x, "type") == 2), "gift promotion");
            Set<Long> chosen = new HashSet<>();
            for (JsonElement e : r.json().getAsJsonArray("giftList")) {
                JsonObject g = e.getAsJsonObject();
                if (!B(g, "selectedFlag")) continue;
                JsonObject gift = must(Store.first(gifts(p), x -> L(x, "promotionGiftId") == L(g, "promotionGiftId")), "gift");
                if (!giftAvailable(gift)) throw new BackendServer.ApiError("this gift is out of stock");
                chosen.add(L(gift, "promotionGiftId"));
            }
            if (chosen.size() > L(p, "mostChooseNum")) throw new BackendServer.ApiError("choose at most " + L(p, "mostChooseNum") + " gifts");
            st.giftChoices.put(r.userId() + ":" + L(p, "promotionId"), chosen);
            return null;
        });
        // Chat: goods the member browsed lately
        s.on("GET", "V1/goods/queryMemberBrowseRecentGoods.htm", true, r -> {
            List<Map.Entry<Long, Long>> seen = new ArrayList<>(st.skims.getOrDefault(r.userId(), new LinkedHashMap<>()).entrySet());
            java.util.Collections.reverse(seen);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<Long, Long> e : seen) {
                JsonObject item = st.item(e.getKey()), g = new JsonObject();
                JsonObject sku = Store.skus(item).get(0);
                g.addProperty("templeteId", String.valueOf(L(item, "itemId")));
                g.addProperty("styleID", String.valueOf(L(sku, "skuId")));
                g.addProperty("goodTitle", S(item, "itemTitle"));
                g.addProperty("goodPic", item.getAsJsonArray("images").get(0).getAsString());
                g.addProperty("price", st.minPrice(item));
                g.addProperty("originalPrice", D(sku, "advisePrice"));
                rows.add(g);
            }
            JsonObject page = Store.page(rows, r.i("page", 1), r.i("pageSize", 10));
            JsonObject top = new JsonObject();
            top.add("data", page.get("data"));
            top.add("page", page.get("pageNum"));
            top.add("pageCount", page.get("pages"));
            return new BackendServer.Top(top);
        });
    }

    private List<JsonObject> byViews() {
        List<JsonObject> l = new ArrayList<>(st.items);
        l.sort(Comparator.comparingLong((JsonObject i) -> L(i, "viewNum")).reversed());
        return l;
    }

    JsonObject brand(long id) {
        for (JsonElement e : st.seed.getAsJsonArray("brands")) if (L(e.getAsJsonObject(), "brandId") == id) return e.getAsJsonObject();
        return null;
    }

    static JsonObject findCategory(JsonArray list, long id) {
        if (list == null) return null;
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (L(c, "categoryId") == id) return c;
            JsonObject sub = findCategory(c.getAsJsonArray("child"), id);
            if (sub != null) return sub;
        }
        return null;
    }

    /** True when the goods sit in the category or one of its children. */
    boolean inCategory(JsonObject item, long categoryId) {
        JsonObject c = findCategory(st.seed.getAsJsonArray("categories"), categoryId);
        return c != null && (L(c, "categoryId") == L(item, "categoryId") || findCategory(c.getAsJsonArray("child"), L(item, "categoryId")) != null);
    }

    private JsonObject category(JsonObject c) {
        JsonObject out = new JsonObject();
        out.add("categoryId", c.get("categoryId"));
        out.add("categoryName", c.get("categoryName"));
        out.add("categoryImageSrc", c.get("categoryImageSrc"));
        out.addProperty("linkType", 1);
        JsonArray child = new JsonArray(), banners = new JsonArray();
        if (c.has("child")) for (JsonElement e : c.getAsJsonArray("child")) child.add(category(e.getAsJsonObject()));
        Map<Long, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject i : byViews()) if (st.onSale(i) && inCategory(i, L(c, "categoryId"))) {
            if (banners.size() == 0) {
                JsonObject b = new JsonObject();
                b.add("imageSrc", i.getAsJsonArray("images").get(0));
                b.addProperty("linkType", 4);
                b.addProperty("linkId", String.valueOf(L(i, "itemId")));
                banners.add(b);
            }
            brands.put(L(i, "brandId"), brand(L(i, "brandId")));
        }
        out.add("child", child);
        out.add("categoryBannerList", banners);
        out.add("brandList", BackendServer.GSON.toJsonTree(brands.values()));
        return out;
    }

    private List<JsonObject> search(BackendServer.Req r) {
        String title = r.s("title");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject i : st.items) {
            if (!st.onSale(i)) continue;
            if (title != null && !S(i, "itemTitle").toLowerCase().contains(title.toLowerCase())) continue;
            if (r.s("categoryId") != null && !inCategory(i, r.l("categoryId"))) continue;
            if (r.s("categoryParentId") != null && !inCategory(i, r.l("categoryParentId"))) continue;
            if (r.s("brandId") != null && L(i, "brandId") != r.l("brandId")) continue;
            found.add(i);
        }
        return found;
    }

    /** The goods page (GoodsDetailBean.DataBean); chosen = the SKU to preselect, or the first in stock. */
    private JsonObject detail(long userId, JsonObject item, JsonObject chosen) {
        JsonObject d = new JsonObject();
        JsonArray attrs = item.getAsJsonArray("attrs"), attrList = new JsonArray(), skuList = new JsonArray(), images = new JsonArray();
        for (int i = 0; i < attrs.size(); i++) {
            JsonObject a = attrs.get(i).getAsJsonObject(), out = new JsonObject();
            JsonArray members = new JsonArray();
            List<String> names = Store.names(a.getAsJsonArray("members"));
            for (int j = 0; j < names.size(); j++) {
                JsonObject m = new JsonObject();
                final int at = i; final String name = names.get(j);
                m.addProperty("attrName", name);
                m.addProperty("attributeMemberId", j + 1 + i * 100);
                m.addProperty("status", Store.skus(item).stream().anyMatch(s -> L(s, "stock") > 0 && Store.names(s.getAsJsonArray("attrs")).get(at).equals(name)) ? 0 : 2); // the app's 0 choosable, 2 out of stock
                members.add(m);
            }
            out.add("attrName", a.get("attrName"));
            out.add("attributeMembers", members);
            attrList.add(out);
        }
        // Only SKUs in stock are choosable: the app's SKU dialog disables any combination missing from this list
        for (JsonObject sku : Store.skus(item)) if (L(sku, "stock") > 0) {
            JsonObject entry = new JsonObject();
            entry.add(String.join(",", Store.names(sku.getAsJsonArray("attrs"))), st.skuProp(sku));
            skuList.add(entry);
            if (chosen == null) chosen = sku;
        }
        for (JsonElement e : item.getAsJsonArray("images")) { JsonObject im = new JsonObject(); im.add("imageSrc", e); images.add(im); }
        JsonArray promos = new JsonArray();
        for (JsonObject p : st.promotionsOf(L(item, "supplierId"))) {
            JsonObject v = new JsonObject();
            v.add("promotionId", p.get("promotionId")); v.add("type", p.get("type")); v.add("typeName", p.get("typeName"));
            v.addProperty("desc", Store.promotionDesc(p));
            v.addProperty("giftType", L(p, "type") == 2 ? 1 : 0);
            v.addProperty("operType", 0);
            if (L(p, "type") == 2) v.add("promotionGiftList", giftViews(p, Set.of()));
            promos.add(v);
        }
        d.addProperty("itemId", L(item, "itemId"));
        d.add("itemTitle", item.get("itemTitle"));
        d.add("content", item.get("content"));
        d.add("productAddress", item.get("productAddress"));
        d.add("itemUnitName", item.get("itemUnitName"));
        d.addProperty("itemUnit", 1);
        d.addProperty("itemTradeType", 0);
        d.addProperty("productTimeFlag", false);
        d.add("viewNum", item.get("viewNum"));
        // The app's goods status: 0 on sale, 1 sold out, 2 off the shelf
        d.addProperty("status", !st.onSale(item) ? 2 : Store.skus(item).stream().anyMatch(k -> L(k, "stock") > 0) ? 0 : 1);
        d.addProperty("collectFlag", st.collects.getOrDefault(userId, new LinkedHashMap<>()).containsKey(L(item, "itemId")));
        d.add("itemImageList", images);
        d.add("itemParamList", item.get("params"));
        d.add("itemSkuAttrList", attrList);
        d.add("itemSkuList", skuList);
        d.add("itemSelected", st.skuProp(chosen != null ? chosen : Store.skus(item).get(0)));
        d.add("promotionList", promos);
        return d;
    }

    /** The SKU a request names by supplierItemSkuRelId (and itemId when given). */
    private JsonObject skuOf(BackendServer.Req r) {
        JsonObject sku = must(st.sku(r.l("supplierItemSkuRelId")), "goods specification");
        if (r.s("itemId") != null && r.l("itemId") != 0 && r.l("itemId") != L(st.itemOf(sku), "itemId"))
            throw new BackendServer.ApiError("specification does not belong to the goods");
        return sku;
    }

    /** Quantity rules: at least 1, goods on sale, within stock and the per-goods limit. */
    void checkQuantity(JsonObject sku, int n, int already) {
        JsonObject item = st.itemOf(sku);
        if (n < 1) throw new BackendServer.ApiError("quantity must be at least 1");
        if (!st.onSale(item)) throw new BackendServer.ApiError("goods are off the shelf");
        if (n + already > L(sku, "stock")) throw new BackendServer.ApiError("only " + L(sku, "stock") + " left in stock");
        if (L(item, "limitNum") > 0 && n + already > L(item, "limitNum")) throw new BackendServer.ApiError("limited to " + L(item, "limitNum") + " per customer");
    }

    List<JsonObject> cartOf(long userId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : st.carts) if (L(c, "userId") == userId) l.add(c);
        return l;
    }

    /** Adds the quantity to the user's line for the SKU (a new line starts selected). */
    void addToCart(long userId, JsonObject sku, int n) {
        JsonObject line = Store.first(cartOf(userId), c -> L(c, "skuId") == L(sku, "skuId"));
        checkQuantity(sku, n, line == null ? 0 : (int) L(line, "buyNum"));
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", st.id());
            line.addProperty("userId", userId);
            line.addProperty("skuId", L(sku, "skuId"));
            line.addProperty("buyNum", 0);
            st.carts.add(line);
        }
        line.addProperty("buyNum", L(line, "buyNum") + n);
        line.addProperty("selected", true);
    }

    private JsonObject line(long userId, long id) {
        return must(Store.first(cartOf(userId), c -> L(c, "id") == id), "cart line");
    }

    private static List<Long> ids(BackendServer.Req r) {
        List<Long> ids = new ArrayList<>();
        JsonArray arr = r.body.isJsonArray() ? r.body.getAsJsonArray() : null;
        if (arr == null) for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (e.getValue().isJsonArray()) arr = e.getValue().getAsJsonArray();
        if (arr != null) arr.forEach(e -> ids.add(Long.parseLong(e.getAsString().trim())));
        else if (r.s("ids") != null) for (String s : r.s("ids").split(",")) ids.add(Long.parseLong(s.trim()));
        return ids;
    }

    boolean valid(JsonObject line) {
        JsonObject sku = st.sku(L(line, "skuId"));
        return st.onSale(st.itemOf(sku)) && L(sku, "stock") > 0;
    }

    /** A cart line as CartItemListBean. */
    JsonObject lineView(JsonObject line) {
        JsonObject sku = st.sku(L(line, "skuId")), item = st.itemOf(sku), v = st.skuProp(sku);
        v.addProperty("id", L(line, "id"));
        v.addProperty("buyNum", L(line, "buyNum"));
        v.addProperty("itemId", L(item, "itemId"));
        v.addProperty("itemSkuId", L(sku, "skuId"));
        v.addProperty("brandId", L(item, "brandId"));
        v.addProperty("categoryId", L(item, "categoryId"));
        v.add("itemTitle", item.get("itemTitle"));
        v.add("itemImageSrc", v.get("imageSrc"));
        v.addProperty("itemUnit", 1);
        v.addProperty("oneItemPrice", D(sku, "price"));
        v.addProperty("supplierNumber", S(st.supplier(L(item, "supplierId")), "supplierNumber"));
        v.addProperty("supplierItemSpecificationRelId", L(sku, "skuId"));
        v.addProperty("selectedFlag", B(line, "selected"));
        v.addProperty("invalidFlag", !valid(line));
        v.addProperty("sellOutFlag", L(sku, "stock") == 0);
        v.addProperty("limitFlag", L(item, "limitNum") > 0);
        v.addProperty("limitBuyCount", L(item, "limitNum"));
        v.addProperty("remainLimitBuyCount", L(item, "limitNum") > 0 ? L(item, "limitNum") - L(line, "buyNum") : 0);
        v.addProperty("limitOutFlag", false);
        return v;
    }

    List<JsonObject> gifts(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        if (p.has("gifts")) for (JsonElement e : p.getAsJsonArray("gifts")) l.add(e.getAsJsonObject());
        return l;
    }

    boolean giftAvailable(JsonObject gift) {
        JsonObject sku = st.sku(L(gift, "skuId"));
        return L(gift, "giftNum") > 0 && L(sku, "stock") > 0 && st.onSale(st.itemOf(sku));
    }

    /** The user's chosen gifts; by default the first available ones up to mostChooseNum. */
    Set<Long> chosenGifts(long userId, JsonObject p) {
        Set<Long> chosen = st.giftChoices.get(userId + ":" + L(p, "promotionId"));
        if (chosen != null) return chosen;
        Set<Long> def = new HashSet<>();
        for (JsonObject g : gifts(p)) if (giftAvailable(g) && def.size() < L(p, "mostChooseNum")) def.add(L(g, "promotionGiftId"));
        return def;
    }

    JsonArray giftViews(JsonObject p, Set<Long> selected) {
        JsonArray out = new JsonArray();
        for (JsonObject g : gifts(p)) {
            JsonObject sku = st.sku(L(g, "skuId")), item = st.itemOf(sku), v = new JsonObject();
            v.add("promotionGiftId", g.get("promotionGiftId"));
            v.add("giftNum", g.get("giftNum"));
            v.addProperty("itemId", L(item, "itemId"));
            v.addProperty("itemSkuId", L(sku, "skuId"));
            v.add("itemTitle", item.get("itemTitle"));
            v.add("itemImageSrc", item.getAsJsonArray("images").get(0));
            v.addProperty("itemSkuAttrNames", st.attrNames(sku));
            v.addProperty("adviseSellPrice", String.format("%.2f", D(sku, "advisePrice")));
            v.addProperty("fullPrice", String.format("%.2f", D(p, "fullPrice")));
            v.addProperty("noneFlag", giftAvailable(g) ? 0 : 1);
            v.addProperty("downFlag", !st.onSale(item));
            v.addProperty("selectedFlag", selected.contains(L(g, "promotionGiftId")) && giftAvailable(g));
            v.addProperty("desc", giftAvailable(g) ? "gift" : "out of stock");
            out.add(v);
        }
        return out;
    }

    /**
     * Prices a set of lines as one supplier group: the selected goods total, each promotion's state
     * (a reduction once its threshold is reached, gifts once a gift threshold is reached) and the
     * sum of reductions. Answers {goods, reduce, freight, buyNum, promotionList, gifts}.
     */
    JsonObject price(long userId, long supplierId, List<JsonObject> lines) {
        double goods = 0, reduce = 0, freight = 0;
        int buyNum = 0;
        for (JsonObject l : lines) if (B(l, "selected") && valid(l)) {
            JsonObject sku = st.sku(L(l, "skuId"));
            goods += D(sku, "price") * L(l, "buyNum");
            freight = Math.max(freight, D(st.itemOf(sku), "freightPrice"));
            buyNum += L(l, "buyNum");
        }
        JsonArray promos = new JsonArray(), chosenGifts = new JsonArray();
        for (JsonObject p : st.promotionsOf(supplierId)) {
            boolean met = goods > 0 && goods >= D(p, "fullPrice");
            JsonObject v = new JsonObject();
            v.add("promotionId", p.get("promotionId")); v.add("type", p.get("type")); v.add("typeName", p.get("typeName"));
            v.addProperty("supplierId", supplierId);
            v.addProperty("giftType", L(p, "type") == 2 ? 1 : 0);
            String more = String.format("%.2f more to go", Math.max(0, D(p, "fullPrice") - goods));
            if (L(p, "type") == 1) {
                if (met) reduce += D(p, "reducePrice");
                v.addProperty("desc", Store.promotionDesc(p) + (met ? ", saved " + D(p, "reducePrice") : ", " + more));
                v.addProperty("operType", met ? 0 : 1);
            } else {
                JsonArray gifts = giftViews(p, met ? chosenGifts(userId, p) : Set.of());
                gifts.forEach(g -> { if (B(g.getAsJsonObject(), "selectedFlag")) chosenGifts.add(g); });
                v.addProperty("desc", Store.promotionDesc(p) + (met ? "" : ", " + more));
                v.addProperty("operType", met ? 2 : 1);
                v.add("mostChooseNum", p.get("mostChooseNum"));
                v.add("promotionGiftList", gifts);
            }
            promos.add(v);
        }
        JsonObject out = new JsonObject();
        out.addProperty("goods", Store.money(goods));
        out.addProperty("reduce", Store.money(reduce));
        out.addProperty("freight", goods > 0 ? freight : 0);
        out.addProperty("buyNum", buyNum);
        out.add("promotionList", promos);
        out.add("gifts", chosenGifts);
        return out;
    }

    /** Lines grouped by supplier, in the order they were first added. */
    Map<Long, List<JsonObject>> bySupplier(List<JsonObject> lines) {
        Map<Long, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject l : lines) groups.computeIfAbsent(L(st.itemOf(st.sku(L(l, "skuId"))), "supplierId"), k -> new ArrayList<>()).add(l);
        return groups;
    }

    /** The cart (CartDataBean): valid lines by supplier with promotions, invalid lines apart, totals of the selected lines. */
    private JsonObject cartView(long userId) {
        JsonArray suppliers = new JsonArray(), invalid = new JsonArray();
        List<JsonObject> validLines = new ArrayList<>();
        for (JsonObject l : cartOf(userId)) if (valid(l)) validLines.add(l); else invalid.add(lineView(l));
        double total = 0, reduce = 0;
        int buyNum = 0;
        for (Map.Entry<Long, List<JsonObject>> g : bySupplier(validLines).entrySet()) {
            JsonObject priced = price(userId, g.getKey(), g.getValue()), group = new JsonObject(), sup = new JsonObject();
            JsonArray items = new JsonArray(), cartList = new JsonArray();
            g.getValue().forEach(l -> items.add(lineView(l)));
            group.add("itemList", items);
            group.add("promotionList", priced.get("promotionList"));
            cartList.add(group);
            sup.addProperty("supplierId", g.getKey());
            sup.addProperty("supplierNumber", S(st.supplier(g.getKey()), "supplierNumber"));
            sup.add("cartList", cartList);
            suppliers.add(sup);
            total += D(priced, "goods") - D(priced, "reduce");
            reduce += D(priced, "reduce");
            buyNum += L(priced, "buyNum");
        }
        JsonObject d = new JsonObject();
        d.add("supplierCartList", suppliers);
        d.add("invalidCartList", invalid);
        d.addProperty("promotionPrice", Store.money(reduce));
        d.addProperty("totalPrice", Store.money(total));
        d.addProperty("buyNum", buyNum);
        return d;
    }
}
