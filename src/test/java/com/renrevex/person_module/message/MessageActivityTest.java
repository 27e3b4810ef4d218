/*
 * Checks system messages on the message page. The first fragment's list must show the single
 * seeded message, full width, with its title and the unread marker visible. A tap must start the
 * linked search list intent, and once the read reply arrives the marker must hide. The backend's
 * count is then checked. The second test reaches the Store's private messages list through
 * reflection to add a copy of a message. It then taps both rows back to back and waits until both
 * markers are hidden.
 */
package com.renrevex.person_module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renrevex.backend.Store;
import com.renrevex.mmh_ui_module.ShopTestEnv;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.R;
import com.renrevex.person_module.message.view.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** System messages: the list, a tap opens the linked page and marks the message read. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void openingAMessageFollowsItsLinkAndMarksItRead() throws Exception {
        MessageActivity page = PersonTestHelper.open("baobaowang://person_module/message", null);
        MessageListFragment system = (MessageListFragment) page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = system.getRecyclerView();
        // The wait ends once the single system message has loaded.
        PersonTestHelper.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ShopTestEnv.lay(list);
        View row = list.getChildAt(0);
        // A row as wide as the list shows that the row layout fills the width.
        assertEquals(list.getWidth(), row.getWidth());
        assertEquals("Spring sale", ((android.widget.TextView) row.findViewById(R.id.messageTitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.isRead).getVisibility());

        row.performClick();
        Intent linked = shadowOf(page).getNextStartedActivity();
        assertEquals("baobaowang://search_module/list", linked.getDataString());
        // The default -1 tells a missing category extra apart from a real id.
        assertEquals(101L, linked.getLongExtra("EXTRA_CATE_ID", -1));
        PersonTestHelper.waitUntil(() -> {
            // The list is laid out again on each poll so the child views reflect any rebinding
            // after the read reply.
            ShopTestEnv.lay(list);
            return list.getChildAt(0).findViewById(R.id.isRead).getVisibility() == View.GONE;
        });
        // userMessageCount is read from the backend, not from the page.
        assertEquals(1, PersonTestHelper.post("v1/api/order/user/center", null).getAsJsonObject("data").get("userMessageCount").getAsInt());
    }

    /** Two messages tapped one after the other before either read reply arrives: both end up read. */
    @Test
    @SuppressWarnings("unchecked")
    public void twoTapsBeforeTheRepliesMarkBothRead() throws Exception {
        // Reflection reaches Store's private messages list, because the test adds the entry
        // directly to it.
        java.lang.reflect.Field field = Store.class.getDeclaredField("messages");
        field.setAccessible(true);
        // deepCopy leaves the original entry untouched; only the id changes below, so the page
        // gets two distinct messages.
        JsonObject second = ((List<JsonObject>) field.get(PersonTestHelper.store)).get(1).deepCopy(); // a copy of the system message
        second.addProperty("id", 990001);
        ((List<JsonObject>) field.get(PersonTestHelper.store)).add(second);
        MessageActivity page = PersonTestHelper.open("baobaowang://person_module/message", null);
        RecyclerView list = ((MessageListFragment) page.getSupportFragmentManager().getFragments().get(0)).getRecyclerView();
        PersonTestHelper.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        ShopTestEnv.lay(list);
        // Both clicks run before any wait, so the second tap happens while the first read request
        // may still be pending.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        PersonTestHelper.waitUntil(() -> {
            ShopTestEnv.lay(list);
            return list.getChildAt(0).findViewById(R.id.isRead).getVisibility() == View.GONE
                    && list.getChildAt(1).findViewById(R.id.isRead).getVisibility() == View.GONE;
        });
    }
}
