/*
 * Builds the settings screen: a top bar with a back button, one grouped list of five rows, and a
 * logout button that appears only for a logged-in user. Each tappable row hands off to a routing
 * or utility call. The version row only shows the app version. Logout runs in three steps: the
 * button opens a confirmation dialog, confirming asks the presenter to log out, and the
 * ISettingView callback loginOutSuccess then clears the local login and jumps to the login screen.
 */
package com.renrevex.person_module.setting.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.renrevex.base_library.utils.AppUtil;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.LoginUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.person_module.R;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

/**
 * The generic pair ties this view to SettingPresenter, and createPresenter supplies the presenter
 * instance that showDialog later uses through the inherited presenter field.
 */
public class SettingActivity extends MMHBasePresenterActivity<ISettingView, SettingPresenter> implements ISettingView {

    private MMHGroupListView groupListView;
    private MMHRoundButton btnLoginOut;

    /**
     * Nothing is read from the bundle; all setup happens in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The light status-bar style is applied before the layout is inflated.
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.person_activity_setting);

        MMHTopBarLayout topBarLayout = findViewById(R.id.topbar);
        topBarLayout.setTitle("设置");
        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        groupListView = (MMHGroupListView) findViewById(R.id.groupListView);
        btnLoginOut = (MMHRoundButton) findViewById(R.id.btnLogout);

        // The four rows that have click actions use accessory type 1; the version row uses 3 and
        // shows detail text instead.
        MMHSectionItemView itemView1 = groupListView.createItemView("账户安全")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1);
        MMHSectionItemView itemView2 = groupListView.createItemView("用户协议")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1);

        MMHSectionItemView itemView3 = groupListView.createItemView("隐私政策")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1);

        MMHSectionItemView itemView4 = groupListView.createItemView("清除缓存")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(1);
        // The version text is read once at build time from the application context and drawn
        // right-aligned in the same colour as the title.
        MMHSectionItemView itemView5 = groupListView.createItemView("当前版本")
                .setTitleBlod(false)
                .setTitleTextColor(MMHColorConstant.getColorC6())
                .setAccessoryType(3)
                .setDetailText(AppUtil.getAppVersionIncludeV(appContext))
                .setDetailTextColor(MMHColorConstant.getColorC6())
                .setDetailTextGravity(Gravity.RIGHT);

        // Rows appear in the order they are added, and the two 12dp split views break them into
        // three groups: security; agreement and privacy; cache and version. The version row gets a
        // null listener, so tapping it does nothing.
        MMHGroupListView.newSection(this)
                .addItemView(itemView1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Account security is opened through the router by URL string rather than
                        // through an explicit activity class.
                        RouterJumpUtils.jumpToModule(SettingActivity.this, "baobaowang://person_module/security");
                    }
                })
                .addSplitView( MMHDisplayHelper.dip2px(12))
                .addItemView(itemView2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppJumpUtil.jumpRegisterAgreement(SettingActivity.this);
                    }
                })

                .addItemView(itemView3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppJumpUtil.jumpPricyAgreement(SettingActivity.this);
                    }
                })
                .addSplitView( MMHDisplayHelper.dip2px(12))
                .addItemView(itemView4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The string is the message shown when clearing succeeds.
                        LoginUtil.clearCacheAll("清除缓存成功");
                    }
                })
                .addItemView(itemView5, null)
                .addTo(groupListView);

        // Login state is checked only once, while the view is built, so the button does not update
        // if the state changes while this screen stays open.
        if (UserManager.isLogin()) {
            btnLoginOut.setVisibility(View.VISIBLE);
            btnLoginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        }else {
            btnLoginOut.setVisibility(View.GONE);
        }
    }

    @Override
    protected SettingPresenter createPresenter() {
        // The activity passes itself as the ISettingView the presenter reports back to.
        return new SettingPresenter(this);
    }

    /**
     * 退出成功
     */
    @Override
    public void loginOutSuccess() {
        // The loading indicator is hidden only inside the logout callback, once LoginUtil has
        // finished. Only then are all activities closed and the login screen opened.
        LoginUtil.logout(new LoginUtil.ILogoutCallback() {
            @Override
            public void logout() {
                LoadingUtil.hideLoading(activity);
                AppJumpUtil.jumpLoginAfterFinishAllActivity(activity);
            }
        });
    }

    /**
     * Cancel only dismisses the dialog. Confirm dismisses it first and then starts the logout
     * request, so the dialog is gone before any result comes back.
     */
    private void showDialog() {
        new MMHDialog.MessageDialogBuilder(this)
                .setMessage("确定退出登录吗?")
                .setMessageGravity(Gravity.CENTER)
                .setMessageMaxLines(2)
                .setMessageTextSize(16)
                .addAction("取消", 2, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", 0, new MMHDialogAction.ActionListener()  {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                        // The outcome arrives later through loginOutSuccess, not as a return value
                        // here.
                        presenter.requestLoginOut();
                    }
                })
                .create()
                .show();
    }

}
