package com.renrevex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.renrevex.backend.Store.B;
import static com.renrevex.backend.Store.D;
import static com.renrevex.backend.Store.L;
import static com.renrevex.backend.Store.S;
import static com.renrevex.backend.Store.must;

/**
 * Order endpoints: settlement and order confirmation, payment requests, the order list and
 * detail, receipt, delete, buy again, logistics, after-sales, and the merchant's figures (income,
 * staff, members, shop orders) computed from the orders in the store.
 * <p>
 * Order status: 0 closed (pay window passed), 1 waiting for payment, 2 waiting for shipment,
 * 3 shipped, 4 finished, 11 waiting for the bank transfer to be checked. The server never marks an
 * order paid on its own: WeChat/Alipay payment answers the request the app hands to the wallet
 * SDK, a bank transfer moves the order to 11. After-sale status: 1 under review, 2 waiting for
 * the goods to be sent back, 3 goods on their way back, 5 cancelled.
 */
class OrderRoutes {

    private final Store st;
    private final ShopRoutes shop;

    OrderRoutes(BackendServer s, Store st, ShopRoutes shop) {
        this.st = st;
        this.shop = shop;
        String api = "v1/api/", ord = api + "order/order/";
        s.on("POST", ord + "init", true, r -> settle(r, false));
        s.on("POST", ord + "confirm", true, r -> settle(r, true));
        s.on("GET", ord + "payment/init/{source}/{id}", true, r -> payInfo(payable(order(r, r.l("id")))));
        s.on("POST", ord + "payment", true, r -> {
            JsonObject o = payable(order(r, r.l("orderId")));
            int type = r.i("paymentType", 0);
            JsonObject d = new JsonObject();
            d.addProperty("paymentType", type);
            d.addProperty("orderId", String.valueOf(L(o, "orderId")));
            String amount = String.format("%.2f", D(o, "totalPrice")), nonce = Long.toHexString(st.id() * 7919L + st.now());
            if (type == 1) {
                JsonObject wx = new JsonObject();
                wx.addProperty("partnerId", "local-partner");
                wx.addProperty("prepayId", "wx" + S(o, "orderNo"));
                wx.addProperty("packageValue", "Sign=WXPay");
                wx.addProperty("nonceStr", nonce);
                wx.addProperty("timeStamp", String.valueOf(st.now() / 1000));
                // The wallet request is built locally from the order number and a fixed partner
                // id, with paySign an MD5 of just the prepay id, nonce and amount. WeChat Pay
                // works differently: its prepay id comes back from its unified order call, and the
                // app signature covers appid, partnerid, prepayid, package, noncestr and
                // timestamp, signed with the merchant key.
                wx.addProperty("paySign", md5("prepayid=wx" + S(o, "orderNo") + "&noncestr=" + nonce + "&amount=" + amount));
                d.add("wxPayment", wx);
            } else if (type == 2) {
                String biz = "{\"out_trade_no\":\"" + S(o, "orderNo") + "\",\"total_amount\":\"" + amount + "\"}";
                // The order string carries a fixed app id and is signed with an MD5 of the biz
                // content only. Alipay's app payment string also carries charset, sign_type,
                // timestamp and version, and its sign is an RSA or RSA2 signature over all the
                // parameters, made with the merchant's private key.
                d.addProperty("body", "app_id=local-app&method=alipay.trade.app.pay&biz_content=" + biz + "&sign=" + md5(biz));
            } else if (type == 3) {
                for (String k : new String[]{"bankType", "bankNo"}) o.addProperty(k, r.need(k));
                o.addProperty("bankName", r.s("bankName")); // the payer's account name, which the page lets stay empty
                o.addProperty("status", 11);
            } else throw new BackendServer.ApiError("unknown payment type");
            o.addProperty("paymentType", type);
            return d;
        });
        s.on("POST", ord + "page", true, r -> {
            int status = r.i("status", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersOf(st, r.userId()))
                if (status == -1 || L(o, "status") == status || status == 2 && (L(o, "status") == 7 || L(o, "status") == 11)) rows.add(orderView(o));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("GET", ord + "detail/{id}", true, r -> orderView(order(r, r.l("id"))));
        s.on("GET", ord + "confirm/receipt/{id}", true, r -> {
            JsonObject o = order(r, r.l("id"));
            if (L(o, "status") != 3) throw new BackendServer.ApiError("only a shipped order can be received");
            o.addProperty("status", 4);
            o.addProperty("finishTime", st.now());
            return null;
        });
        s.on("GET", ord + "delete/{id}", true, r -> {
            JsonObject o = order(r, r.l("id"));
            if (L(o, "status") != 0 && L(o, "status") != 4) throw new BackendServer.ApiError("only a closed or finished order can be deleted");
            o.addProperty("deleted", true);
            return null;
        });
        s.on("POST", ord + "buy/again", true, r -> {
            JsonObject o = order(r, r.l("orderId"));
            JsonArray wanted = r.json().getAsJsonArray("orderItemSubIds");
            for (JsonObject line : lines(o))
                if (wanted == null || wanted.size() == 0 || wanted.contains(line.get("orderSubItemId"))) shop.addToCart(r.userId(), st.sku(L(line, "skuId")), (int) L(line, "buyNum"));
            return null;
        });
        s.on("GET", ord + "logistics/{id}", true, r -> {
            JsonObject o = order(r, r.l("id"));
            if (S(o, "logisticsNo") == null) throw new BackendServer.ApiError("the order has not shipped yet");
            JsonObject d = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(parcel(S(o, "logisticsType"), S(o, "logisticsNo"), L(o, "shipTime"), L(o, "status") == 4));
            d.add("orderItemList", itemViews(o));
            d.add("orderLogisticsList", list);
            return d;
        });
        s.on("GET", api + "system/sys/dict/list/logisticsType", true, r -> st.seed.getAsJsonArray("logisticsTypes"));
        // After-sales
        // Without an orderSubItemId (the refund of a paid, unshipped order) the after-sale is for the whole order
        s.on("POST", ord + "after/sale/init", true, r -> {
            JsonObject o = order(r, r.l("orderId"));
            List<JsonObject> ls = saleLines(o, r.s("orderSubItemId"));
            for (JsonObject line : ls) afterSaleAllowed(o, line, r.s("orderAfterSaleId"));
            JsonObject d = new JsonObject();
            JsonArray items = new JsonArray();
            ls.forEach(l -> items.add(lineView(l)));
            double paid = salePaid(o, r.s("orderSubItemId"));
            long bought = ls.stream().mapToLong(l -> L(l, "buyNum")).sum();
            d.add("orderId", o.get("orderId")); d.add("orderNo", o.get("orderNo"));
            d.addProperty("buyNum", bought); d.addProperty("afterSaleNum", bought);
            d.addProperty("totalPrice", paid);
            d.addProperty("afterSalePrice", paid);
            d.addProperty("afterSaleUnitPrice", Store.money(paid / bought));
            d.addProperty("compensateType", L(o, "status") == 2 ? 1 : 3);
            d.addProperty("afterSaleTypeId", 0);
            if (r.s("orderAfterSaleId") != null) d.addProperty("orderAfterSaleId", r.l("orderAfterSaleId"));
            for (String k : new String[]{"refundFullTypeList", "refundTypeList", "refundItemTypeList"}) d.add(k, reasons("afterSaleTypes"));
            d.add("compensateTypeList", reasons("compensateTypes"));
            d.add("orderItemList", items);
            d.add("orderGiftList", o.get("gifts"));
            return d;
        });
        s.on("POST", ord + "after/sale/confirm", true, r -> {
            JsonObject o = order(r, r.l("orderId"));
            List<JsonObject> ls = saleLines(o, r.s("orderSubItemId"));
            for (JsonObject line : ls) afterSaleAllowed(o, line, r.s("orderAfterSaleId"));
            int num = r.i("afterSaleNum", 0);
            long bought = ls.stream().mapToLong(l -> L(l, "buyNum")).sum();
            double price = Double.parseDouble(r.need("afterSalePrice")), paid = salePaid(o, r.s("orderSubItemId"));
            if (num < 1 || num > bought) throw new BackendServer.ApiError("after-sale quantity must be 1 to " + bought);
            if (price <= 0 || price > paid) throw new BackendServer.ApiError("refund must be above 0 and at most " + paid);
            JsonObject reason = must(Store.first(list(st.seed.getAsJsonArray(r.i("type", 1) == 2 ? "compensateTypes" : "afterSaleTypes")), x -> L(x, "id") == r.l("afterSaleTypeId")), "after-sale reason");
            JsonObject a = r.s("orderAfterSaleId") != null ? afterSale(r, r.l("orderAfterSaleId")) : new JsonObject();
            if (!a.has("orderAfterSaleId")) { a.addProperty("orderAfterSaleId", st.id()); st.afterSales.add(a); }
            boolean goodsBack = L(o, "status") != 2;
            a.addProperty("afterSaleNo", "AS" + L(a, "orderAfterSaleId"));
            a.addProperty("userId", r.userId());
            a.add("orderId", o.get("orderId"));
            a.addProperty("orderSubItemId", r.s("orderSubItemId"));
            a.addProperty("afterSaleNum", num);
            a.addProperty("type", r.i("type", 1));
            a.addProperty("afterSalePrice", Store.money(price));
            a.addProperty("afterSaleTypeId", L(reason, "id"));
            a.addProperty("afterSaleTypeName", S(reason, "name"));
            a.addProperty("buyerRemark", r.s("buyerRemark"));
            a.add("orderAfterSaleImageList", r.json().get("orderAfterSaleImageList"));
            a.addProperty("status", goodsBack ? 4 : 1); // the app's IRefundStatus: WAIT_AUDIT 1, WAIT_FILL_INFO 4
            a.addProperty("createTime", st.now());
            for (JsonObject line : ls) {
                line.addProperty("afterSaleStatus", L(a, "status"));
                line.addProperty("afterSaleId", String.valueOf(L(a, "orderAfterSaleId")));
            }
            return afterSaleView(a);
        });
        s.on("POST", ord + "after/sale/page", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : st.afterSales) if (L(a, "userId") == r.userId()) rows.add(0, afterSaleView(a));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        s.on("GET", ord + "after/sale/detail/{id}", true, r -> afterSaleView(afterSale(r, r.l("id"))));
        s.on("GET", ord + "after/sale/cancel/{id}", true, r -> {
            JsonObject a = afterSale(r, r.l("id"));
            if (L(a, "status") > 4 || L(a, "status") == 3) throw new BackendServer.ApiError("this after-sale can no longer be cancelled");
            a.addProperty("status", 9);
            for (JsonObject line : saleLines(orderOf(a), S(a, "orderSubItemId"))) {
                line.addProperty("afterSaleStatus", 0);
                line.remove("afterSaleId");
            }
            return null;
        });
        s.on("POST", ord + "after/sale/update/logistics", true, r -> {
            JsonObject a = afterSale(r, r.l("orderAfterSaleId"));
            if (L(a, "status") != 4) throw new BackendServer.ApiError("no goods are due back for this after-sale");
            JsonObject type = must(Store.first(list(st.seed.getAsJsonArray("logisticsTypes")), x -> S(x, "value").equals(r.need("logisticsType"))), "carrier");
            a.addProperty("logisticsType", S(type, "value"));
            a.addProperty("logisticsNo", r.need("logisticsNo"));
            a.addProperty("shipTime", st.now());
            a.addProperty("status", 5);
            saleLines(orderOf(a), S(a, "orderSubItemId")).forEach(l -> l.addProperty("afterSaleStatus", 5));
            return null;
        });
        s.on("GET", ord + "after/sale/logistics/{id}", true, r -> {
            JsonObject a = afterSale(r, r.l("id"));
            if (S(a, "logisticsNo") == null) throw new BackendServer.ApiError("no waybill yet");
            JsonObject d = parcel(S(a, "logisticsType"), S(a, "logisticsNo"), L(a, "shipTime"), false);
            JsonArray items = new JsonArray();
            saleLines(orderOf(a), S(a, "orderSubItemId")).forEach(l -> items.add(lineView(l)));
            d.add("orderItemList", items);
            return d;
        });
        // Chat: order cards
        s.on("POST", "V7/order/basic/queryOrderList.htm", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : ordersOf(st, r.userId())) {
                JsonObject v = new JsonObject();
                v.add("orderNo", o.get("orderNo")); v.addProperty("orderStatus", appStatus(o));
                v.addProperty("payPrice", D(o, "totalPrice"));
                v.addProperty("formatPayPrice", String.format("%.2f", D(o, "totalPrice")));
                v.addProperty("createTime", Store.fmt(L(o, "createTime")));
                v.addProperty("itemCount", lines(o).stream().mapToLong(l -> L(l, "buyNum")).sum());
                JsonArray goods = itemViews(o);
                for (JsonElement g : goods) g.getAsJsonObject().add("itemPic", g.getAsJsonObject().get("itemImageSrc"));
                v.add("goodsList", goods);
                rows.add(v);
            }
            JsonObject page = Store.page(rows, r.i("page", 1), r.i("count", 20)), top = new JsonObject();
            top.add("rows", page.get("data")); top.add("page", page.get("pageNum")); top.add("pageCount", page.get("pages"));
            return new BackendServer.Top(top);
        });
        // Merchant figures
        s.on("GET", api + "order/user/merchant/shop/query", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : merchant(r).getAsJsonArray("shops")) {
                JsonObject v = new JsonObject();
                v.add("shopId", e.getAsJsonObject().get("shopId")); v.add("shopName", e.getAsJsonObject().get("shopName"));
                out.add(v);
            }
            return out;
        });
        s.on("POST", api + "dw/management/home/{timeType}", true, r -> figures(r, o -> true, merchant(r)));
        s.on("POST", api + "dw/staff/performance/sortCriteria", true, r -> {
            JsonArray out = new JsonArray();
            String[] names = {"Sales", "Profit", "Invited members"};
            for (int i = 0; i < names.length; i++) { JsonObject c = new JsonObject(); c.addProperty("sortId", String.valueOf(i + 1)); c.addProperty("desc", names[i]); out.add(c); }
            return out;
        });
        s.on("POST", api + "dw/staff/performance/top/{timeType}", true, r -> {
            JsonObject m = merchant(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : m.getAsJsonArray("staff")) {
                JsonObject staff = e.getAsJsonObject(), v = new JsonObject();
                if (r.s("shopId") != null && !r.s("shopId").equals(S(staff, "shopId"))) continue;
                v.add("name", staff.get("name")); v.add("starLevel", staff.get("starLevel"));
                v.addProperty("shopName", S(shopOf(m, S(staff, "shopId")), "shopName"));
                v.add("performance", figures(r, o -> L(o, "staffId") == L(staff, "staffId"), m));
                rows.add(v);
            }
            int key = r.i("sortId", 1) - 1;
            String[] field = {"salesPerformance", "estimatedProfit", "invitationMember"};
            rows.sort(Comparator.comparingDouble((JsonObject v) -> -Double.parseDouble(S(v.getAsJsonObject("performance")
                    .getAsJsonArray(field[Math.max(0, Math.min(2, key))]).get(0).getAsJsonObject(), "value"))));
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20)).get("data");
        });
        s.on("POST", api + "dw/member/manage/pagingList", true, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject mem : members(r)) {
                JsonObject v = new JsonObject();
                v.add("name", mem.get("name")); v.add("phone", mem.get("phone")); v.add("starLevel", mem.get("starLevel"));
                double spent = 0; int count = 0;
                for (JsonObject o : st.orders) if (paid(o) && S(mem, "phone").equals(S(o, "memberPhone"))) { spent += D(o, "totalPrice"); count++; }
                v.addProperty("consumeNum", count);
                v.addProperty("consumePrice", String.format("%.2f", spent));
                rows.add(v);
            }
            // sortId = field (1 count, 2 amount) + direction (1 descending, 2 ascending); none: by level
            String sort = r.s("sortId");
            if (sort == null) rows.sort(Comparator.comparingLong(v -> -L(v, "starLevel")));
            else {
                Comparator<JsonObject> c = sort.startsWith("2") ? Comparator.comparingDouble(v -> Double.parseDouble(S(v, "consumePrice")))
                        : Comparator.comparingLong(v -> L(v, "consumeNum"));
                rows.sort(sort.length() > 1 && sort.endsWith("2") ? c : c.reversed());
            }
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20)).get("data");
        });
        s.on("POST", api + "dw/member/manage/analyse", true, r -> {
            List<JsonObject> mem = members(r);
            JsonObject d = new JsonObject(), active = unit("ACTIVE", "Active members (30 days)", 0, 0), contribute = unit("CONTRIBUTE", "Member spending", 0, 0),
                    level = unit("LEVEL", "Members", mem.size(), 0);
            JsonArray levels = new JsonArray(), contributions = new JsonArray(), actives = new JsonArray();
            long activeCount = 0; double total = 0;
            for (int star = 5; star >= 1; star--) {
                final int lv = star;
                List<JsonObject> at = mem.stream().filter(m -> L(m, "starLevel") == lv).toList();
                double spent = 0; long act = 0;
                for (JsonObject m : at) {
                    boolean recent = false;
                    for (JsonObject o : st.orders) if (paid(o) && S(m, "phone").equals(S(o, "memberPhone"))) {
                        spent += D(o, "totalPrice");
                        recent |= L(o, "createTime") > st.now() - 30 * Store.DAY;
                    }
                    if (recent) act++;
                }
                levels.add(unit("LEVEL_" + star, "Level " + star, at.size(), mem.isEmpty() ? 0 : 100.0 * at.size() / mem.size()));
                contributions.add(unit("CONTRIBUTE_" + star, "Level " + star, spent, 0));
                actives.add(unit("ACTIVE_" + star, "Level " + star, act, 0));
                total += spent;
                activeCount += act;
            }
            // Each level's share (percent, as the levels' ratio) of the spending and of the active members
            shares(contributions, total);
            shares(actives, activeCount);
            active.addProperty("value", String.valueOf(activeCount));
            contribute.addProperty("value", String.format("%.2f", total));
            level.add("units", levels);
            contribute.add("units", contributions);
            active.add("units", actives);
            d.add("active", active); d.add("contribute", contribute); d.add("level", level);
            return d;
        });
        s.on("POST", api + "dw/order/manage/pagingList/{timeType}", true, r -> {
            long[] w = window(r);
            int type = r.i("orderType", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : shopOrders(st, r.user))
                if (paid(o) && (type == 0 || type == 1) && inWindow(o, w) && (r.s("shopId") == null || r.s("shopId").equals(S(o, "shopId")))) {
                    JsonObject row = incomeRow(st, o);
                    if (r.s("orderState") != null && !r.s("orderState").equals(row.get("orderState").getAsString())) continue;
                    row.addProperty("commissionAmount", String.format("%.2f", D(o, "totalPrice") * D(merchant(r), "profitRate")));
                    rows.add(row);
                }
            return Store.page(rows, r.i("pageNum", 1), r.i("pageSize", 20)).get("data");
        });
        s.on("POST", api + "dw/order/manage/details", true, r -> {
            JsonObject o = must(Store.first(shopOrders(st, r.user), x -> S(x, "orderNo").equals(r.s("orderNo"))), "order");
            JsonObject d = new JsonObject(), user = new JsonObject(), addr = o.getAsJsonObject("address");
            user.add("userName", addr.get("realName"));
            user.add("userPhone", addr.get("phoneNumber"));
            user.addProperty("userAddress", S(addr, "provinceName") + S(addr, "cityName") + S(addr, "areaName") + S(addr, "address"));
            d.add("userInfoDTO", user);
            JsonObject shopRow = incomeRow(st, o), shopGoods = new JsonObject();
            shopGoods.add("shopName", shopRow.get("shopName"));
            shopGoods.add("goodsList", shopRow.get("goodsList"));
            JsonArray groups = new JsonArray();
            groups.add(shopGoods);
            d.add("data", groups);
            JsonArray price = new JsonArray();
            for (String[] p : new String[][]{{"Goods", "goodsPrice"}, {"Freight", "freightPrice"}, {"Promotion", "promotionPrice"}, {"Coupon", "couponPrice"}}) {
                JsonObject row = new JsonObject();
                row.addProperty("name", p[0]);
                row.addProperty("fmtPrice", String.format("%.2f", D(o, p[1])));
                price.add(row);
            }
            d.add("price", price);
            d.addProperty("fmtPayPrice", String.format("%.2f", D(o, "totalPrice")));
            d.add("orderNo", o.get("orderNo"));
            d.addProperty("createTime", Store.fmt(L(o, "createTime")));
            return d;
        });
    }

    // ---- settlement

    /** Prices the chosen cart lines or the buy-now line; with place=true also places the order. */
    private Object settle(BackendServer.Req r, boolean place) {
        JsonObject body = r.json();
        boolean fromCart = B(body, "cartFlag");
        List<JsonObject> lines = new ArrayList<>();
        if (fromCart) { for (JsonObject c : shop.cartOf(r.userId())) if (B(c, "selected") && shop.valid(c)) lines.add(c); }
        else {
            JsonObject p = body.has("params") && body.get("params").isJsonObject() ? body.getAsJsonObject("params") : new JsonObject();
            JsonObject sku = must(st.sku(L(p, "supplierItemSkuRelId")), "goods specification"), line = new JsonObject();
            shop.checkQuantity(sku, (int) L(p, "buyNum"), 0);
            line.addProperty("skuId", L(sku, "skuId"));
            line.addProperty("buyNum", L(p, "buyNum"));
            line.addProperty("selected", true);
            lines.add(line);
        }
        if (lines.isEmpty()) throw new BackendServer.ApiError("no goods chosen");
        // No chosen address (absent, or the cart's 0 when none is stored): the default one; none at all is refused as the app expects
        JsonObject address = L(body, "userAddressId") != 0
                ? Store.first(st.addressesOf(r.userId()), a -> L(a, "id") == L(body, "userAddressId"))
                : Store.first(st.addressesOf(r.userId()), a -> B(a, "defaultFlag"));
        double goods = 0, reduce = 0, freight = 0;
        int buyNum = 0;
        JsonArray groups = new JsonArray(), gifts = new JsonArray();
        for (Map.Entry<Long, List<JsonObject>> g : shop.bySupplier(lines).entrySet()) {
            JsonObject priced = shop.price(r.userId(), g.getKey(), g.getValue()), group = new JsonObject();
            JsonArray items = new JsonArray();
            g.getValue().forEach(l -> items.add(shop.lineView(l)));
            group.addProperty("supplierId", g.getKey());
            group.addProperty("supplierNumber", S(st.supplier(g.getKey()), "supplierNumber"));
            group.add("itemList", items);
            group.add("promotionGiftList", priced.get("gifts"));
            gifts.addAll(priced.getAsJsonArray("gifts"));
            groups.add(group);
            goods += D(priced, "goods"); reduce += D(priced, "reduce"); freight += D(priced, "freight"); buyNum += L(priced, "buyNum");
        }
        // Coupons: unused, unexpired, threshold reached by the goods after promotions (supplier coupons by that supplier's goods)
        JsonArray couponList = new JsonArray();
        JsonObject best = null, chosen = null;
        long wanted = L(body, "userCouponId");
        double base = goods - reduce;
        for (JsonObject uc : st.userCoupons) {
            if (L(uc, "userId") != r.userId() || st.couponStatus(uc) != 0) continue;
            JsonObject c = st.coupon(L(uc, "couponId"));
            double scope = c.has("supplierId") ? supplierGoods(lines, L(c, "supplierId")) : base;
            if (scope < D(c, "canUsePrice")) continue;
            JsonObject v = st.couponView(c, uc);
            v.addProperty("calcCouponPrice", D(c, "couponPrice"));
            v.addProperty("calcRealCouponPrice", Math.min(D(c, "couponPrice"), base));
            couponList.add(v);
            if (best == null || D(c, "couponPrice") > D(best, "couponPrice")) best = v;
            if (L(uc, "userCouponId") == wanted) chosen = v;
        }
        if (wanted != 0 && chosen == null) throw new BackendServer.ApiError("this coupon cannot be used for the order");
        if (best != null) best.addProperty("recommendFlag", true);
        // The settlement page asks without a coupon and shows the recommended one as taken; confirm sends the user's choice (0 none)
        if (!place && wanted == 0) chosen = best;
        if (chosen != null) chosen.addProperty("select", true);
        double coupon = chosen == null ? 0 : D(chosen, "calcRealCouponPrice"), total = Store.money(base - coupon + freight);
        if (address == null) throw new BackendServer.ApiError("请先添加地址管理");
        if (!place) {
            JsonObject d = new JsonObject();
            d.add("supplierCartList", groups);
            d.add("couponList", couponList);
            d.add("userAddress", st.addressView(address));
            d.addProperty("freightPrice", freight);
            d.addProperty("promotionPrice", reduce);
            d.addProperty("couponPrice", coupon);
            d.addProperty("calcRealCouponPrice", coupon);
            d.addProperty("totalPrice", Store.money(goods)); // the goods amount: the page takes the discounts off and adds the freight
            d.addProperty("buyNum", buyNum);
            return d;
        }
        JsonObject o = newOrder(st, r.userId(), lines, 1, st.now());
        o.add("address", st.addressView(address));
        o.addProperty("buyerRemark", S(body, "buyerRemark"));
        o.addProperty("goodsPrice", goods); o.addProperty("promotionPrice", reduce); o.addProperty("freightPrice", freight);
        o.addProperty("couponPrice", coupon); o.addProperty("totalPrice", total);
        o.add("gifts", gifts);
        if (chosen != null) {
            o.addProperty("userCouponId", L(chosen, "userCouponId"));
            Store.first(st.userCoupons, uc -> L(uc, "userCouponId") == L(o, "userCouponId")).addProperty("status", 1);
        }
        if (fromCart) st.carts.removeAll(lines);
        JsonObject d = new JsonObject(), company = st.seed.getAsJsonObject("company");
        d.add("orderId", o.get("orderId"));
        d.addProperty("totalPrice", String.format("%.2f", total));
        company.entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        d.addProperty("createTime", Store.fmt(L(o, "createTime")));
        d.addProperty("expireTime", Store.fmt(L(o, "expireTime")));
        d.add("bankTypeList", st.seed.getAsJsonArray("bankTypes"));
        return d;
    }

    private double supplierGoods(List<JsonObject> lines, long supplierId) {
        double sum = 0;
        for (JsonObject l : lines) {
            JsonObject sku = st.sku(L(l, "skuId"));
            if (L(st.itemOf(sku), "supplierId") == supplierId) sum += D(sku, "price") * L(l, "buyNum");
        }
        return sum;
    }

    /** Creates an order from lines (stock is taken off now and put back if the pay window closes). */
    static JsonObject newOrder(Store st, long userId, List<JsonObject> lines, int status, long created) {
        JsonObject o = new JsonObject(), user = st.user(userId);
        long id = st.id();
        o.addProperty("orderId", id);
        o.addProperty("orderNo", "NO" + Store.day(created).replace("-", "") + id);
        o.addProperty("userId", userId);
        o.add("shopId", user.get("shopId"));
        o.addProperty("status", status);
        o.addProperty("createTime", created);
        o.addProperty("expireTime", created + Store.PAY_WINDOW);
        JsonArray ls = new JsonArray();
        double goods = 0, freight = 0;
        for (JsonObject l : lines) {
            JsonObject sku = st.sku(L(l, "skuId")), item = st.itemOf(sku), v = new JsonObject();
            if (L(sku, "stock") < L(l, "buyNum")) throw new BackendServer.ApiError(S(item, "itemTitle") + ": only " + L(sku, "stock") + " left in stock");
            sku.addProperty("stock", L(sku, "stock") - L(l, "buyNum"));
            v.addProperty("orderSubItemId", String.valueOf(st.id()));
            v.addProperty("skuId", L(sku, "skuId"));
            v.addProperty("buyNum", L(l, "buyNum"));
            v.addProperty("price", D(sku, "price"));
            v.addProperty("afterSaleStatus", 0);
            ls.add(v);
            goods += D(sku, "price") * L(l, "buyNum");
            freight = Math.max(freight, D(item, "freightPrice"));
        }
        o.add("lines", ls);
        o.addProperty("supplierId", L(st.itemOf(st.sku(L(lines.get(0), "skuId"))), "supplierId"));
        o.addProperty("goodsPrice", Store.money(goods));
        o.addProperty("freightPrice", freight);
        o.addProperty("totalPrice", Store.money(goods + freight));
        JsonObject staff = st.merchant(L(user, "merchantId")) == null ? null
                : Store.first(list(st.merchant(L(user, "merchantId")).getAsJsonArray("staff")), s -> S(s, "name").equals(S(user, "realName")));
        o.addProperty("staffId", staff == null ? 0 : L(staff, "staffId"));
        o.add("gifts", new JsonArray());
        st.orders.add(o);
        return o;
    }

    /** Places a seed order in its seed state, days back in time. */
    static void seedOrder(Store st, JsonObject seed) {
        long created = st.now() - L(seed, "daysAgo") * Store.DAY - 3_600_000L;
        List<JsonObject> lines = new ArrayList<>();
        seed.getAsJsonArray("lines").forEach(e -> lines.add(e.getAsJsonObject()));
        JsonObject o = newOrder(st, L(seed, "userId"), lines, (int) L(seed, "status"), created);
        JsonObject addr = Store.first(st.addressesOf(L(seed, "userId")), a -> B(a, "defaultFlag"));
        o.add("address", st.addressView(addr));
        o.addProperty("paymentType", 2);
        o.add("memberPhone", seed.get("memberPhone"));
        if (seed.has("staffId")) o.add("staffId", seed.get("staffId"));
        if (seed.has("logisticsNo")) {
            o.add("logisticsType", seed.get("logisticsType"));
            o.add("logisticsNo", seed.get("logisticsNo"));
            o.addProperty("shipTime", created + 3_600_000L);
        }
    }

    // ---- orders

    /**
     * The order's status as the chat's order cards (IOrderStatu) and the income orders (InComeOrderState) number it:
     * 0 finished, 2 closed, 3 waiting for payment, 4 waiting for shipment (or for the transfer check), 5 shipped.
     */
    static int appStatus(JsonObject o) {
        return switch ((int) L(o, "status")) { case 0 -> 2; case 1 -> 3; case 3 -> 5; case 4 -> 0; default -> 4; };
    }

    static boolean paid(JsonObject o) { long s = L(o, "status"); return s >= 2 && s <= 4 || s == 7; }

    /** Closes orders whose pay window passed: status 0, stock and coupon given back. */
    static void expire(Store st) {
        for (JsonObject o : st.orders) if (L(o, "status") == 1 && st.now() > L(o, "expireTime")) {
            o.addProperty("status", 0);
            for (JsonObject l : lines(o)) { JsonObject sku = st.sku(L(l, "skuId")); sku.addProperty("stock", L(sku, "stock") + L(l, "buyNum")); }
            JsonObject uc = Store.first(st.userCoupons, c -> L(c, "userCouponId") == L(o, "userCouponId"));
            if (uc != null) uc.addProperty("status", 0);
        }
    }

    static List<JsonObject> ordersOf(Store st, long userId) {
        expire(st);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.orders) if (L(o, "userId") == userId && !B(o, "deleted")) l.add(0, o);
        return l;
    }

    /** Orders placed at the shops of the user's merchant. */
    static List<JsonObject> shopOrders(Store st, JsonObject user) {
        expire(st);
        JsonObject m = st.merchant(L(user, "merchantId"));
        List<JsonObject> l = new ArrayList<>();
        if (m != null) for (JsonObject o : st.orders)
            if (Store.first(list(m.getAsJsonArray("shops")), s -> S(s, "shopId").equals(S(o, "shopId"))) != null) l.add(0, o);
        return l;
    }

    static List<JsonObject> lines(JsonObject o) { return list(o.getAsJsonArray("lines")); }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private JsonObject order(BackendServer.Req r, long id) {
        return must(Store.first(ordersOf(st, r.userId()), o -> L(o, "orderId") == id), "order");
    }

    private static JsonObject payable(JsonObject o) {
        if (L(o, "status") != 1) throw new BackendServer.ApiError("the order is not waiting for payment");
        return o;
    }

    private JsonObject payInfo(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderId", String.valueOf(L(o, "orderId")));
        d.add("orderNo", o.get("orderNo"));
        d.add("totalPrice", o.get("totalPrice"));
        d.add("createTime", o.get("createTime"));
        d.add("expireTime", o.get("expireTime"));
        d.addProperty("nowTime", st.now());
        st.seed.getAsJsonObject("company").entrySet().forEach(e -> d.add(e.getKey(), e.getValue()));
        d.add("bankTypeList", st.seed.getAsJsonArray("bankTypes"));
        return d;
    }

    private JsonObject line(JsonObject o, String subId) {
        return must(Store.first(lines(o), l -> S(l, "orderSubItemId").equals(subId)), "order line");
    }

    /** An order line as OrderItemListBean. */
    private JsonObject lineView(JsonObject l) {
        JsonObject sku = st.sku(L(l, "skuId")), item = st.itemOf(sku), v = new JsonObject();
        v.add("orderSubItemId", l.get("orderSubItemId"));
        v.addProperty("itemId", L(item, "itemId"));
        v.add("itemTitle", item.get("itemTitle"));
        v.add("itemImageSrc", item.getAsJsonArray("images").get(0));
        v.addProperty("itemSkuAttrNames", st.attrNames(sku));
        v.add("itemUnitName", item.get("itemUnitName"));
        v.addProperty("itemUnit", 1);
        v.addProperty("num", 1);
        v.add("buyNum", l.get("buyNum"));
        v.add("unitPrice", l.get("price"));
        v.add("oneItemPrice", l.get("price"));
        v.addProperty("totalPrice", Store.money(D(l, "price") * L(l, "buyNum")));
        v.add("freightPrice", item.get("freightPrice"));
        v.addProperty("afterSaleStatus", L(l, "afterSaleStatus") == 0 ? 1 : L(l, "afterSaleStatus") == 7 ? 3 : 2); // the app's 1 possible, 2 under way, 3 done
        v.add("afterSaleId", l.get("afterSaleId"));
        v.addProperty("downFlag", !st.onSale(item));
        return v;
    }

    private JsonArray itemViews(JsonObject o) {
        JsonArray a = new JsonArray();
        lines(o).forEach(l -> a.add(lineView(l)));
        return a;
    }

    /** An order as the list and detail pages read it. */
    private JsonObject orderView(JsonObject o) {
        JsonObject v = new JsonObject(), addr = o.getAsJsonObject("address");
        for (String k : new String[]{"orderId", "orderNo", "status", "buyerRemark", "paymentType", "freightPrice", "promotionPrice", "totalPrice",
                "bankName", "bankNo", "logisticsNo", "logisticsType"}) v.add(k, o.get(k));
        v.addProperty("orderId", String.valueOf(L(o, "orderId")));
        v.addProperty("counponPrice", D(o, "couponPrice"));
        v.addProperty("shouldPrice", D(o, "goodsPrice"));
        v.addProperty("createTime", String.valueOf(L(o, "createTime")));
        v.add("expireTime", o.get("expireTime"));
        v.addProperty("nowTime", st.now());
        v.addProperty("countTime", L(o, "status") == 1 ? Math.max(0, (L(o, "expireTime") - st.now()) / 1000) : 0);
        v.addProperty("autoConfirmTime", L(o, "status") == 3 ? L(o, "shipTime") + 10 * Store.DAY : null);
        v.addProperty("supplierNumber", S(st.supplier(L(o, "supplierId")), "supplierNumber"));
        v.addProperty("buyNum", lines(o).stream().mapToLong(l -> L(l, "buyNum")).sum());
        boolean refund = lines(o).stream().anyMatch(l -> L(l, "afterSaleStatus") != 0);
        v.addProperty("hasRefund", refund);
        v.addProperty("afterSaleFlag", refund); // an after-sale is under way
        v.addProperty("sendFlag", L(o, "status") >= 3 && L(o, "status") <= 4);
        v.addProperty("bankTypeName", S(o, "bankType") == null ? null : S(Store.first(list(st.seed.getAsJsonArray("bankTypes")), b -> S(b, "value").equals(S(o, "bankType"))), "name"));
        if (addr != null) {
            v.add("receiverName", addr.get("realName"));
            v.add("receiverPhoneNumber", addr.get("phoneNumber"));
            v.addProperty("receiverAddress", S(addr, "provinceName") + S(addr, "cityName") + S(addr, "areaName") + S(addr, "address"));
        }
        v.add("orderItemList", itemViews(o));
        v.add("orderGiftList", o.get("gifts"));
        return v;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private JsonObject parcel(String type, String no, long shipped, boolean finished) {
        JsonObject p = new JsonObject(), result = new JsonObject();
        p.addProperty("logisticsType", type);
        p.addProperty("logisticsNo", no);
        JsonObject carrier = Store.first(list(st.seed.getAsJsonArray("logisticsTypes")), t -> S(t, "value").equals(type));
        p.addProperty("logisticsTypeName", carrier == null ? type : S(carrier, "name"));
        // Tracking steps follow from the time since shipping: picked up, in transit after 6 h, out for delivery after a day
        String[] steps = {"Picked up by the carrier", "In transit", "Out for delivery", "Delivered"};
        long[] after = {0, 6 * 3_600_000L, Store.DAY, 2 * Store.DAY};
        JsonArray data = new JsonArray();
        for (int i = 0; i < steps.length; i++) if (st.now() - shipped >= after[i] || finished && i == 3) {
            JsonObject step = new JsonObject();
            step.addProperty("time", Store.fmt(shipped + after[i]));
            step.addProperty("context", steps[i]);
            data.add(step);
        }
        boolean done = data.size() == steps.length;
        JsonArray newest = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) newest.add(data.get(i));
        result.add("data", newest);
        result.addProperty("finish", done);
        result.addProperty("error", false);
        result.addProperty("refused", false);
        result.addProperty("state", done ? 3 : 0);
        result.addProperty("stateString", done ? "Delivered" : "In transit");
        p.add("result", result);
        return p;
    }

    // ---- after-sales

    private void afterSaleAllowed(JsonObject o, JsonObject line, String reopen) {
        if (!paid(o)) throw new BackendServer.ApiError("after-sales are only for paid orders");
        if (L(line, "afterSaleStatus") != 0 && (reopen == null || !reopen.equals(S(line, "afterSaleId"))))
            throw new BackendServer.ApiError("this goods line already has an after-sale");
    }

    /** The lines an after-sale is for: the one it names, or without one the whole order's. */
    private List<JsonObject> saleLines(JsonObject o, String subId) {
        return subId == null ? lines(o) : List.of(line(o, subId));
    }

    /** What the buyer paid for those lines: the line's share, or the whole order's amount. */
    private double salePaid(JsonObject o, String subId) {
        return subId == null ? D(o, "totalPrice") : linePaid(o, line(o, subId));
    }

    private double linePaid(JsonObject o, JsonObject line) {
        double share = D(o, "goodsPrice") == 0 ? 0 : (D(o, "goodsPrice") - D(o, "promotionPrice") - D(o, "couponPrice")) / D(o, "goodsPrice");
        return Store.money(D(line, "price") * L(line, "buyNum") * share);
    }

    private JsonArray reasons(String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list(st.seed.getAsJsonArray(kind))) {
            JsonObject v = t.deepCopy(), img = new JsonObject();
            img.addProperty("imageTypeId", 1);
            img.addProperty("name", "Photos");
            img.addProperty("num", 3);
            JsonArray imgs = new JsonArray();
            imgs.add(img);
            v.add("imageTypeList", imgs);
            out.add(v);
        }
        return out;
    }

    private JsonObject afterSale(BackendServer.Req r, long id) {
        return must(Store.first(st.afterSales, a -> L(a, "orderAfterSaleId") == id && L(a, "userId") == r.userId()), "after-sale");
    }

    private JsonObject orderOf(JsonObject a) { return Store.first(st.orders, o -> L(o, "orderId") == L(a, "orderId")); }

    private JsonObject afterSaleView(JsonObject a) {
        JsonObject o = orderOf(a), v = new JsonObject();
        for (String k : new String[]{"orderAfterSaleId", "afterSaleNo", "afterSaleNum", "afterSalePrice", "afterSaleTypeId", "afterSaleTypeName",
                "buyerRemark", "status", "logisticsNo", "logisticsType", "orderSubItemId", "orderAfterSaleImageList", "type"}) v.add(k, a.get(k));
        v.add("totalBuyNumber", a.get("afterSaleNum"));
        v.addProperty("orderId", String.valueOf(L(o, "orderId")));
        v.add("orderNo", o.get("orderNo"));
        v.addProperty("createTime", String.valueOf(L(a, "createTime")));
        v.addProperty("nowTime", st.now());
        v.addProperty("supplierNumber", S(st.supplier(L(o, "supplierId")), "supplierNumber"));
        v.add("supplierReturnAddress", L(a, "status") == 4 || L(a, "status") == 5 ? st.supplier(L(o, "supplierId")).get("returnAddress") : null);
        JsonObject carrier = Store.first(list(st.seed.getAsJsonArray("logisticsTypes")), t -> S(t, "value").equals(S(a, "logisticsType")));
        v.addProperty("logisticsTypeName", carrier == null ? null : S(carrier, "name"));
        JsonArray items = new JsonArray();
        saleLines(o, S(a, "orderSubItemId")).forEach(l -> items.add(lineView(l)));
        v.add("orderItemList", items);
        return v;
    }

    // ---- merchant figures

    private JsonObject merchant(BackendServer.Req r) {
        JsonObject m = st.merchant(L(r.user, "merchantId"));
        if (m == null) throw new BackendServer.ApiError("the account is not linked to a merchant");
        return m;
    }

    private static JsonObject shopOf(JsonObject m, String shopId) {
        return Store.first(list(m.getAsJsonArray("shops")), s -> S(s, "shopId").equals(shopId));
    }

    private List<JsonObject> members(BackendServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject mem : list(merchant(r).getAsJsonArray("members"))) if (r.s("shopId") == null || r.s("shopId").equals(S(mem, "shopId"))) l.add(mem);
        return l;
    }

    /** [from, to) for a timeType (today, yesterday, thisWeek, lastWeek, thisMonth, lastMonth, thisQuarter, thisYear) or beginTime/endTime. */
    private long[] window(BackendServer.Req r) {
        if (r.s("beginTime") != null && r.s("endTime") != null) return new long[]{r.l("beginTime"), r.l("endTime") + 1};
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(st.now());
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) c.clone();
        String type = r.s("timeType") == null ? "today" : r.s("timeType");
        switch (type) {
            case "yesterday" -> { c.add(Calendar.DATE, -1); return new long[]{c.getTimeInMillis(), end.getTimeInMillis()}; }
            case "thisWeek", "lastWeek" -> { c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek()); if (type.equals("lastWeek")) { end = (Calendar) c.clone(); c.add(Calendar.DATE, -7); return new long[]{c.getTimeInMillis(), end.getTimeInMillis()}; } }
            case "thisMonth", "lastMonth" -> { c.set(Calendar.DATE, 1); if (type.equals("lastMonth")) { end = (Calendar) c.clone(); c.add(Calendar.MONTH, -1); return new long[]{c.getTimeInMillis(), end.getTimeInMillis()}; } }
            case "thisQuarter" -> { c.set(Calendar.DATE, 1); c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3); }
            case "thisYear" -> c.set(Calendar.DAY_OF_YEAR, 1);
            default -> { }
        }
        return new long[]{c.getTimeInMillis(), st.now() + 1};
    }

    private static boolean inWindow(JsonObject o, long[] w) { return L(o, "createTime") >= w[0] && L(o, "createTime") < w[1]; }

    private static void shares(JsonArray units, double whole) {
        for (JsonElement u : units) u.getAsJsonObject().addProperty("ratio", Store.money(whole == 0 ? 0 : 100 * D(u.getAsJsonObject(), "value") / whole));
    }

    private static JsonObject unit(String type, String title, double value, double ratio) {
        JsonObject u = new JsonObject();
        u.addProperty("type", type);
        u.addProperty("title", title);
        u.addProperty("value", value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.2f", value));
        u.addProperty("ratio", Store.money(ratio));
        return u;
    }

    /** IncomeDataBean for the orders that pass the filter, in the window, against the window before. */
    private JsonObject figures(BackendServer.Req r, Predicate<JsonObject> which, JsonObject m) {
        long[] w = window(r), prev = {2 * w[0] - w[1], w[0]};
        double[] sales = new double[2];
        for (JsonObject o : shopOrders(st, r.user))
            if (paid(o) && which.test(o) && (r.s("shopId") == null || r.s("shopId").equals(S(o, "shopId"))))
                for (int i = 0; i < 2; i++) if (inWindow(o, i == 0 ? w : prev)) sales[i] += D(o, "totalPrice");
        long[] invited = new long[2], vip = new long[1];
        for (JsonObject mem : list(m.getAsJsonArray("members"))) {
            if (r.s("shopId") != null && !r.s("shopId").equals(S(mem, "shopId"))) continue;
            long joined = st.now() - L(mem, "daysAgo") * Store.DAY;
            for (int i = 0; i < 2; i++) if (joined >= (i == 0 ? w : prev)[0] && joined < (i == 0 ? w : prev)[1]) invited[i]++;
            if (B(mem, "vip") && joined >= w[0] && joined < w[1]) vip[0]++;
        }
        double rate = D(m, "profitRate");
        JsonObject d = new JsonObject();
        d.add("salesPerformance", figure("SALES_ACHIEVEMENT", "Sales", sales[0], sales[1], "ONLINE_ACHIEVEMENT", "Online goods"));
        d.add("estimatedProfit", figure("TOTAL_PROFIT", "Profit", sales[0] * rate, sales[1] * rate, "ONLINE_PROFIT", "Online goods"));
        d.add("invitationMember", figure("INVITATION_MEMBER", "Invited members", invited[0], invited[1], null, null));
        JsonArray vips = new JsonArray();
        vips.add(unit("INVITATION_ORDINARY", "VIP members", vip[0], 0));
        d.add("vipCount", vips);
        return d;
    }

    private static JsonArray figure(String type, String title, double now, double before, String unitType, String unitTitle) {
        double ratio = before == 0 ? (now > 0 ? 100 : 0) : (now - before) * 100 / before;
        JsonObject main = unit(type, title, now, ratio);
        JsonArray units = new JsonArray();
        if (unitType != null) units.add(unit(unitType, unitTitle, now, ratio));
        main.add("units", units);
        JsonArray a = new JsonArray();
        a.add(main);
        return a;
    }

    /** An order as the merchant's order list reads it (IncomeOrderItemDataBean). */
    static JsonObject incomeRow(Store st, JsonObject o) {
        JsonObject v = new JsonObject(), m = st.merchant(L(st.user(L(o, "userId")), "merchantId"));
        v.add("orderNo", o.get("orderNo"));
        v.addProperty("orderType", 1);
        v.addProperty("payPrice", String.format("%.2f", D(o, "totalPrice")));
        v.addProperty("createdTime", Store.fmt(L(o, "createTime")));
        v.addProperty("channelName", "Online");
        v.addProperty("tag", "Online");
        v.addProperty("shopName", m == null ? null : S(shopOf(m, S(o, "shopId")), "shopName"));
        boolean refund = lines(o).stream().anyMatch(l -> L(l, "afterSaleStatus") != 0 && L(l, "afterSaleStatus") != 9);
        v.addProperty("refundStateStr", refund ? "After-sale" : "");
        v.addProperty("orderState", refund ? 9 : appStatus(o)); // InComeOrderState: 9 returns and exchanges
        JsonArray goods = new JsonArray();
        for (JsonObject l : lines(o)) {
            JsonObject sku = st.sku(L(l, "skuId")), item = st.itemOf(sku), g = new JsonObject();
            g.add("itemName", item.get("itemTitle"));
            g.add("itemPic", item.getAsJsonArray("images").get(0));
            JsonArray spec = new JsonArray();
            for (String value : Store.names(sku.getAsJsonArray("attrs"))) { JsonObject sv = new JsonObject(); sv.addProperty("value", value); spec.add(sv); }
            g.add("spec", spec);
            g.add("quantity", l.get("buyNum"));
            g.add("itemPrice", l.get("price")); // IncomeOrderDetailsBean: the price paid and the original price
            g.add("oPrice", sku.get("advisePrice"));
            goods.add(g);
        }
        v.add("goodsList", goods);
        return v;
    }
}
