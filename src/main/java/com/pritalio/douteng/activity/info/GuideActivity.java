/*
 * Displays a bundled HTML user guide from the app's assets in a WebView with JavaScript and zoom
 * enabled. A nested WebViewClient shows a progress dialog while a page loads and hides it when
 * loading ends. It also toasts load errors and closes the activity when the page tries to
 * navigate. The back key walks the WebView history before leaving the screen.
 */
package com.pritalio.douteng.activity.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.util.MyProgressDialog;

public class GuideActivity extends BaseActivity {
	private Context mContext;
	private RelativeLayout relativeLayout;
	private WebView mWebView;
	private MyProgressDialog myProgressDialog;
	private final String TAG = GuideActivity.class.getSimpleName();

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		setStatusBar(this, R.color.navigation_background);
		mContext = this;
		initTitle();
		setView();
		// The client must be set before loadUrl so that the first page load already triggers the
		// progress dialog.
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl("file:///android_asset/app.html");
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u7528\u6237\u624b\u518c");
	}

	private void setView() {
		mWebView = (WebView) findViewById(R.id.webview);
		// 获取对WebView的访问设置
		WebSettings settings = mWebView.getSettings();
		// 可与JS交互
		settings.setJavaScriptEnabled(true);
		// 可进行缩放
		settings.setBuiltInZoomControls(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through pages already visited in the WebView. It falls through to the default
		// handling only when there is no history.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d(TAG, "onPageStarted");

			// 在开始加载网页时显示进度条
			if (myProgressDialog == null) {
				myProgressDialog = MyProgressDialog.show_2(mContext, "",
						"\u6b63\u5728\u52a0\u8f7d...", false);
				myProgressDialog.showProgressDialog();
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			Log.d(TAG, "onPageFinished");
			// 在结束加载网页时会执行关闭进度条
			if (myProgressDialog != null && myProgressDialog.isShowing())
				myProgressDialog.dismissProgressDialog();
			// Clearing the field lets the next page load create a new dialog.
			myProgressDialog = null;
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			Log.d(TAG, "onReceivedError");
			Toast.makeText(mContext, description, Toast.LENGTH_SHORT).show();
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "shouldOverrideUrlLoading");
			// Any link the page tries to open ends the guide instead; returning true stops the
			// WebView from loading that URL.
			GuideActivity.this.finish();
			return true;
		}
	}

}
