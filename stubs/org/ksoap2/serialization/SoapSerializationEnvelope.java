// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the request
// SoapObject as a SOAP 1.1 envelope and reads the reply's Body into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** .NET style: the parameters are elements in the method's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** Writes bodyOut: the method element, one child element per property holding its value. */
	public void write(OutputStream out) throws IOException {
		SoapObject method = (SoapObject) bodyOut;
		String tag = dotNet ? method.name : "n0:" + method.name;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(method.namespace)).append("\">");
		for (int i = 0; i < method.values.size(); i++) {
			Object value = method.values.get(i);
			sb.append('<').append(method.names.get(i)).append('>')
					.append(value == null ? "" : escape(value.toString()))
					.append("</").append(method.names.get(i)).append('>');
		}
		sb.append("</").append(tag).append("></soap:Body></soap:Envelope>");
		out.write(sb.toString().getBytes("UTF-8"));
	}

	/** Reads a reply: the first element of its Body becomes bodyIn; a Fault is thrown. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		Element first = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList bodies = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body");
			if (bodies.getLength() > 0) {
				first = firstElement(bodies.item(0));
			}
		} catch (ParserConfigurationException e) {
			throw new XmlPullParserException(e.getMessage());
		} catch (SAXException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		if (first == null) {
			throw new XmlPullParserException("no element in the SOAP Body");
		}
		if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			throw new IOException("SOAP Fault " + childText(first, "faultcode") + ": "
					+ childText(first, "faultstring"));
		}
		bodyIn = read(first);
	}

	/** An element with child elements becomes a SoapObject, a leaf with text its text, an empty one an empty SoapObject. */
	private static Object read(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				object.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		String text = element.getTextContent();
		return object.getPropertyCount() == 0 && text.trim().length() > 0 ? text : object;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static String childText(Element parent, String localName) {
		NodeList list = parent.getElementsByTagNameNS("*", localName);
		return list.getLength() > 0 ? list.item(0).getTextContent() : "";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
