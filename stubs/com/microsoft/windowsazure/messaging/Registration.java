// Plain stand-in for an Azure notification hub registration (a push service, not rebuilt here).
package com.microsoft.windowsazure.messaging;

public class Registration {
	private final String pnsHandle;
	private final String[] tags;

	Registration(String pnsHandle, String[] tags) {
		this.pnsHandle = pnsHandle;
		this.tags = tags;
	}
}
