/*
 * Builds SOAP 1.1 requests for remote ASMX operations, with one static method per operation, sends
 * each one over HTTP and returns the parsed response body. Every method takes the same path. It
 * creates a SoapObject for the operation name in its namespace and adds named parameters in a
 * fixed order. It then wraps the SoapObject in a SoapSerializationEnvelope with dotNet set, posts
 * it through a new AndroidHttpTransport under the matching SOAPAction, and casts envelope.bodyIn
 * to SoapObject. An IOException or XmlPullParserException from the exchange is printed and becomes
 * a null return, so callers must check for null before reading the result. No state is kept
 * between calls; the only shared state touched is a few static fields of WellaRiaConstant, which
 * GetChannelGenerwithNowNext reads and the search methods clear after a successful reply.
 */
package com.wellaria.soap;

import android.os.Build;

import com.wellaria.constant.Base64;
import com.wellaria.constant.WellaRiaConstant;

import java.io.IOException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

/**
 * All members are static and keep nothing between calls. Each method creates its own request,
 * envelope and transport as locals, so one call's objects are not seen by another call.
 */
public class SoapMethods 
{
		
	/**
	 * Calls GetProgramGenreList with no parameters and returns the response element, or null when
	 * the HTTP exchange or the XML parsing fails. The call blocks the current thread until the
	 * whole reply has been read, so it has to run off the UI thread; Android refuses network
	 * access on the main thread.
	 */
	public static SoapObject getProgramGenreListSoap() throws UnknownHostException, ClassCastException 
	{
		// Stays null unless both the network call and the cast below succeed, so null is the one
		// failure signal a caller gets for the caught exceptions.
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetProgramGenreList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetProgramGenreList";
 
        // The namespace and method name become the qualified root element of the SOAP body, and
        // they must match what the service declares for this operation.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        // VER11 selects the SOAP 1.1 envelope, where the SOAPAction string passed to call travels
        // as an HTTP header next to the body.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.setOutputSoapObject(request); 

        // dotNet makes ksoap2 write child elements in the operation's namespace, in the way .NET
        // ASMX services read them. This request has no children, but the flag is set the same way
        // in every method of the class.
        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
      
		try 
		{
	        // Serializes the envelope, posts it to URL, and parses the reply back into the same
	        // envelope, where bodyIn receives the body's first element.
	        androidHttpTransport.call(SOAP_ACTION, envelope);
         
	        // If what was parsed into bodyIn is not a SoapObject, for example a fault object, this
	        // cast throws ClassCastException. Neither catch below handles it, so it goes to the
	        // caller, as the throws clause declares.
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;   
	       
		} 
		catch (IOException e) 
		{
			// Reached when the connection, the write or the read fails. The method then falls
			// through and returns the null it started with.
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			// Reached when the reply is not well-formed XML. The result is again null, so a caller
			// cannot tell this case from a network failure by the return value alone.
			e.printStackTrace();
		}	
		return resultRequestSOAP;
	}
	
	
	/**
	 * Calls GetChannelGenreList, also without parameters, using the same envelope settings as
	 * getProgramGenreListSoap. It returns the response element, or null on a transport or parse
	 * failure.
	 */
	public static SoapObject GetChannelGenerList() throws UnknownHostException, ClassCastException
	{
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetChannelGenreList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetChannelGenreList";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request); 
        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	      
		try 
		{
	       
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        // The returned SoapObject is the whole response element. Reading its child properties,
	        // which hold the list the service sends back, is left to the caller.
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
		
	}
	
	/**
	 * Calls GetChannelList filtered by channel genre. The argument goes into Channelgenre and the
	 * literal "Nothing" fills language, so the service always receives both parameters.
	 * GetRegionalSelectList calls the same operation with the two slots swapped.
	 */
	public static SoapObject GetChannelGenerListView(String getChannelGenrelist) throws UnknownHostException, ClassCastException 
	{
		SoapObject resultRequestSOAP = null;
		
		String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String strnamespace = "http://tempuri.org/";
        String strsoapaction = "http://tempuri.org/GetChannelList";
        String strmethodname = "GetChannelList";
 
        SoapObject request = new SoapObject(strnamespace, strmethodname);
       
        // ksoap2 writes properties in the order they are added, so Channelgenre appears before
        // language in the body.
        request.addProperty("Channelgenre", getChannelGenrelist);
        // "Nothing" is the placeholder sent for the filter that is not used. GetRegionalSelectList
        // puts the same placeholder in Channelgenre instead.
        request.addProperty("language", "Nothing");
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
       
        AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
	      
		try 
		{
			obj1.call(strsoapaction, envelope);
		    // On success the caller receives the channel list element for the requested genre.
		    resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
	}
	
	
	/**
	 * Calls channel_list_now_next for one filter value and a user. Which slot the filter fills
	 * depends on the shared WellaRiaConstant.CheckRegional_Or_ByCategory field, which other code
	 * sets before this call. The regional branch sends the value as language with Channelgenre
	 * "Nothing"; the category branch sends it as Channelgenre with language "Nothing".
	 */
	public static SoapObject GetChannelGenerwithNowNext(String getChannel_OR_Genrelist,String getUserid) throws UnknownHostException, ClassCastException 
	{
		SoapObject resultRequestSOAP = null;
		String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String strnamespace = "http://tempuri.org/";
        String strsoapaction = "http://tempuri.org/channel_list_now_next";
        String strmethodname = "channel_list_now_next";
 
        SoapObject request = new SoapObject(strnamespace, strmethodname);
       
        // The two ifs are separate tests. When neither holds, no Channelgenre or language is added
        // and the request carries only the user and client fields below.
        if(WellaRiaConstant.CheckRegional_Or_ByCategory == "regional_Channel")
        {
        	request.addProperty("Channelgenre", "Nothing");
        	request.addProperty("language", getChannel_OR_Genrelist);
        }
        if(WellaRiaConstant.CheckRegional_Or_ByCategory == "Category_btn")
        {
        	request.addProperty("Channelgenre",getChannel_OR_Genrelist);
        	request.addProperty("language", "Nothing");
        	
        }
        // These four trailing fields (user id, application name, operator id 0 and an empty
        // extraparameters) recur in many operations of this class. operatorid is added from an int
        // here, while SubmitContestAnswer sends it as the string "0".
        request.addProperty("userid",getUserid);
        request.addProperty("applicationname","Android App");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters", "");
        
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
       
        AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
	      
		try 
		{
			obj1.call(strsoapaction, envelope);
		    // The reply is cast like the others; the filter branch taken above does not change how
		    // the response is read.
		    resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;		
	}
	
/**
 * Calls GetChannelList filtered by language. The argument fills language and Channelgenre gets
 * "Nothing", the mirror image of GetChannelGenerListView, which uses the same operation and
 * SOAPAction.
 */
public static SoapObject GetRegionalSelectList(String getLanguagename) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetChannelList";
    String strmethodname = "GetChannelList";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
   
    request.addProperty("Channelgenre", "Nothing");
    // The language name is sent exactly as given. No case or spelling check happens before the
    // request goes out.
    request.addProperty("language", getLanguagename);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;		
		
	}

/**
 * Calls WithTwoParameter for one channel and one schedule date, both sent as strings exactly as
 * the caller passes them. The date is neither formatted nor checked here, so the caller must
 * supply it in the form the service accepts.
 */
public static SoapObject GetRegionalSelectChannelAfterList(String GetchannelId,String Getalldate) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/WithTwoParameter";
    String strmethodname = "WithTwoParameter";
 
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    // ChannelId is added before ScheduleDate, matching the argument order.
    request.addProperty("ChannelId", GetchannelId);
    request.addProperty("ScheduleDate", Getalldate);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}

/**
 * Sends the same channel and date pair as GetRegionalSelectChannelAfterList, but through
 * WithSixParameter. That operation also takes the user id, application name, operator id and
 * extraparameters, six properties in all.
 */
public static SoapObject GetRegionalSelectChannelAfterListNew(String GetchannelId,String Getalldate,String Getuserid) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/WithSixParameter";
    String strmethodname = "WithSixParameter";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    request.addProperty("ChannelId", GetchannelId);
    request.addProperty("ScheduleDate", Getalldate);
    request.addProperty("userid", Getuserid);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
	// extraparameters here is a single space, whereas methods such as getReminderSoap send an
	// empty string. The service receives whichever value each method sets.
	request.addProperty("extraparameters", " ");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}
	
/**
 * Calls the operation named "With Five Strings" with a program date, genre, language and user,
 * followed by the three client fields, seven properties in all. The property order differs from
 * the argument order: programdate, genre and language are written first and userid after them,
 * even though userid is the first argument.
 */
public static SoapObject GetThreeStringSoap(String userid, String programdate, String genre, String language) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    // A SOAPAction header may contain spaces, so it keeps the operation's name as written.
    String strsoapaction = "http://tempuri.org/With Five Strings";
    // An XML element name cannot contain a space, so each space in the operation name is written
    // as _x0020_, the escape .NET uses for a space in XML names. The action line above and this
    // name must describe the same operation.
    String strmethodname = "With_x0020_Five_x0020_Strings";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    request.addProperty("programdate", programdate);
    request.addProperty("genre", genre);
    request.addProperty("language", language);                    
    // userid is added fourth although it is the method's first argument.
    request.addProperty("userid", userid);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
	request.addProperty("extraparameters", " ");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	



/**
 * Calls getvideocategorylist with no parameters and returns the category list element, or null on
 * a caught failure.
 */
public static SoapObject GetVideoCategorylist() throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;

	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/getvideocategorylist";
    String strmethodname = "getvideocategorylist";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	

/**
 * Calls GetVideocollection for one video and one program on behalf of a user. The first argument,
 * lngVideogenreID, is sent under videoid, and the third, program, under programid. The application
 * name here is the lower-case "android app", which the service receives exactly as written.
 */
public static SoapObject GetVideoList(String lngVideogenreID, String userid,String program) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetVideocollection";
    String strmethodname = "GetVideocollection";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    request.addProperty("userid", userid);
	// Although the argument name mentions a genre, its value fills the videoid field.
	request.addProperty("videoid", lngVideogenreID);
    request.addProperty("applicationname","android app");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters"," ");
    request.addProperty("programid", program);
      
    
    // Prints the full request, including the user id and every other property, to standard output
    // before it is sent.
    System.out.println("program video request"+request);
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	


/**
 * Calls GetProgramFullDetails with the given epgid sent under the name scheduleid. No user or
 * client fields are included; GetProgramFulldetailsFiveparameter is the variant that adds them.
 */
public static SoapObject GetProgramFulldetails(String epgid) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetProgramFullDetails";
    String strmethodname = "GetProgramFullDetails";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    // A single string property; the id is not converted to a number here, unlike
    // GetNextScheduleSoap.
    request.addProperty("scheduleid", epgid);
    
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	


/**
 * Calls the five-parameter form of GetProgramFullDetails. It sends the schedule id, the user id,
 * the fixed application name, operator 0, and a caller-supplied extraparameters string passed
 * through unchanged.
 */
public static SoapObject GetProgramFulldetailsFiveparameter(String epgid,String getUserid,String Index_PrimitiveString) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	// Logs the raw extra parameter string before the request is built, so it appears in the log
	// even if the call later fails.
	System.out.println("extraparameter test====="+Index_PrimitiveString);
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetProgramFullDetails WithFiveParameters";
    // Same pairing as in GetThreeStringSoap: the space in the action becomes _x0020_ in the
    // element name.
    String strmethodname = "GetProgramFullDetails_x0020_WithFiveParameters";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    request.addProperty("scheduleid", epgid);
    request.addProperty("userid", getUserid);
    request.addProperty("applicationname", "Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", Index_PrimitiveString);
    
    
    
    // By this point all five properties have been added, so the printed request shows what is
    // about to be sent.
    System.out.println("request========="+request);
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	

/**
 * Asks GetActiveCheckInUsers for the users checked in to one program on one channel between a
 * start and an end date. All five values are strings sent as given, followed by the three client
 * fields.
 */
public static SoapObject GetActiveCheckInUsers(String getUserID,String getProgramId,String getChannelId,String getStartDate,String getEndDate) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetActiveCheckInUsers";
    String strmethodname = "GetActiveCheckInUsers";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
   
    request.addProperty("userid", getUserID);
    // The programme and channel ids use the names Programmeid and Channelid. submitCheckIn uses
    // the same spellings, so one set of values can feed both calls.
    request.addProperty("Programmeid", getProgramId);
    request.addProperty("Channelid", getChannelId);
    request.addProperty("startdate", getStartDate);
    request.addProperty("enddate", getEndDate);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", "");
    
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 
 
    // Printed after every property has been added and the request placed in the envelope, so the
    // log matches what goes out.
    System.out.println("request========="+request);
    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}

/**
 * Submits a check-in for a user with a program, channel, episode, language and a date range, ten
 * properties in all once the client fields are counted. The five names it shares with
 * GetActiveCheckInUsers (userid, Programmeid, Channelid, startdate, enddate) are spelled
 * identically.
 */
public static SoapObject submitCheckIn(String getUserID,String getProgramId,String getChannelId,String getEpisodeid,String getLanguageId,String getStartDate,String getEndDate) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/submitCheckIn";
    String strmethodname = "submitCheckIn";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
   
    request.addProperty("userid", getUserID);
    request.addProperty("Programmeid", getProgramId);
    request.addProperty("Channelid", getChannelId);
    // Episodeid and Languageid are the two fields this call has beyond GetActiveCheckInUsers; both
    // are sent as strings.
    request.addProperty("Episodeid", getEpisodeid);
    request.addProperty("Languageid", getLanguageId);
    request.addProperty("startdate", getStartDate);
    request.addProperty("enddate", getEndDate);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", "");
    
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 
 
    System.out.println("request========="+request);
    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}

/**
 * Calls the operation named "WithCategory and users" with a channel genre and a user id. The first
 * argument, getSelectedID, becomes userid and the second becomes Chgenre, and Chgenre is written
 * first.
 */
public static SoapObject getPopularChannelDetail(String getSelectedID,String getSelectedChannelGenre) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/WithCategory and users";
    // The spaces of the action above are escaped as _x0020_ so the element name is valid XML.
    String strmethodname = "WithCategory_x0020_and_x0020_users";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    request.addProperty("Chgenre", getSelectedChannelGenre);
    request.addProperty("userid", getSelectedID);
   
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	



/**
 * Calls HybridGenreWithFiveParameters. It sends the genre taken from the second argument and the
 * user from the first, then the three client fields, five properties in all.
 */
public static SoapObject getCategoryDetailSoap(String userid, String lngVideogenreID) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;		
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/HybridGenreWithFiveParameters";
    String strmethodname = "HybridGenreWithFiveParameters";
    
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    // The argument named lngVideogenreID is what fills genre here.
    request.addProperty("genre", lngVideogenreID);
	request.addProperty("userid", userid);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters",  " ");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	


	
	
/**
 * Calls GetProgramDetails with a user id and a category. The second argument, named as a program
 * name, is sent under progCategory, followed by the lower-case "android app" and the other client
 * fields.
 */
public static SoapObject getprogramDetail(String getUserId, String getprogramName) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetProgramDetails";
    String strmethodname = "GetProgramDetails";
 
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    request.addProperty("userid", getUserId);
    request.addProperty("progCategory", getprogramName);
    request.addProperty("applicationname","android app");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters"," ");
    
    

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	


/**
 * Runs GetSearchProgram for a search word and a user, sending four properties and no
 * extraparameters field. After a reply that parses and casts cleanly, it clears the shared
 * WellaRiaConstant.Search_STR, so anything reading that field afterwards sees an empty string. On
 * a failure the field keeps its value.
 */
public static SoapObject getSearchDetail(String searchWord,String getUserId)  throws UnknownHostException,ClassCastException
{
	SoapObject resultRequestSOAP = null;		
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetSearchProgram";
    String strmethodname = "GetSearchProgram";
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    // The search word is sent as typed, with no trimming or encoding beyond what XML serialization
    // does.
    request.addProperty("strSearchtxt", searchWord);
    request.addProperty("userid",getUserId);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 
 
    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	   
        // Placed after the cast so that a ClassCastException or a caught exception skips the
        // reset. Moving it before the call would clear the shared search text even when no result
        // arrives.
        WellaRiaConstant.Search_STR="";
	} 
	catch (IOException e) 
	{
		// The two printed markers only tell the failure kinds apart in the log; either way the
		// method returns null.
		System.out.println("null---------11111-");
		e.printStackTrace();
		
	} 
	catch (XmlPullParserException e) 
	{	
		System.out.println("null---------22222222-");
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	

/**
 * An overload of getSearchDetail that also sends SearchCategory between the search word and the
 * user. On success it sets WellaRiaConstant.search2CastDir to the string "false" as well as
 * clearing Search_STR. Both assignments are skipped when the call fails.
 */
public static SoapObject getSearchDetail(String searchWord,String selectedKeyword,String getUserId)  throws UnknownHostException,ClassCastException
{
	SoapObject resultRequestSOAP = null;		
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetSearchProgram";
    String strmethodname = "GetSearchProgram";
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    request.addProperty("strSearchtxt", searchWord);
    // The selected keyword is sent as the search category, so the service can narrow results by
    // it.
    request.addProperty("SearchCategory",selectedKeyword);
    request.addProperty("userid",getUserId);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 
 
    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
        // search2CastDir is a String, so it is set to the text "false" rather than a boolean.
        WellaRiaConstant.search2CastDir = "false";
        WellaRiaConstant.Search_STR ="";
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
		
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	


/**
 * Calls getUserPreferencewithEncrypt for one user id and returns the stored preferences element.
 * On success the reply is also printed to standard output.
 */
public static SoapObject getPreferenceSoap(String userid) throws UnknownHostException, ClassCastException 
{
	SoapObject resultRequestSOAP = null;
	
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/getUserPreferencewithEncrypt";
    String strmethodname = "getUserPreferencewithEncrypt";
 
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    // The user id goes out as given; no encoding is applied on this path, unlike the display name
    // in UpdateProfileSoap.
    request.addProperty("userid", userid);
     
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	
        System.out.println("resultRequestSOAP getUserPreferencewithEncrypt==========="+resultRequestSOAP);
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
		
}	



/**
 * Calls GetQuestionList with an int ExclusiveId and a long UserId. Unlike most methods here, which
 * take ids as strings, these values come in as numbers and are added as boxed Integer and Long, so
 * ksoap2 writes them in numeric form.
 */
public static SoapObject GetQuestionList(int getNumberValue,long getNumber) throws UnknownHostException, ClassCastException
{
SoapObject resultRequestSOAP=null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetQuestionList" ;
		String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetQuestionList";
		 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        // The capitalised names ExclusiveId and UserId are part of this operation's parameter
        // names; XML names are case-sensitive.
        request.addProperty("ExclusiveId",getNumberValue);
        request.addProperty("UserId",getNumber);
        
              
       SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
        
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	      
		try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
		
	}

 /**
  * Calls GetOperatorList with no parameters and returns the operator list element, or null on a
  * caught failure.
  */
 public static SoapObject GetOperator() throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetOperatorList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetOperatorList";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
       
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
		          
		try 
		{
	
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
	}

 /**
  * Calls GetSimilarViewersLike with a program id and a program type, both strings. No user or
  * client fields are sent.
  */
 public static SoapObject GetSimilarViewersLike(String programId,String programType) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;

	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="GetSimilarViewersLike" ;
    String NAMESPACE = "http://tempuri.org/";
    String SOAP_ACTION = "http://tempuri.org/GetSimilarViewersLike";

     SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
     request.addProperty("programid", programId);
     request.addProperty("programtype", programType);     
  
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
    
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
}  

 
 /**
  * Calls DeleteReminder for one reminder id under ReminderId.
  */
 public static SoapObject deleteReminderSoap(String reminderId) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
		
		String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String strnamespace = "http://tempuri.org/";
	    String strsoapaction = "http://tempuri.org/DeleteReminder";
	    String strmethodname = "DeleteReminder";
	 
	    SoapObject request = new SoapObject(strnamespace, strmethodname);
	    request.addProperty("ReminderId", reminderId);
	       
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
	      
		try 
		{
	        obj1.call(strsoapaction, envelope);
	        
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
			
	}
	
 
 /**
  * Calls "DeleteReminder with multiple Value" and sends all ids in one string under the same
  * ReminderId name used for a single delete. Ids are not joined or split here, so the caller
  * builds the combined string in the layout the service expects.
  */
 public static SoapObject deleteReminderArraySoap(String reminderIds) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
		
		String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String strnamespace = "http://tempuri.org/";
	    String strsoapaction = "http://tempuri.org/DeleteReminder with multiple Value";
	    // Escaped element name for the spaced action above.
	    String strmethodname = "DeleteReminder_x0020_with_x0020_multiple_x0020_Value";
	 
	    SoapObject request = new SoapObject(strnamespace, strmethodname);
	    request.addProperty("ReminderId", reminderIds);
	       
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
	      
		try 
		{
	        obj1.call(strsoapaction, envelope);
	        
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
			
	}

 
 
 
 /**
  * Calls GetFavouriateChannels with the user id under Userid, capital U. XML names are
  * case-sensitive, so this spelling must stay different from the userid used by other operations.
  */
 public static SoapObject FovoriteChannelSoap(String Getuserid) throws UnknownHostException, ClassCastException 
 {
	SoapObject resultRequestSOAP = null;
			
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="GetFavouriateChannels" ;
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/GetFavouriateChannels";
	 
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("Userid", Getuserid);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 
    envelope.dotNet = true; 
       
    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
       
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        // The reply holds the user's favourite channels; no client fields were sent with this
        // request.
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
}  



 
 /**
  * Calls WithFourParameterForFavouriate with Userid plus the application name, operator 0 and a
  * one-space extraparameters, four properties in all.
  */
 public static SoapObject FovoriteSoap(String Getuserid) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="WithFourParameterForFavouriate" ;
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/WithFourParameterForFavouriate";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("Userid", Getuserid);
	    request.addProperty("applicationname", "Android App");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters", " ");
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}    
		return resultRequestSOAP;
	}  

 
 
 /**
  * Calls the five-parameter addRemoveFavouriateChannel operation. It sends the user, the channel
  * value under Channelid, the Like value and the three client fields. Whether the channel is added
  * or removed is decided by the service from Like, which this method passes through unchanged.
  */
 public static SoapObject AddOrRemoveChannelSoap(String channellist,String Getuserid,String getLike) throws UnknownHostException, ClassCastException 
 {
	SoapObject resultRequestSOAP = null;
			
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="addRemoveFavouriateChannel_x0020_WithFiveParameters" ;
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/addRemoveFavouriateChannel WithFiveParameters";
	 
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("userid", Getuserid);
    // The argument is named channellist but is sent as one Channelid string; splitting into
    // several channels, if any, is up to the service.
    request.addProperty("Channelid", channellist);
    request.addProperty("Like", getLike);
    request.addProperty("applicationname", "Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", " ");
    
    // 110 is the value of SoapEnvelope.VER11, so this envelope is the same SOAP 1.1 form the other
    // methods build from the constant.
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
  
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
       
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
}  

 /**
  * Program counterpart of AddOrRemoveChannelSoap. It sends the program under Programmeid with the
  * user, the Like value and the client fields to addRemoveFavouriateProgram WithFiveParameters.
  */
 public static SoapObject AddOrRemoveSoap(String program,String GetUserid,String GetLike) throws UnknownHostException, ClassCastException 
 {
	SoapObject resultRequestSOAP = null;
			
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="addRemoveFavouriateProgram_x0020_WithFiveParameters" ;
	String NAMESPACE = "http://tempuri.org/";
	// The action keeps its space while the method name above carries the _x0020_ escape; the two
	// must stay paired.
	String SOAP_ACTION ="http://tempuri.org/addRemoveFavouriateProgram WithFiveParameters";
	 
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("userid", GetUserid);
    request.addProperty("Programmeid", program);
    request.addProperty("Like", GetLike);
    request.addProperty("applicationname", "Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", " ");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
      
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true;    
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
       
    try 
	{  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
}  

 
 
 /**
  * Sends UpdateUserProfilewithEncrypt with the user's profile and reminder settings. The display
  * name and mobile number are first turned into bytes with the platform default charset and passed
  * through Base64.encodeBytes; all other values go as given. priortimeofReminder is an int while
  * the reminder flags are strings. operatorid here comes from the caller instead of the fixed 0
  * used elsewhere.
  */
 public static SoapObject UpdateProfileSoap(String Getuserid,String GetDispalyname,String getLanguage,
 		                               String getHybridgenre,String GetMobileno,String getisRepet,
 		                               int getisprior,String getisEmail,String getisPhone,
 		                               String getisSMS,String operatorId,String getExtraParam) throws UnknownHostException, ClassCastException 
    {
	SoapObject resultRequestSOAP = null;
			
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="UpdateUserProfilewithEncrypt" ;
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/UpdateUserProfilewithEncrypt";
	
    // This runs before the request exists, so a null mobile number or display name throws
    // NullPointerException here, no request is sent, and neither catch below handles it.
    String GetNumberaa=Base64.encodeBytes(GetMobileno.getBytes());
    String GetDispalyname1=Base64.encodeBytes(GetDispalyname.getBytes());
    
    
    
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("userid", Getuserid);
    request.addProperty("displayname", GetDispalyname1);
    request.addProperty("Mobileno", GetNumberaa);
    request.addProperty("language",getLanguage);
    request.addProperty("hybridgenre", getHybridgenre);
    // priortimeofReminder is written before isRepeat, although getisRepet comes first in the
    // argument list; properties follow this order, not the signature's.
    request.addProperty("priortimeofReminder", getisprior);
    request.addProperty("isRepeat",getisRepet);
    request.addProperty("isEmailReminder", getisEmail); 
    request.addProperty("isPhoneReminder", getisPhone);
    request.addProperty("isSMSReminder", getisSMS);
    // This profile call uses the lower-case "android app" as the application name.
    request.addProperty("applicationname", "android app");
    request.addProperty("operatorid", operatorId);
    request.addProperty("extraparameters", getExtraParam);
    

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true;    
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
        
        try 
		{
	  
		  androidHttpTransport.call(SOAP_ACTION, envelope);
	      resultRequestSOAP = (SoapObject) envelope.bodyIn;
	      
	      // On success the reply is printed so the outcome of the update shows in the log.
	      System.out.println("resultRequestSOAP pref========="+resultRequestSOAP);
		} 
		catch (IOException e) 
		{
			// Logs the exception text before the stack trace; the method still returns null.
			System.out.println("IOException pref========="+e);
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			System.out.println("XmlPullParserException pref========="+e);
			e.printStackTrace();
		}	
		return resultRequestSOAP;
}


 
 /**
  * Calls WithFourParameterForReminderList for one user, sending the user id, application name,
  * operator 0 and an empty extraparameters.
  */
 public static SoapObject getReminderSoap(String Getuserid) throws UnknownHostException, ClassCastException 
 {
	SoapObject resultRequestSOAP = null;
			
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="WithFourParameterForReminderList" ;
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/WithFourParameterForReminderList";
	 
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("userid", Getuserid);
    request.addProperty("applicationname", "Android App");
    request.addProperty("operatorid", 0);
    request.addProperty("extraparameters", "");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
	   
    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        // The result lists the user's reminders; an id taken from it is what deleteReminderSoap
        // and deleteReminderArraySoap expect under ReminderId.
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}    
	return resultRequestSOAP;
}  


 
 /**
  * Sets a reminder for one schedule entry. Arguments map to fields by position, not by name:
  * getuserprior fills isEmailReminder, getuserEmail fills isSMSReminder, getuserphone fills
  * isDeviceReminder and getuserSms fills isRecurring, so callers must pass the values in that
  * field order. The phone number goes out as Mobnum without encoding.
  */
 public static SoapObject setReminderSoap(String getuserid,String GetScheduleid,int getPriorTime,
 		                                  String getuserprior,String getuserEmail,String getuserphone,
 		                                  String getuserSms,String getUserphonenumber) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="setReminder_x0020_WithTenParameters" ;
		String NAMESPACE = "http://tempuri.org/";
		// The space in the action pairs with _x0020_ in METHOD_NAME above.
		String SOAP_ACTION = "http://tempuri.org/setReminder WithTenParameters";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("userid", getuserid);
	    request.addProperty("Scheduleid",GetScheduleid);
	    // The prior time is an int sent as minutes under PriorTimeinMinutes, so a value of 15 asks
	    // for the reminder fifteen minutes before the scheduled time.
	    request.addProperty("PriorTimeinMinutes", getPriorTime);
	    request.addProperty("isEmailReminder", getuserprior);
	    request.addProperty("isSMSReminder", getuserEmail);
	    request.addProperty("isDeviceReminder", getuserphone);
	    request.addProperty("isRecurring",getuserSms);
	    request.addProperty("Mobnum",getUserphonenumber);
	    request.addProperty("applicationname", "Android App");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", " ");
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true;

	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
        try 
		{       
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}  



/**
 * Calls the operation named "with eight Parameters" for a program date, genre, language and user,
 * with subgenre fixed to "Nothing". The application name is chosen from the screen width and
 * height passed in, and the raw dimensions are also sent in extraparameters. The single &
 * evaluates both comparisons; on booleans it gives the same result as &&.
 */
public static SoapObject ExploreTheWall(String getProgramDate,String getGenre,String getLanguage,
		String getUserId,int getUserAgentWidth, int getUserAgentHeight) throws UnknownHostException, ClassCastException
  {
	SoapObject resultRequestSOAP = null;
		
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="with_x0020_eight_x0020_Parameters" ;
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION ="http://tempuri.org/with eight Parameters";
	
	
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	request.addProperty("programdate", getProgramDate);
	request.addProperty("genre", getGenre);
	// subgenre is always the placeholder "Nothing"; no argument controls it.
	request.addProperty("subgenre", "Nothing");
	request.addProperty("language", getLanguage);
	request.addProperty("userid",getUserId);
	// tablet-sized screens in either orientation are reported as the iPad client
	if ((getUserAgentWidth > 1200) & (getUserAgentHeight > 700))
	{
		// Landscape case: 1280 by 800 passes both strict tests (1280 over 1200, 800 over 700).
		// Exactly 1200 by 700 fails, because both tests use greater-than.
		request.addProperty("applicationname","Ipad App");
	}
	else if ((getUserAgentWidth > 700) & (getUserAgentHeight > 1200))
	{
		// Portrait case: 800 by 1280 fails the first test, since 800 is not over 1200, and passes
		// this one.
		request.addProperty("applicationname","Ipad App");
	}
	else
	{
		// Every other size lands here; for example 1024 by 768 fails the first test on width and
		// the second on height, so it is sent as "Android App".
		request.addProperty("applicationname","Android App");
		
	}
	request.addProperty("operatorid", 0);
	// Whatever name was chosen, the dimensions are appended as text, for example
	// "width:1280,height:800" for a 1280 by 800 screen.
	request.addProperty("extraparameters","width:"+getUserAgentWidth+",height:"+getUserAgentHeight+"");
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    envelope.setOutputSoapObject(request); 
    envelope.dotNet = true; 
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	      
		try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;		
	}

 
 

 /**
  * Calls AuthenticateUsersWithEncrypt with the email and password. Each is converted with getBytes
  * under the platform default charset and passed through Base64.encodeBytes, then sent as strEmail
  * and strPassword. A null argument throws NullPointerException before any network traffic,
  * outside the caught exceptions.
  */
 public static SoapObject LoginUsers(String emailID, String pass)  throws UnknownHostException,ClassCastException
  { 
	SoapObject resultRequestSOAP = null;
			
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/AuthenticateUsersWithEncrypt";
    String strmethodname = "AuthenticateUsersWithEncrypt";
    
	 
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    // Printed before any property is added, so the log shows only the empty operation element and
    // not the credentials.
    System.out.println("req====="+request);
   
    String getDefaultpasswordmd5=Base64.encodeBytes(pass.getBytes());   
    String getUserEailaddress1=Base64.encodeBytes(emailID.getBytes());
    
    request.addProperty("strEmail", getUserEailaddress1);
	request.addProperty("strPassword", getDefaultpasswordmd5);
    
    // 110 equals SoapEnvelope.VER11, giving the same SOAP 1.1 envelope as the constant-based
    // methods.
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
    
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
	    
	try 
	{
        obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
}


 /**
  * Calls GetNextSchedule with the program and schedule ids converted from strings to long, so
  * "12345" goes out as the number 12345. Long.valueOf throws NumberFormatException for null, empty
  * or non-numeric text, before any request is sent. That exception is not caught here and reaches
  * the caller.
  */
 public static SoapObject GetNextScheduleSoap(String programId, String scheduleId) throws UnknownHostException, ClassCastException 
 { 
	SoapObject resultRequestSOAP = null;
			
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/GetNextSchedule";
    String strmethodname = "GetNextSchedule";
 
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
   // The schedule id is parsed first, so when both strings are bad the exception reports the
   // schedule id.
   long ScheduleId=Long.valueOf(scheduleId);
    request.addProperty("programid",Long.valueOf(programId));
    request.addProperty("scheduleid",ScheduleId);
    
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
  
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
       
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
	
}
 
 /**
  * Submits contest answers with the entrant's name, email and mobile number. userid and operatorid
  * are sent as the string "0", isSubmit as a boolean, and Exclusiveid as the fixed int 32. Because
  * Exclusiveid is not a parameter of this method, every submission carries that same value. The
  * answers arrive already packed in one string.
  */
 public static SoapObject SubmitContestAnswer(String getName,String emailAddress, String getNumber,String Gettheanswer,boolean isSubmit)throws UnknownHostException,ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="SubmitContestAnswer";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/SubmitContestAnswer";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("answerarray",Gettheanswer);
	    request.addProperty("emailid",emailAddress);
	    request.addProperty("mobileno", getNumber);
	    request.addProperty("uname",  getName);
	    request.addProperty("userid","0");
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", "0");
	    request.addProperty("extraparameters", " ");	      
	    // The boolean is added directly and serialized by ksoap2 as an XML boolean.
	    request.addProperty("isSubmit",isSubmit);
	    request.addProperty("Exclusiveid",32);
	           
	    
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
	    
	    // Printed before being placed in the envelope; the output includes the entrant's contact
	    // details.
	    System.out.println("request========="+request);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	  
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
	      
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}

 
 /**
  * Registers a user through RegisterUserWithEncrypt. The three values are encoded like LoginUsers'
  * credentials. The first argument, getName, is what fills strEmail. Five properties are sent,
  * with no operatorid and an empty extraparameters.
  */
 public static SoapObject CreateNewUsers(String getName,String getPassword,String getNumber) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="RegisterUserWithEncrypt";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/RegisterUserWithEncrypt";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    
	    String getDefaultpasswordmd5=Base64.encodeBytes(getPassword.getBytes());	  
	    // getName is encoded and used as the email field, so callers pass the email address in
	    // this position.
	    String getDefaultEmailAddress=Base64.encodeBytes(getName.getBytes());
	    String getDefaultNumber=Base64.encodeBytes(getNumber.getBytes());
	    
	    request.addProperty("strEmail",getDefaultEmailAddress);
	    request.addProperty("strPassword",getDefaultpasswordmd5);
	    request.addProperty("strMobileno", getDefaultNumber);
	          
	    request.addProperty("applicationname","Android App");
	    request.addProperty("extraparameters", "");
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
	    
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	  
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}
 
 /**
  * Calls GetLanguageList with no parameters and returns the language list element, or null on a
  * caught failure.
  */
 public static SoapObject getLanguageListSoap() throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetLanguageList";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/GetLanguageList";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
	       
	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}  


 /**
  * Calls getLiveTVData for one user under Userid, capital U, plus the client fields with an empty
  * extraparameters.
  */
 public static SoapObject getLiveTVData(String userid) throws UnknownHostException, ClassCastException
{
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="getLiveTVData";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/getLiveTVData";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    
	    request.addProperty("Userid", userid);
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", "");

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	       
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}



 /**
  * Calls ForgetPassword with the email address converted to bytes and passed through
  * Base64.encodeBytes, as in LoginUsers. The operator id sent here is the fixed 2646, not the 0
  * used by the other calls.
  */
 public static SoapObject ForgetPassword(String getEmailId) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="ForgetPassword";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/ForgetPassword";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    
	    // A null email throws NullPointerException here before the request is built, outside the
	    // caught exceptions.
	    String getDefaultEmailAddress=Base64.encodeBytes(getEmailId.getBytes());
	   
	    request.addProperty("emailid", getDefaultEmailAddress); 
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", 2646);
	    request.addProperty("extraparameters", "");

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	       
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}

 
 
 /**
  * Short overload for registering a third-party account. The email fills both the user-name and
  * email fields, the access token goes in strThirdPartyObjID, and sendJsonType goes in
  * ThirdPartyID. The remaining profile fields and friendid are empty strings and userID is the int
  * 0.
  */
 public static SoapObject RegisterThirdPartyUser(String getEmailId,String AccessToken,String sendJsonType) throws UnknownHostException, ClassCastException
 {
	SoapObject resultRequestSOAP=null;
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="RegisterThirdPartyUser";
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/RegisterThirdPartyUser";
	
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("strThirdPartyUserName", getEmailId);
	    request.addProperty("strThirdPartyEmailAdd", getEmailId);
	    request.addProperty("ThirdPartyID", sendJsonType);
	    request.addProperty("strThirdPartyObjID", AccessToken);
	    request.addProperty("strThirdPartyFullName", "");
	    request.addProperty("strThirdPartyFirstName", "");
	    request.addProperty("strThirdPartyLastName", "");
	    request.addProperty("strThirdPartyLink", "");
	    request.addProperty("strThirdPartyGender", "");
	    request.addProperty("strThirdPartyTimeZone", "");
	    request.addProperty("strThirdPartyLocale", "");
	    request.addProperty("strThirdPartyLink2", "");
	    // userID is an int 0 here while friendid is an empty string; the longer overload sends the
	    // same userID but takes friendid from its caller.
	    request.addProperty("userID",0);
	    request.addProperty("friendid","");
	    request.addProperty("applicationname", "android app");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", "");
	     
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL); 
       
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
}
 
 
 /**
  * Full overload that takes every third-party profile field from the caller. getUserName fills
  * both the user-name and full-name fields. Its signature declares no exceptions, but a
  * non-SoapObject body still throws ClassCastException, which is unchecked and reaches the caller
  * the same way.
  */
 public static SoapObject RegisterThirdPartyUser(String getUserName,String getEmailId,String sendJsonType,String id,String first_name,String last_name,String link,String gender,String timezone,String locale,String link2,String friendid)
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="RegisterThirdPartyUser";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/RegisterThirdPartyUser";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    
	    request.addProperty("strThirdPartyUserName", getUserName);
	    request.addProperty("strThirdPartyEmailAdd", getEmailId);
	    request.addProperty("ThirdPartyID",sendJsonType);
	    request.addProperty("strThirdPartyObjID", id);
	    // Full name reuses the user-name argument; there is no separate full-name parameter.
	    request.addProperty("strThirdPartyFullName", getUserName);
	    request.addProperty("strThirdPartyFirstName", first_name);
	    request.addProperty("strThirdPartyLastName", last_name);
	    request.addProperty("strThirdPartyLink", link);
	    request.addProperty("strThirdPartyGender", gender);
	    request.addProperty("strThirdPartyTimeZone", timezone);
	    request.addProperty("strThirdPartyLocale", locale);
	    request.addProperty("strThirdPartyLink2", link2);
	    request.addProperty("userID", 0);
	    request.addProperty("friendid", friendid);
	    request.addProperty("applicationname", "android app");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", "");
	    
	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	  
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}

 
 
 

 /**
  * Calls getUserAgent with no parameters and returns the response element, or null on a caught
  * failure.
  */
 public static SoapObject getUserAgent()throws UnknownHostException, ClassCastException
 { 
	SoapObject resultRequestSOAP = null;
			
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/getUserAgent";
    String strmethodname = "getUserAgent";
    
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
	    obj1.call(strsoapaction, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}	
	return resultRequestSOAP;
}

 
 /**
  * Calls isProgramFav for one program and user. The arguments come program first, but userid is
  * written first in the body.
  */
 public static SoapObject isFovoriteSoap(String getprogramId,String getUserId) throws UnknownHostException, ClassCastException
 {
	 SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="isProgramFav";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/isProgramFav";
		 	
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("userid",getUserId);
	    request.addProperty("programid",getprogramId);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	  
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	       
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}



 
 /**
  * Calls isChannelFav for one channel and user. The channel goes under ChannelId, with a capital
  * I, unlike the Channelid used by the check-in and favourite-change calls.
  */
 public static SoapObject isFovoriteChannelSoap(String getChannelId, String getUserId) throws UnknownHostException, ClassCastException
 {
	 SoapObject resultRequestSOAP = null;
		
	String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String METHOD_NAME ="isChannelFav";
	String NAMESPACE = "http://tempuri.org/";
	String SOAP_ACTION = "http://tempuri.org/isChannelFav";
	 	
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    request.addProperty("userid",getUserId);
    request.addProperty("ChannelId",getChannelId);

    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
       
    try 
	{
  
        androidHttpTransport.call(SOAP_ACTION, envelope);
        resultRequestSOAP = (SoapObject) envelope.bodyIn;
       
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;
}



 /**
  * Calls GetPremiersPrograms for one user with the lower-case "android app" application name,
  * operator 0 and an empty extraparameters.
  */
 public static SoapObject GetProgramsAndPremier(String getUserId) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetPremiersPrograms" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/GetPremiersPrograms";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        request.addProperty("userid",getUserId);
        request.addProperty("applicationname","android app");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters", "");
         
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL); 
		
	try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
}


 
 /**
  * Same request body as the two-argument getSearchDetail, but sent to the operation named "With
  * eight Parameter". It also clears WellaRiaConstant.Search_STR only after a reply has parsed and
  * cast successfully.
  */
 public static SoapObject getSearchDetailExtraParameter1(String searchWord,String getUserIdAfter)  throws UnknownHostException,ClassCastException
{
	SoapObject resultRequestSOAP = null;		
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/With eight Parameter";
    // Escaped element name matching the spaced action above.
    String strmethodname = "With_x0020_eight_x0020_Parameter";
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    request.addProperty("strSearchtxt",searchWord);
    request.addProperty("userid",getUserIdAfter);
    request.addProperty("applicationname", "Android App");
    request.addProperty("operatorid", 0);
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
  
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
        // Reset only on success, so after a failure the shared search text is still available for
        // a retry.
        WellaRiaConstant.Search_STR="";
        
	} 
	catch (IOException e) 
	{
		System.out.println("null---------11111-");
		e.printStackTrace();
		
	} 
	catch (XmlPullParserException e) 
	{	
		System.out.println("null---------22222222-");
		e.printStackTrace();
	}
	
	return resultRequestSOAP;		
}


 
 /**
  * Three-argument variant that also sends SearchCategory. On success it clears Search_STR and sets
  * search2CastDir to "false", the same two shared updates as the three-argument getSearchDetail.
  */
 public static SoapObject getSearchDetailExtraParameter1(String searchWord,String selectedKeyword,String getUserIdAfter)  throws UnknownHostException,ClassCastException
{
	SoapObject resultRequestSOAP = null;		
	String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
	String strnamespace = "http://tempuri.org/";
    String strsoapaction = "http://tempuri.org/With eight Parameter";
    String strmethodname = "With_x0020_eight_x0020_Parameter";
  
    SoapObject request = new SoapObject(strnamespace, strmethodname);
    
    request.addProperty("strSearchtxt",searchWord);
    request.addProperty("SearchCategory",selectedKeyword);
    request.addProperty("userid",getUserIdAfter);
    request.addProperty("applicationname","Android App");
    request.addProperty("operatorid", 0);
     
    
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
    envelope.setOutputSoapObject(request); 

    envelope.dotNet = true; 
   
    AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
      
	try 
	{
        obj1.call(strsoapaction, envelope);
        
        resultRequestSOAP = (SoapObject) envelope.bodyIn;	 
        WellaRiaConstant.Search_STR="";
        // The two assignments run in the opposite order from getSearchDetail. Neither reads the
        // other, so the final state is the same.
        WellaRiaConstant.search2CastDir = "false";
	} 
	catch (IOException e) 
	{
		e.printStackTrace();
		
	} 
	catch (XmlPullParserException e) 
	{	
		e.printStackTrace();
	}
	
	return resultRequestSOAP;		
}


/**
 * Posts a video notification to a different endpoint, whose namespace and action use a different
 * base than the tempuri.org ones used everywhere else. Together with the caller's video,
 * programme, channel and user values, it sends a fixed transType "P", languageID 0 and the device
 * model as useragent. The programme and channel ids arrive as long and are written as numbers.
 */
public static SoapObject SetWOINotificationForVideo(String getVideoName,String getVideoUrl,String getVideoId,String getVideoFlavorId,String getVideoType,long getProgrammeId,long getChannelId,String getUserId) throws UnknownHostException, ClassCastException
 {  
 	SoapObject resultRequestSOAP=null;
 	String strUrl = "http://www.tv-schedule.example/WOIProgramNotification/WOIProgramNotification.asmx";
 	String strnamespace = "http://tv-schedule.example/";
     String strsoapaction = "http://tv-schedule.example/OverloadVideoNotify";
     String strmethodname = "OverloadVideoNotify";
	 
     SoapObject request = new SoapObject(strnamespace, strmethodname);
       
     // Build.MODEL is the device model string the platform reports, so the service sees which
     // handset sent the notification.
     String Androiddevice = Build.MODEL;
  
     request.addProperty("videoName", getVideoName);
     request.addProperty("videoURL", getVideoUrl);
     request.addProperty("videoID", getVideoId);
     request.addProperty("videoFlavorID",getVideoFlavorId);
     request.addProperty("videoType",getVideoType);
     request.addProperty("transType", "P");
     request.addProperty("programmeID",getProgrammeId);
     request.addProperty("channelID",getChannelId);
     request.addProperty("useragent",Androiddevice);
     request.addProperty("languageID", 0);
     request.addProperty("userID", getUserId);
     // This operation takes applicationName with a capital N; the lower-case form used by other
     // operations would not match, since XML names are case-sensitive.
     request.addProperty("applicationName", "Android App");
     request.addProperty("operatorid",0);
     request.addProperty("extraparameters","");
      
     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    
     envelope.setOutputSoapObject(request);

      envelope.dotNet = true; 
      
      AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(strUrl);
	 		
       	try 
       	{

       		androidHttpTransport.call(strsoapaction, envelope);  
      	       	
      		resultRequestSOAP = (SoapObject) envelope.bodyIn;   
      		
      	} 
      	catch (IOException e) 
      	{
      		e.printStackTrace();
      	} 
      	catch (XmlPullParserException e) 
      	{			
      		e.printStackTrace();
      	}
       	
       
 		return resultRequestSOAP;	 
 }


 /**
  * Calls getExclusiveImageList for one exclusive id and user, with the lower-case "android app"
  * and a one-space extraparameters.
  */
 public static SoapObject getExclusiveImageList(String exclusiveId,String userId,String gridUrl) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="getExclusiveImageList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/getExclusiveImageList";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        request.addProperty("userid",userId);
        request.addProperty("exclusiveid",exclusiveId);
        request.addProperty("applicationname","android app");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters"," ");
      
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
        envelope.setOutputSoapObject(request); 
    
        // Prints the finished request before it is sent.
        System.out.println("Image request======"+request);

        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL); 
		
	try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
}

 
 
 /**
  * Calls getExclusiveVideoList for one exclusive id and user. The application name sent is the
  * fixed "android app".
  */
 public static SoapObject GetExclusiveVideoList(String exclusiveIdVideo,String userID,String applicationName) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="getExclusiveVideoList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/getExclusiveVideoList";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        request.addProperty("userid",userID);
        request.addProperty("exclusiveid",exclusiveIdVideo);
        request.addProperty("applicationname","android app");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters"," ");
     
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
        envelope.setOutputSoapObject(request); 
    
        // The printed request includes the exclusive id and user id just added.
        System.out.println("video request======"+request);

        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL); 
		
	try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	  
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
}


 
 /**
  * Calls getExclusivePageList. The single argument, named as a language id, is sent under userid.
  */
 public static SoapObject getexclusiveDetail(String getLanguageid) throws UnknownHostException, ClassCastException 
 {
		SoapObject resultRequestSOAP = null;
		
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="getExclusivePageList" ;
	    String NAMESPACE = "http://tempuri.org/";
        String SOAP_ACTION = "http://tempuri.org/getExclusivePageList";
 
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        
        request.addProperty("userid",getLanguageid);
        request.addProperty("applicationname","Android App");
        request.addProperty("operatorid", 0);
        request.addProperty("extraparameters","");
       
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
        envelope.setOutputSoapObject(request); 

        envelope.dotNet = true; 
       
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL); 
		
	try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;	       
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}	
		return resultRequestSOAP;
}


 /**
  * Fetches comments for a program through getProgramDiscussion. The last argument is sent as
  * noofrecord, a string, so how many records come back, or from where, is decided by the service.
  */
 public static SoapObject getProgramDiscussion(String getUserId,String programId,String last) throws UnknownHostException, ClassCastException 
 {
	 SoapObject resultRequestSOAP = null;
		 	
     String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
     String strnamespace = "http://tempuri.org/";
     String strsoapaction = "http://tempuri.org/getProgramDiscussion";
     String strmethodname = "getProgramDiscussion";
     
   
     SoapObject request = new SoapObject(strnamespace, strmethodname);
    
     request.addProperty("userid",getUserId);
     request.addProperty("Programmeid",programId);
     request.addProperty("noofrecord",last);
     request.addProperty("applicationname","Android App");
     request.addProperty("operatorid", 0);
     request.addProperty("extraparameters", "");
     
    
     // The printed request includes the user id and program id.
     System.out.println("request========="+request);
     
     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
     envelope.setOutputSoapObject(request); 

     envelope.dotNet = true; 
    
     AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
  		
     try 
 	{

         obj1.call(strsoapaction, envelope);
        	       	
     	resultRequestSOAP = (SoapObject) envelope.bodyIn;
     	
     	} 
     	catch (IOException e) 
     	{
     		e.printStackTrace();
     	} 
     	catch (XmlPullParserException e) 
     	{			
     		e.printStackTrace();
     	}
     	
         
		return resultRequestSOAP;	 
}


 /**
  * Posts a comment for a program through submitProgramDiscussion. The text goes under discussion
  * as given, and the first argument fills userid.
  */
 public static SoapObject submitProgramDiscussion(String userloginid,String programId,String discussion) throws UnknownHostException, ClassCastException 
 {
	 SoapObject resultRequestSOAP = null;
	 	
     String strUrl = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
     String strnamespace = "http://tempuri.org/";
     String strsoapaction = "http://tempuri.org/submitProgramDiscussion";
     String strmethodname = "submitProgramDiscussion";
     
   
     SoapObject request = new SoapObject(strnamespace, strmethodname);
    
     request.addProperty("userid",userloginid);
     request.addProperty("Programmeid",programId);
     // No length or empty-text check is made here; an empty string is sent as is.
     request.addProperty("discussion",discussion);
     request.addProperty("applicationname","Android App");
     request.addProperty("operatorid", 0);
     request.addProperty("extraparameters", "");
        
     
     System.out.println("request========="+request);
     
     SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
     
     envelope.setOutputSoapObject(request); 

     envelope.dotNet = true; 
    
     AndroidHttpTransport obj1 = new AndroidHttpTransport(strUrl);
  		
     try 
 	{

         obj1.call(strsoapaction, envelope);
        	       	
     	resultRequestSOAP = (SoapObject) envelope.bodyIn;
     	
     	} 
     	catch (IOException e) 
     	{
     		e.printStackTrace();
     	} 
     	catch (XmlPullParserException e) 
     	{			
     		e.printStackTrace();
     	}
     	
         
		return resultRequestSOAP;	 
}


 /**
  * Sends the same parameterless GetLanguageList request as getLanguageListSoap, so both return the
  * same kind of language list element.
  */
 public static SoapObject GetChannelLanguageList() throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetLanguageList";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/GetLanguageList";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}


 /**
  * Calls GetChannelListWithNowNext. The second argument goes under Chcategory and is written
  * before userid, the reverse of the argument order.
  */
 public static SoapObject GetChannelListWithNowNext(String getUserId,String getChannelCategory) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetChannelListWithNowNext";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/GetChannelListWithNowNext";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("Chcategory", getChannelCategory);
	    request.addProperty("userid", getUserId);
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", "");

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}


 /**
  * Calls GetFavouriateChannelsWithNowNext for one user under Userid, with the usual client fields.
  */
 public static SoapObject FavouriateChannelsWithNowNext(String Getuserid) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="GetFavouriateChannelsWithNowNext";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/GetFavouriateChannelsWithNowNext";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("Userid", Getuserid);
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", "");

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}


 /**
  * Calls the same getExclusiveVideoList operation as GetExclusiveVideoList, but with no
  * exclusiveid property. It sends the caller's extraparameters string and the fixed "Android App"
  * application name.
  */
 public static SoapObject getexclusiveVideoDetail(String getUserId,String getExtraParam,String applicationName) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="getExclusiveVideoList";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/getExclusiveVideoList";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("userid", getUserId);
	    request.addProperty("applicationname","Android App");
	    request.addProperty("operatorid", 0);
	    // Whatever selection the service needs beyond the user travels inside this caller-built
	    // string.
	    request.addProperty("extraparameters", getExtraParam);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}


 /**
  * Calls WithThreeStrings for a program date key, a genre and a language. Only two date keys add
  * any properties: "today" and "Playing_This_Weekend". Any other key leaves the request with no
  * parameters, and a null key throws NullPointerException at the first equals.
  */
 public static SoapObject playingToday(String getProgramDate,String getGenre,String getLanguage) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="WithThreeStrings";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/WithThreeStrings";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    // "today" is replaced by the current date; the weekend key is sent as is
	    if (getProgramDate.equals("today"))
	    {
	    	Calendar instance = Calendar.getInstance();
	    	// SimpleDateFormat built from a pattern uses the default locale and time zone, so
	    	// "today" is the device's local date: a four-digit year, then a two-digit month and
	    	// day, joined by hyphens.
	    	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    	System.out.println("Today: " + format.format(instance.getTime()));
	    	request.addProperty("programdate", format.format(instance.getTime()));
	    	request.addProperty("genre", getGenre);
	    	request.addProperty("language", getLanguage);
	    }
	    // A separate if, not else-if; the two keys are different strings, so at most one branch
	    // adds properties.
	    if (getProgramDate.equals("Playing_This_Weekend"))
	    {
	    	// The weekend key is sent as the literal text, not as a date.
	    	request.addProperty("programdate", getProgramDate);
	    	request.addProperty("genre", getGenre);
	    	request.addProperty("language", getLanguage);
	    }

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}


 /**
  * Sends feedback text through submitFeedBack. FeedBackText is written last, after the client
  * fields, and the application name is the lower-case "android app".
  */
 public static SoapObject SpeakUpSoap(String getUserId,String getFeedBackText) throws UnknownHostException, ClassCastException
 {
		SoapObject resultRequestSOAP = null;
				
		String URL = "http://www.tv-schedule.example/WapsiteDataFetch/FetchWapsiteData.asmx"; 
		String METHOD_NAME ="submitFeedBack";
		String NAMESPACE = "http://tempuri.org/";
		String SOAP_ACTION = "http://tempuri.org/submitFeedBack";
		 
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	    request.addProperty("userid", getUserId);
	    request.addProperty("applicationname","android app");
	    request.addProperty("operatorid", 0);
	    request.addProperty("extraparameters", " ");
	    // The feedback text goes out as given; an empty or null value is not checked here.
	    request.addProperty("FeedBackText", getFeedBackText);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    
	    envelope.setOutputSoapObject(request); 

	    envelope.dotNet = true; 
	   
	        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
	       
	    try 
		{
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	        resultRequestSOAP = (SoapObject) envelope.bodyIn;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		catch (XmlPullParserException e) 
		{	
			e.printStackTrace();
		}
		
		return resultRequestSOAP;
}

}
