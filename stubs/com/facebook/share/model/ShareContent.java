// Plain stand-in for the Facebook SDK's ShareContent (a share service, not rebuilt here).
package com.facebook.share.model;

public abstract class ShareContent {
}
