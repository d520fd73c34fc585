// Plain stand-in for the Facebook SDK's ShareDialog (a share service, not rebuilt here): there is
// no Facebook app to show the dialog, so canShow is false and show does nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookDialog;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog implements FacebookDialog<ShareContent, Sharer.Result> {
	public ShareDialog(Activity activity) {
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return false;
	}

	@Override
	public void show(ShareContent content) {
	}
}
