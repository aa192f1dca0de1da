package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for Umeng social SDK's WeChat callback activity (no registry serves the SDK): a plain
 * Activity, as no WeChat client ever calls back here.
 */
public class WXCallbackActivity extends Activity {
}
