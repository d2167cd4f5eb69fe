/*
 * Shows a full-screen WebView that loads a local HTML page from the app's assets, with a top
 * ProgressBar that tracks loading and hides when it reaches 100. Back presses from both the
 * hardware key and the title bar button step back through the WebView's history before leaving the
 * activity. onDestroy detaches and destroys the WebView.
 */
package com.jz2025.ac.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.jz2025.R;
import com.tortalia.common.BaseActivity;

/**
 * 订制流程
 */
public class CustomOrderingProcessActivity extends BaseActivity{

	@BindView(R.id.load_url_wb)
	WebView mWebView;
	@BindView(R.id.bar_top)
	ProgressBar bar_top;

	/**
	 * Starts the activity from any Context without extras, because the page address is fixed in
	 * initWebView.
	 */
	public static void startthis(Context mContext){
		mContext.startActivity(new Intent(mContext, CustomOrderingProcessActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_custom_ordering_process);
		initWebView();
	}

	/**
	 * Requires mWebView and bar_top to be bound already. JavaScript, window opening, DOM storage
	 * and geolocation are enabled for the page, and the wide viewport with overview mode fits the
	 * page to the screen width.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "SetJavaScriptEnabled" })
	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
		mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
		mWebView.setVerticalScrollbarOverlay(false);

		mWebView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				bar_top.setProgress(newProgress);
				// Nothing sets the bar visible again, so later page loads in the same WebView show
				// no progress.
				if (newProgress == 100) {
					bar_top.setVisibility(View.GONE);
				}
			}
		});

		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl("file:////android_asset/custom.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			}
			// With no history left the activity finishes, and the key event is still passed on to
			// the superclass.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected void onDestroy() {  
        // The WebView is removed from its parent before destroy. Any exception during teardown is
        // swallowed so that super.onDestroy always runs.
        try {
			if (mWebView != null) {
				mWebView.getSettings().setJavaScriptEnabled(false);
				ViewGroup parent = (ViewGroup) mWebView.getParent();
				mWebView.removeAllViews();
				if (parent != null) {
					parent.removeView(mWebView);
				}
				mWebView.destroy();
			}
		} catch (Exception e) {
			
		}
		super.onDestroy();  
    }

	@Override
	public void titleBarBackButonClick() {
		// When the current URL contains signContactNo, the title-bar back button leaves directly
		// instead of navigating the WebView history.
		if (mWebView.getUrl() != null && mWebView.getUrl().contains("signContactNo")){
			super.titleBarBackButonClick();
			return;
		}
		if(mWebView.canGoBack()){
			mWebView.goBack();
		} else {
			super.titleBarBackButonClick();
		}
	}

	@Override
	protected void afterSetContentView() {
		super.afterSetContentView();
	}

	@Override
	protected boolean showTitleBar() {
		xqtitle_textview.setText("订制流程");
		return super.showTitleBar();
	}

	@Override
	protected int getTitlBarColor() {
		return Color.rgb(255, 255, 255);
	}

	@Override
	protected boolean enableSwipeBack() {
		return true;
	}
	
}
