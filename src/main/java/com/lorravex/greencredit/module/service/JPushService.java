package com.lorravex.greencredit.module.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush推送通道服务
 */
public class JPushService extends JCommonService {
}
