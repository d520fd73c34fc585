package com.wellaria.soap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.wellaria.me.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls the WithThreeStrings SOAP operation once when created and prints each returned programme
 * name; any failure's message is shown in tv.
 */
public class SOAPExample extends Activity {

	TextView tv;
	private static final String NAMESPACE = "http://tempuri.org/";
	private static final String URL = "http://www.tvlistings.example/WapsiteDataFetch/FetchWapsiteData.asmx";
	private static final String SOAP_ACTION = "http://tempuri.org/WithThreeStrings";
	private static final String METHOD_NAME = "WithThreeStrings";
	String response = "empty";
	String resuiltResponse = null;
	String today = "16/6/2011";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.soapexamplemain);

		tv = (TextView) findViewById(R.id.text1);
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// Property names must match the service's parameter names, and the date is sent as
		// yyyy-MM-dd.
		request.addProperty("programdate", "2011-06-21");
		request.addProperty("genre", "Childrens");
		request.addProperty("language", "English");

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Makes ksoap2 encode the request in the form an ASP.NET web service expects for its
		// parameters.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// The call runs on a worker thread, and a failure's message is set in tv on the UI thread.
		new Thread() {
			public void run() {
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject obj = (SoapObject) envelope.bodyIn;

			System.out.println("---------lll-obj-----" + obj.toString());

			// Expects the result nested as WithThreeStringsResult > woiprogramme > one child per
			// programme; a cast or lookup failure at any level lands in the catch below.
			SoapObject outer = (SoapObject) obj.getProperty("WithThreeStringsResult");

			SoapObject sop1 = (SoapObject) outer.getProperty("woiprogramme");

			System.out.println("soap-------" + sop1.toString());
			System.out.println("---number---" + sop1.getPropertyCount());
			for (int i = 0; i < sop1.getPropertyCount(); i++) {
				SoapObject ss = (SoapObject) sop1.getProperty(i);
				System.out.println("--------ss-----" + ss);
				int k = ss.getPropertyCount();
				System.out.println("======no======" + k);
				Object pname = ss.getProperty("ProgrammeName");
				System.out.println("======program name======" + pname.toString());
			}

		} catch (Exception ex) {
			// Display any errors in TextView
			runOnUiThread(new Runnable() {
				public void run() {
					tv.setText(ex.getMessage());
				}
			});
		}
			}
		}.start();

	}

}
