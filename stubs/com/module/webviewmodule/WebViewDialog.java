// Stand-in for the outside web-view module (not served by any registry): a dialog holding a WebView that loads the url.
package com.module.webviewmodule;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewDialog extends Dialog {
	public WebViewDialog(Context context, String url) {
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		WebView webView = new WebView(context);
		// links followed inside the page stay in this dialog
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		setContentView(webView);
	}
}
