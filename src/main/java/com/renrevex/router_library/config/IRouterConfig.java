package com.renrevex.router_library.config;

/**
 * 描述：路由配置
 */

public interface IRouterConfig {
    //路由解析过程的 scheme key
    public static final String SCHEME = "scheme";
    //路由解析过程的 host key
    public static final String HOST = "host";
    //路由解析过程的 path key
    public static final String PATH = "path";
    //路由的 key
    public static final String ROUTERKEY = "routers";
    //路由文件名
    public static final String TXTNAME = "router.txt";
}
