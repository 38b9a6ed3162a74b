/*
 * Sends form-encoded POST requests to endpoints under a base API address and turns the XML reply
 * into a SearchInfo through the SAX handler, into a DOM Document, or into any Simple XML mapped
 * type through one shared Persister. It also fetches images as Bitmaps and offers stream-to-string
 * helpers. DownloadingData runs a request on an AsyncTask, shows and hides the activity's loading
 * view, and passes the result to DefaultActivity.afterDataDownload. Failures are printed and
 * become null results.
 */
package com.ixvoto.functions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.ixvoto.courses4you.DefaultActivity;
import com.ixvoto.courses4you.R;
import com.ixvoto.xmlobjects.SearchInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ServerComunication {
	
	/**
	 * Read once at class load from the portal.url system property, with a default. Endpoint names
	 * are appended with no separator, so the base must end in a slash.
	 */
	public static final String SERVER_API_URL = System.getProperty("portal.url", "http://www.course-portal.example/api/");
	public static final String CONFIGURATION_FILE = "search_info.php";
	public static final String COURSES_SEARCH_FILE = "course_search.php";
	public static final String JOBS_SEARCH_FILE = "job_search.php";
	public static final String COURSE_DETAIL_FILE = "course_detail.php";
	public static final String JOB_DETAIL_FILE = "job_detail.php";
	public static final String REQUEST_CALLBACK_FILE = "apply_request_callback.php";
	
	/**
	 * Created on first use by getSerializerInstance and then shared with
	 * StorageControl.loadCacheFile.
	 */
	private static Serializer serializer = null;
	
	public static final String exceptionURL = "http://www.error-logs.example/mobile_logs/android-errors.php";
	
	public enum UrlAddress {
		CONFIGURATION,
		COURSE_SEARCH, 
		COURSE_DETAIL, 
		JOB_SEARCH, 
		JOB_DETAIL,
		REQUEST_CALLBACK
	}
	
	public static Serializer getSerializerInstance() {
		if (serializer == null) {
			serializer = new Persister();
		}
		return serializer;
	}
	
	/**
	 * Joins the base URL with the endpoint's file name. For example, COURSE_DETAIL gives
	 * SERVER_API_URL followed by "course_detail.php".
	 */
	public static String getURLString(UrlAddress urlAddress) {
		String url = null;
		
		switch (urlAddress) {
			case CONFIGURATION:
				url = SERVER_API_URL + CONFIGURATION_FILE;
				break;
			case COURSE_SEARCH:
				url = SERVER_API_URL + COURSES_SEARCH_FILE;
				break;
			case COURSE_DETAIL:
				url = SERVER_API_URL + COURSE_DETAIL_FILE;
				break;				
			case JOB_SEARCH:
				url = SERVER_API_URL + JOBS_SEARCH_FILE;
				break;
			case JOB_DETAIL:
				url = SERVER_API_URL + JOB_DETAIL_FILE;
				break;
			case REQUEST_CALLBACK:
				url = SERVER_API_URL + REQUEST_CALLBACK_FILE;
				break;
			default:
				break;
		}
		
		return url;
	}
	
	/**
	 * Builds a log suffix with each pair on its own line. For example, [q=java, page=2] gives
	 * "\nq:java\npage:2"; a null or empty list gives "".
	 */
	public static String namePairValuesToString(List<NameValuePair> namePairValues) {
		String result = "";
		if(namePairValues != null) {
			for(int i = 0 ; i < namePairValues.size(); i++) {
				result += "\n" + namePairValues.get(i).getName() + ":" + namePairValues.get(i).getValue();
			}
		} else {
			return result;
		}
		return result;
	}
	
    @SuppressWarnings("unchecked")
	public static <T> T sendRequestForXml(Class<T> type, String url, List<NameValuePair> params) {
    	T data;
        
        HttpClient httpclient = new DefaultHttpClient();        
        HttpPost httppost = new HttpPost(url);
        
        Log.i("URL_REQUEST", url + namePairValuesToString(params));
        
        try {

        	// With null params the POST is sent with no body.
        	if(params != null) {
                httppost.setEntity(new UrlEncodedFormEntity(params));
            }

            long startTime = System.currentTimeMillis();

            HttpResponse response = httpclient.execute(httppost);

            InputStream is= response.getEntity().getContent();
            
            Log.i("URL_REQUEST", "Downloading time: " + (System.currentTimeMillis() - startTime) / 1000.0 + "s");
                    
            // Namespace awareness makes the parser fill localName, which the handler compares
            // against tag names.
            if(type == SearchInfo.class) {
	            SAXParserFactory spf = SAXParserFactory.newInstance();
	            spf.setNamespaceAware(true);
	            SAXParser sp = spf.newSAXParser();
	            XMLReader xr = sp.getXMLReader();
	            SearchInfoSaxHandler dataHandler = new SearchInfoSaxHandler();
	            xr.setContentHandler(dataHandler);
				
				// Only this branch restarts the clock, so for the other two branches the parsing
				// time logged below also includes the download.
				startTime = System.currentTimeMillis();
	            xr.parse(new InputSource(is));
	            data = (T) dataHandler.getData();
	            
            } else if(type == Document.class) {
            	
            	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				dbf.setNamespaceAware(true);				
				DocumentBuilder db = dbf.newDocumentBuilder();
            	data = (T) db.parse(new InputSource(is));
            	
            } else {
            	// Any other type is mapped through Simple's annotations by the shared Persister.
            	data = getSerializerInstance().read(type, is);
            }
            
            Log.i("URL_REQUEST", "Parsing time: " + (System.currentTimeMillis() - startTime) / 1000.0 + "s");
            
            return data;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
    		e.printStackTrace();
    	} catch (SAXException e) {
			e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();        	
        } finally {
        	// Runs even after the return above, so each call's client is shut down and never
        	// reused.
        	httpclient.getConnectionManager().shutdown();
        }
        // Reached only after one of the catches above.
        return null;
    }
	
	/**
	 * A malformed URL leaves myFileUrl null; openConnection then throws, the general catch handles
	 * it, and null is returned with no connection to close. A stream that cannot be decoded also
	 * gives null.
	 */
	public static Bitmap downloadImage(String fileUrl, boolean inSample) {
		URL myFileUrl = null;          
        try {
            myFileUrl= new URL(fileUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            conn= (HttpURLConnection)myFileUrl.openConnection();
            conn.setUseCaches(true);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Used only when inSample is true. The decoder rounds this down to a power of 2, so
            // 900x600 decodes as 450x300.
            opts.inSampleSize = 3;
            if(inSample) {
            	bitmap = BitmapFactory.decodeStream(is, null, opts);
            } else {
            	bitmap = BitmapFactory.decodeStream(is);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return bitmap;
	}
		
	/**
	 * Joins all lines with the line breaks dropped, so "a\nb" becomes "ab". On an IOException it
	 * returns what was read so far.
	 */
	public static String showContentOfInputStream(InputStream is) {
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringBuilder total = new StringBuilder();
		String line;
		try {
			while ((line = r.readLine()) != null) {
			    total.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total.toString();
	}

	  static String convertStreamToString(java.io.InputStream is) {
		    // \A matches only the start of input, so the whole stream is one token; an empty
		    // stream gives "".
		    Scanner s = new Scanner(is).useDelimiter("\\A");
		    return s.hasNext() ? s.next() : "";
	 }

	/**
	 * Sets the loading view in onPreExecute, runs the request in doInBackground, then clears the
	 * view and delivers the result in onPostExecute.
	 */
	@SuppressWarnings("hiding")
	public static class DownloadingData<T> extends AsyncTask<Void, Void, Void> {
		  	
		  	DefaultActivity act;
		  	String url;
		  	List<NameValuePair> params;
		  	Class<T> resultType;
		  	/**
		  	 * Written on the background thread and read in onPostExecute, which AsyncTask runs
		  	 * after doInBackground finishes.
		  	 */
		  	T result;
		  	View loading;
		  	boolean showLoading;

		  	 public DownloadingData(DefaultActivity act, String url, List<NameValuePair> params, Class<T> resultType) {
				this.act = act;
				this.url = url;
				this.params = params;
				this.resultType = resultType;		
				this.showLoading = true;
			}
		  	 
		  	public DownloadingData(DefaultActivity act, String url, List<NameValuePair> params, Class<T> resultType, boolean showLoading) {
				this.act = act;
				this.url = url;
				this.params = params;
				this.resultType = resultType;		
				this.showLoading = showLoading;
			}

			@Override
			protected void onPreExecute() {
				if(showLoading) {
					// If the activity has no loadingScreen view, loading stays null and nothing is
					// shown or hidden.
					loading = act.findViewById(R.id.loadingScreen);
					if(loading!=null) loading.setVisibility(View.VISIBLE);
				}
			}

			@Override 
			protected Void doInBackground(Void... params) {								
				// this.params is needed because the method's own varargs parameter is also named
				// params.
				result = ServerComunication.sendRequestForXml(resultType, url, this.params);				
				return null; 
			}

			@Override
			protected void onPostExecute(Void result) {
				if(loading!=null) loading.setVisibility(View.GONE);
				// The activity gets null when the request or the parse failed.
				act.afterDataDownload(this.result);
				super.onPostExecute(result);
			}
		  }
	
}
