/*
 * Removes the loading view that VideoAdsView placed in the parent once the page passes 80%
 * progress, finding that view by the fixed id 523.
 */
package com.drararo.advideo;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class VideoChromeClient extends WebChromeClient {
	
	ViewGroup parent;
	View loadingView;
	final VideoAdsView owner;

	public VideoChromeClient(VideoAdsView owner, ViewGroup parent, View loadingView) {
		this.owner = owner;
		this.parent = parent;
		this.loadingView = loadingView;
		// The id lets onProgressChanged find the view again after the constructor. Once the view
		// is removed, the lookup returns null, so removal happens only once.
		this.loadingView.setId(523);
	}
	
	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		View loadingView = parent.findViewById(523);
		if(newProgress > 80 && loadingView != null) {
			parent.removeView(loadingView);
		}
	}
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

}
