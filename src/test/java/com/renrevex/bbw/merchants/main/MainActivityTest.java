/*
 * Opens MainActivity the way the splash does and checks its tabs, fragments, tab jumps, privacy
 * dialog and back-to-exit. openAsSplash logs in a seed member, clears the cached merchant info and
 * calls jumpHome from a plain activity. It then opens the started intent through StartApp.open,
 * which delivers an intent for an already open singleTask or top singleTop activity to
 * onNewIntent. The helpers read state from the views: the children of the tab container, the
 * resource id a tab image was created from, and the fragment that is not hidden in the fragment
 * container. One backend serves the whole class, and each test's MainActivity is destroyed after
 * it.
 */
package com.renrevex.bbw.merchants.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_module.event.RelatePosEvent;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.EventBusManager;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.bbw.merchants.R;
import com.renrevex.bbw.merchants.StartApp;
import com.renrevex.cart_module.view.CartFragment;
import com.renrevex.category_module.CateFragment;
import com.renrevex.home_module.view.HomeFragment;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.mmh_ui_module.ShopTestEnv;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * MainActivity as the splash opens it (AppJumpUtil.jumpHome) for the seed's members: 13800000001
 * is bound to a merchant, 13800000002 is not.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by openAsSplash and destroyed by closeMain after each test.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PersonTestHelper.start();
    }

    @AfterClass
    public static void stopBackend() {
        PersonTestHelper.stop();
    }

    @After
    public void closeMain() {
        // Null when a test never opened the main page.
        if (controller != null) controller.destroy();
    }

    @SuppressWarnings("unchecked")
    private MainActivity openAsSplash(String phone) throws Exception {
        PersonTestHelper.login(phone);
        // Clearing the merchant info makes the page load it again for this member; the unbound
        // test waits for it to become non-null.
        UserManager.setMerchantInfo(null);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(600); // SingleClickAspect: a jump within 0.5 s of the last one is dropped
        AppJumpUtil.jumpHome(splash);
        // StartApp.open returns a wildcard controller, and the cast holds because jumpHome's
        // intent resolves to MainActivity.
        controller = (ActivityController<MainActivity>) StartApp.open(shadowOf(splash).getNextStartedActivity());
        return controller.get();
    }

    private static ViewGroup tabs(Activity main) {
        // Each child of this container is one tab: 4 of them, or 5 when the income tab is shown.
        return main.findViewById(R.id.mainTabContainer);
    }

    private static int image(Activity main, int tab) {
        ImageView view = tabs(main).getChildAt(tab).findViewById(R.id.mainTabItemBg);
        // Drawables aren't compared directly; Robolectric's shadow gives the resource id each one
        // was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Hidden fragments stay in the manager after a tab switch, so the one shown is the one
            // not hidden in the main container.
            if (f.getId() == R.id.mainFragmentContainer && !f.isHidden()) return f;
        }
        return null;
    }

    /** The privacy dialog if one is showing. */
    private static Dialog privacyDialog() {
        // Idling first lets a dialog posted to the main looper appear before the search.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            // The privacy dialog is recognised by its agree button text, "我同意".
            d.getWindow().getDecorView().findViewsWithText(found, "我同意", View.FIND_VIEWS_WITH_TEXT);
            if (d.isShowing() && !found.isEmpty()) return d;
        }
        return null;
    }

    @Test
    public void boundMerchantGetsTheIncomeTabAndATabClickSwitchesTheFragment() throws Exception {
        MainActivity main = openAsSplash("13800000001");
        // The page opens on the home tab.
        assertTrue(shown(main) instanceof HomeFragment);

        // The bound member's tabs reach 5 once the merchant info arrives; index 3 is the income
        // tab.
        PersonTestHelper.waitUntil(() -> tabs(main).getChildCount() == 5);
        assertEquals(R.mipmap.main_income_normal, image(main, 3));
        assertEquals(R.mipmap.main_home_select, image(main, 0));

        // Tapping tab 1 must switch both the shown fragment and the selected and normal images.
        tabs(main).getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CateFragment);
        assertEquals(R.mipmap.main_cate_select, image(main, 1));
        assertEquals(R.mipmap.main_home_normal, image(main, 0));
    }

    /** A tab jump from another screen (去凑单, 返回首页, a deep link) reaches the open main page. */
    @Test
    public void aTabJumpFromAnotherScreenReachesTheOpenMainPage() throws Exception {
        MainActivity main = openAsSplash("13800000001");
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ShopTestEnv.routeGap(); // the main page's route again
        AppJumpUtil.jumpCart(other);
        // assertSame checks that no second MainActivity was built: the intent went to the open
        // page.
        assertSame(main, StartApp.open(shadowOf(other).getNextStartedActivity()).get());
        // Idling lets the page act on the new intent before the fragment is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CartFragment);
        assertEquals(R.mipmap.main_cart_select, image(main, 2));
    }

    @Test
    public void unboundMerchantGetsTheIncomeTabOnlyOnceAPosIsRelated() throws Exception {
        MainActivity main = openAsSplash("13800000002");
        // The merchant info must arrive before the tab count means anything; for this member the
        // page keeps 4 tabs.
        PersonTestHelper.waitUntil(() -> UserManager.getMerchantInfo() != null);
        assertFalse(UserManager.getMerchantInfo().getHadBindingMerchant());
        assertEquals(4, tabs(main).getChildCount());

        // A failure event leaves the tabs alone; only a success adds the income tab at index 3.
        EventBusManager.post(new RelatePosEvent(RelatePosEvent.TYPE_FAILURE));
        assertEquals(4, tabs(main).getChildCount());
        EventBusManager.post(new RelatePosEvent(RelatePosEvent.TYPE_SUCCESS));
        assertEquals(5, tabs(main).getChildCount());
        assertEquals(R.mipmap.main_income_normal, image(main, 3));
    }

    @Test
    public void privacyDialogUntilTheMemberAgreesAndBackTwiceExits() throws Exception {
        // Storing false under MMH_IS_OLD_USER1 in the DEVICE store makes this start show the
        // privacy dialog.
        StorageManagerUtil.putToDisk("DEVICE", "MMH_IS_OLD_USER1", false);
        MainActivity main = openAsSplash("13800000001");
        Dialog privacy = privacyDialog();
        PersonTestHelper.click(privacy.getWindow().getDecorView(), "我同意");
        assertFalse(privacy.isShowing());

        // The first back press only shows the toast; the second finishes the page.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The first page is destroyed before reopening; closeMain then destroys the second one.
        controller.destroy();

        openAsSplash("13800000001");
        // Once agreed, the reopened page shows no dialog: the agreement was kept.
        assertNull(privacyDialog());
    }
}
