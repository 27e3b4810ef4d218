/*
 * Shows an app-upgrade dialog that downloads a new APK with Aria and then opens it for install.
 * The constructor registers with Aria and builds a download target from the bean's path. On API 21
 * and above, except 23, it also registers a network callback. A click on the update button asks
 * for storage permission and creates the task. Running, fail and complete events then arrive
 * through the listener proxy and drive mDownLoadStatus and the view updates. dismiss undoes the
 * registrations and cancels any created task.
 */
package com.renrevex.base_module.widget.upgrade;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.task.DownloadTask;
import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.base_library.utils.AsyncUtil;
import com.renrevex.base_library.utils.activity.ActivitiesManager;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.R;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.base_module.base.permission.PermissionUtil;
import com.renrevex.base_module.bean.AppVersionInfoBean;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.io.File;

/**
 * Also the Aria listener target: the proxy calls running, taskFail and taskComplete on this
 * instance.
 */
public class UpGradeAppDialog extends Dialog implements IAppUpDialog, View.OnClickListener {
    ImageView ivImage;
    TextView updateTitle;
    TextView tvNoNetTip;
    TextView updateTitleHint;
    TextView updateContent;
    TextView tvUpdateApp;
    ProgressBar probarDownload;
    ImageView ivClose;
    LinearLayout llContentClose;
    FrameLayout llContent;
    /**
     * Null when the bean or its path is empty or load threw; a click on the update button then
     * just dismisses.
     */
    private HttpBuilderTarget downloadTarget;
    private AppVersionInfoBean.DataBean mUpdateBean;
    public static final String LOCALAPKNAME = "baobaowang";
    /**
     * Id returned by create(); -1 means no task exists yet, which dismiss and the network callback
     * check before touching Aria.
     */
    private long mTaskId = -1;
    public DismissListener mOnDismissListener;
    private int mDownLoadStatus = 0;//0 初始化， 1， 下载中，2 失败 ；3， 成功
    /**
     * Null until a download is started, then false once the user starts or installs; the network
     * callback resumes only when it is false.
     */
    private Boolean isUserStop = null;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectivityManager connectivityManager;
    /**
     * Used by isExitApp as the start of its 2000 ms double-back window.
     */
    private long lastClickTime;// 记录上次点击的时间
    /**
     * Filled on first use by getLocalSavePath.
     */
    private String localSavePath = null;
    /**
     * False only when the bean's force type is 3; then back presses and the close icon cannot
     * dismiss normally.
     */
    private boolean cancelable;
    MMHBaseActivity mmhBaseActivity;
    /**
     * Number of failed downloads; from 3 on, updateFailContent hides the title.
     */
    private int errorCount;
    /**
     * Time of the first update-button click; updateFailContent shows the no-network tip once more
     * than 60000 ms have passed since it.
     */
    private long firstTimeLong = 0L;

    /**
     * Aria registration errors are swallowed so the dialog can still open, and the window is
     * widened to the full screen width before onCreate lays out the content.
     */
    public UpGradeAppDialog(MMHBaseActivity context, AppVersionInfoBean.DataBean dataBean) {
        super(context, R.style.MMH_Dialog);
        this.mmhBaseActivity = context;
        mUpdateBean = dataBean;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Aria.download(this).register();
        } catch (Exception e) {
        }
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getPath())) {
            try {
                downloadTarget = Aria.download(this).load(dataBean.getPath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Window window = getWindow();
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = MMHDisplayHelper.getScreenWidth();
        window.setAttributes(params);

        // The network callback is only set up on API 21 and above, except 23; dismiss uses the
        // same test to decide whether to unregister it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            try {
                registConnectListener(context);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Requires mUpdateBean to be non-null, since its force type and remark are read without a
     * check; force type 3 makes the dialog non-cancelable and hides the close icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgradeapp_dialog_layout);
        initView();
        setPamaSize();
        cancelable = mUpdateBean.getForceType() == 3 ? false : true;
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        probarDownload.setVisibility(View.GONE);
        ivClose.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(mUpdateBean.getRemark())) {
            // Turns literal backslash-n sequences in the remark into real line breaks. A remark
            // gets left-aligned scrolling text, and an empty one gets centered text.
            String toBeAppendString = mUpdateBean.getRemark().replace("\\n", "\n");
            if (TextUtils.isEmpty(toBeAppendString)) {
                updateContent.setText(mUpdateBean.getRemark());
            } else {
                updateContent.setText(toBeAppendString);
            }
            updateContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            updateContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            updateContent.setGravity(Gravity.CENTER);
        }

    }

    public void initView() {
        ivImage = findViewById(R.id.iv_image);
        updateTitle = findViewById(R.id.update_title);
        tvNoNetTip = findViewById(R.id.tv_no_net_tip);
        updateTitleHint = findViewById(R.id.update_title_hint);
        updateContent = findViewById(R.id.update_content);
        tvUpdateApp = findViewById(R.id.tv_update_app);
        probarDownload = findViewById(R.id.probar_download);
        ivClose = findViewById(R.id.iv_close);
        llContentClose = findViewById(R.id.ll_content_close);
        llContent = findViewById(R.id.ll_content);
        tvUpdateApp.setOnClickListener(this);
        updateTitleHint.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }

    /**
     * For a forced update, one back press only shows a toast; a second within 2000 ms dismisses
     * and finishes all activities.
     */
    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        } else {
            if (isExitApp()) {
                dismiss();
                ActivitiesManager.getInstance().finishAllActivity();
            } else {
                ToastUtil.toast("再按一次退出程序");
            }
        }
    }

    /**
     * Returns true only if the stored time is under 2000 ms old; otherwise it stores now as the
     * new reference. Example: calls at 0 and 1500 ms give false then true, while calls at 0 and
     * 2500 ms both give false.
     */
    public synchronized boolean isExitApp() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < 2000) {
            return true;
        } else {
            lastClickTime = currentTime;
        }
        return false;
    }

    /**
     * Sizes the header image to 76% of screen width with a 285:180 width-to-height ratio, using
     * integer math. Example: width 1080 at density 3 gives 1080/100*76 = 760 wide and 760*540/855
     * = 480 high. Bottom padding is 12% of screen height.
     */
    void setPamaSize() {
        int height = (MMHDisplayHelper.getScreenWidth() / 100 * 76 * MMHDisplayHelper.dip2px(180)) / MMHDisplayHelper.dip2px(285);
        ivImage.getLayoutParams().width = MMHDisplayHelper.getScreenWidth() / 100 * 76;
        ivImage.getLayoutParams().height = height;
        ivImage.requestLayout();
        llContent.getLayoutParams().width = MMHDisplayHelper.getScreenWidth() / 100 * 76;
        llContent.requestLayout();
        llContentClose.setPadding(0, 0, 0, MMHDisplayHelper.getScreenHeight() / 100 * 12);
    }

    /**
     * Notifies the dismiss listener, then cancels any created download, unregisters from Aria and
     * removes the network callback. Each Aria step is wrapped so an exception does not stop the
     * following ones, and closing the dialog therefore aborts an unfinished download.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        if (mTaskId != -1) {
            try {
                Aria.download(this).load(mTaskId).cancel();
            } catch (Exception e) {
            }
        }
        try {
            Aria.download(this).unRegister();
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
            unregistConnectListener();
        }
    }


    @Override
    public void setDismissListener(DismissListener dismissListener) {
        mOnDismissListener = dismissListener;
    }

    /**
     * Marks status 1 and disables the update button until taskComplete or taskFail enables it
     * again.
     */
    protected void running(DownloadTask task) {
        mDownLoadStatus = 1;
        updateLoadContent();
        onDownLoadProgress(task.getPercent(), 100);
        tvUpdateApp.setClickable(false);
    }

    void taskComplete(DownloadTask task) {
        mDownLoadStatus = 3;
        //更新UI，成功状态
        onDownLoadProgress(100, 100);
        onSuccedToInstallApk();
        tvUpdateApp.setClickable(true);
    }

    /**
     * The status 2 set here is replaced by 0 inside updateFailContent, so the next click goes
     * through the start path again.
     */
    void taskFail(DownloadTask task) {
        mDownLoadStatus = 2;
        errorCount++;
        updateFailContent();
        tvUpdateApp.setClickable(true);
    }

    /**
     * Converts a position and size into a whole percent with float math, truncated by the int
     * cast. Example: 37 of 100 gives 37, and 1 of 3 gives 33.
     */
    public void onDownLoadProgress(long currentLocation, long fileSize) {
        probarDownload.setMax(100);
        int progress = (int) (((float) currentLocation / (float) fileSize) * 100);
        probarDownload.setProgress(progress);
        updateTitle.setText(String.format(getContext().getString(R.string.download_progress), progress + "%"));
        updateLoadContent();
    }

    /**
     * The install call runs through AsyncUtil, and its Integer result comes back to asyncResult. 0
     * means the file was opened, and the button switches to the install label. Any other value
     * restores the failure view with an open-file error title.
     */
    public void onSuccedToInstallApk() {
        updateCompleteContent();
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                return installApk(getContext(), getLocalSavePath());
            }

            @Override
            public void asyncResult(Object result) {
                if (result instanceof Integer) {
                    if (((int) result) != 0) {
                        updateFailContent();
                        updateTitle.setText("打开文件失败");
                    } else {
                        tvUpdateApp.setText(getContext().getString(R.string.install));
                    }
                }
            }
        });
    }

    /**
     * Joins the save directory and the versioned APK name once, so create and install use the same
     * path.
     */
    private String getLocalSavePath() {
        if (localSavePath == null) {
            localSavePath = getSavePath(getContext()) + getLocalApkName(getContext());
        }
        return localSavePath;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_update_app) {
            // Without a download target or activity there is nothing to download, so the button
            // just closes the dialog.
            if (downloadTarget == null || mmhBaseActivity == null) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // A finished download skips the switch and reopens the installer.
            if (mDownLoadStatus == 3) {
                onSuccedToInstallApk();
                return;
            }
            // Recorded only on the first click, as the start of the 60-second window checked in
            // updateFailContent.
            if (firstTimeLong == 0L) {
                firstTimeLong = System.currentTimeMillis();
            }
            switch (mDownLoadStatus) {
                case 0:
                    //初始化下载
                    PermissionUtil.requestStoragePermission(mmhBaseActivity, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            // Runs only after storage permission is granted. It shows the
                            // connecting state, creates the save directory, then creates the task
                            // and keeps its id for stop, resume and cancel.
                            updateLoadContent();
                            updateTitle.setText("正在连接服务器");
                            isUserStop = false;
                            new File(getSavePath(getContext())).mkdirs();
                            mTaskId = downloadTarget.setFilePath(getLocalSavePath(), true).create();
                        }

                        @Override
                        public void permissionDenied() {

                        }
                    });

                    break;
                case 2:
                    //下载失败重试
                    Aria.download(this).load(mTaskId).reStart();
                    break;
                case 3:
                    isUserStop = false;
                    onSuccedToInstallApk();
                    break;
                case 1:
                default:
                    break;
            }
        } else if (i == R.id.iv_close) {
            // The close icon is hidden for forced updates, so this dismisses only when the dialog
            // is cancelable.
            if (v.getVisibility() == View.VISIBLE) {
                dismiss();
            }

        } else if (i == R.id.update_title_hint) {
            if (v.getVisibility() == View.VISIBLE) {


                // Opens the bean's download path with whatever handles ACTION_VIEW for it; if
                // parsing or starting fails, it falls back to the app store.
                try {
                    Uri uri = Uri.parse(mUpdateBean.getPath());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    gotoAppStore(getContext());
                }
            }

        }
    }

    /**
     * Shows the progress bar and hint with the install label after a download finishes.
     */
    void updateCompleteContent() {
        updateTitleHint.setVisibility(View.VISIBLE);
        updateTitle.setVisibility(View.VISIBLE);
        probarDownload.setVisibility(View.VISIBLE);
        tvUpdateApp.setText("立即安装");
        tvUpdateApp.setBackgroundResource(R.drawable.update_bg_index_btn);
    }

    /**
     * Resets status to 0 so the next update-button click takes the permission and create path
     * again. After 3 failures the title is hidden, and once more than 60000 ms have passed since
     * the first click the no-network tip appears.
     */
    void updateFailContent() {
        if (errorCount >= 3) {
            updateTitle.setVisibility(View.GONE);
            updateTitleHint.setVisibility(View.VISIBLE);
        } else {
            updateTitle.setVisibility(View.VISIBLE);
            updateTitleHint.setVisibility(View.VISIBLE);
        }

        if (System.currentTimeMillis() - firstTimeLong > 60000) {
            tvNoNetTip.setVisibility(View.VISIBLE);
        } else {
            tvNoNetTip.setVisibility(View.GONE);
        }
        tvUpdateApp.setText("继续下载");
        tvUpdateApp.setBackgroundResource(R.drawable.update_bg_index_btn);
        mDownLoadStatus = 0;
        updateTitle.setText("下载失败");
    }

    /**
     * Sets the in-progress look: progress bar shown, hint hidden, and the button given the loading
     * background.
     */
    void updateLoadContent() {
        probarDownload.setVisibility(View.VISIBLE);
        updateTitleHint.setVisibility(View.GONE);
        updateTitle.setVisibility(View.VISIBLE);
        tvUpdateApp.setText("立即安装");
        tvUpdateApp.setBackgroundResource(R.drawable.update_bg_load_btn);
    }

    /**
     * Does nothing when no callback was built, and any exception from unregistering is swallowed.
     */
    private void unregistConnectListener() {
        try {
            if (connectivityManager != null && networkCallback != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds one callback and registers it for every network. A network becoming available resumes
     * the task only after a user-started download, and a lost network stops it. Without a context
     * it returns before registering.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void registConnectListener(Context context) {
        if (context == null) {
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    try {
                        if (mTaskId != -1) {
                            // isUserStop is null when no download was ever started, so nothing is
                            // resumed then.
                            if (isUserStop != null && !isUserStop) {
                                Aria.download(this).load(mTaskId).resume();
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    try {
                        if (mTaskId != -1) {
                            Aria.download(this).load(mTaskId).stop();
                        }
                    } catch (Exception e) {
                    }
                }
            };
        }
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    /**
     * Returns the code from openFileV2; onSuccedToInstallApk treats 0 as success.
     */
    public static int installApk(Context mContext, String localUrl) {
        File apk = new File(localUrl);
        return new CallOtherOpeanFile().openFileV2(mContext, apk);
    }


    public interface DismissListener {
        void onDismiss();
    }

    public interface OnUpdataChange {
        void isUpdata(boolean hasClickUpdate);
    }

    public interface UpDataDialogShowing {
        void onUpAppShowing();
    }

    /**
     * Names the file after the next version code. Example: version code 42 gives
     * baobaowangV43.apk.
     */
    public static String getLocalApkName(Context context) {
        return LOCALAPKNAME + "V" + (AppUtil.getAppVersionCode(context) + 1) + ".apk";
    }

    /**
     * Ends with a slash so the APK name can be appended directly.
     */
    public static String getSavePath(Context context) {
        return StorageUtils.getIndividualCacheDirectory(context).getAbsolutePath() + "/appfile/";
    }

    /**
     * If that package's data directory exists, it first tries a market details intent aimed at one
     * specific store package. Otherwise it sends a plain market intent. Failures in either attempt
     * are swallowed, and nothing happens if both fail.
     */
    public static void gotoAppStore(Context context) {
        try {
            if (isInstallByread("com.tencent.android.qqdownloader")) {
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.tencent.android.qqdownloader");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        } catch (Exception e) {
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }
    }

    /**
     * Checks for the package's directory under /data/data instead of asking the package manager.
     */
    public static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
