/*
 * Sends a click-stream record to a reference-associations service on a background thread. execute
 * takes six strings, and doInBackground passes them in order to ClickStreamAPI. That method logs
 * them, builds a query on a URL held in string resources and fetches it through
 * WellaRiaConstant.getStream with the NoCache option. The reply is only logged, so nothing comes
 * back to the caller, and onPostExecute and onProgressUpdate do nothing.
 */
package com.wellaria.events;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.me.R;

public class ClickStreamApiAsyncTask extends AsyncTask<String, Integer, Double> {

	private Context context;

	public ClickStreamApiAsyncTask(Context context) {

		this.context = context;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected Double doInBackground(String... params) {

		// Needs at least six params in this order: content type, reference content ID, associated
		// content ID, invoked-for, reference language ID, associated language ID; with fewer, the
		// array access throws.
		ClickStreamAPI(params[0], params[1], params[2], params[3], params[4],
				params[5]);
		// The Double result type carries nothing, and null is returned in every case.
		return null;
	}

	public void ClickStreamAPI(String contentType, String referenceContentid,
			String associatedContentid, String invokedFor,
			String referencelanguageID, String associatedLanguageID) {

		Log.i("ClickStreamData", "contentType: " + contentType
				+ ",referenceContentid: " + referenceContentid
				+ ",associatedContentid: " + associatedContentid
				+ ",invokedFor: " + invokedFor + ",referencelanguageID: "
				+ referencelanguageID + ",associatedLanguageID: "
				+ associatedLanguageID);

		try {
			String ReferencesApi = context.getResources().getString(
					R.string.ReferenceAssociations);
			// The query is appended straight after the resource string, so that string must
			// already end where a parameter can begin; headendid is fixed and the other six keys
			// follow in a fixed order.
			String responseMessage = WellaRiaConstant.getStream(
					ReferencesApi + "headendid=2645"
							+ "&referencecontentid=" + referenceContentid
							+ "&associatedcontentid=" + associatedContentid
							+ "&contenttype=" + contentType + "&invokedfor="
							+ invokedFor + "&referencelanguageid="
							+ referencelanguageID + "&associatedlanguageid="
							+ associatedLanguageID, context, WellaRiaConstant.NoCache);
			Log.i("ClickStreamData", responseMessage);
		} catch (Exception e) {
			// Any failure, from a missing resource to a failed fetch, is printed here and goes no
			// further, so the task finishes the same way whether or not the call worked.
			e.printStackTrace();
		}

	}

	@Override
	protected void onPostExecute(Double result) {
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
	}

}
