/*
 * Fetches one ad in the background and hands it to the banner. doInBackground builds the request
 * URL from module parameters and downloads the response into value. parse then extracts the link,
 * the text, the image URLs and a refresh time from it, and downloads the first image.
 * onPostExecute, on the UI thread, passes the results to AvkoBaner through setAdvtParameters and
 * initializeView, then tells the listener whether an ad arrived. The instance fields carry the
 * results from the background step to the UI step.
 */
package com.torroro.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AvkoBanerLoader extends AsyncTask<AvkoBanerListener, Void, Void> {
	
	private String text;
	private Bitmap advtBitmap;
	private String[] bitmapsLinks;
	private String href;
	private String value;
	private int refreshTime;
	private AvkoBanerListener avkoListener;
	/**
	 * Selects the server in sl and the entry in sdk_networks; never assigned in this class, so it
	 * stays 0.
	 */
	private int currentIndex;

	@Override
	protected Void doInBackground(AvkoBanerListener... params) {
		avkoListener = params[0];
		// loadData must run first: parse reads the response from value, not from a parameter.
		loadData(getUrl());
		parse();
		
		Log.i("mylog", "load data and parsing finished");
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// No image and no usable text count as failure.
		if(advtBitmap == null && (text == null || text == "")) {
			avkoListener.onFailedToReceiveAds();
		} else {
			// The parameters are stored before initializeView runs, because initializeView scales
			// mBitmap.
			AvkoBaner.setAdvtParameters(advtBitmap, text, href);
			AvkoBaner.initializeView();
			avkoListener.onReceiveAds();
		}		

		super.onPostExecute(result);
	}
	
	private String getUrl() {
		// Needs an entry in AdvtModuleParameters.sl at currentIndex; GetMCServerParameters fills
		// that array.
		String ret = "http://" + AdvtModuleParameters.sl[currentIndex].s + "/a.php";
		// The query sends app number, platform, app version, banner height and width in dp, module
		// version, lat, lat_p (as long) and pin.
		ret += "?n="+AdvtModuleParameters.appNumber+"&p="+AdvtModuleParameters.platform + "&v=" + AdvtModuleParameters.appVersion +"&s=55&i=1&h=" +AdvtModuleParameters.advtSize.getRecommendedHeight()+"&w="+AdvtModuleParameters.advtSize.getRecommendedWidth() + "&cz=--&bver="+AdvtModuleParameters.moduleVersion+"&pos=1&lat="+AdvtModuleParameters.lat+"&long="+AdvtModuleParameters.lat_p+"&pin="+AdvtModuleParameters.pin;
		return ret;
	}

	protected String loadData(String urlString) {
	 String result;
	 try {
	                    URL url = new URL(urlString);
	                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
	                    // Only the connect timeout is set, at 10 seconds.
	                    urlConnection.setConnectTimeout(10000);

	                    try {
	                    	InputStream in = new BufferedInputStream(urlConnection.getInputStream());
	                    	char[] buffer = new char[65536];
				            StringBuilder out = new StringBuilder();
				            // The response is decoded as windows-1251.
				            Reader in1 = new InputStreamReader(in, "windows-1251");
				            int rsz;
				            // Reads until read returns -1; zero-length reads append nothing.
				            do {
				                rsz = in1.read(buffer, 0, buffer.length);
				                if (rsz > 0) {
				                    out.append(buffer, 0, rsz);
				                }
				            }
				                while (rsz >= 0);
				            result = out.toString();
					        Log.i("AdvtBackgroundWorker", "AdvtThread loadData() loaded from " + urlString +  " = " + result);
	                    } finally {
	                        urlConnection.disconnect();
	                    }
	                } catch (Exception e) {
	                    // Any failure gives an empty response, and parse then finds no markers.
	                    result = "";
	                }      
		  value = result;
		  return result;
	}
	
	private void parse() {
		try {
	String recivedData = value;
	// &amp; is unescaped first, so the extracted link carries plain & separators.
	recivedData = recivedData.replace("&amp;", "&");

			int href_index_begin = recivedData.indexOf("a href=\"") + 8;

			// A missing marker throws here or below and the outer catch ends the parse, leaving
			// the later fields unset.
			href = recivedData.substring(href_index_begin, recivedData.indexOf("\"", href_index_begin));
			
			text = parseAdtvText(recivedData);
			
			bitmapsLinks = parseAdtvAllBitmaps(recivedData);
			
			// A bad UID block is isolated, so the image is still fetched.
			try {			
				parseUidData();
			} catch (Exception e) {
				
			}

			// Only the first image URL is downloaded.
			if (bitmapsLinks.length > 0) {
				advtBitmap = loadBitmap(bitmapsLinks[0]);
			}
			
			int begin_pos = recivedData.indexOf("Ad_id=") + 6;
			int end_pos = recivedData.indexOf("|", begin_pos);
			recivedData.substring(begin_pos, end_pos);
		
		} catch (Exception e) {

		}
}
	
	private Bitmap loadBitmap(String urlString) {
		Bitmap result;
		try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);

            try {
            	InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            	
            	final BitmapFactory.Options options = new BitmapFactory.Options();
            	// decodeStream returns null when the bytes are not a decodable image.
            	result = BitmapFactory.decodeStream(in, null, options);
            	
	            Log.i("AdvtBackgroundWorker", "AdvtThread loadBitmap() loaded from " + urlString);
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
          result = null;
        }
		
		return result;
	}
	
	private static String parseAdtvText(String html) {
		String result_text = "";
		
		// Text is taken only if the response has no empty anchor ("></a>); it runs from the first
		// "> to the next </a>, and is dropped if it holds src=" or <html>.
		if (html.indexOf("\"></a>")==-1) {
			
			int text_index_begin = html.indexOf("\">") + 2;																	
			int text_index_end = html.indexOf("</a>", text_index_begin);
			if (html.indexOf("\">") != -1	&& text_index_end != -1	&& text_index_begin < text_index_end) {
				
				result_text = html.substring(text_index_begin, text_index_end);
				
				if(result_text.indexOf("src=\"")!=-1||result_text.indexOf("<html>")!=-1) {
					result_text="";
				}
				
			}
		
		}
	
		
		return result_text;
	}
	
	private static String[] parseAdtvAllBitmaps(String html) {
		ArrayList<String> return_data = new ArrayList<String>();
		
		String result_text;
		int last_index = 0;
		
		// Collects every src="..." value in order, resuming after each closing quote, e.g. <img
		// src="a.png"><img src="b.png"> gives ["a.png", "b.png"].
		while (html.indexOf("src=\"", last_index) != -1) {
			int text_index_begin = html.indexOf("src=\"", last_index) + 5;																	
			int text_index_end = html.indexOf("\"", text_index_begin);
			
			result_text = html.substring(text_index_begin, text_index_end);
			return_data.add(result_text);
			
			last_index = text_index_end;
		}
		
		String[] ret = new String[return_data.size()];
		return_data.toArray(ret);
		return ret;
	}
	
	private void parseUidData() {
		int uid_data_index_begin = value.indexOf("AdvtUID=") + 8;												
		
		// Takes 20 characters after AdvtUID=; a shorter tail throws
		// StringIndexOutOfBoundsException, which reaches parse's catch.
		String dataStr =  value.substring(uid_data_index_begin, uid_data_index_begin + 20);
		
		try {
			// Refresh time is (character at DEF_PL_index - DEF_PL_a_begin) x 5 s, e.g. an offset
			// of 3 gives 15000 ms; zero or negative falls back to 20000.
			refreshTime = (dataStr.charAt(AdvtModuleParameters.DEF_PL_index) - AdvtModuleParameters.DEF_PL_a_begin)*5*1000;
			if (refreshTime <= 0)
				refreshTime = 20000;
			// Stored both globally and on sdk_networks[currentIndex]; an empty sdk_networks array
			// throws an index exception that is silently caught.
			AdvtModuleParameters.ittRefreshTime = refreshTime;
			
			AdvtModuleParameters.sdk_networks[currentIndex].refreshTime = refreshTime;
		} catch (IndexOutOfBoundsException e) {
			
		}
		
	}
}
