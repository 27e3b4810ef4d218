/*
 * Read-only holder for the token string returned for an upload request.
 */
package com.renrevex.base_module.utils.oss;

/**
 * 业务服务器对OSS请求内容的签名
 */
public class UploadOSSTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
