/*
 * Robolectric tests that run base_module's backend jobs: the upgrade check and download, the
 * address picker, GPS and default address, cart insert, merchant query, expired-login handling and
 * picture upload. IncomeTestEnv starts the backend once for the class, and before each test a
 * login is made with one phone number. Each test starts a job as its caller would. It then polls,
 * with waitFor or by idling the main looper, until a dialog, toast, started activity or callback
 * result appears, and asserts on what arrived. The scan activity built before each test serves
 * only as the host Activity.
 */
package com.renrevex.base_module;

import static com.renrevex.income_module.IncomeTestEnv.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renrevex.base_module.bean.AppVersionInfoBean;
import com.renrevex.base_module.scan.QrCodeActivity;
import com.renrevex.base_module.utils.UpgradeAppUtils;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.utils.cart.CartRequestUtil;
import com.renrevex.base_module.utils.cart.ICartCallback;
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean;
import com.renrevex.base_module.utils.merchant.MerchantUtil;
import com.renrevex.base_module.utils.merchant.bean.MerchantDataBean;
import com.renrevex.base_module.utils.merchant.listener.MerchantListener;
import com.renrevex.base_module.utils.upload.UploadPicUtils;
import com.renrevex.base_module.widget.address.bean.AddressStorageBean;
import com.renrevex.base_module.widget.address.config.AddressDialogShowType;
import com.renrevex.base_module.widget.address.utils.AddressRequestUtil;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.base_module.widget.address.widget.AddressDialog;
import com.renrevex.base_module.widget.upgrade.UpGradeAppDialog;
import com.renrevex.income_module.IncomeTestEnv;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** base_module's jobs that talk to the backend, driven as their callers drive them. */
@RunWith(RobolectricTestRunner.class)
public class BaseJobsTest {

    /**
     * Rebuilt before every test and used as the Context and Activity that the jobs and dialogs
     * need.
     */
    private QrCodeActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        IncomeTestEnv.start();
    }

    @AfterClass
    public static void stopBackend() {
        IncomeTestEnv.stop();
    }

    @Before
    public void login() throws Exception {
        IncomeTestEnv.login("13800000001");
        activity = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
    }

    private void upgradeCheck(String installedVersion) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Overwriting the installed versionName sets what the check compares against the backend.
        // With "1.0.0" a dialog appears; with "2.0.0" none does.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = installedVersion;
        UpgradeAppUtils.INSTANCE.checkUpgrade(activity, false);
        // In the up-to-date case no dialog ever comes, so that test relies on waitFor returning
        // without throwing when its condition never holds.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void aNewerVersionShowsTheUpgradeDialogWhoseDownloadGoesToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As a device: INTERNET granted at install, storage allowed when asked, free space on the cache volume.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The arguments are block count, free blocks and available blocks for the cache directory.
        ShadowStatFs.registerStats(app.getCacheDir(), 100, 100, 100);
        upgradeCheck("1.0.0");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpGradeAppDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Clicking the update button starts the download. The install Intent appears only once the
        // download is done, hence the poll that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_app).performClick();
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the Intent that ended the wait, because
        // getNextStartedActivity removes it from the queue.
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file is read back through the Intent's content URI, proving the installer would get
        // the body the backend served.
        try (InputStream in = app.getContentResolver().openInputStream(install[0].getData())) {
            assertEquals("stand-in package 2.0.0", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aFailedForcedDownloadLeavesTheButtonForARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(app.getCacheDir(), 100, 100, 100);
        // The download path points at port 1 on the loopback address, where nothing answers, so
        // every attempt fails.
        String data = "{\"forceType\":3,\"path\":\"http://127.0.0.1:1/x.apk\"}";
        new UpGradeAppDialog(activity, new Gson().fromJson(data, AppVersionInfoBean.DataBean.class)).show();
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_app);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.update_title);
        update.performClick();
        // Up to 100 rounds, each advancing the main looper one second and sleeping 50 ms, until
        // the title shows the failure text.
        for (int i = 0; i < 100 && !"下载失败".contentEquals(title.getText()); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the download library retries 2 s apart
            Thread.sleep(50);
        }
        assertEquals("下载失败", title.getText().toString());
        // After a failure the update button must still take clicks so the download can be retried.
        assertTrue(update.isClickable());
    }

    @Test
    public void anUpToDateVersionShowsNoDialog() throws Exception {
        upgradeCheck("2.0.0");
        assertNull(ShadowDialog.getLatestDialog());
        // No toast either, so an up-to-date check is silent.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressPickerLoadsProvinceCityDistrict() throws Exception {
        AddressDialog dialog = new AddressDialog(activity);
        // The province, city and district type sets three levels, which is why the loop below
        // picks three times.
        dialog.setShowType(AddressDialogShowType.Companion.getTYPE_PCD());
        List<AddressStorageBean> picked = new ArrayList<>();
        dialog.setListener(picked::add);
        dialog.show();
        waitFor(() -> dialog.findViewById(R.id.addressPCDRecycler) != null);
        RecyclerView list = dialog.findViewById(R.id.addressPCDRecycler);
        // At each level the test waits until rows exist and row 0 is bound, then clicks it. The
        // next level loads into the same RecyclerView.
        for (int level = 0; level < 3; level++) {
            waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            waitFor(() -> true);
        }
        // Row 0 at every level gives the backend's first province, city and district. The listener
        // receives the whole selection after the third pick.
        assertEquals("Zhejiang Hangzhou Xihu 330106", picked.get(0).getProv() + " " + picked.get(0).getCity() + " "
                + picked.get(0).getDistrict() + " " + picked.get(0).getDistrictCode());
    }

    @Test
    public void withoutADeviceLocationTheGpsAddressFails() throws Exception {
        // Granting the permission gets the request past the permission step, so the test reaches
        // the case where no location arrives.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<AddressStorageBean> got = new ArrayList<>();
        AddressRequestUtil.INSTANCE.requestGpsAddress(activity, new FrameLayout(activity), got::add);
        // The same 100-round poll as the download test, here waiting for any toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
        assertTrue(got.isEmpty());
    }

    @Test
    public void defaultAddressSyncStoresTheUsersDefaultAddress() throws Exception {
        // A member id is set before the request. The result is checked both in the callback and in
        // AddressStorageUtil, to which the sync writes.
        UserManager.setMemberId("1");
        List<AddressStorageBean> got = new ArrayList<>();
        AddressRequestUtil.INSTANCE.requestDefaultDeliveryAddress(got::add);
        waitFor(() -> !got.isEmpty());
        assertEquals("330106", got.get(0).getDistrictCode());
        assertEquals("330106", AddressStorageUtil.INSTANCE.getDeliveryAddress().getDistrictCode());
    }

    @Test
    public void joinCartAddsTheSkuAndReportsAStockRefusal() throws Exception {
        List<Object> results = new ArrayList<>();
        ICartCallback callback = new ICartCallback() {
            @Override public void onInsertGoodsSuccess(NetBaseBean response) { results.add(response); }
            @Override public void onInsertGoodsError(ErrorBean errorBean) { results.add(errorBean); }
        };
        CartInsertGoodsParamsBean bean = new CartInsertGoodsParamsBean();
        // Item 101, SKU 1011 and quantity 2 succeed. Raising only the quantity, to 999, makes the
        // same SKU fail on stock.
        bean.setItemId(101);
        bean.setSupplierItemSkuRelId(1011);
        bean.setBuyNum(2);
        CartRequestUtil.INSTANCE.joinCart(bean, callback);
        waitFor(() -> results.size() == 1);
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        bean.setBuyNum(999);
        CartRequestUtil.INSTANCE.joinCart(bean, callback);
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1) instanceof ErrorBean);
        // The backend's refusal message is shown unchanged as the toast.
        assertEquals(((ErrorBean) results.get(1)).msg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantStatusIsFetchedAndCached() throws Exception {
        // The cached merchant info is cleared first, so the later read proves queryMerchant stored
        // what it fetched.
        UserManager.setMerchantInfo(null);
        List<MerchantDataBean> got = new ArrayList<>();
        MerchantUtil.Companion.queryMerchant(new MerchantListener() {
            @Override public void onSuccess(MerchantDataBean data) { got.add(data); }
            @Override public void onError(ErrorBean errorBean) { }
        });
        waitFor(() -> !got.isEmpty());
        assertTrue(got.get(0).getHadBindingMerchant());
        assertEquals(2, UserManager.getMerchantInfo().getMerchantType());
    }

    @Test
    public void anExpiredLoginIsSentToTheLoginPage() throws Exception {
        // The backend rejects this token. The job should log out and open the login page, calling
        // neither listener method.
        UserManager.setToken("expired-token");
        List<Object> called = new ArrayList<>();
        MerchantUtil.Companion.queryMerchant(new MerchantListener() {
            @Override public void onSuccess(MerchantDataBean data) { called.add(data); }
            @Override public void onError(ErrorBean errorBean) { called.add(errorBean); }
        });
        Application app = RuntimeEnvironment.getApplication();
        Intent[] login = new Intent[1];
        waitFor(() -> (login[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The query string is cut off so that only the scheme, host and path are compared.
        assertEquals("baobaowang://person_module/login", login[0].getData().toString().split("\\?")[0]);
        assertFalse(UserManager.isLogin());
        assertTrue(called.isEmpty());
    }

    @Test
    public void uploadedPictureIsServedBackAndAMissingFileFails() throws Exception {
        File picture = File.createTempFile("avatar", ".jpg");
        // Five bytes that begin with the JPEG start marker. The length check later confirms the
        // served file has exactly these five bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        List<String> urls = new ArrayList<>();
        UploadPicUtils.UploadCallback callback = new UploadPicUtils.UploadCallback() {
            @Override public void uploadPicSuccess(String imgUrl) { urls.add(imgUrl); }
            @Override public void uploadPicFail() { urls.add("fail"); }
        };
        UploadPicUtils.INSTANCE.upload(picture, callback);
        waitFor(() -> !urls.isEmpty());
        try (java.io.InputStream in = new java.net.URL(urls.get(0)).openStream()) {
            assertEquals(5, in.readAllBytes().length);
        }
        // This file does not exist, so the upload calls uploadPicFail and shows a toast, leaving
        // the list as the first URL followed by "fail".
        UploadPicUtils.INSTANCE.upload(new File(picture.getParent(), "missing.jpg"), callback);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传失败,请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(urls.get(0), "fail"), urls);
        Files.delete(picture.toPath());
    }
}
