// Plain stand-in for the Google+ Person model (a sign-in service, not rebuilt here): the
// profile fields that the SDK's ProfileHandler reads.
package com.google.android.gms.plus.model.people;

import java.util.List;

public interface Person {
	boolean hasDisplayName();

	String getDisplayName();

	boolean hasGender();

	int getGender();

	boolean hasBirthday();

	String getBirthday();

	boolean hasOrganizations();

	List<Organizations> getOrganizations();

	boolean hasId();

	String getId();

	boolean hasRelationshipStatus();

	int getRelationshipStatus();

	interface Gender {
		int MALE = 0;
		int FEMALE = 1;
	}

	interface RelationshipStatus {
		int MARRIED = 4;
	}

	interface Organizations {
		int getType();

		interface Type {
			int WORK = 0;
		}
	}
}
