// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: an element of a SOAP message with
// its named, ordered properties (a value is a String for a leaf element with text, or a nested
// SoapObject).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	final String namespace;
	final String name;
	final List<String> names = new ArrayList<String>();
	final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	public int getPropertyCount() {
		return values.size();
	}

	/** An element without a type: "anyType{}" when empty, else "anyType{name=value; ...}". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("anyType{");
		for (int i = 0; i < values.size(); i++) {
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
