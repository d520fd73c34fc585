// Plain stand-in for the Facebook SDK's Sharer (a share service, not rebuilt here).
package com.facebook.share;

public interface Sharer {
	class Result {
	}
}
