/*
 * Builds profile update events and queues each one with QueueManager as type 3. They come from
 * three sources: a caller-supplied map of fields, a Facebook graph user, and a Google+ person.
 * Social fields are reduced to short codes such as M/F and Y/N. They are also persisted under fb-
 * and gp-prefixed keys, and pushBasicProfile later merges device data (account email, carrier, SIM
 * country, time zone) with those stored values, preferring the fb ones. Validation problems travel
 * in a wzrk_error object next to the data.
 */
package com.norvonia.android.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.model.GraphUser;
import com.google.android.gms.plus.model.people.Person;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public push method queues at most one event.
 */
public final class ProfileHandler {

	/**
	 * Prepended by pushEnum, so a value "gold" is sent as "$E_gold".
	 */
	private static final String ENUM_PREFIX = "$E_";
	/**
	 * Used for queueing, for preference storage and for system services; getGoogleAccount copes
	 * with it being null.
	 */
	private final Context context;

	ProfileHandler(final Context context) {
		this.context = context;
	}

	/**
	 * Serialises a validation result as {"c": code, "d": description}; a JSONException is
	 * swallowed, so the object may be partly filled.
	 */
	private JSONObject getErrorObject(final ValidationResult vr) {
		final JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("c", vr.getErrorCode());
			jsonObject.put("d", vr.getErrorDesc());
		} catch (JSONException e) {
		}

		return jsonObject;
	}

	public void push(final HashMap<String, Object> profile) {

		// A null or empty map queues nothing at all.
		if (profile == null || profile.isEmpty()) {
			return;
		}

		final JSONObject update = new JSONObject();
		final JSONObject customFields = new JSONObject();

		try {
			for (final String key : profile.keySet()) {

				final Object o = profile.get(key);

				final ValidationResult keyResult = Validator.cleanObjectKey(key);
				final String cleanKey = keyResult.getObject().toString();

				// Only the last key or value error survives, since each put replaces the earlier
				// wzrk_error; it sits at the top level of the update, beside profile.
				if(keyResult.getErrorCode() != 0){
					try {
						update.put("wzrk_error", getErrorObject(keyResult));
					} catch (JSONException ignored) {
					}
				}

				// Boolean value is set to true for values in profile object
				final ValidationResult valueResult;
				// A non-primitive value aborts the whole push, so none of the fields gathered so
				// far are queued. The 512 result is parked in NorvoNiaAPI.pendingValidationResult
				// for the next event that addToQueue builds.
				try {
					valueResult= Validator.cleanObjectValue(o,true);
				}catch (IllegalArgumentException e){

					final ValidationResult vr = new ValidationResult();
					vr.setErrorCode(512);
					vr.setErrorDesc("Object value wasn't a primitive. Last event aborted.");

					NorvoNiaAPI.pendingValidationResult = vr;
					return;
				}

				final Object valueObject = valueResult.getObject();

				if(valueResult.getErrorCode() != 0){
					try {
						update.put("wzrk_error", getErrorObject(valueResult));
					} catch (JSONException ignored) {
					}
				}

				// The match is case-insensitive on the cleaned key; a rejected phone number is
				// dropped silently while the other fields are still sent.
				if (cleanKey.equalsIgnoreCase("Phone")) {
					try {
						Validator.validatePhone(valueObject);
					} catch (IllegalArgumentException e) {
						// Skip adding
						continue;
					}
				}
				// Only Integer ages are range-checked. Values 1 to 119 are kept, so 0 or 120 are
				// dropped while 35 goes through; ages of any other type pass unchecked.
				if (cleanKey.equalsIgnoreCase("Age")) {
					try {
						if (valueObject instanceof Integer) {
							final int age = (int) valueObject;
							if (age <= 0 || age >= 120) {
								// Skip adding
								continue;
							}
						}
					} catch (NumberFormatException e) {
						// Skip adding
						continue;
					}
				}

				// A cleaned key equal to an earlier one overwrites that entry.
				customFields.put(cleanKey, valueObject);
			}

			// Even when every field was skipped, an empty profile object is still queued.
			update.put("profile", customFields);

			QueueManager.addToQueue(context, update, 3);

		} catch (JSONException e) {
		}
	}

	/**
	 * Returns the property only when it is a non-null String; a null user or a non-string value
	 * (NullPointerException or ClassCastException) yields defaultValue.
	 */
	private String getGraphUserPropertySafely(final GraphUser gu, final String key, final String defaultValue) {
		try {
			final String val = (String) gu.getProperty(key);
			if (val != null) {
				return val;
			}
			return defaultValue;
		} catch (NullPointerException e) {
			return defaultValue;
		} catch (ClassCastException cce) {
			return defaultValue;
		}
	}

	public void pushGraphUser(final GraphUser gu) {

		final JSONObject fbProfileData = new JSONObject();

		if (gu == null) {
			return;
		}

		String fbName;
		try {
			// If cleaning throws, the name becomes "" and is later left out; a cleaning error is
			// placed inside the profile data here, unlike push, which puts it beside profile.
			final ValidationResult vr = Validator.cleanObjectValue(getGraphUserPropertySafely(gu, "name", ""));
			fbName = vr.getObject().toString();

			if(vr.getErrorCode() != 0){
				try {
					fbProfileData.put("wzrk_error", getErrorObject(vr));
				} catch (JSONException ignored) {
				}
			}
		} catch (IllegalArgumentException e) {
			fbName = "";
		}

		// Mapped by first letter after lowercasing: "male" gives M, "Female" gives F, and anything
		// else becomes "", which addPropertyAndKeep drops.
		String fbGender = getGraphUserPropertySafely(gu, "gender", null);
		if (fbGender != null) {
			fbGender = fbGender.toLowerCase();
			if (fbGender.startsWith("m")) {
				fbGender = "M";
			} else if (fbGender.startsWith("f")) {
				fbGender = "F";
			} else {
				fbGender = "";
			}
		}
		final String fbEmail = getGraphUserPropertySafely(gu, "email", "");

		String fbBirthdate = getGraphUserPropertySafely(gu, "birthday", null);
		if (fbBirthdate != null) {
			// String.matches needs the whole string to match, so only five-character values such
			// as "03/14" are discarded. Others are parsed with FB_DOB_DATE_FORMAT and rewritten
			// with the $D_ prefix, or become "" if parsing fails.
			if (fbBirthdate.matches("^../..")) {
				fbBirthdate = "";
			} else {
				try {
					final Date d = Constants.FB_DOB_DATE_FORMAT.parse(fbBirthdate);

					fbBirthdate = "$D_" + Constants.DOB_DATE_FORMAT.format(d);
				} catch (ParseException e) {
					fbBirthdate = "";
				}
			}
		}

		String fbEmployed = "";
		// A missing or non-array work property makes the cast or length() throw, leaving "" so
		// Employed is not sent; an empty array gives N.
		try {
			// no employer or work array empty
			final JSONArray work = (JSONArray) gu.getProperty("work");
			if (work.length() > 0) {
				fbEmployed = "Y";
			} else {
				fbEmployed = "N";
			}
		} catch (Throwable t) {
			fbEmployed = "";
		}

		String fbEducation = "";
		try {
			final JSONArray education = (JSONArray) gu.getProperty("education");
			// The last entry is taken as the most recent; an empty array makes getJSONObject(-1)
			// throw, so Education stays "", as it does for types matching none of the three
			// phrases.
			final JSONObject mostRecent = education.getJSONObject(education.length() - 1);
			final String type = mostRecent.getString("type");

			if (type.toLowerCase().contains("high school")) {
				fbEducation = "School";
			} else if (type.toLowerCase().contains("college")) {
				fbEducation = "College";
			} else if (type.toLowerCase().contains("graduate school")) {
				fbEducation = "Graduate";
			}
		} catch (Throwable t) {
			fbEducation = "";
		}

		final String fbid = getGraphUserPropertySafely(gu, "id", "");

		// Any non-null status other than "married" (case-insensitive) becomes N; an absent status
		// stays null and is skipped.
		String fbMarried = getGraphUserPropertySafely(gu, "relationship_status", null);
		if (fbMarried != null) {
			if (fbMarried.equalsIgnoreCase("married")) {
				fbMarried = "Y";
			} else {
				fbMarried = "N";
			}
		}

		// Each value is added to the event and also stored under its fb key; these store keys must
		// match the ones addKeptProfileProperties reads back.
		try {
			addPropertyAndKeep("FBID", fbid, fbProfileData, "fbID");
			addPropertyAndKeep("Name", fbName, fbProfileData, "fbName");
			addPropertyAndKeep("Email", fbEmail, fbProfileData, "fbEmail");
			addPropertyAndKeep("Gender", fbGender, fbProfileData, "fbGender");
			addPropertyAndKeep("Education", fbEducation, fbProfileData, "fbEducation");
			addPropertyAndKeep("Employed", fbEmployed, fbProfileData, "fbEmployed");
			addPropertyAndKeep("DOB", fbBirthdate, fbProfileData, "fbDOB");
			addPropertyAndKeep("Married", fbMarried, fbProfileData, "fbRS");

			final JSONObject update = new JSONObject();

			update.put("profile", fbProfileData);

			QueueManager.addToQueue(context, update, 3);
		} catch (JSONException e) {
			Log.e("NorvoNia", "FATAL: Creating FB profile update event failed!");
		}
	}

	/**
	 * Null or empty keys and values return before anything is written, so an empty value never
	 * overwrites a stored one; JSONException is swallowed, so callers never see a failure from
	 * here.
	 */
	private void addPropertyAndKeep(final String key, final String value, final JSONObject json, final String storeKey) {
		if (key == null || key.equals("")) {
			return;
		}
		if (value == null || value.equals("")) {
			return;
		}

		try {
			json.put(key, value);
			StorageHelper.putString(context, storeKey, value);
		} catch (JSONException e) {
		}
	}

	/**
	 * Gathers device-derived fields, then fills in values kept from earlier social pushes, and
	 * queues the result as one profile event.
	 */
	public void pushBasicProfile() {

		final JSONObject fields = new JSONObject();

		try {
			// Email comes from the first Google account found, cleaned by the Validator; a
			// rejected value is simply left out.
			final Account gmailAccount = getGoogleAccount();
			if (gmailAccount != null && gmailAccount.name != null) {
				try {
					final ValidationResult vr = Validator.cleanObjectValue(gmailAccount.name);
					final String gmail = vr.getObject().toString();
					fields.put("Email", gmail);
				} catch (IllegalArgumentException e) {
				}
			}

			final String carrier = getCarrier();
			if (carrier != null && !carrier.equals("")) {
				fields.put("Carrier", carrier);
			}

			final String cc = getCountryCode();
			if (cc != null && !cc.equals("")) {
				fields.put("cc", cc);
			}

			fields.put("tz", TimeZone.getDefault().getID());

			// Now add any fields we've kept on a previous call
			addKeptProfileProperties(context, fields);

			// Must run after Email is set from the account, because it chooses between filling
			// Email and adding Email2.
			addSecondaryEmail(context, fields);

			final JSONObject update = new JSONObject();
			update.put("profile", fields);

			QueueManager.addToQueue(context, update, 3);
		} catch (JSONException e) {
			if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
				Log.e("NorvoNia", "FATAL: Creating basic profile update event failed!");
			}
		}
	}

	/**
	 * Copies a stored value into json under key, preferring the first field. With fbName "A" and
	 * gpName "B" stored, Name is "A"; if fbName is empty, it is "B". A null second field means no
	 * fallback, and nothing is written when both are empty.
	 */
	private void addPropertyFromStoreIfExists(final Context context, final String firstChoiceField, final String secondChoiceField, final String key, final JSONObject json) {

		final String first = StorageHelper.getString(context, firstChoiceField, "");
		if (!first.equals("")) {
			try {
				json.put(key, first);
				return;
			} catch (JSONException e) {
			}
		}
		if (secondChoiceField != null) {
			final String second = StorageHelper.getString(context, secondChoiceField, "");
			if (!second.equals("")) {
				try {
					json.put(key, second);
				} catch (JSONException e) {
				}
			}
		}
	}

	/**
	 * The fb-prefixed value wins wherever both exist; FBID, GPID and Education have a single
	 * source each.
	 */
	private void addKeptProfileProperties(final Context context, final JSONObject json) {
		addPropertyFromStoreIfExists(context, "fbID", null, "FBID", json);
		addPropertyFromStoreIfExists(context, "gpID", null, "GPID", json);
		addPropertyFromStoreIfExists(context, "fbName", "gpName", "Name", json);
		addPropertyFromStoreIfExists(context, "fbGender", "gpGender", "Gender", json);
		addPropertyFromStoreIfExists(context, "fbEducation", null, "Education", json);
		addPropertyFromStoreIfExists(context, "fbEmployed", "gpEmployed", "Employed", json);
		addPropertyFromStoreIfExists(context, "fbDOB", "gpDOB", "DOB", json);
		addPropertyFromStoreIfExists(context, "fbRS", "gpRS", "Married", json);
	}

	/**
	 * Without an account email, the stored fbEmail becomes Email. With one, a non-empty fbEmail
	 * that differs from it is added as Email2, and an identical one is omitted.
	 */
	private void addSecondaryEmail(final Context context, final JSONObject json) {

		try {
			final String email = json.optString("Email", "");

			if (email == null || email.equals("")) {
				addPropertyFromStoreIfExists(context, "fbEmail", null, "Email", json);
			} else {
				final String fbEmail = StorageHelper.getString(context, "fbEmail", "");
				if (!fbEmail.equals("") && !fbEmail.equals(email)) {
					json.put("Email2", fbEmail);
				}
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * Sends one key whose value carries ENUM_PREFIX; an empty cleaned key or value queues nothing,
	 * and any exception, including Validator failures, is caught and at most logged.
	 */
	public void pushEnum(final String key, final String value) {

		final JSONObject enumData = new JSONObject();

		try {
			String cleanKey = Validator.cleanObjectKey(key).getObject().toString();
			if (cleanKey == null || cleanKey.equals("")) {
				return;
			}

			String cleanValue = Validator.cleanObjectValue(value).getObject().toString();
			if (cleanValue == null || cleanValue.equals("")) {
				return;
			}
			enumData.put(cleanKey, ENUM_PREFIX + cleanValue);

			final JSONObject update = new JSONObject();
			update.put("profile", enumData);

			QueueManager.addToQueue(context, update, 3);
		} catch (Exception e) {
			if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
				Log.e("NorvoNia", "FATAL: Creating enum for profile update event failed!");
			}
		}
	}

	/**
	 * Returns the SIM operator name only when the Validator reports no error for it. A validation
	 * error, or any Throwable such as a missing telephony service, gives "", which
	 * pushBasicProfile skips.
	 */
	private String getCarrier() {
		try {
			String carrierName = "";

			final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			final String operatorName = manager.getSimOperatorName();

			final ValidationResult vr = Validator.cleanObjectValue(operatorName);
			if (vr.getErrorCode() == 0) {
				carrierName = (String) vr.getObject();
			}

			return carrierName;
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * A NORVONIA_PRIVACY_MODE manifest value containing DE suppresses the lookup; if that metadata
	 * cannot be read, the lookup goes ahead. The first com.google account is returned, or null
	 * when there is none or the lookup throws.
	 */
	private Account getGoogleAccount() {
		if (context == null) {
			return null;
		}

		try {
			final String privacyMode = ManifestMetaData.getMetaData(context, "NORVONIA_PRIVACY_MODE");
			if(privacyMode.contains("DE")){
				return null;
			}
		} catch (Throwable ignored) {
		}

		try {

			final AccountManager am = AccountManager.get(context);
			final Account[] accounts = am.getAccountsByType("com.google");
			if (accounts != null && accounts.length > 0) {
				return accounts[0];
			} else {
				return null;
			}
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Any Throwable while reaching the telephony service yields "".
	 */
	private String getCountryCode() {
		try {
			final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm.getSimCountryIso();
		} catch (Throwable t) {
			return "";
		}
	}

	public void pushGooglePlusPerson(final Person googleUser) {
		if (googleUser == null) {
			return;
		}

		final JSONObject profileData = new JSONObject();

		String fbName = "";
		if (googleUser.hasDisplayName()) {
			try {
				ValidationResult vr = Validator.cleanObjectValue(googleUser.getDisplayName());
				fbName = vr.getObject().toString();

				if(vr.getErrorCode() != 0){
					try {
						profileData.put("wzrk_error", getErrorObject(vr));
					} catch (JSONException ignored) {
					}
				}
			} catch (Throwable t) {
				fbName = "";
			}
		}

		String fbGender = "";
		if (googleUser.hasGender()) {
			if (googleUser.getGender() == Person.Gender.MALE) {
				fbGender = "M";
			} else if (googleUser.getGender() == Person.Gender.FEMALE) {
				fbGender = "F";
			}
		}

		String fbBirthDate = "";
		if (googleUser.hasBirthday()) {
			try {
				final String s = googleUser.getBirthday();
				// A birthday that fails to parse leaves "", so DOB is not sent.
				final Date d = Constants.GP_DOB_DATE_FORMAT.parse(s);
				fbBirthDate = "$D_" + Constants.DOB_DATE_FORMAT.format(d);
			} catch (Throwable t) {
			}
		}

		// Employed is only ever set to Y here; a person without a WORK organization sends nothing
		// for it, never N.
		String fbEmployed = "";
		if (googleUser.hasOrganizations()) {
			for (Person.Organizations org : googleUser.getOrganizations()) {
				// Any work organization counts as employed
				if (org.getType() == Person.Organizations.Type.WORK) {
					fbEmployed = "Y";
					break;
				}
			}
		}

		String gpId = "";
		if (googleUser.hasId()) {
			gpId = googleUser.getId();
		}

		String gpMarried = "";
		if (googleUser.hasRelationshipStatus()) {
			if (googleUser.getRelationshipStatus() == Person.RelationshipStatus.MARRIED) {
				gpMarried = "Y";
			} else {
				gpMarried = "N";
			}
		}

		// Stored under gp keys, which addKeptProfileProperties uses only as fallbacks behind the
		// fb ones.
		try {
			addPropertyAndKeep("GPID", gpId, profileData, "gpID");
			addPropertyAndKeep("Name", fbName, profileData, "gpName");
			addPropertyAndKeep("Gender", fbGender, profileData, "gpGender");
			addPropertyAndKeep("Employed", fbEmployed, profileData, "gpEmployed");
			addPropertyAndKeep("DOB", fbBirthDate, profileData, "gpDOB");
			addPropertyAndKeep("Married", gpMarried, profileData, "gpRS");

			final JSONObject update = new JSONObject();
			update.put("profile", profileData);

			QueueManager.addToQueue(context, update, 3);
		} catch (JSONException e) {
			Log.e("NorvoNia", "FATAL: Creating G+ profile update event failed!");
		}
	}
}
