/*
 * Wraps every call the reservation client makes to its HTTP backend, plus local helpers for dates,
 * slots, labels and saved preferences. Each remote method builds form pairs and sends them through
 * postForm or httpGet. It then turns the XML reply into a flat map with parseItems and copies
 * indexed keys such as s_centername[0] into model objects. postForm and httpGet record success in
 * the static networkOk flag, which callers read straight after the request, so the flag always
 * describes the most recent request from any thread. Date helpers work with day-of-year numbers
 * and yyyyMMdd strings, skipping weekends and server-supplied holidays when offering bookable
 * days.
 */
package vmm.nosmokingreservation.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.solvano.nosmokingcustomer.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ReservationServer {
	
	/**
	 * Reset to false at the start of every postForm or httpGet and set true only when the reply is
	 * HTTP 200 with a body. One flag is shared by all requests, so read it right after the call
	 * whose outcome it should describe.
	 */
	private static boolean networkOk = false;
	/**
	 * Slot ids as the server stores them: index i holds slot i+1, so the 24 entries match the 24
	 * labels in getTimeLabel and the 24 candidates built for each date.
	 */
	private static final String[] slotNumbers = new String[] {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16",
        "17","18","19","20","21","22","23","24"};
    
    // skips weekends and the given holiday days
    public static final int nextFreeDay(int currentDoy, ArrayList freeDays){
    	// Starting from currentDoy in the current year, steps one day at a time until it finds a
    	// weekday not in freeDays, and returns that day-of-year number. If currentDoy is a
    	// Saturday and the following Monday is listed, it returns the Tuesday, three more than the
    	// start. Calendar is lenient, so numbers past the year's last day roll into the next year.
    	Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_YEAR, currentDoy);
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		
		// There is no upper bound here; the loop ends only through the return of a free weekday.
		while (true) {
			if (isWeekend(dow)){
				++currentDoy;
			} else {
				// The holiday check uses the calendar's own day of year, which equals currentDoy
				// until the date passes the year end; after that the calendar reports the wrapped
				// day while the returned counter keeps counting past 365.
				if (!containsIndex(cal.get(Calendar.DAY_OF_YEAR), freeDays)){
					return currentDoy;
				}
				++currentDoy;
			}
			
			cal.set(Calendar.DAY_OF_YEAR, currentDoy);
			dow = cal.get(Calendar.DAY_OF_WEEK);
		}
    }
    
	/**
	 * Returns 1 when the server reports at least one booking for this center, counselor, date and
	 * slot, 0 when it reports none, and 2 when the request failed. The networkOk test must follow
	 * postForm directly because the flag belongs to the last request.
	 */
	public static final int checkExistReservation(final String centerName, final String conselorName, final String allDate, final String timeType){
		Log.d("info", "Method===========checkExistReservation======");
		ArrayList postData = new ArrayList();
  		postData.add(new BasicNameValuePair("centername",centerName));
  		postData.add(new BasicNameValuePair("counselorname",conselorName));
  		postData.add(new BasicNameValuePair("alldate",allDate));
  		postData.add(new BasicNameValuePair("timetype",timeType));
  		
  		String xml = postForm("http://server.example/nscheckexistreservation.php",postData);
		
		int result = 0;
		
		if (networkOk){
			HashMap values = parseItems(xml, "playitem");
			// count arrives as text from parseItems, so "0" gives 0 and any positive number gives
			// 1.
			result = (Integer.parseInt((String) values.get("count"))>0) ? 1 : 0;
		} else {
			result = 2;
		}
		
		return result;
	}
	
	/**
	 * Takes Calendar's zero-based month, adds one and pads it to two digits: 0 becomes "01" and 11
	 * becomes "12".
	 */
	private static final String padMonth(int month){
		
		++month;
		
		if (month < 10){
			return "0"+Integer.toString(month);
		} else {
			return Integer.toString(month);
		}
		
	}
    
    /**
     * Picks an identifier in this order: the telephony device id, then the Wi-Fi MAC address, then
     * a random non-negative int. The random fallback produces a new value on every call, so a
     * caller that needs the same key later has to store the first result.
     */
    public static final String getDeviceKey(final Context context){
    	TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	String deviceId = tManager.getDeviceId();
    	
    	if (isEmptyText(deviceId)){
    		WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);    
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            deviceId = wifiInf.getMacAddress();
            
            if (isEmptyText(deviceId)){
            	Random random = new Random();
        		deviceId = Integer.toString(random.nextInt(Integer.MAX_VALUE));
            }
    	}
    	
    	return deviceId;
  	}
    
    /**
     * Decodes the stream as UTF-8 line by line and adds a newline after each line, so CRLF endings
     * come back as single newlines and the text always ends with one. On a read error the trace is
     * printed and the text read so far is returned; the stream is closed in every case.
     */
    private static final String readStream(InputStream stream){
        
        StringBuilder b = new StringBuilder();
        String line;
 
        try {
            
            // The 8-character buffer size only changes how often the reader refills, not the
            // result.
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8);
            
            while ((line = reader.readLine()) != null) {
                b.append(line+"\n");
            }
 
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	try {
        		stream.close();
        	} catch(IOException e){
        		e.printStackTrace();
        	}
        }
 
        return b.toString();
 
    }
    
    
    /**
     * Keeps only the first character and appends two asterisks, so "Kim" becomes "K**". null and
     * empty input give an empty string, and two fixed staff display names are returned unmasked.
     */
    public static final String maskName(String src){
    	
    	if (src==null){
    		return "";
    	}
    	
    	// Only these exact strings bypass masking; any other spelling, including extra spaces, is
    	// masked.
    	if (src.equals("Example 관리자") || src.equals("Example 매니저")){
    		return src;
    	} else if (src.length()==0){
    		return "";
    	} else {
    		char c = src.charAt(0);
    		return Character.toString(c)+"**";
    	}
    }
	
	/**
	 * Sends postData as a UTF-8 form body and returns the reply text. It returns null on a non-200
	 * status, on a reply without a body or on an IOException. networkOk ends true only on the
	 * 200-with-body path, which every insert and update method reports as success. A new
	 * DefaultHttpClient is built per call, with 10-second connect, read and connection-pool
	 * timeouts.
	 */
	private static final String postForm(final String url, final ArrayList postData){
		
		setNetworkOk(false);
		
		UrlEncodedFormEntity entity = null;
    	 
        try {
            entity = new UrlEncodedFormEntity(postData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // this should never happen.
            throw new AssertionError(e);
        }
 
		// When the system property nosmoking.server is set, it replaces the fixed base URL, so one
		// build can reach another host; without it the URL is used as written.
		HttpPost mConnection  = new HttpPost(url.replace("http://server.example", System.getProperty("nosmoking.server", "http://server.example")));
		mConnection.addHeader(entity.getContentType());
        mConnection.setEntity(entity);
        
        HttpClient mHttpClient = new DefaultHttpClient();
        HttpParams httpParams = mHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams,10000);  
        ConnManagerParams.setTimeout(httpParams, 10000);
        InputStream resp = null;
		HttpResponse mPostResponse = null;
        try {
        	mPostResponse = mHttpClient.execute(mConnection);
            
            final int status = mPostResponse.getStatusLine().getStatusCode();
        	
            if (status == HttpStatus.SC_OK){
                
            	final HttpEntity resEntity = mPostResponse.getEntity();

	            // An OK status with no entity returns null while networkOk stays false from the
	            // reset at the top.
	            if (resEntity != null){
	            	setNetworkOk(true);
	            	resp = resEntity.getContent();
	            	final String result = readStream(resp);
	            	resp.close();
	            	return result;
	            } else {
	            	return null;
	            }
	            
            } else {
            	setNetworkOk(false);
            	return null;
            }
        	
        } catch (IOException e) {
        	setNetworkOk(false);
        	return null;
        }
        
	}

	/**
	 * Fetches holiday dates as yyyyMMdd strings and converts each one to a day-of-year number for
	 * nextFreeDay. On a failed request parseItems receives null, reports count 0 and the list
	 * comes back empty, so every weekday is then treated as open.
	 */
	public static final ArrayList getHolidayDays() {
		ArrayList days = new ArrayList();

		String xml = httpGet("http://server.example/nosmokingselectholiday.php");
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				final String allDate = (String) values.get("s_alldate["+i+"]");
				// A date that is null or not eight characters becomes 0, which never equals a real
				// day of year because those start at 1.
				int doy = toDayOfYear(allDate);
				days.add(Integer.valueOf(doy));
			}
		}

		values.clear();

		return days;
	}

	public static final ArrayList getCounselorNames(final String centerName, final Context context){
    	ArrayList names = new ArrayList();
    	// Index 0 is the localized prompt text, so real counselor names start at index 1 and an
    	// empty server list still yields one element.
    	names.add(context.getString(R.string.counselor_select));
    	
    	ArrayList postData = new ArrayList();
  		postData.add(new BasicNameValuePair("centername",centerName));
  		
  		String xml = postForm("http://server.example/nosmokingselectcounselor.php",postData);
  		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));
		
		if (count>0){
			for (int i=0; i<count; ++i){
				final String counselorName = (String) values.get("s_counselorname["+i+"]");
				
				// Rows without a counselor name are skipped, so the list can be shorter than count
				// plus one.
				if (counselorName != null){
					names.add(counselorName);
				}
			}
		}
		
		values.clear();
		
  		return names;
	}
	
	/**
	 * Builds all 24 candidate slots for the date and removes every slot whose timeType matches an
	 * existing booking, leaving the bookable slots in slot order. With bookings on slots "3" and
	 * "10", 22 entries remain. Each candidate carries the customer's name and phone, so it can be
	 * passed straight to insertReservation.
	 */
	public static final ArrayList getFreeTimeSlots(final String centerName, final String counselorName, final String allDate, final String customerName, final String phone){
    	ArrayList freeSlots = new ArrayList();
    	
    	ArrayList r = getReservations(centerName, counselorName, allDate);
    	int registeredCount = r.size();

		for (int i=0; i<24; ++i){
    		Registration tmp = new Registration(centerName, counselorName, allDate, slotNumbers[i], customerName, phone);
    		freeSlots.add(tmp);
    	}

    	// Highest index still present; it shrinks with each removal so the inner loop never starts
    	// past the end of the list.
    	int freeSlotsCount = freeSlots.size()-1;

		// When the number of booking rows equals 24 the list is emptied without comparing slots;
		// this counts rows, so duplicate rows for one slot can also reach 24.
		if (registeredCount==freeSlots.size()){
			freeSlots.clear();
		} else {
			if (registeredCount!=0){
				for (int x=0; x<registeredCount; ++x){
					// Walking backwards means a removal only shifts entries that were already
					// checked.
					for (int y=freeSlotsCount; y>=0; --y){
						if (((Registration) r.get(x)).getTimeType().equals( ((Registration) freeSlots.get(y)).getTimeType() )){
							freeSlots.remove(y);
							--freeSlotsCount;
						}
					}
				}
			}
		}

    	return freeSlots;
	}
	
	/**
	 * Returns five yyyyMMdd dates starting tomorrow, skipping weekends and the given holiday day
	 * numbers. Each round searches from the day after the last pick, so no date repeats.
	 */
	public static final ArrayList getSelectableDates(ArrayList holidayDays){
    	ArrayList days = new ArrayList();

		Calendar cal = Calendar.getInstance();
		int currentDoy = cal.get(Calendar.DAY_OF_YEAR) + 1;

		for (int i=0; i<5; ++i){
			int day = nextFreeDay(currentDoy, holidayDays);
			String allDate = formatDayOfYear(day);
			days.add(allDate);
			// This moves ahead to the next free day; the call at the top of the next round then
			// returns the same number, because nextFreeDay returns a free day unchanged.
			currentDoy = ReservationServer.nextFreeDay(day+1, holidayDays);
		}

		return days;
    }
	
	/**
	 * Uses the same five-day selection as getSelectableDates, but wraps each date in a KeyValue.
	 * The key is the yyyyMMdd text and the value is the Korean long form from formatDisplayDate.
	 * Element 0 is a title entry with only a value, so real days sit at positions 1 to 5.
	 */
	public static final ArrayList buildDayItems(ArrayList holidayDays, final Context context){
		ArrayList items = new ArrayList();

		final KeyValue title = new KeyValue();
		title.setValue(context.getString(R.string.reservation_day_select));
		items.add(title);

		Calendar cal = Calendar.getInstance();
		int currentDoy = cal.get(Calendar.DAY_OF_YEAR)+1;
		for (int i=0; i<5; ++i){
			int day = nextFreeDay(currentDoy, holidayDays);
			final KeyValue dayItem = new KeyValue();
			String allDateText = formatDayOfYear(day);
			dayItem.setKey(allDateText);
			String dateText = formatDisplayDate(dayItem.getKey());

			dayItem.setValue(dateText);
			items.add(dayItem);
			currentDoy = nextFreeDay(day+1, holidayDays);
		}

		return items;
	}
	
	/**
	 * For each ReservationDetail builds one child list: first a type-1 PageInfo holding the post
	 * content, then one PageInfo per TalkDetail with the same index and a non-null comment, then a
	 * type-2 PageInfo. Results line up with reservationDetails by position; a post with two
	 * comments gives four entries. Every post scans all talk details, so cost grows with both list
	 * sizes multiplied.
	 */
	public static final ArrayList buildTalkGroups(ArrayList idxTalkDetails, ArrayList reservationDetails){


		final ArrayList childLists = new ArrayList();
		ArrayList child = null;
		final int tCount = idxTalkDetails.size();
		int detailCount = reservationDetails.size();

		for (int i=0; i<detailCount; ++i){
			child = new ArrayList();
			PageInfo pageInfo = new PageInfo(1,((ReservationDetail) reservationDetails.get(i)).getContent());
			child.add(pageInfo);

			for (int j=0; j<tCount; ++j){
				if (((ReservationDetail) reservationDetails.get(i)).getIndex()==((TalkDetail) idxTalkDetails.get(j)).getIndex()){
					if (((TalkDetail) idxTalkDetails.get(j)).getComment() != null){
						pageInfo = new PageInfo();
						pageInfo.setLabel(((TalkDetail) idxTalkDetails.get(j)).getComment());
						pageInfo.setWriter(((TalkDetail) idxTalkDetails.get(j)).getCommenter());
						child.add(pageInfo);
					}
				}
			}

			PageInfo pageInfo2 = new PageInfo(2);
			child.add(pageInfo2);

			childLists.add(child);
		}

		return childLists;
	}
	
    public static final void saveGcmId(final Context context, final String gcmId){
    	// Stores the registration id together with the current version code; getSavedGcmId treats
    	// the id as absent once the version code changes. commit writes synchronously.
    	SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
    	int versionCode = getVersionCode(context);
    	SharedPreferences.Editor edit = prefs.edit();
    	edit.putString("gcmid", gcmId);
    	edit.putInt("version", versionCode);
    	edit.commit();    	
    }
    
    public static final void saveUserInfo(final Context context, final String vmmUnique, final String phone, final String customer){    	
    	// Writes the three identity values into the same preference file that getSavedUser,
    	// getSavedPhone, getSavedCustomerName and getSavedVmmUnique read.
    	SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
    	SharedPreferences.Editor edit = prefs.edit();
    	edit.putString("vmmunique", vmmUnique);
    	edit.putString("phone", phone);
    	edit.putString("customer", customer);
    	edit.commit();
    }
    
	private static final void setNetworkOk(final boolean result){
		networkOk = result;
	}
    
    public static boolean isDifferentFromToday(final String allDate, final String today){
		// Compares against the current date from getTodayDate, so allDate must be yyyyMMdd for
		// equality to mean the same day; a null allDate throws NullPointerException.
		return !allDate.equals(getTodayDate());
	}
    
	/**
	 * Like every insert and update method here, it returns true only when the server answered 200
	 * with a body; the reply text itself is not read.
	 */
	public static final boolean insertRecommend(String customerName, String phone, String idx){
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("name",customerName));
    	postData.add(new BasicNameValuePair("phone",phone));
    	postData.add(new BasicNameValuePair("talkidx",idx));
    	postForm("http://server.example/nsinsertrecommend.php",postData);
    	return isNetworkOk();
	}
    
    /**
     * Scans the whole list without stopping early and returns true if any Integer equals value; an
     * empty list gives false. Elements must be Integer or the cast throws ClassCastException.
     */
    public static final boolean containsValue(ArrayList arrayList, int value){
		boolean result = false;
		int size = arrayList.size();

		if (size>0){
			for (int i=0; i<size; ++i){
				result = value==((Integer) arrayList.get(i)).intValue() ? true : result;
			}
		}

		return result;
	}
	
	public static final boolean insertReservation(final Registration r){
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("centername",r.getCenterName()));
    	postData.add(new BasicNameValuePair("counselorname",r.getCounselorName()));
    	postData.add(new BasicNameValuePair("alldate",r.getAllDate()));
    	postData.add(new BasicNameValuePair("timetype",r.getTimeType()));
    	postData.add(new BasicNameValuePair("customername",r.getCustomerName()));
    	postData.add(new BasicNameValuePair("phone",r.getPhoneNumber()));
    	postForm("http://server.example/nsinsertreservation.php",postData);
    	return isNetworkOk();
	}
	
	/**
	 * Builds yyyyMMdd for the device's current date and time zone; month index 2 and day 5 become
	 * "03" and "05".
	 */
	public static final String getTodayDate(){
		Calendar cal = Calendar.getInstance();

		final String year = Integer.toString(cal.get(Calendar.YEAR));
		final String month = padMonth(cal.get(Calendar.MONTH));
		final String day = padDay(cal.get(Calendar.DAY_OF_MONTH));

		final String allDate = new StringBuilder().append(year).append(month).append(day).toString();

		return allDate;
	}
	
	/**
	 * Pads a day of month below 10 with a leading zero, so 5 becomes "05" and 12 stays "12".
	 */
	private static final String padDay(int day){
		if (day < 10){
			return "0"+Integer.toString(day);
		} else {
			return Integer.toString(day);
		}
	}
	
	/**
	 * Reads the SIM line number and rewrites an international form as a domestic one starting with
	 * 0. With no number it falls back to getDeviceKey, so the result may not be a phone number at
	 * all.
	 */
	public static final String resolvePhone(final Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String phone = tm.getLine1Number();

		if (isEmptyText(phone)){
			phone = getDeviceKey(context);
		} else {
			// Tests run in order: a leading "82" is replaced by "0", a leading "+82" likewise, and
			// a leading "1" gets "01" in place of it, so "1012…" becomes "01012…". A non-empty
			// value shorter than the prefix being tested throws StringIndexOutOfBoundsException.
			if (phone.substring(0,2).equals("82")){
				phone = "0" + phone.substring(2);
			} else if (phone.substring(0,3).equals("+82")){
				phone = "0" + phone.substring(3);
			} else if (phone.substring(0,1).equals("1")){
				phone = "01" + phone.substring(1);
			}
		}

		return phone;
	}
	
	/**
	 * Maps slot numbers in groups of three to one color string each: 1–3, 4–6 and so on up to
	 * 22–24. Slot "11" is above 9 and not above 12, so it gets #f8be90. null gives black, and
	 * non-numeric text throws NumberFormatException.
	 */
	public static final String getSlotColor(String slot){
    	
    	if (slot==null){
    		return "#000000";
    	} else {
    		int slotNo = Integer.parseInt(slot);
    		String color = "";

    		if (slotNo>21){
    			color = "#0795b9";
    		} else if (slotNo>18){
    			color = "#10b4d2";
    		} else if (slotNo>15){
    			color = "#33CCCC";
    		} else if (slotNo>12) {
    			color = "#2de8e8";
    		} else if (slotNo>9){
    			color = "#f8be90";
    		} else if (slotNo>6){
    			color = "#f77f5f";
    		} else if (slotNo>3){
    			color = "#f55f37";
    		} else {
    			color = "#dd3203";
    		}

    		return color;
    	}

    }
	
	/**
	 * Returns the talk indexes this user has recommended, as Integers; a missing or non-numeric
	 * s_talkidx value throws NumberFormatException.
	 */
	public static final ArrayList getRecommendIds(String customerName, String phone){
		ArrayList result = new ArrayList();

		ArrayList postData = new ArrayList();
  		postData.add(new BasicNameValuePair("name",customerName));
  		postData.add(new BasicNameValuePair("phone",phone));

  		String xml = postForm("http://server.example/nsselectrecommend.php",postData);
  		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				int idx = Integer.parseInt((String) values.get("s_talkidx["+i+"]"));
				result.add(Integer.valueOf(idx));
			}
		}

		values.clear();

		return result;
	}
	
	/**
	 * Posts the customer's name, phone and the date parameter and maps every returned row into a
	 * Registration; a failed request gives an empty list.
	 */
	public static final ArrayList getMyReservations(String customerName, String phone, String beforeDate){

		ArrayList reservaions = new ArrayList();

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("customername",customerName));
      	postData.add(new BasicNameValuePair("phone",phone));
      	postData.add(new BasicNameValuePair("alldate",beforeDate));

      	String xml = postForm("http://server.example/nsselectmyreservationvtwo.php",postData);
      	HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));


		if (count>0){
			for (int i=0; i<count; ++i){
				Registration r = new Registration();

				r.setCenterName((String) values.get("s_centername["+i+"]"));
				r.setCounselorName((String) values.get("s_counselorname["+i+"]"));
				r.setCustomerName((String) values.get("s_customername["+i+"]"));
				r.setAllDate((String) values.get("s_alldate["+i+"]"));
				r.setTimeType((String) values.get("s_timetype["+i+"]"));
				r.setPhoneNumber((String) values.get("s_phone["+i+"]"));
				r.setAttendance((String) values.get("s_attendance["+i+"]"));
				// The memo holds the phone from the eighth character on, which is the last four
				// digits of an 11-digit number; a null or shorter phone throws.
				r.setMemo(lastDigits(r.getPhoneNumber()));
				reservaions.add(r);
			}
		}

		values.clear();

		return reservaions;
	}
	
	/**
	 * Collapses talk rows that share an index into one ReservationDetail, taking title, content,
	 * writer and recommend from the first row of each run. Only consecutive rows merge, so the
	 * input must be grouped by index; an index that reappears later starts a new group. Because
	 * idxTalk starts at 0, a leading row with index 0 produces no group.
	 */
	public static final ArrayList toTalkGroups(ArrayList talkDetails){
    	
    	ArrayList groups = new ArrayList();
    	int idx = talkDetails.size();

    	int idxTalk = 0;

    	for (int i=0; i<idx; ++i){
    		if (idxTalk != ((TalkDetail) talkDetails.get(i)).getIndex()){
				idxTalk = ((TalkDetail) talkDetails.get(i)).getIndex();
				ReservationDetail r = new ReservationDetail();
				r.setIndex(idxTalk);
				r.setTitle(((TalkDetail) talkDetails.get(i)).getTitle());
				r.setContent(((TalkDetail) talkDetails.get(i)).getContent());
				r.setWriter(((TalkDetail) talkDetails.get(i)).getWriter());
				r.setRecommend(((TalkDetail) talkDetails.get(i)).getRecommend());
				groups.add(r);
			}
    	}
    	
    	return groups;
    }
	
	/**
	 * Applies the same filtering as getFreeTimeSlots, with every parameter taken from
	 * registration; the returned slots copy its center, counselor, date, name and phone.
	 */
	public static final ArrayList getTimeSlotsFor(final Registration registration){
    	ArrayList timeSlots = new ArrayList();
    	
    	final ArrayList r = getReservations(registration.getCenterName(), registration.getCounselorName(), registration.getAllDate());
    	final int registeredCount = r.size();

		for (int i=0; i<24; ++i){
    		Registration tmp = new Registration(registration.getCenterName(), registration.getCounselorName(), registration.getAllDate(), slotNumbers[i], registration.getCustomerName(), registration.getPhoneNumber());
    		timeSlots.add(tmp);
    	}

		int freeSlotsCount = timeSlots.size()-1;

		if (registeredCount==timeSlots.size()){
			timeSlots.clear();
		} else {
			if (registeredCount!=0){
				for (int x=0; x<registeredCount; ++x){
					for (int y=freeSlotsCount; y>=0; --y){
						if (((Registration) r.get(x)).getTimeType().equals( ((Registration) timeSlots.get(y)).getTimeType() )){
							timeSlots.remove(y);
							--freeSlotsCount;
						}
					}
				}
			}
		}

    	return timeSlots;
	}
	
	/**
	 * True when any Integer in freeDays equals doy; every element is checked, and an empty list
	 * gives false.
	 */
	private static final boolean containsIndex(final int doy, final ArrayList freeDays){
		int size = freeDays.size();
		boolean result = false;

		for (int i=0; i<size; ++i){
			result = doy==((Integer) freeDays.get(i)).intValue() ? true : result;
		}

		return result;
	}
	
	/**
	 * Posts the new valid value for this customer's booking on alldate and returns whether the
	 * request got a 200 reply with a body.
	 */
	public static final boolean updateReservation(String customerName, String phone, String alldate, String valid){
		Log.d("info", "Method===========updateReservation======");
		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("customername",customerName));
      	postData.add(new BasicNameValuePair("phone",phone));
      	postData.add(new BasicNameValuePair("alldate",alldate));
      	postData.add(new BasicNameValuePair("valid",valid));
      	
      	postForm("http://server.example/nsupdatereservation.php",postData);
      	
		return isNetworkOk();
	}
	
	/**
	 * Returns 1 when the server's version for packageName equals version, 3 when it differs, 0
	 * when the server has no row and 2 when the request failed. The comparison is exact text, so
	 * "1.0" and "1.00" differ.
	 */
	public static final int checkVersion(final String version, final String packageName){

		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("package",packageName));

    	String xml = postForm("http://server.example/versioncheck.php",postData);

    	int result = 0;

		if (networkOk){
			HashMap values = parseItems(xml, "playitem");
			int count = Integer.parseInt((String) values.get("count"));

			if (count>0){
				String dbVersion = (String) values.get("s_version[0]");
				result = version.equals(dbVersion) ? 1 : 3;
			}
		} else {
			result = 2;
		}

		return result;
	}
	
	/**
	 * Slots run in 20-minute steps: 1–9 cover 9:00 to 11:40 and 10–24 cover 13:00 to 17:40, so
	 * slot 10 is 13시 and slot 24 is 17시 40분. null or a number outside 1–24 gives the no-time
	 * label, and non-numeric text throws NumberFormatException.
	 */
	public static final String getTimeLabel(String timeType) {

		String timeLabel = "";

		if (timeType == null) {
			timeLabel = "선택시간없음";
		} else {
			int tType = Integer.parseInt(timeType);

			if (tType == 1) {
				timeLabel = "9시";
			} else if (tType == 2) {
				timeLabel = "9시 20분";
			} else if (tType == 3) {
				timeLabel = "9시 40분";
			} else if (tType == 4) {
				timeLabel = "10시";
			} else if (tType == 5) {
				timeLabel = "10시 20분";
			} else if (tType == 6) {
				timeLabel = "10시 40분";
			} else if (tType == 7) {
				timeLabel = "11시";
			} else if (tType == 8) {
				timeLabel = "11시 20분";
			} else if (tType == 9) {
				timeLabel = "11시 40분";
			} else if (tType == 10) {
				timeLabel = "13시";
			} else if (tType == 11) {
				timeLabel = "13시 20분";
			} else if (tType == 12) {
				timeLabel = "13시 40분";
			} else if (tType == 13) {
				timeLabel = "14시";
			} else if (tType == 14) {
				timeLabel = "14시 20분";
			} else if (tType == 15) {
				timeLabel = "14시 40분";
			} else if (tType == 16) {
				timeLabel = "15시";
			} else if (tType == 17) {
				timeLabel = "15시 20분";
			} else if (tType == 18) {
				timeLabel = "15시 40분";
			} else if (tType == 19) {
				timeLabel = "16시";
			} else if (tType == 20) {
				timeLabel = "16시 20분";
			} else if (tType == 21) {
				timeLabel = "16시 40분";
			} else if (tType == 22) {
				timeLabel = "17시";
			} else if (tType == 23) {
				timeLabel = "17시 20분";
			} else if (tType == 24) {
				timeLabel = "17시 40분";
			} else {
				timeLabel = "선택시간없음";
			}
		}
		
		return timeLabel;
	}
	
	public static final boolean isNetworkOk(){
		return networkOk;
	}
	
	private static final boolean isWeekend(int dow){
		// Calendar.SUNDAY and SATURDAY are fixed constants, so the result does not depend on the
		// locale's first day of the week.
		return dow==Calendar.SUNDAY || dow==Calendar.SATURDAY;
	}
	
	/**
	 * Posts wday for this customer and returns the transport outcome from networkOk.
	 */
	public static final boolean updateWcountReset(final String customerName, final String phone, final String wday){

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("customername",customerName));
      	postData.add(new BasicNameValuePair("phone",phone));
      	postData.add(new BasicNameValuePair("wday",wday));
      	postForm("http://server.example/nsupdatewcountreset.php",postData);

      	return isNetworkOk();
	}
	
	public static final boolean insertComment(String idx, String comment, String customerName, String phone){
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("talkidx",idx));
    	postData.add(new BasicNameValuePair("comment",comment));
    	postData.add(new BasicNameValuePair("customername",customerName));
    	postData.add(new BasicNameValuePair("phone",phone));
    	postForm("http://server.example/nsinsertcomment.php",postData);
    	return isNetworkOk();
	}
	
	/**
	 * Turns a day-of-year number of the current year into yyyyMMdd. Calendar is lenient, so 0
	 * gives the last day of the previous year and a number past the year's length lands in the
	 * next year.
	 */
	private static final String formatDayOfYear(final int doy){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_YEAR, doy);

		final String year = Integer.toString(cal.get(Calendar.YEAR));
		final String month = padMonth(cal.get(Calendar.MONTH));
		final String day = padDay(cal.get(Calendar.DAY_OF_MONTH));

		final String allDate = new StringBuilder().append(year).append(month).append(day).toString();

		return allDate;
	}
	
	/**
	 * Element 0 is a Preferences built from the select-prompt text, and center rows follow with
	 * name, telephone, prize text and coordinates kept as strings. On a failed request only the
	 * prompt entry is returned.
	 */
	public static final ArrayList getCenters(final Context context){

		ArrayList centers = new ArrayList();

		Preferences item = new Preferences(context.getString(R.string.center_select));
		centers.add(item);

		String xml = httpGet("http://server.example/nosmokingselectcentervtwo.php");
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				item = new Preferences();
				item.setCenterName((String) values.get("s_centername["+i+"]"));
				item.setTelephone((String) values.get("s_telephone["+i+"]"));
				item.setSuccessPrize((String) values.get("s_successprize["+i+"]"));
				item.setLat((String) values.get("s_lat["+i+"]"));
				item.setLng((String) values.get("s_lng["+i+"]"));
				centers.add(item);
			}
		}

		values.clear();

		return centers;
	}
	
	/**
	 * Lists bookings for one center, counselor and date; getFreeTimeSlots and getTimeSlotsFor use
	 * each row's timeType to drop taken slots. A failed request yields an empty list, which those
	 * callers read as all 24 slots free.
	 */
	public static final ArrayList getReservations(String centerName, String counselorName, String alldate) {

		ArrayList reservaions = new ArrayList();

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("centername",centerName));
      	postData.add(new BasicNameValuePair("counselorname",counselorName));
      	postData.add(new BasicNameValuePair("alldate",alldate));

      	String xml = postForm("http://server.example/nosmokingselectreservation.php",postData);

      	HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				Registration r = new Registration();

				r.setCenterName((String) values.get("s_centername["+i+"]"));
				r.setCounselorName((String) values.get("s_counselorname["+i+"]"));
				r.setCustomerName((String) values.get("s_customername["+i+"]"));
				r.setAllDate((String) values.get("s_alldate["+i+"]"));
				r.setTimeType((String) values.get("s_timetype["+i+"]"));
				r.setPhoneNumber((String) values.get("s_phone["+i+"]"));
				r.setAttendance((String) values.get("s_attendance["+i+"]"));
				r.setMemo(lastDigits(r.getPhoneNumber()));
				reservaions.add(r);
			}
		}

		values.clear();

		return reservaions;
	}
	
	/**
	 * Posts the talk index to raise its recommend count and returns the transport result.
	 */
	public static final boolean plusRecommend(String idx) {

  		ArrayList postData = new ArrayList();
  		postData.add(new BasicNameValuePair("idx",idx));
  		postForm("http://server.example/nsplusrecommend.php",postData);
  		return isNetworkOk();
    }
	
	public static final boolean updateWcountPlus(final String customerName, final String phone){

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("customername",customerName));
      	postData.add(new BasicNameValuePair("phone",phone));
      	postForm("http://server.example/nsupdatewcountplus.php",postData);
      	return isNetworkOk();
	}
	
	public static final boolean insertTalk(String title, String body, String customerName, String phone){
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("title",title));
    	postData.add(new BasicNameValuePair("body",body));
    	postData.add(new BasicNameValuePair("customername",customerName));
    	postData.add(new BasicNameValuePair("phone",phone));
    	postForm("http://server.example/nsinserttalk.php",postData);
    	return isNetworkOk();
	}
    
    /**
     * Returns the stored registration id when it was saved under the current version code.
     * Otherwise it registers with GCM, waits 1.2 seconds and reads the id, trying twice in all. A
     * success is saved with the version code. A failure or any exception, including an interrupt
     * during a wait, returns the marker "n". The waits block the calling thread for up to about
     * 2.4 seconds.
     */
    public static final String getGcmId(final Context context){
    	Log.d("important", "================getGCM=====================");
    	String gcmId = getSavedGcmId(context);
    	if (isEmptyText(gcmId)){
    		try{
    			String SENDER_ID = "YOUR_GCM_SENDER_ID";
    			GCMRegistrar.register(context, SENDER_ID);
    			Thread.sleep(1200);
	    		gcmId = GCMRegistrar.getRegistrationId(context);
	    		
	    		if (isEmptyText(gcmId)){
	    			GCMRegistrar.register(context, SENDER_ID);
	        		Thread.sleep(1200);
		    		gcmId = GCMRegistrar.getRegistrationId(context);
		    		
		    		if (isEmptyText(gcmId)){
		    			gcmId = "n";
		    		} else {
		    			saveGcmId(context, gcmId);
		    		}
	    		} else {
	    			saveGcmId(context,gcmId);
	    		}
    		} catch(Exception e){
    			gcmId = "n";
    		}
    	} else {
    		// Saving an id that already matched rewrites the same id and version code.
    		saveGcmId(context, gcmId);
    	}
    	return gcmId;
    }
	
	/**
	 * Converts yyyyMMdd into a Korean long date with the weekday name, using Locale.KOREA for that
	 * name. Any length other than eight returns a fixed error text, and eight non-digit characters
	 * throw NumberFormatException. Month 13 or day 32 roll over through the lenient Calendar
	 * instead of failing.
	 */
	public static final String formatDisplayDate(final String allDate){
		
		if (allDate==null || allDate.length()!=8){
			return "잘못된 날짜";
		} else {
			
			final int y = Integer.parseInt(allDate.substring(0, 4));
			// Subtract one because Calendar months start at 0.
			final int m = Integer.parseInt(allDate.substring(4, 6)) - 1;
			final int d = Integer.parseInt(allDate.substring(6, 8));
			
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, y);
			cal.set(Calendar.MONTH, m);
			cal.set(Calendar.DAY_OF_MONTH, d);
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy년 MM월 dd일 E요일",Locale.KOREA);
			return format.format(cal.getTime());
			
		}
		
	}
	
	/**
	 * Maps each row into a TalkDetail that holds a post plus at most one comment and its author.
	 * toTalkGroups merges rows that share an index, and buildTalkGroups attaches their comments.
	 */
	public static final ArrayList getJoinedTalks(String beforeDate, String customerName, String phone){

		ArrayList talkDetails = new ArrayList();

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("start",beforeDate));
      	postData.add(new BasicNameValuePair("customername",customerName));
      	postData.add(new BasicNameValuePair("phone",phone));

      	String xml = postForm("http://server.example/nsselectmyjointalk.php",postData);
      	HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				TalkDetail talkDetail = new TalkDetail();
				talkDetail.setIndex(Integer.parseInt((String) values.get("s_idx["+i+"]")));
				talkDetail.setTitle((String) values.get("s_title["+i+"]"));
				talkDetail.setContent((String) values.get("s_body["+i+"]"));
				talkDetail.setWriter((String) values.get("s_fcustomername["+i+"]"));
				talkDetail.setComment((String) values.get("s_comment["+i+"]"));
				talkDetail.setCommenter((String) values.get("s_scustomername["+i+"]"));
				talkDetails.add(talkDetail);
			}
		}
		
		values.clear();

		return talkDetails;
	}
	
	/**
	 * Posts name and phone to raise attendance and returns the transport result.
	 */
	public static final boolean attendancePlus(final String customerName, final String phone){

		ArrayList postData = new ArrayList();

  		postData.add(new BasicNameValuePair("customername",customerName));
  		postData.add(new BasicNameValuePair("phone",phone));

  		postForm("http://server.example/nosmokingattendanceplus.php",postData);

  		return isNetworkOk();
	}
	
	public static final boolean updateNosmokingTime(final String customerName, final String phone, final String nosmokingStart, final String nosmokingTime){

		ArrayList postData = new ArrayList();

		postData.add(new BasicNameValuePair("nosmokingstart",nosmokingStart));
		postData.add(new BasicNameValuePair("nosmokingtime",nosmokingTime));
		postData.add(new BasicNameValuePair("customername",customerName));
		postData.add(new BasicNameValuePair("phone",phone));

		postForm("http://server.example/nsupdatenosmokingtime.php",postData);

		return isNetworkOk();
	}
	
	/**
	 * Parses yyyyMMdd and returns its day of year: month 03 day 01 gives 60 in a common year and
	 * 61 in a leap year. Null or a wrong length gives 0. The year is used but not returned, so
	 * dates from different years can share a number.
	 */
	public static final int toDayOfYear(String allDate){
		int doy = 0;

		if (allDate != null && allDate.length()==8){

			final int y = Integer.parseInt(allDate.substring(0, 4));
			final int m = Integer.parseInt(allDate.substring(4, 6)) - 1;
			final int d = Integer.parseInt(allDate.substring(6, 8));

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, y);
			cal.set(Calendar.MONTH, m);
			cal.set(Calendar.DAY_OF_MONTH, d);

			doy = cal.get(Calendar.DAY_OF_YEAR);

		}

		return doy;
	}
	
	/**
	 * Returns 2 when the request failed, 0 when there is no schedule row or its s_valid is
	 * anything but "y", and 1 when it is "y". Only the first row is read, and a row without
	 * s_valid throws NullPointerException.
	 */
	public static final int checkCounselorSchedule(final String centerName, final String counselorName, final String allDate){

		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("centername",centerName));
		postData.add(new BasicNameValuePair("counselorname",counselorName));
		postData.add(new BasicNameValuePair("alldate",allDate));
		String xml = postForm("http://server.example/nscheckcounselorschedule.php",postData);

		int count = 0;
		int result = 2;

		if (networkOk){
			HashMap values = parseItems(xml, "playitem");
			count = Integer.parseInt((String) values.get("count"));
			result = 0;

			if (count>0){
				String valid = (String) values.get("s_valid[0]");
				result = valid.equals("y") ? 1 : 0;
			}
		}

		return result;
	}
	
	/**
	 * Returns "" unless an id is stored and the version code saved with it matches the running
	 * package, which forces registration again after an app update. A missing version entry reads
	 * as Integer.MIN_VALUE.
	 */
	public static final String getSavedGcmId(final Context context){
    	
    	SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
    	String gcmId = prefs.getString("gcmid", "");
    	
    	if (isEmptyText(gcmId)){
    		gcmId = "";
    	} else {
    		int savedVersion = prefs.getInt("version", Integer.MIN_VALUE);
        	final int versionCode = getVersionCode(context);
        	if (savedVersion!=versionCode){
        		gcmId = "";
        	}
    	}
    	
    	return gcmId;
    }
	
	public static final boolean attendanceMinus(final String customerName, final String phone){

		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("customername",customerName));
  		postData.add(new BasicNameValuePair("phone",phone));
  		postForm("http://server.example/nosmokingattendanceminus.php",postData);
  		return isNetworkOk();
	}
	
	/**
	 * Registers the customer with phone, vmmUnique and the push id; the push id may be the "n"
	 * marker from getGcmId.
	 */
	public static final boolean insertCustomer(final String customerName, final String phone, final String vmmUnique, final String gcm){

		ArrayList postData = new ArrayList();

  		postData.add(new BasicNameValuePair("customername",customerName));
  		postData.add(new BasicNameValuePair("phone",phone));
  		postData.add(new BasicNameValuePair("vmmunique",vmmUnique));
  		postData.add(new BasicNameValuePair("gcm", gcm));
      	postForm("http://server.example/nosmokinginsertcustomer.php",postData);

      	return isNetworkOk();
	}
	
	public static final String getSavedCustomerName(final Context context){
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
		// Defaults to "n" when nothing was saved; getSavedPhone, getSavedVmmUnique and
		// getSavedUser use the same marker.
		final String customerName = prefs.getString("customer", "n");
		return customerName;
	}
    
    /**
     * Fetches banner entries and makes sure each image is cached under path, naming the local file
     * after the last segment of its URL. An existing file is reused without checking its content,
     * so a changed image under the same name is not fetched again. The image path is set even when
     * the download failed, so loadBitmap can then return null.
     */
    public static final ArrayList loadAdBar(final String path, final String folder, final String languageCode){
		
		ArrayList accounts = new ArrayList();
    	
    	final File dir = new File(path);
		// mkdir creates only the last directory; if the parent is missing it creates nothing and
		// downloadFile's writes below fail with an IOException.
		if (!dir.exists()){
			dir.mkdir();
		}

		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("uniquename",folder));
    	postData.add(new BasicNameValuePair("languagecode",languageCode));
    	String xml = postForm("http://server.example/commonadbar.php",postData);
		
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));
		
		if (count>0){
			for (int i=0; i<count; ++i){
				final Account account = new Account();
				account.setLink((String) values.get("s_packagename["+i+"]"));
				account.setAppFlag((String) values.get("s_app["+i+"]"));
				final String url = (String) values.get("s_imageurl["+i+"]");
				
				// File is used only to split off the name after the last slash of the URL, so two
				// URLs ending in the same name share one cached file.
				final File file = new File(url);
				final String name = file.getName();
				
				final String sdcardUrl = new StringBuilder().append(path).append("/").append(name).toString();
				
				final File tmp = new File(sdcardUrl);
				if (!tmp.exists()){
					downloadFile(url,sdcardUrl);
					account.setImagePath(sdcardUrl);
				} else {
					account.setImagePath(sdcardUrl);
				}
				
				accounts.add(account);
			}
		}
		
		values.clear();
		
		return accounts;
    }
	
	/**
	 * True for null or ""; whitespace-only text counts as not empty.
	 */
	public static final boolean isEmptyText(final String sText){
		return sText==null || sText.equals("") ? true : false;
	}
    
    /**
     * Posts the new push id for this phone and returns the transport result.
     */
    public static final boolean updateGcm(String phone, String gcm){
    	Log.d("important", "================updateGCM=====================");
    	ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("phone", phone));
    	postData.add(new BasicNameValuePair("gcm", gcm));
    	postForm("http://server.example/nsupdategcmcustomer.php", postData);
    	return isNetworkOk();
    }
    
    /**
     * Replaces & with "and", < with [ and > with ], so "a<b>&c" becomes "a[b]andc", and null
     * becomes an empty string. No replacement introduces another replaced character, so their
     * order does not change the result.
     */
    public static String sanitizeText(String oldText){
		String newText = "";

		if (oldText==null){
			newText = "";
		} else {
			newText = oldText.contains("&") ? oldText.replace("&", "and") : oldText;
			newText = newText.contains("<") ? newText.replace("<", "[") : newText;
			newText = newText.contains(">") ? newText.replace(">", "]") : newText;
		}

		return newText;
	}
    
    /**
     * Caches images exactly as loadAdBar does, but reads entries from the exit endpoint.
     */
    public static final ArrayList loadAdExit(final String path, final String folder, final String languageCode){
		
    	ArrayList accounts = new ArrayList();
    	
    	final File dir = new File(path);
		if (!dir.exists()){
			dir.mkdir();
		}
		
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("uniquename",folder));
    	postData.add(new BasicNameValuePair("languagecode",languageCode));
    	String xml = postForm("http://server.example/commonadexit.php",postData);
		
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));
		
		if (count>0){
			for (int i=0; i<count; ++i){
				final Account account = new Account();
				account.setLink((String) values.get("s_packagename["+i+"]"));
				account.setAppFlag((String) values.get("s_app["+i+"]"));
				final String url = (String) values.get("s_imageurl["+i+"]");
				
				final File file = new File(url);
				final String name = file.getName();
				
				final String sdcardUrl = new StringBuilder().append(path).append("/").append(name).toString();
				
				final File tmp = new File(sdcardUrl);
				if (!tmp.exists()){
					downloadFile(url,sdcardUrl);
					account.setImagePath(sdcardUrl);
				} else {
					account.setImagePath(sdcardUrl);
				}
				
				accounts.add(account);
			}
		}
		
		values.clear();
		
		return accounts;
    }
    
    public static final Registration getSavedUser(final Context context){
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
		// Only phone and customer name are filled, and both default to "n".
		Registration registration = new Registration();
		registration.setPhoneNumber(prefs.getString("phone", "n"));
		registration.setCustomerName(prefs.getString("customer", "n"));
		return registration;
	}
	
	public static final boolean updateCustomerVmmUnique(final String phone, final String vmmUnique){

		ArrayList postData = new ArrayList();

      	postData.add(new BasicNameValuePair("phone",phone));
      	postData.add(new BasicNameValuePair("vmmunique",vmmUnique));
      	postForm("http://server.example/nosmokingupdatevmmuniquecustomer.php",postData);
      	return isNetworkOk();
	}
    
    public static final String getSavedPhone(final Context context){
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
		final String phone = prefs.getString("phone", "n");
		return phone;
    }
	
	/**
	 * Uses the same row mapping as getJoinTalks, plus the recommend count from s_recommend.
	 */
	public static final ArrayList getBestTalks(final String beforeDate) {

		ArrayList talkDetails = new ArrayList();

		ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("start",beforeDate));

      	String xml = postForm("http://server.example/nsselectbesttalk.php",postData);
      	HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));

		if (count>0){
			for (int i=0; i<count; ++i){
				TalkDetail talkDetail = new TalkDetail();
				talkDetail.setIndex(Integer.parseInt((String) values.get("s_idx["+i+"]")));
				talkDetail.setTitle((String) values.get("s_title["+i+"]"));
				talkDetail.setContent((String) values.get("s_body["+i+"]"));
				talkDetail.setWriter((String) values.get("s_fcustomername["+i+"]"));
				talkDetail.setComment((String) values.get("s_comment["+i+"]"));
				talkDetail.setCommenter((String) values.get("s_scustomername["+i+"]"));
				talkDetail.setRecommend((String) values.get("s_recommend["+i+"]"));
				talkDetails.add(talkDetail);
			}
		}

		values.clear();

		return talkDetails;
	}
    
    /**
     * Caches images exactly as loadAdBar does, but reads entries from the main endpoint.
     */
    public static final ArrayList loadAdMain(final String path, final String folder, final String languageCode){
		
    	ArrayList accounts = new ArrayList();
    	
    	final File dir = new File(path);
		if (!dir.exists()){
			dir.mkdir();
		}
		
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("uniquename",folder));
    	postData.add(new BasicNameValuePair("languagecode",languageCode));
    	String xml = postForm("http://server.example/commonadmain.php",postData);
		
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));
		
		if (count>0){
			for (int i=0; i<count; ++i){
				final Account account = new Account();
				account.setLink((String) values.get("s_packagename["+i+"]"));
				account.setAppFlag((String) values.get("s_app["+i+"]"));
				final String url = (String) values.get("s_imageurl["+i+"]");
				
				final File file = new File(url);
				final String name = file.getName();
				
				final String sdcardUrl = new StringBuilder().append(path).append("/").append(name).toString();
				
				final File tmp = new File(sdcardUrl);
				if (!tmp.exists()){
					downloadFile(url,sdcardUrl);
					account.setImagePath(sdcardUrl);
				} else {
					account.setImagePath(sdcardUrl);
				}
				
				accounts.add(account);
			}
		}
		
		values.clear();
		
		return accounts;
    }
	
	/**
	 * Always sends iscustomer=y along with the name and phone.
	 */
	public static final boolean insertStatistic(String customerName, String phone){

		ArrayList postData = new ArrayList();
  		postData.add(new BasicNameValuePair("name",customerName));
  		postData.add(new BasicNameValuePair("phone",phone));
  		postData.add(new BasicNameValuePair("iscustomer","y"));
      	postForm("http://server.example/nsinsertstatistic.php",postData);

      	return isNetworkOk();
	}
    
    /**
     * Returns 1 when the server finds a row for this phone and vmmUnique, 0 when it finds none and
     * 2 when the request failed.
     */
    public static final int checkVmmUniqueCustomer(final String phone, final String vmmUnique){

		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("phone",phone));
  		postData.add(new BasicNameValuePair("vmmunique",vmmUnique));
  		String xml = postForm("http://server.example/nosmokingcheckvmmuniquecustomer.php",postData);
  		
  		int result = 0;
  		
  		if (networkOk){
			HashMap values = parseItems(xml, "playitem");
			int count = Integer.parseInt((String) values.get("count"));
			result = (count>0) ? 1 : 0;
		} else {
			result = 2;
		}
  		
  		return result;
	}
	
	public static final String getSavedVmmUnique(final Context context){
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.unique_name),Context.MODE_PRIVATE);
		final String vmmUnique = prefs.getString("vmmunique", "n");
		return vmmUnique;
    }
	
	/**
	 * Maps each row into a TalkDetail; the index is parsed at once, so a missing or non-numeric
	 * s_idx throws NumberFormatException.
	 */
	public static final ArrayList getJoinTalks(String beforeDate){
    	
    	ArrayList talkDetails = new ArrayList();
    	
    	ArrayList postData = new ArrayList();
      	postData.add(new BasicNameValuePair("start",beforeDate));

      	String xml = postForm("http://server.example/nsselectjointalk.php",postData);
      	HashMap values = parseItems(xml, "playitem");
    	int count = Integer.parseInt((String) values.get("count"));
    	
    	if (count>0){
    		for (int i=0; i<count; ++i){
				TalkDetail talkDetail = new TalkDetail();
				talkDetail.setIndex(Integer.parseInt((String) values.get("s_idx["+i+"]")));
				talkDetail.setTitle((String) values.get("s_title["+i+"]"));
				talkDetail.setContent((String) values.get("s_body["+i+"]"));
				talkDetail.setWriter((String) values.get("s_fcustomername["+i+"]"));
				talkDetail.setComment((String) values.get("s_comment["+i+"]"));
				talkDetail.setCommenter((String) values.get("s_scustomername["+i+"]"));
				talkDetails.add(talkDetail);
			}
    	}
    	
    	values.clear();
    	
    	return talkDetails;
    }
	
	/**
	 * Reads the versionCode of the running package; NameNotFoundException is rethrown as a
	 * RuntimeException.
	 */
	private static int getVersionCode(final Context context) {
	    try {
	      PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
	      return pinfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	      throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	/**
	 * Returns 1 when the server has a row for this phone and name, 0 when it has none and 2 when
	 * the request failed.
	 */
	public static final int checkCustomerName(final String phone, final String customerName){

		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("phone",phone));
  		postData.add(new BasicNameValuePair("customername",customerName));
  		String xml = postForm("http://server.example/nosmokingcheckcustomername.php",postData);

  		int result = 0;

  		if (networkOk){
			HashMap values = parseItems(xml, "playitem");
			int count = Integer.parseInt((String) values.get("count"));
			result = (count>0) ? 1 : 0;
		} else {
			result = 2;
		}

  		return result;
	}
	
	/**
	 * Looks up a customer by phone, retrying once when the first request fails. count 2 means both
	 * attempts failed. count 1 means a row was found and the whole parsed map is attached, so
	 * callers read indexed keys from it. count 0 means no row.
	 */
	public static final MapResult checkCustomer(final String phone){
		
		final MapResult mapResult = new MapResult();
		
		ArrayList postData = new ArrayList();
		postData.add(new BasicNameValuePair("phone",phone));
		String xml = postForm("http://server.example/nosmokingcheckcustomer.php",postData);

		if (!networkOk){
			xml = postForm("http://server.example/nosmokingcheckcustomer.php",postData);
			if (!networkOk){
				mapResult.setCount(2);
				return mapResult;
			}
		} 
			
		final HashMap originalValues = parseItems(xml, "playitem");
		final int count = Integer.parseInt((String) originalValues.get("count"));
			
		if (count>0){
			mapResult.setCount(1);
			mapResult.setMap(originalValues);
		} else {
			mapResult.setCount(0);
		}
		
		return mapResult;
	}
    
    public static final Bitmap loadBitmap(final String url){
		// decodeFile returns null when the file is missing or is not a decodable image.
		return BitmapFactory.decodeFile(url);
    }
    
    /**
     * Returns the same link and app-flag entries as the ad loaders but downloads no images.
     */
    public static final ArrayList getPushAds(final String folder, final String languageCode){
		
		ArrayList accounts = new ArrayList();
    	
		ArrayList postData = new ArrayList();
    	postData.add(new BasicNameValuePair("uniquename",folder));
    	postData.add(new BasicNameValuePair("languagecode",languageCode));
    	String xml = postForm("http://server.example/commonpush.php",postData);
		
		HashMap values = parseItems(xml, "playitem");
		int count = Integer.parseInt((String) values.get("count"));
		
		if (count>0){
			for (int i=0; i<count; ++i){
				final Account account = new Account();
				account.setLink((String) values.get("s_packagename["+i+"]"));
				account.setAppFlag((String) values.get("s_app["+i+"]"));
				
				accounts.add(account);
			}
		}
		
		values.clear();
		
		return accounts;
	}
	
	private static final String lastDigits(String phone){
    	return phone.substring(7);
    }
    
    /**
     * Copies the URL body into path with a buffer sized to the content length, or 4 KB when the
     * length is unknown. A malformed URL is ignored without creating a file. Other I/O errors
     * delete any partial file, so a later ad load tries the download again.
     */
    private static final void downloadFile(String urlStr, String path){
		try{
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			int contentLength = conn.getContentLength();
			// getContentLength returns -1 when the reply gives no length, hence the fallback.
			byte[] buffer = new byte[contentLength > 0 ? contentLength : 4096];
			InputStream is = conn.getInputStream();
			File f = new File(path);
			FileOutputStream fos = new FileOutputStream(f);
			int len = 0;
			while ( ( len = is.read(buffer)) > 0){
				fos.write(buffer,0,len);
			}
			is.close();
			fos.close();
			conn.disconnect();
		} catch (MalformedURLException e) {
        	
        } catch (IOException e){
        	e.printStackTrace();
        	new File(path).delete();
        }
	}
    
    /**
     * GET counterpart of postForm, with the same host override, timeouts, networkOk handling and
     * null results.
     */
    private static final String httpGet(final String url){
	 	
	 	setNetworkOk(false);
	
		HttpGet get = new HttpGet(url.replace("http://server.example", System.getProperty("nosmoking.server", "http://server.example")));
		
		HttpClient mHttpClient = new DefaultHttpClient();
        HttpParams httpParams = mHttpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams,10000);  
        ConnManagerParams.setTimeout(httpParams, 10000);

		HttpResponse mResponse = null;
		InputStream resp = null;
		
		try {
			mResponse = mHttpClient.execute(get );
			
			final int status = mResponse.getStatusLine().getStatusCode();
			
			if (status == HttpStatus.SC_OK) {
				final HttpEntity entity = mResponse.getEntity();
				if (entity != null) {
					setNetworkOk(true);
					resp = entity.getContent();
					final String result = readStream(resp);
					resp.close();
					return result;
				} else {
					return null;
				}
			} else {
				setNetworkOk(false);
				return null;
			}

		} catch (IOException e) {
			setNetworkOk(false);
			return null;
		}
		
	}
    
    // puts each child of every <itemTag> element as "name[index]", plus the item count under "count"
    private static final HashMap parseItems(final String xml, final String itemTag){
    	// Seeding count with "0" means callers always find a parsable count, even when xml is null
    	// or malformed and parsing throws.
    	HashMap values = new HashMap();
    	values.put("count", "0");
    	
    	try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		try {
    			// A reply that declares a DOCTYPE then fails to parse and ends with count 0;
    			// parsers without this feature keep only the entity setting below.
    			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    		} catch (ParserConfigurationException e) {
    			// parser does not know this feature
    		}
    		factory.setExpandEntityReferences(false);
    		
    		Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    		document.getDocumentElement().normalize();
    		NodeList items = document.getDocumentElement().getElementsByTagName(itemTag);
    		
    		int count = 0;
    		for (int i=0; i<items.getLength(); ++i){
    			NodeList fields = items.item(i).getChildNodes();
    			for (int j=0; j<fields.getLength(); ++j){
    				Node field = fields.item(j);
    				// Whitespace text between fields has no children and is skipped, as are empty
    				// elements, whose keys then stay absent. Only the first child is read. Two
    				// playitems each holding s_idx give s_idx[0], s_idx[1] and count "2".
    				if (field.getFirstChild() != null){
    					String key = field.getNodeName();
    					Log.d("info", key);
    					String value = field.getFirstChild().getNodeValue();
    					Log.d("info", value);
    					values.put(key+"["+i+"]", value);
    				}
    			}
    			// count follows items, not fields, so an item with no filled fields still counts
    			// and leaves its keys absent.
    			++count;
    		}
    		
    		values.put("count", Integer.toString(count));
    		return values;
    	} catch (Exception e) {
    		// On any error the partial map is returned: values already stored stay, but count
    		// remains "0" because it is only written after the loop.
    		Log.d("info", "error============="+e.getMessage());
    	}
    	
    	return values;
    }
    
}
