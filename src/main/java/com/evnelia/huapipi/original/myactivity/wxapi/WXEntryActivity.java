package com.evnelia.huapipi.original.myactivity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信客户端回调activity
 * 
 */
public class WXEntryActivity extends WXCallbackActivity{
}
