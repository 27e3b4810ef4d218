/*
 * Drives order detail, the after-sale type choice, the compensation form, and the after-sale list
 * and detail on Robolectric. A backend is started and logged into before each test and stopped
 * after it, so every test sees fresh seed data. Screens are opened through AppJumpUtil or the
 * router via OrderListTest.jump, each later screen is built from the intent its predecessor
 * started, and the backend is queried directly through OrderListTest.api to check what the app
 * submitted. The helpers find views by type or by shown text across a whole view tree, dialogs
 * included, and tap the nearest clickable ancestor.
 */
package com.renrevex.order_module;

import static com.renrevex.person_module.PersonTestHelper.waitUntil;
import static com.renrevex.order_module.OrderListTest.api;
import static com.renrevex.order_module.OrderListTest.jump;
import static com.renrevex.order_module.OrderListTest.orders;
import static com.renrevex.order_module.OrderListTest.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrevex.income_module.IncomeTestEnv;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.order_module.after_sales.activity.RefundDetailActivity;
import com.renrevex.order_module.compensate.activity.CompensateActivity;
import com.renrevex.order_module.compensate.activity.SelcetAfterSalesActivity;
import com.renrevex.order_module.orderdetail.activity.OrderDetailActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.order_module.widget.UploadPicAddView;
import com.renrevex.order_module.widget.UploadPicItemView;
import com.renrevex.order_module.widget.UploadPicView;
import com.renrevex.router_library.activityforresult.manager.RouterActivityForResultManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.uikit_library.widget.addcount.MMHAddCountView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Order detail and after-sales as the app opens them, each test against a fresh seed: the shipped
 * order holds 2 cans of milk powder at 198, the waiting-to-ship one 1 can at 168.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {

    @Before
    public void start() throws Exception {
        IncomeTestEnv.start();
        IncomeTestEnv.login("13800000001");
    }

    @After
    public void stop() {
        OrderListTest.stopScreens();
        IncomeTestEnv.stop();
    }

    private static JsonObject order(int status) throws Exception {
        // Returns the first order the list call gives for that status; the tests use 3 for the
        // shipped order and 2 for the one waiting to ship.
        return orders(status).get(0).getAsJsonObject();
    }

    private static String line(JsonObject order) {
        // The first line's sub-item id, which the after-sale calls take as a string.
        return order.getAsJsonArray("orderItemList").get(0).getAsJsonObject().get("orderSubItemId").getAsString();
    }

    /**
     * Depth-first collection of every view of the type, the root included, appended to into and
     * returned for chaining.
     */
    private static <T extends View> List<T> views(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    private static boolean shows(View root, String text) {
        for (TextView t : views(root, TextView.class, new ArrayList<>())) if (text.contentEquals(t.getText())) return true;
        return false;
    }

    private static long count(View root, String text) {
        // Counts matching text views, so a reloaded screen can be checked to show a row once and
        // not twice.
        return views(root, TextView.class, new ArrayList<>()).stream().filter(t -> text.contentEquals(t.getText())).count();
    }

    /** Taps the row showing text (the nearest view that takes clicks). */
    private static void tapRow(View root, String text) {
        for (TextView t : views(root, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(t.getText())) {
                View v = t;
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                v.performClick();
                return;
            }
        }
        // Only the first match in depth-first order is tapped; no match fails the test.
        throw new AssertionError("no view shows " + text);
    }

    /** Builds the screen the activity started (waiting for the start). */
    private static Activity next(Activity from) throws Exception {
        // waitForStart waits until the activity has started another, and build turns that intent
        // into a running activity.
        return OrderListTest.build(PersonTestHelper.waitForStart(from));
    }

    private static void chooseReason(CompensateActivity a, String reason) throws Exception {
        View root = a.getWindow().getDecorView();
        // The tap is repeated inside the wait until a shown dialog lists the reason, so a tap made
        // before the reasons are available is simply retried.
        waitUntil(() -> {
            tapRow(root, "赔付原因");
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            return sheet != null && sheet.isShowing() && shows(sheet.getWindow().getDecorView(), reason);
        });
        // Picks the reason in the newest dialog, after which the form shows that reason's three
        // damage counters.
        tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reason);
    }

    /** The detail of a shipped order shows it; its line's after-sale button leads to the type choice, compensation to the form. */
    @Test
    public void detailLeadsToTheAfterSaleTypes() throws Exception {
        JsonObject shipped = order(3);
        String orderNo = shipped.get("orderNo").getAsString();
        // The detail is opened with status 3, the shipped status the order was fetched by.
        OrderDetailActivity d = jump(c -> AppJumpUtil.jumpOrderDetails(c, shipped.get("orderId").getAsString(), 3));
        View root = d.getWindow().getDecorView();
        // Waits for both the order number and the after-sale button, because the detail fills in
        // after its reply.
        waitUntil(() -> shows(root, orderNo) && shows(root, "申请售后"));
        assertTrue(shows(root, "确认收货"));
        PersonTestHelper.click(root, "申请售后");
        SelcetAfterSalesActivity s = (SelcetAfterSalesActivity) next(d);
        TextView shop = s.findViewById(R.id.tv_shop_name);
        waitUntil(() -> orderNo.contentEquals(shop.getText()));
        // Choosing compensation starts the form by its router URL with type 2, the same type the
        // compensation tests pass to jump2Refund.
        s.findViewById(R.id.tv_compensate).performClick();
        Intent form = PersonTestHelper.waitForStart(s);
        assertEquals("baobaowang://order_module/compensate", form.getDataString());
        assertEquals(2, form.getIntExtra("PARAMS_TYPE", 0));
    }

    /**
     * Compensation: damaged goods at 5/10/20 per light/middle/serious can, milk powder at 5/15/30; the
     * counts together stop at the 2 cans bought, and a new reason starts the counts again.
     */
    @Test
    public void compensationPricesByDamageUpToTheBoughtCount() throws Exception {
        JsonObject shipped = order(3);
        CompensateActivity a = jump(c -> AppJumpUtil.jump2Refund(c, 2, shipped.get("orderId").getAsString(), null, line(shipped)));
        View root = a.getWindow().getDecorView();
        chooseReason(a, "Goods damaged");
        List<MMHAddCountView> counts = views(root, MMHAddCountView.class, new ArrayList<>());
        // Goods damage has three levels, with one counter for each.
        assertEquals(3, counts.size());
        counts.get(0).findViewById(R.id.bt_add_num).performClick();
        counts.get(1).findViewById(R.id.bt_add_num).performClick();
        counts.get(2).findViewById(R.id.bt_add_num).performClick();
        // Two cans were bought, so once light and middle take one each the serious counter stays
        // at 0, and the total is 5 + 10 = 15.
        assertEquals(0, counts.get(2).getCount());
        assertTrue(shows(root, "¥15"));

        chooseReason(a, "Milk powder damaged");
        List<MMHAddCountView> milk = views(root, MMHAddCountView.class, new ArrayList<>());
        // The new reason resets the counts; middle and serious milk-powder damage cost 15 + 30 =
        // 45.
        assertEquals(3, milk.size());
        milk.get(1).findViewById(R.id.bt_add_num).performClick();
        milk.get(2).findViewById(R.id.bt_add_num).performClick();
        assertTrue(shows(root, "¥45"));
    }

    /**
     * Compensation with a picture: nothing counted is refused; the picker's picture is uploaded to the
     * backend, and the submitted after-sale keeps its URL; the after-sale's detail opens.
     */
    @Test
    public void compensationUploadsThePickedPictureAndSubmits() throws Exception {
        JsonObject shipped = order(3);
        CompensateActivity a = jump(c -> AppJumpUtil.jump2Refund(c, 2, shipped.get("orderId").getAsString(), null, line(shipped)));
        View root = a.getWindow().getDecorView();
        chooseReason(a, "Goods damaged");
        a.findViewById(R.id.compensateSubmit).performClick();
        assertEquals("请输入退货数量", ShadowToast.getTextOfLatestToast());

        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damage.png");
        // A real 4x4 PNG on disk, so the upload sends bytes the backend can serve back for
        // comparison.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", pic);
        views(root, UploadPicAddView.class, new ArrayList<>()).get(0).performClick();
        Intent picker = PersonTestHelper.waitForStart(a);
        assertEquals("baobaowang://base_module/picker", picker.getDataString());
        ArrayList<String> photos = new ArrayList<>(List.of(pic.getPath()));
        // Feeds a picker result back as if the picker had returned, echoing the callback key it
        // was started with so the result reaches the caller that asked.
        shadowOf(a).receiveResult(picker, PickNativePicsActivity.RESULT_PICS, new Intent().putStringArrayListExtra("photos", photos)
                .putExtra(RouterActivityForResultManager.ONACTIVITYFORRESULTMETHON, picker.getStringExtra(RouterActivityForResultManager.ONACTIVITYFORRESULTMETHON)));
        List<UploadPicItemView> items = views(root, UploadPicItemView.class, new ArrayList<>());
        assertEquals(1, items.size());
        // The mask hides once the upload has finished.
        waitUntil(() -> items.get(0).findViewById(R.id.uploadingMask).getVisibility() == View.GONE);

        // One light-damage can, which the backend then records as a price of 5.
        views(root, MMHAddCountView.class, new ArrayList<>()).get(0).findViewById(R.id.bt_add_num).performClick();
        a.<EditText>findViewById(R.id.editInstructions).setText("Box crushed");
        Thread.sleep(600); // SingleClickAspect: the detail's jump follows the picker's
        a.findViewById(R.id.compensateSubmit).performClick();
        Intent detail = PersonTestHelper.waitForStart(a);
        assertEquals("baobaowang://order_module/refund_detail", detail.getDataString());
        assertTrue(a.isFinishing());
        // Reads the after-sale back from the backend by the id the detail was opened with, to
        // check the submitted fields.
        JsonObject sale = api("GET", "order/order/after/sale/detail/" + detail.getStringExtra("PARAMS_REFUND_ORDER_ID"), null);
        assertEquals("Goods damaged", sale.get("afterSaleTypeName").getAsString());
        assertEquals(5, sale.get("afterSalePrice").getAsDouble(), 0.001);
        assertEquals("Box crushed", sale.get("buyerRemark").getAsString());
        JsonObject image = sale.getAsJsonArray("orderAfterSaleImageList").get(0).getAsJsonObject();
        assertEquals(1, image.get("imageTypeId").getAsInt());
        // The stored image URL serves exactly the bytes of the picked file.
        try (InputStream in = new URL(image.get("imageSrc").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(pic.toPath()), in.readAllBytes());
        }
    }

    /** A sample picture on a local path and no count: the picker still takes 3 photos, and the sample never holds the submit. */
    @Test
    public void aLocalSampleLeavesThreePhotosAndPassesTheSubmit() throws Exception {
        JsonObject shipped = order(3);
        CompensateActivity a = jump(c -> AppJumpUtil.jump2Refund(c, 2, shipped.get("orderId").getAsString(), null, line(shipped)));
        UploadPicView upload = new UploadPicView.Builder().title("Photos").imageTypeId(1).sample("sample.png").build(a);
        views(upload, UploadPicAddView.class, new ArrayList<>()).get(0).performClick();
        assertEquals(3, PersonTestHelper.waitForStart(a).getIntExtra("picsLimit", 0));
        // Reports an already-remote URL as the picked photo, with request code 0.
        upload.onPicResult(0, new Intent().putStringArrayListExtra("photos", new ArrayList<>(List.of("http://127.0.0.1:18080/img/p.png"))));
        assertTrue(upload.appenUploadOssUrl(new ArrayList<>()));
    }

    /** Not delivered yet (refund, type 1, asked for the order as the order list and detail ask): no counts and no pictures, the amount paid is asked back. */
    @Test
    public void notDeliveredAsksTheWholeOrderBack() throws Exception {
        JsonObject waiting = order(2);
        // Type 1 with no line id asks about the whole order.
        CompensateActivity a = jump(c -> AppJumpUtil.jump2Refund(c, 1, waiting.get("orderId").getAsString(), null, null));
        View root = a.getWindow().getDecorView();
        // The waiting order's paid amount appears as the amount asked back.
        waitUntil(() -> shows(root, "¥168"));
        assertTrue(views(root, MMHAddCountView.class, new ArrayList<>()).isEmpty());
        // The pictures container stays empty for a refund before delivery.
        assertEquals(0, a.<ViewGroup>findViewById(R.id.uppicsLayout).getChildCount());
    }

    /** The after-sale list opens an after-sale's detail, which cancels it at the backend; both details reload, each row once. */
    @Test
    public void afterSaleListOpensTheDetailWhichCancels() throws Exception {
        JsonObject shipped = order(3);
        // Creates the after-sale directly at the backend as type 4 for one can at 198, so the app
        // only has to show it and cancel it.
        JsonObject sale = api("POST", "order/order/after/sale/confirm", "{\"orderId\":" + shipped.get("orderId") + ",\"orderSubItemId\":\"" + line(shipped)
                + "\",\"type\":4,\"afterSaleNum\":1,\"afterSalePrice\":\"198\",\"afterSaleTypeId\":1}");
        String id = sale.get("orderAfterSaleId").getAsString();
        View order = jump(c -> AppJumpUtil.jumpOrderDetails(c, shipped.get("orderId").getAsString(), 3)).getWindow().getDecorView();
        // The order's detail now shows the after-sale in progress, and its view is kept to check
        // that it reloads after the cancel.
        waitUntil(() -> shows(order, "售后中"));
        Activity list = jump(c -> RouterJumpUtils.jumpToModule(c, "baobaowang://order_module/refund_order"));
        RecyclerView rows = list.findViewById(R.id.listView);
        // One after-sale exists, so the list shows one row.
        waitUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        RefundDetailActivity d = (RefundDetailActivity) next(list);
        View root = d.getWindow().getDecorView();
        waitUntil(() -> shows(root, "取消售后申请"));
        PersonTestHelper.click(root, "取消售后申请");
        // Confirms the cancel in the dialog, after which the detail finishes.
        tapDialog("确定");
        waitUntil(d::isFinishing);
        // The backend reports status 9 for the cancelled after-sale.
        assertEquals(9, api("GET", "order/order/after/sale/detail/" + id, null).get("status").getAsInt());
        // Both screens reload: the order offers a new after-sale again, and the after-sale detail
        // shows it cancelled.
        waitUntil(() -> shows(order, "申请售后") && shows(root, "已取消售后申请"));
        // Each label appears once, so the reload replaced the rows rather than adding a second
        // set.
        assertEquals(1, count(order, "商品金额"));
        assertEquals(1, count(root, "退款原因："));
    }

    /** 21 after-sales (each cancelled so the line takes the next): the list shows 20, a pull up appends the 21st. */
    @Test
    public void afterSaleListLoadsThePageAfter() throws Exception {
        JsonObject shipped = order(3);
        // Each after-sale is cancelled right after it is created so the same line can take the
        // next one, 21 in all.
        for (int i = 0; i < 21; i++) {
            JsonObject sale = api("POST", "order/order/after/sale/confirm", "{\"orderId\":" + shipped.get("orderId") + ",\"orderSubItemId\":\"" + line(shipped)
                    + "\",\"type\":4,\"afterSaleNum\":1,\"afterSalePrice\":\"198\",\"afterSaleTypeId\":1}");
            api("GET", "order/order/after/sale/cancel/" + sale.get("orderAfterSaleId").getAsString(), null);
        }
        Activity list = jump(c -> RouterJumpUtils.jumpToModule(c, "baobaowang://order_module/refund_order"));
        RecyclerView rows = list.findViewById(R.id.listView);
        // The first page holds 20 rows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        // pullUp scrolls to the end and drags the refresh layout up to ask for the next page,
        // which brings the 21st row.
        ShopTestEnv.pullUp(list.findViewById(R.id.refreshLayout), rows);
        waitUntil(() -> rows.getAdapter().getItemCount() == 21);
    }
}
