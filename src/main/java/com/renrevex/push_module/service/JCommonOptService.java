package com.renrevex.push_module.service;

import cn.jpush.android.service.JCommonService;

/**
 * 文件描述：极光推送 JCommonService 的实现
 */

public class JCommonOptService extends JCommonService {
}
