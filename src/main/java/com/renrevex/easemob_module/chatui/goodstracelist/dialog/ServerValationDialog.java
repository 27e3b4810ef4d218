/*
 * A dialog that collects a star rating and optional text. When the confirm view is tapped, it
 * gives both to an IServerValationCallBack and then closes.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.chatui.goodstracelist.config.IServerValationCallBack;
import com.renrevex.easemob_module.chatui.goodstracelist.widget.ServerCustomRatingbar;

public class ServerValationDialog extends Dialog {
    Context context;
    IServerValationCallBack callBack;
    ServerCustomRatingbar ratingbar;
    EditText editView;
    View okView;


    public ServerValationDialog(Context context, IServerValationCallBack callBack) {
        super(context, R.style.MMH_Dialog);
        // Touching outside closes the dialog without calling the callback.
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.server_valuation_dialog_view);
        initView();
        initData();
    }

    /**
     * Runs after setContentView in onCreate, so the views exist before initData attaches the click
     * handler.
     */
    private void initView() {
        ratingbar = findViewById(R.id.goods_evaluation_ratebar_service);
        editView = findViewById(R.id.edit_view);
        okView = findViewById(R.id.ok_view);
    }

    private void initData() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, tapping confirm does nothing and the dialog stays open.
                if (callBack != null) {
                    String content = "";
                    // Empty input is sent as an empty string rather than null.
                    if (!TextUtils.isEmpty(editView.getText())) {
                        content = editView.getText().toString();
                    }
                    // The rating is read only at tap time, so the value sent is the one the bar
                    // shows at that moment.
                    callBack.serverCallBack(ratingbar.getRating(), content);
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        });
    }
}
