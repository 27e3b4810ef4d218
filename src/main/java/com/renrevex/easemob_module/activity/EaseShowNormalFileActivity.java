/*
 * Downloads a chat file attachment and then opens it. initView reads the EMMessage from the "msg"
 * extra. For a file body it registers a status callback and then starts the download through the
 * chat client, so progress, success and failure arrive on that callback and are moved to the UI
 * thread. On success the local file opens and the screen closes. On failure any file at the local
 * path is deleted, the error is shown in a toast and the screen closes.
 */
package com.renrevex.easemob_module.activity;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.FileUtils;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_module.base.MMHBaseActivity;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.utils.EmChatUtils;

import java.io.File;

/**
 * download and show the file
 */
public class EaseShowNormalFileActivity extends MMHBaseActivity {
    private ProgressBar progressBar;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_mmh_chat_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        EMMessage message = getIntent().getParcelableExtra("msg");
        // Anything other than a file message body falls to the else branch, which shows a toast
        // and closes.
        if (message != null && message.getBody() != null && message.getBody() instanceof EMFileMessageBody) {
            final File file = new File(((EMFileMessageBody) message.getBody()).getLocalUrl());
            // The callback is set before the download starts, so that download's progress and
            // result reach it.
            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                    // Each callback goes through runOnUiThread before it touches views, opens
                    // files or finishes the activity.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            FileUtils.openFile(file, EaseShowNormalFileActivity.this);
                            finish();
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Deletes whatever file exists at the local path, so a failed download
                            // leaves nothing there.
                            if (file != null && file.exists() && file.isFile()) {
                                file.delete();
                            }
                            // The download error text is appended directly after the localized
                            // failure message.
                            String st4 = getResources().getString(R.string.Failed_to_download_file);
                            Toast.makeText(EaseShowNormalFileActivity.this, st4 + error, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(final int progress, String status) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            EaseShowNormalFileActivity.this.progressBar.setProgress(progress);
                        }
                    });
                }

            });

            // download the file

            if (EmChatUtils.hasEMClientContext()) {
                // This is reached only with a client context; without one no download starts, and
                // the activity stays open with the bar unchanged.
                try {
                    EmChatUtils.getEMClient().chatManager().downloadAttachment(message);
                } catch (Exception e) {
                    // A failing download call is only logged, and the activity is not closed here.
                    LogUtil.e(e);
                }
            }

        } else {
            Toast.makeText(EaseShowNormalFileActivity.this, "Unsupported message body", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
