/*
 * Uploads local image files to OSS buckets, each under a name generated from the member id, the
 * current time and the file name. One shared instance holds two clients, and both sign requests by
 * fetching a token from the app's API in a blocking call. The default client serves batches; a
 * lazily built no-retry client with fixed timeouts serves single uploads. A batch first reads
 * every file to bytes through AsyncUtil, then starts one put per file. Completion callbacks,
 * serialized on the class lock, count finished files, collect successful names and keep failed
 * files, so a later isRetry call resends just those. When the last file finishes, uploadComplete
 * reports allSuccess or failure; because the counters and lists live on the singleton, each new
 * batch resets them.
 */
package com.renrevex.base_module.utils.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.renrevex.aopkit_library.utils.LogUtil;
import com.renrevex.base_library.utils.AsyncUtil;
import com.renrevex.base_library.utils.MD5Util;
import com.renrevex.base_module.BaseModuleApiService;
import com.renrevex.base_module.utils.BuglyUtil;
import com.renrevex.base_module.utils.UserManager;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.uikit_library.util.MMHBitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * oss上传流程文件助手类
 */
public class UploadOSSFile {

    /**
     * Only the first getInstance caller's context is kept, because the instance is reused
     * afterwards; getNoRetryOss needs it to be non-null.
     */
    private Context context;
    /**
     * Built in the constructor with the SDK's default ClientConfiguration; batch uploads use it,
     * and single uploads fall back to it when the no-retry client can't be built.
     */
    private OSS oss;

    /**
     * 逻辑bucket名称
     * BUCKET_NAME_MMH = 正常图片桶
     * BUCKET_NAME_TPOIC = 专题性(主题性)图片桶
     */
    public static String BUCKET_NAME_MMH = "mmh-images";
    public static String BUCKET_NAME_TPOIC = "topic-images";

    /**
     * 上传文件对应key名前缀
     * 命名规则：key前缀 + 用户的账号ID / 上传文件重命名后的文件名，如 comment-images/333/b.jpg
     */
    public static String OBJECT_KEY_MEMBER_HEAD = "member-head-images/";//成员头像
    /**
     * These prefixes end with a slash and the upload methods add File.separator, so a bare prefix
     * passed to them gives a key such as comment-images//name.jpg; getSavePath adds the member id
     * first.
     */
    public static String OBJECT_KEY_COMMENT = "comment-images/";//评论
    public static String OBJECT_KEY_TEST_GOODS_ITEM = "test-goods-item-images/";
    public static String OBJECT_KEY_AUTOGRAPH = "autograph/";//签章图片
    public static String OBJECT_KEY_GOODS_FEEDBACK = "goods-feedback/";//商品反馈图片
    public static String OBJECT_KEY_REFUND = "refund-images/";//退款图片


    private static UploadOSSFile instance;
    /**
     * Built on first use by getNoRetryOss and then cached for the life of the singleton.
     */
    private OSS noRetryOss;

    /**
     * The singleton is created under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static UploadOSSFile getInstance(Context context) {
        synchronized (UploadOSSFile.class) {
            if (instance == null) {
                instance = new UploadOSSFile(context);
            }
        }
        return instance;
    }

    private UploadOSSFile(Context context) {
        this.context = context;
        // The SDK calls signContent with the text to sign; this asks the app's API for a signature
        // over that text plus a millisecond timestamp and blocks the calling thread until it
        // answers. A null response gives an empty string as the signature.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // 向业务服务器请求签名，并返回签名
                Map<String, String> params = new HashMap();
                params.put("content", content);
                params.put("ts", System.currentTimeMillis() + "");
                UploadOSSTokenBean ossTokenBean = RequestManager.get().sync(RequestManager.get().create(BaseModuleApiService.class).getToken(params));
                if (null != ossTokenBean) {
                    return ossTokenBean.getToken();
                }
                return "";
            }
        };
        //要连接的endpoint
        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        oss = new OSSClient(context, endpoint, credentialProvider);
    }

    private OSS getNoRetryOss() {
        if (null != noRetryOss) {
            return noRetryOss;
        }
        // With no context no client can be made, so null is returned and the caller must fall back
        // to the default client.
        if (null == context) {
            return null;
        }
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                // 向业务服务器请求签名，并返回签名
                Map<String, String> params = new HashMap();
                params.put("content", content);
                params.put("ts", System.currentTimeMillis() + "");
                UploadOSSTokenBean ossTokenBean = RequestManager.get().sync(RequestManager.get().create(BaseModuleApiService.class).getToken(params));
                if (null != ossTokenBean) {
                    return ossTokenBean.getToken();
                }
                return "";
            }
        };
        //要连接的endpoint
        String endpoint = "https://oss-cn-hangzhou.aliyuncs.com";
        ClientConfiguration conf = new ClientConfiguration();  // 创建ClientConfiguration实例
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        // With zero retries, one network or server error fails the upload at once and goes
        // straight to onFailure.
        conf.setMaxErrorRetry(0); // 失败后不重试
        noRetryOss = new OSSClient(context, endpoint, credentialProvider, conf);
        return noRetryOss;
    }

    /**
     * 上传单张图片
     *
     * @param bucketName     输入bucket名称
     * @param objectKeyPrex  对应的OBJECT_KEY
     * @param uploadFilePath 本地路径：/storage/emulated/0/DCIM/Camera/IMG_20180227_150606.jpg
     */
    public void uploadSingleFile(String bucketName, String objectKeyPrex, final String uploadFilePath, final UploadFileCallback callback) {
        //对上传的资源文件在oss上进行命名
        String imgName = getImgName(uploadFilePath);
        // Example: prefix comment-images/333 and generated name abc.jpg give the key
        // comment-images/333/abc.jpg, since File.separator is a slash on Android.
        String objectKey = objectKeyPrex + File.separator + imgName;
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, MMHBitmapUtil.file2Byte(uploadFilePath));
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (null != callback) callback.progress(currentSize, totalSize);
            }
        });
        // Single uploads prefer the no-retry client, while batches always use the default one.
        OSS mOSS = getNoRetryOss();
        if (null == mOSS) {
            mOSS = oss;
        }
        mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (null == callback) return;
                callback.success(imgName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (serviceException != null) {
                    try {
                        // Only server-side errors are posted, and an exception thrown while
                        // posting is swallowed so the callback below still runs.
                        BuglyUtil.postCatchedException(new Exception("上传图片失败 => ", serviceException));
                    } catch (Exception ex) {
                    }
                }
                if (null == callback) return;
                // A single upload always reports a failure count of 1, and the client error's
                // message takes precedence when both exceptions are set.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    callback.failure(imgName, 1, clientExcepion.getMessage());
                } else if (serviceException != null) {
                    // 服务异常
                    callback.failure(imgName, 1, serviceException.getMessage());
                } else {
                    callback.failure(imgName, 1, "");
                }
            }
        });
    }

    /**
     * Counts finished puts, successful or not, in the current batch; it is reset when a batch
     * starts and by uploadComplete once it reaches the batch size.
     */
    private int uploadedNum = 0;
    /**
     * Holds the files whose put failed in the last batch; a call with isRetry copies them into the
     * caller's list.
     */
    private List<UploadOSSFilePathBean> retryFilePathList = new ArrayList<>();

    /**
     * 多张图片异步上传
     *
     * @param bucketName
     * @param bucketPathPrex
     * @param uploadOSSFilePathBeans
     * @param isRetry 是否重新上传上次失败的文件
     * @param callback
     */
    public void uploadFileAsync(String bucketName, String bucketPathPrex, List<UploadOSSFilePathBean> uploadOSSFilePathBeans, boolean isRetry, final UploadFileCallback callback) {
        // Bad arguments return silently with no callback, and with isRetry the passed list must
        // still be non-empty even though its contents get replaced.
        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(bucketPathPrex) || null == uploadOSSFilePathBeans || uploadOSSFilePathBeans.size() < 1 || null == callback)
            return;
        if (isRetry) {
            // The caller's list is changed in place. Example: files A, B and C where only B
            // failed; a retry call then uploads just B.
            uploadOSSFilePathBeans.clear();
            uploadOSSFilePathBeans.addAll(retryFilePathList);
        } else {
            // Only a fresh batch clears the collected names, so after a retry the list holds both
            // the earlier successes and the retried ones, and allSuccess sees the whole set.
            uploadOSSImgNameBeans.clear();
        }
        uploadedNum = 0;
        // This is cleared only after the copy above, because the copy reads its entries.
        retryFilePathList.clear();
        // These hold comma-joined generated names, such as n1,n2, and are shared by every callback
        // of this batch.
        final StringBuffer successBuffer = new StringBuffer(), failureBuffer = new StringBuffer();
        AsyncUtil.asyncAsResult(new AsyncUtil.AsyncObjecyerResult() {
            @Override
            public Object doAsyncAction() {
                // Every file is read before any upload starts, so position i in the byte list
                // matches position i in the path list.
                List<Object> imageByteList = new ArrayList<>();
                for (int i = 0; i < uploadOSSFilePathBeans.size(); i++) {
                    imageByteList.add(MMHBitmapUtil.file2Byte(uploadOSSFilePathBeans.get(i).filePath));
                }
                return imageByteList;
            }

            @Override
            public void asyncResult(Object obj) {
                // When the result is null or not a list, nothing is uploaded and no callback
                // fires.
                if (null == obj) return;
                if (obj instanceof List) {
                    List<byte[]> imageByteList = (List) obj;
                    for (int i = 0; i < uploadOSSFilePathBeans.size(); i++) {
                        // The bean's own index, which is the caller's position, is stored in
                        // UploadOSSImgNameBean. finalI is the position within this batch, and the
                        // two differ after a retry.
                        final int finalIndex = uploadOSSFilePathBeans.get(i).index;

                        final UploadOSSFilePathBean uploadOSSFilePathBean = uploadOSSFilePathBeans.get(i);
                        String imageName = getImgName(uploadOSSFilePathBean.filePath);
                        final String imgName = imageName;
                        String objectKey = bucketPathPrex + File.separator + imageName;
                        // 构造上传请求
                        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, imageByteList.get(i));
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Progress is per file rather than for the batch, and it shares
                                // the class lock with the completion callbacks.
                                synchronized (UploadOSSFile.class) {
                                    callback.progress(currentSize, totalSize);
                                }
                            }
                        });
                        final int finalI = i;
                        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                synchronized (UploadOSSFile.class) {
                                    try {
                                        // Every completion callback takes the class lock, so the
                                        // counter, the buffers and the lists are changed by one
                                        // callback at a time, even when the SDK finishes puts on
                                        // different threads.
                                        uploadedNum++;
                                        uploadOSSImgNameBeans.add(new UploadOSSImgNameBean(finalIndex, imgName));
                                        if (successBuffer.length() == 0) {
                                            successBuffer.append(imgName);
                                        } else {
                                            successBuffer.append(",").append(imgName);
                                        }
                                        // success fires before uploadComplete, so the caller sees
                                        // the last file's own success before allSuccess.
                                        callback.success(imgName);
                                        uploadComplete(true, finalI, uploadOSSFilePathBeans.size(), retryFilePathList.isEmpty() ? successBuffer.toString() : failureBuffer.toString(), callback, null, null);
                                    } catch (Throwable ex) {
                                        LogUtil.e(ex);
                                        // If the code above threw and this was the last file, a
                                        // bare failure with count 0 closes the batch; otherwise
                                        // the batch waits for its remaining files.
                                        if (uploadedNum == uploadOSSFilePathBeans.size()) {
                                            uploadedNum = 0;
                                            callback.failure("", 0, "");
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                synchronized (UploadOSSFile.class) {
                                    if (serviceException != null) {
                                        try {
                                            BuglyUtil.postCatchedException(new Exception("上传图片失败 => ", serviceException));
                                        } catch (Exception ex) {
                                        }
                                    }
                                    try {
                                        uploadedNum++;
                                        // The failed bean is kept so that a later isRetry call can
                                        // resend it.
                                        retryFilePathList.add(uploadOSSFilePathBean);
                                        if (failureBuffer.length() == 0) {
                                            failureBuffer.append(imgName);
                                        } else {
                                            failureBuffer.append(",").append(imgName);
                                        }
                                        uploadComplete(false, finalI, uploadOSSFilePathBeans.size(), failureBuffer.toString(), callback, clientExcepion, serviceException);
                                    } catch (Throwable ex) {
                                        LogUtil.e(ex);
                                        if (uploadedNum == uploadOSSFilePathBeans.size()) {
                                            uploadedNum = 0;
                                            callback.failure("", 0, "");
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Index and name of each successful upload since the last non-retry call, in completion order;
     * the index field, not the list position, tells which file each entry came from.
     */
    private List<UploadOSSImgNameBean> uploadOSSImgNameBeans = new ArrayList<>();

    /**
     * Reports exactly once per batch, when uploadedNum reaches total. imgNames and the exceptions
     * come from whichever upload finished last, so a mixed batch that ends on a success passes the
     * failed names and an empty error to failure.
     */
    private synchronized void uploadComplete(boolean isSuccess, int index, int total, String imgNames, UploadFileCallback callback, ClientException clientExcepion, ServiceException serviceException) {
        // Example with 3 files: the first two completions leave the count at 1 and 2 and return;
        // the third makes it 3, resets it to 0 and reports.
        if (uploadedNum == total) {
            uploadedNum = 0;
            if (retryFilePathList.size() != 0) {
                // failureCount is the number of failed files, and the error text comes from the
                // client exception first, then the server one.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    callback.failure(imgNames, retryFilePathList.size(), clientExcepion.getMessage());
                } else if (serviceException != null) {
                    // 服务异常
                    callback.failure(imgNames, retryFilePathList.size(), serviceException.getMessage());
                } else {
                    callback.failure(imgNames, retryFilePathList.size(), "");
                }
            } else {
                callback.allSuccess(imgNames, uploadOSSImgNameBeans);
            }
        }
    }

    /**
     * Numbers each path by its position, from 0 to size-1; these numbers come back in
     * UploadOSSImgNameBean.index.
     */
    public List<UploadOSSFilePathBean> getUploadOSSFileBeanData(List<String> filePathList) {
        List<UploadOSSFilePathBean> list = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            UploadOSSFilePathBean bean = new UploadOSSFilePathBean();
            bean.index = i;
            bean.filePath = filePathList.get(i);
            list.add(bean);
        }
        return list;
    }

    public List<UploadOSSFilePathBean> getUploadOSSFileBeanData(String filePath) {
        List<UploadOSSFilePathBean> list = new ArrayList<>();
        UploadOSSFilePathBean bean = new UploadOSSFilePathBean();
        bean.index = 0;
        bean.filePath = filePath;
        list.add(bean);
        return list;
    }

    /**
     * With isRetry true, the given bean is dropped and the previous batch's failures are sent
     * instead.
     */
    public void uploadFileAsync(String bucketName, String bucketPathPrex, UploadOSSFilePathBean uploadOSSFilePathBean, boolean isRetry, final UploadFileCallback callback) {
        List<UploadOSSFilePathBean> list = new ArrayList<>();
        list.add(uploadOSSFilePathBean);
        uploadFileAsync(bucketName, bucketPathPrex, list, isRetry, callback);
    }

    /**
     * Wraps the path as a one-file batch with index 0, so with isRetry true the path is replaced
     * by the previous failures.
     */
    public void uploadFileAsync(String bucketName, String bucketPathPrex, String filePath, boolean isRetry, final UploadFileCallback callback) {
        List<UploadOSSFilePathBean> list = new ArrayList<>();
        UploadOSSFilePathBean bean = new UploadOSSFilePathBean();
        bean.index = 0;
        bean.filePath = filePath;
        list.add(bean);
        uploadFileAsync(bucketName, bucketPathPrex, list, isRetry, callback);
    }

    /**
     * failureCount is 1 for a single-file upload, the number of failed files for a batch, and 0
     * when a batch ended on an exception thrown in the completion code.
     */
    public interface UploadFileCallback {
        // 所有文件上传成功
        void allSuccess(String successImgNames, List<UploadOSSImgNameBean> uploadOSSImgNameBeans);

        //单个成功
        void success(String successImgName);

        /**
         * Called per file with that file's byte counts; in a batch, calls from different files
         * interleave.
         */
        void progress(long currentSize, long totalSize);

        // 上传失败
        void failure(String failureImgNames, int failureCount, String error);
    }

    /**
     * 获取objectkey
     *
     * @param objectKeyPrex
     * @param uploadFilePath
     */
    private String getObjectKey(String objectKeyPrex, String uploadFilePath) {
        //同一个用户上传的文件夹下的文件进行文件名重命名和MD5加密
        String objectKeyPrex2 = objectKeyPrex + getMemberId();
        //本地文件名，/test111.jpg
        String fileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
        //文件重命名（等同于唯一命名）：用户ID + 时间戳 + 文件名
        String fileNameNew = getMemberId() + System.currentTimeMillis() + fileName;
        //获取文件后缀名：fileSuffix=.jpg
        String fileSuffix = fileNameNew.substring(fileNameNew.lastIndexOf("."), fileNameNew.length());
        //文件md5加密，加密名称后面拼接上后缀
        String fileNameNewLast = MD5Util.MD5Encode(fileNameNew.substring(0, fileNameNew.lastIndexOf("."))) + fileSuffix;
        // Uses the same hashing as getImgName but also prepends the prefix and the member id,
        // giving for example comment-images/333/hash.jpg.
        return objectKeyPrex2 + File.separator + fileNameNewLast;
    }

    /**
     * 获取对应的OSS文件子路径
     *
     * @param objectKeyPrex
     * @return 只是上传文件的每个子路径文件夹，如果上传对应的路径：
     * /comment-images/userid(xxxxxx)/xxx.jpg
     * savePath：  /comment-images/userid(xxxxxx)
     */
    public String getSavePath(String objectKeyPrex) {
        // Example: prefix comment-images/ and member 333 give comment-images/333, to which the
        // upload methods add the separator and the name.
        return objectKeyPrex + getMemberId();
    }

    /**
     * 获取对应的OSS文件完整路径的文件名字
     *
     * @param uploadFilePath 本地路径：/storage/emulated/0/DCIM/Camera/IMG_20180227_150606.jpg
     * @return 上传文件对应在OSS文件名rename,当然文件路径也要再次拼接
     * DCIM/Camera/IMG_20180227_150606.jpg    --->       img_xxxxx-@.jpg
     */
    public String getImgName(String uploadFilePath) {
        // Example: path /a/IMG_1.jpg, member 333 and time 1000 give 3331000IMG_1.jpg, then the
        // MD5Encode result of 3331000IMG_1 plus .jpg. A name with no dot makes lastIndexOf return
        // -1 and substring throw, and two calls for one file within the same millisecond give the
        // same name.
        String fileName = uploadFilePath.substring(uploadFilePath.lastIndexOf("/") + 1);
        //文件重命名（等同于唯一命名）：用户ID + 时间戳 + 文件名
        String fileNameNew = getMemberId() + System.currentTimeMillis() + fileName;
        //获取文件后缀名：fileSuffix=.jpg
        String fileSuffix = fileNameNew.substring(fileNameNew.lastIndexOf("."), fileNameNew.length());
        //文件md5加密，加密名称后面拼接上后缀
        return MD5Util.MD5Encode(fileNameNew.substring(0, fileNameNew.lastIndexOf("."))) + fileSuffix;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    private String getMemberId() {
        return UserManager.getMemberId();
    }
}
