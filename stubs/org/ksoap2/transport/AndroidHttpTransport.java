// Stand-in for ksoap2's org.ksoap2.transport.AndroidHttpTransport: the same SOAP 1.1 client as
// HttpTransportSE under the older name.
package org.ksoap2.transport;

public class AndroidHttpTransport extends HttpTransportSE {
	public AndroidHttpTransport(String url) {
		super(url);
	}
}
