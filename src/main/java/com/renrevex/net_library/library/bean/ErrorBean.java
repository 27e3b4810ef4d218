package com.renrevex.net_library.library.bean;

/**
 * 请求失败信息：code为-1时是服务端错误（返回码不成功、数据无法解析），其它为网络错误（HTTP状态码，
 * 无连接时为0）。
 */
public class ErrorBean {

    public int code;
    /**
     * The server's returnCode, when the server answered with one.
     */
    public String serverCode;
    public String msg;

    public ErrorBean() {
    }

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ErrorBean(int code, String serverCode, String msg) {
        this(code, msg);
        this.serverCode = serverCode;
    }
}
