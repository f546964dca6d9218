/*
 * Hosts a single web view that opens a fixed start page, or restores its earlier page history when
 * the activity is recreated with saved state. Each lifecycle callback passes pause, resume, stop
 * and destroy on to the view, always checking first that the view is not null. Downloads are
 * handed off to another app. Back moves through the page history before it leaves the activity.
 */
package com.zalrilin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;

import com.zalrilin.widget.MyWebView;

public class MainActivity extends Activity{
	private MyWebView vWebView;
	private String mUrl = "http://www.portal.example/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		vWebView = findViewById(R.id.webview);
		// Saved state takes precedence over mUrl, so recreating the activity (for example on
		// rotation) keeps the current page instead of reloading the start page.
		if(savedInstanceState != null){
			vWebView.restoreState(savedInstanceState);
		}else if(mUrl != null) {
			vWebView.loadUrl(mUrl);
		}
		initViews();
		initEvents();
	}
	
	/**
	 * 初始化
	 */
	protected void initViews(){
		vWebView = findViewById(R.id.webview);
	}
	
	/**
	 * 添加事件
	 */
	protected void initEvents(){
		 vWebView.setDownloadListener(new DownloadListener() {
	            @Override
	            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
	                // The download URL goes to whatever app handles ACTION_VIEW for it. The user
	                // agent, content disposition, MIME type and length are ignored.
	                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                // If no app can open the URL, the exception is swallowed and the download does
	                // nothing.
	                try { startActivity(intent); } catch (ActivityNotFoundException e) {}
	            }
	        });
	}
	  @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        if (vWebView != null) {
	            vWebView.saveState(outState);
	        }
	    }
	  
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // WebView.onResume and onPause are public only from Honeycomb onward, hence the
	        // version check here and in onPause.
	        if (vWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            vWebView.onResume();
	        }
	       
	    }

	    @Override
	    public void onStop() {
	        super.onStop();
	        if (vWebView != null) vWebView.stopLoading();

	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        if (vWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            vWebView.onPause();
	        }
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if (vWebView != null) {
	            vWebView.doDestroy();
	        }
	    }

	    @Override
	    public void onBackPressed() {
	        if (vWebView != null) {
	            // Back navigates the page history first. Only when no history remains does it call
	            // releaseCustomview and fall through to the default behaviour, which finishes the
	            // activity.
	            if (vWebView.canGoBack()) {
	            	vWebView.goBack();
	            	return;
	            } else {
	            	vWebView.releaseCustomview();
	            }
	        }

	        super.onBackPressed();
	    }
}
