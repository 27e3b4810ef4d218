/*
 * Adapts the SDK's EMCallBack to the module's MmHEMCallBack, passing on success, error code and
 * message, and progress unchanged; a null target turns every callback into a no-op.
 */
package com.renrevex.easemob_module.listener;

import com.hyphenate.EMCallBack;

public class EmCallBackTran implements EMCallBack{
    private MmHEMCallBack mmHEMCallBack;
    public EmCallBackTran(MmHEMCallBack mmHEMCallBack){
        this.mmHEMCallBack = mmHEMCallBack;
    }

    @Override
    public void onSuccess() {
        if (mmHEMCallBack != null) {
            mmHEMCallBack.onSuccess();
        }
    }

    @Override
    public void onError(int code, String error) {
        if (mmHEMCallBack != null) {
            mmHEMCallBack.onError(code, error);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if (mmHEMCallBack != null) {
            mmHEMCallBack.onProgress(progress, status);
        }
    }
}
