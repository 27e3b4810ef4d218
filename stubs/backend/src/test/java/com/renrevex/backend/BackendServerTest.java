package com.renrevex.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackendServerTest {

    private Store store;
    private BackendServer server;
    private String lastSms, token;

    @Before
    public void start() throws Exception {
        store = Store.fromSeed();
        store.smsGateway = text -> lastSms = text;
        server = new BackendServer(store).start(0);
    }

    @After
    public void stop() { server.stop(); }

    private JsonObject call(String method, String path, String body, String type) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/v1/api/" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("token", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject form(String path, String body) throws Exception { return call("POST", path, body, "application/x-www-form-urlencoded"); }
    private JsonObject json(String path, String body) throws Exception { return call("POST", path, body, "application/json"); }
    private JsonObject get(String path) throws Exception { return call("GET", path, null, null); }
    private static String code(JsonObject reply) { return reply.get("returnCode").getAsString(); }

    private void login() throws Exception {
        form("system/sys/sms/send", "phoneNumber=13800000001&type=5");
        String sms = lastSms.replaceAll(".*code is (\\d{6}).*", "$1");
        token = form("order/login", "phoneNumber=13800000001&phoneCode=" + sms).getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void loginIssuesTokenAndProtectedEndpointsAnswerExpiryWithoutOne() throws Exception {
        JsonObject refused = get("order/user/center");
        assertEquals("401", code(refused));
        assertTrue(refused.get("toLogin").getAsBoolean());
        token = "unknown";
        assertEquals("401", code(get("order/user/center")));
        token = null;

        form("system/sys/sms/send", "phoneNumber=13800000001&type=5");
        String sms = lastSms.replaceAll(".*code is (\\d{6}).*", "$1");
        assertEquals("400", code(form("order/login", "phoneNumber=13800000001&phoneCode=" + (sms.equals("000000") ? "111111" : "000000"))));
        JsonObject ok = form("order/login", "phoneNumber=13800000001&phoneCode=" + sms);
        assertEquals("200", code(ok));
        assertEquals("400", code(form("order/login", "phoneNumber=13800000001&phoneCode=" + sms)));  // a code works once

        token = ok.getAsJsonObject("data").get("token").getAsString();
        assertEquals(1, get("order/user/center").getAsJsonObject("data").get("id").getAsLong());
        get("order/loginout");
        assertEquals("401", code(get("order/user/center")));
    }

    @Test
    public void cartInsertIsListedWithTotalsAndStockRules() throws Exception {
        login();
        assertEquals("200", code(json("order/cart/insert", "{\"itemId\":201,\"supplierItemSkuRelId\":2013,\"buyNum\":2}")));
        assertEquals("400", code(json("order/cart/insert", "{\"itemId\":201,\"supplierItemSkuRelId\":2012,\"buyNum\":1}")));   // sold out
        assertEquals("400", code(json("order/cart/insert", "{\"itemId\":201,\"supplierItemSkuRelId\":2013,\"buyNum\":24}")));  // 2 + 24 > 25 in stock

        JsonObject cart = json("order/cart/list", "{\"areaCode\":\"330106\"}").getAsJsonObject("data");
        JsonObject group = cart.getAsJsonArray("supplierCartList").get(0).getAsJsonObject().getAsJsonArray("cartList").get(0).getAsJsonObject();
        JsonObject line = group.getAsJsonArray("itemList").get(0).getAsJsonObject();
        assertEquals(2, line.get("buyNum").getAsInt());
        assertEquals(190.0, cart.get("totalPrice").getAsDouble(), 0.001);
        assertEquals(2, group.getAsJsonArray("promotionList").get(0).getAsJsonObject().get("operType").getAsInt());  // gift threshold 150 reached

        json("order/cart/update/selected", "{\"ids\":[\"" + line.get("id").getAsLong() + "\"]}");
        assertEquals(0.0, json("order/cart/list", "{}").getAsJsonObject("data").get("totalPrice").getAsDouble(), 0.001);
    }

    @Test
    public void confirmedOrderWaitsForPaymentAndOnlyBankTransferOrExpiryChangesIt() throws Exception {
        login();
        json("order/cart/insert", "{\"itemId\":301,\"supplierItemSkuRelId\":3011,\"buyNum\":3}");
        String orderId = json("order/order/confirm", "{\"cartFlag\":true}").getAsJsonObject("data").get("orderId").getAsString();
        assertEquals(11, store.sku(3011).get("stock").getAsInt());   // 14 left after the seed orders
        assertEquals(0, json("order/cart/list", "{}").getAsJsonObject("data").get("buyNum").getAsInt());
        assertEquals("200", code(get("order/order/payment/init/0/" + orderId)));

        JsonObject wx = json("order/order/payment", "{\"orderId\":\"" + orderId + "\",\"paymentType\":1}").getAsJsonObject("data");
        assertFalse(wx.getAsJsonObject("wxPayment").get("paySign").getAsString().isEmpty());
        assertEquals(1, get("order/order/detail/" + orderId).getAsJsonObject("data").get("status").getAsInt());

        json("order/order/payment", "{\"orderId\":\"" + orderId + "\",\"paymentType\":3,\"bankName\":\"b\",\"bankType\":\"LTB\",\"bankNo\":\"1\"}");
        assertEquals(11, get("order/order/detail/" + orderId).getAsJsonObject("data").get("status").getAsInt());
        assertEquals("400", code(json("order/order/payment", "{\"orderId\":\"" + orderId + "\",\"paymentType\":2}")));
        assertEquals("400", code(get("order/order/confirm/receipt/" + orderId)));

        json("order/order/confirm", "{\"cartFlag\":false,\"params\":{\"itemId\":301,\"supplierItemSkuRelId\":3011,\"buyNum\":2}}");
        assertEquals(9, store.sku(3011).get("stock").getAsInt());
        store.clockOffset = Store.PAY_WINDOW + 1000;
        JsonObject closed = form("order/order/page", "status=0&pageNum=1&pageSize=20").getAsJsonObject("data");
        assertEquals(1, closed.get("rows").getAsInt());
        assertEquals(11, store.sku(3011).get("stock").getAsInt());
    }
}
