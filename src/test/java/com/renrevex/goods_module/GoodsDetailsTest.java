package com.renrevex.goods_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.renrevex.backend.BackendServer;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.goods_module.activity.MMHGoodsDetailsActivity;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {
    private BackendServer server;
    private Activity from;

    @Before
    public void setUp() throws Exception {
        server = ShopTestEnv.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private MMHGoodsDetailsActivity open(long itemId) throws Exception {
        AppJumpUtil.jumpGoodsDetail(from, itemId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MMHGoodsDetailsActivity page = Robolectric.buildActivity(MMHGoodsDetailsActivity.class, intent).setup().get();
        ViewGroup params = page.findViewById(R.id.llGoodsParams);
        ShopTestEnv.until(() -> params.getChildCount() > 0);
        return page;
    }

    private static boolean collected(long itemId) throws Exception {
        return ShopTestEnv.post("v1/api/item/item/" + itemId, null).get("collectFlag").getAsBoolean();
    }

    private static boolean collectedOrNot(boolean want) {
        try {
            return collected(101) == want;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void detailWithParametersAndFavouriteToggle() throws Exception {
        MMHGoodsDetailsActivity page = open(101);
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.llGoodsParams)).getChildCount());

        Thread.sleep(600); // the app drops a second tap within 0.5 s of the last one (SingleClick)
        page.findViewById(R.id.fra_collect).performClick();
        ShopTestEnv.until(() -> collectedOrNot(true));
        assertTrue(collected(101));
        Thread.sleep(600);
        page.findViewById(R.id.fra_collect).performClick();
        ShopTestEnv.until(() -> collectedOrNot(false));
        assertFalse(collected(101));
    }
}
