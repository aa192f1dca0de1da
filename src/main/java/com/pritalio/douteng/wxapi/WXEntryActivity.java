package com.pritalio.douteng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Activity that receives WeChat callbacks, inheriting all behavior from the Umeng library class.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
