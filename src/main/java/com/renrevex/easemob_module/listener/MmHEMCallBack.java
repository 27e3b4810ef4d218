package com.renrevex.easemob_module.listener;

/**
 * @Description: 回调函数
 */
public interface MmHEMCallBack {
    /**
     * 当操作执行成功时调用此方法
     */
    public void onSuccess();

    /**
     * 当操作出错时会调用此方法
     *
     * @param code
     * @param error
     */
    public void onError(int code, String error);

    /**
     * 处理过程中回调进度
     *
     * @param progress 处理进度
     * @param status   处理进度中的状态，比如上传中，上传图片失败等
     */
    public void onProgress(int progress, String status);
}
