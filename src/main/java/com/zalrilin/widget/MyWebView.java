/*
 * Subclass of WebView that shows a page's full-screen custom view, such as a video, by adding it
 * to this view's own parent. It removes it again when the page asks or when the owner calls
 * releaseCustomview or doDestroy.
 */
package com.zalrilin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebView extends WebView{
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCallback;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient());
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// The view and its callback are stored together, so release can notify the page.
				mCustomView = view;
				mCallback = callback;
				((ViewGroup) getParent()).addView(view);
			}

			@Override
			public void onHideCustomView() {
				releaseCustomview();
			}
		});
	}

	public void releaseCustomview(){
		// The null check makes repeated releases do nothing, so the callback fires once per shown
		// view.
		if(mCustomView != null){
			((ViewGroup) getParent()).removeView(mCustomView);
			mCustomView = null;
			mCallback.onCustomViewHidden();
		}
	}

	public void doDestroy(){
		// Releasing first detaches the custom view from the parent before the WebView is
		// destroyed.
		releaseCustomview();
		destroy();
	}
}
