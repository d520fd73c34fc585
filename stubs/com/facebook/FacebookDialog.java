// Plain stand-in for the Facebook SDK's FacebookDialog (a share service, not rebuilt here).
package com.facebook;

public interface FacebookDialog<CONTENT, RESULT> {
	void show(CONTENT content);
}
