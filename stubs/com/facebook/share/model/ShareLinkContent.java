// Plain stand-in for the Facebook SDK's ShareLinkContent (a share service, not rebuilt here): a
// link with its image, title and description.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
	private Uri contentUrl;
	private Uri imageUrl;
	private String contentTitle;
	private String contentDescription;

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			content.imageUrl = imageUrl;
			return this;
		}

		public Builder setContentTitle(String contentTitle) {
			content.contentTitle = contentTitle;
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			content.contentDescription = contentDescription;
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
