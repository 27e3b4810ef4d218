/*
 * Exercises the chat panel's extra inputs: album pictures, a camera photo, an order card and a
 * recently viewed goods card. It also drives the rating the desk invites after three questions.
 * setUp opens the service chat, and tearDown removes its window before stopping the backend. Each
 * send is checked the same way: the count must grow by two, the message and the desk's reply, and
 * then the view type at the old count names the kind of message sent, while the last item's text
 * is the reply.
 */
package com.renrevex.easemob_module;

import static com.renrevex.easemob_module.ChatTestSupport.adapter;
import static com.renrevex.easemob_module.ChatTestSupport.await;
import static com.renrevex.easemob_module.ChatTestSupport.openServiceChat;
import static com.renrevex.easemob_module.ServerChatTest.clickText;
import static com.renrevex.easemob_module.ServerChatTest.row;
import static com.renrevex.easemob_module.ServerChatTest.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.widget.picker.PickNativePicsActivity;
import com.renrevex.easemob_module.chatview.activity.MmHEmServerChatActivity;
import com.renrevex.easemob_module.chatview.adapter.config.IViewHoderConfig;
import com.renrevex.easemob_module.chatview.manager.CameraExcessiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatPanelTest {
    private BackendServer server;
    /**
     * Opened in setUp; the helpers read its adapter.
     */
    private MmHEmServerChatActivity chat;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.start();
        chat = openServiceChat(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        // A picture or reply that lands after the test then finds no window to lay out in the next one
        chat.getWindowManager().removeViewImmediate(chat.getWindow().getDecorView());
        server.stop();
    }

    private EMMessage last() {
        return adapter(chat).getItem(adapter(chat).getItemCount() - 1);
    }

    private String lastText() {
        // Casts the body, so it is only called where the last item is a text reply.
        return ((EMTextMessageBody) last().getBody()).getMessage();
    }

    /** Waits for the desk's answer to the message just sent and returns that message's view type. */
    private int sentAndAnswered(int before) throws InterruptedException {
        // before + 2 counts the sent message and the desk's reply; index before is the sent one.
        await(() -> adapter(chat).getItemCount() == before + 2);
        return adapter(chat).getItemViewType(before);
    }

    /** The first row of a dialog's list, laid out. */
    private static View firstRow(Dialog dialog, int listId) throws InterruptedException {
        RecyclerView list = dialog.findViewById(listId);
        await(() -> {
            // A dialog's list is not laid out on its own, so each poll measures it at 720 × 2000
            // and lays it out until row 0 has a holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 2000);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void albumPicturesAreSentOneByOne() throws Exception {
        File picture = new File(chat.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.findViewById(R.id.tv_pic).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(PickNativePicsActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(picture.getPath());
        int before = adapter(chat).getItemCount();
        // Hands the picker's result back with request code 100 and the picked path under "photos".
        shadowOf(chat).receiveResult(picker, 100, new Intent().putStringArrayListExtra("photos", photos));

        assertEquals(IViewHoderConfig.USER_IMG_TYPE, sentAndAnswered(before));
        EMImageMessageBody body = (EMImageMessageBody) adapter(chat).getItem(before).getBody();
        // The sent image keeps the bitmap's 40 px width, and its remote URL ends in the file name.
        assertEquals(40, body.getWidth());
        assertTrue(body.getRemoteUrl().endsWith("shelf.png"));
        assertEquals("已收到您的图片，客服正在查看", lastText());
    }

    @Test
    public void aCameraPhotoIsSent() throws Exception {
        chat.findViewById(R.id.tv_mera).performClick();
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        CameraExcessiveActivity camera = Robolectric.buildActivity(CameraExcessiveActivity.class, open).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera app writes the photo through the app's provider URI
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 64 × 48 JPEG through the content resolver to the URI given in EXTRA_OUTPUT.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        int before = adapter(chat).getItemCount();
        // The camera page's own result code and intent are passed on to the chat, as a finished
        // child's result would be.
        shadowOf(chat).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        assertEquals(IViewHoderConfig.USER_IMG_TYPE, sentAndAnswered(before));
        assertEquals(64, ((EMImageMessageBody) adapter(chat).getItem(before).getBody()).getWidth());
        assertEquals("已收到您的图片，客服正在查看", lastText());
    }

    @Test
    public void anOrderPickedFromTheMembersOrdersIsSentAsACard() throws Exception {
        chat.findViewById(R.id.tv_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int before = adapter(chat).getItemCount();
        View order = firstRow(dialog, R.id.chatOrderRecycler);
        // The first row is the newest order.
        assertEquals("待发货", ((TextView) order.findViewById(R.id.tv_order_status)).getText().toString()); // the newest order waits for shipment
        order.performClick();

        assertEquals(IViewHoderConfig.USER_ORDER_TYPE, sentAndAnswered(before));
        // The card's content sits in the "msgtype" string attribute, which includes the order
        // number label.
        assertTrue(adapter(chat).getItem(before).getStringAttribute("msgtype", "").contains("订单编号:"));
        assertEquals("已收到您的订单信息，客服正在为您查询", lastText());
    }

    @Test
    public void aRecentlyViewedGoodsIsSentAsACard() throws Exception {
        // Records goods 101 as viewed so that the trace dialog has a first row.
        ChatTestSupport.browse(101);
        chat.findViewById(R.id.tv_foot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int before = adapter(chat).getItemCount();
        firstRow(dialog, R.id.goodsTraceRecycler).performClick();

        assertEquals(IViewHoderConfig.USER_GOODS_TYPE, sentAndAnswered(before));
        assertTrue(adapter(chat).getItem(before).getStringAttribute("msgtype", "").contains("styleNumId=101"));
    }

    @Test
    public void theDeskInvitesARatingAndThanksForIt() throws Exception {
        for (int i = 1; i <= 3; i++) {
            int count = adapter(chat).getItemCount();
            send(chat, "问题" + i);
            // At least two new items each round; the third round also brings the rating invite.
            await(() -> adapter(chat).getItemCount() >= count + 2);
        }
        int invite = adapter(chat).getItemCount() - 1;
        assertEquals(IViewHoderConfig.SERVER_EVALUATION_TYPE, adapter(chat).getItemViewType(invite));
        assertEquals("请您对本次服务做出评价", ((TextView) row(chat, invite).findViewById(R.id.tv_title)).getText().toString());

        // Tapping the invite opens the rating dialog, and ok_view submits it.
        row(chat, invite).findViewById(R.id.lil_content).performClick();
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.ok_view).performClick();
        await(() -> "感谢您的评价".equals(lastText()));
        // The count is unchanged from before the rating, so the thanks takes the invite's place as
        // the last item instead of adding a row.
        assertEquals(invite, adapter(chat).getItemCount() - 1);
    }
}
