package com.wellaria.me;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;

/**
 * Shows the open-source licence notice (a page from the assets) in a dialog.
 */
public class OSSLicenseDialog extends Dialog {

	private WebView webView;

	public OSSLicenseDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		webView = new WebView(activity);
		setContentView(webView);
		setCanceledOnTouchOutside(true);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
