// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served by Maven Central): the SOAP
// version constant and the request (bodyOut) and reply (bodyIn) bodies of one call.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
