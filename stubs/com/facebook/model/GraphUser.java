// Plain stand-in for the Facebook SDK's GraphUser (a sign-in service, not rebuilt here): the
// profile properties that the SDK's ProfileHandler reads by name.
package com.facebook.model;

public interface GraphUser {
	Object getProperty(String propertyName);
}
