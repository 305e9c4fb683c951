/*
 * Downloads the module's configuration JSON from mcServerParametersUrl and stores the raw text and
 * the parsed values in static AdvtModuleParameters fields: scalar settings first, then the sl,
 * sdk_networks and spar arrays. The task returns true only when p is nonzero. On that first
 * success onPostExecute starts AdvtModule, guarded by the initialized flag. AvkoBanerLoader later
 * builds its request from sl, lat, lat_p and the sdk_networks refresh times set here.
 */
package com.torroro.ads;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMCServerParameters extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... params) {
        AdvtModule.log("MC requesting");

        JSONObject json = null;
    	// Same download loop as AvkoBanerLoader: 10 s connect timeout, decoded as windows-1251.
    	try {
            URL url = new URL(AdvtModuleParameters.mcServerParametersUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(10000);

            try {
            	InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            	char[] buffer = new char[65536];
	            StringBuilder out = new StringBuilder();
	            Reader in1 = new InputStreamReader(in, "windows-1251");
	            int rsz;
	            do {
	                rsz = in1.read(buffer, 0, buffer.length);
	                if (rsz > 0) {
	                    out.append(buffer, 0, rsz);
	                }
	            }
	                while (rsz >= 0);
	            AdvtModuleParameters.mcServerResult = out.toString();
            } finally {
                urlConnection.disconnect();
            }
        } catch (Exception e) {
            // A network failure returns false at once, so no fields are parsed.
            AdvtModuleParameters.mcServerResult = ""; 
               return false;
        }
    	
    	try {
    		// Keys are read in order; a missing key throws and leaves the later scalars at their
    		// previous values, while json stays non-null so the lists below are still parsed.
    		json = new JSONObject(AdvtModuleParameters.mcServerResult);
    		
    		AdvtModuleParameters.d = json.getInt("d");
    		AdvtModuleParameters.ugz = json.getString("ugz");
    		AdvtModuleParameters.cz = json.getString("cz");
    		AdvtModuleParameters.p = json.getInt("p");
    		AdvtModuleParameters.lat = json.getInt("lat");
    		AdvtModuleParameters.lat_p = json.getInt("lat_p");
    		AdvtModuleParameters.stat = json.getInt("stat");
    		AdvtModuleParameters.stat_ph = json.getString("stat_ph");
    		AdvtModuleParameters.spec_d = json.getInt("spec_d");
    		AdvtModuleParameters.spec_d_ph = json.getString("spec_d_ph");
    		
    	} catch (JSONException e) {
    		e.printStackTrace();
		}
    	
    	// unparseable response: let the lists below fall back to empty arrays
    	if (json == null) {
    		json = new JSONObject();
    	}
    	
    	try {
    	    // Each list is parsed on its own; if the list is missing or any element lacks a key,
    	    // the whole array becomes empty rather than partly filled.
    	    JSONArray ja = json.getJSONArray("sl");
    	    AdvtModuleParameters.sl = new AdvtModuleParameters.Server[ja.length()];
    	    for (int i = 0; i < AdvtModuleParameters.sl.length; i++) {
        		JSONObject c = ja.getJSONObject(i);
        		AdvtModuleParameters.Server s = new AdvtModuleParameters.Server();
        		s.gz = c.getString("gz");
        		s.s = c.getString("s");
        		s.v = c.getString("v");
        		
        		AdvtModuleParameters.sl[i] = s;
        	}
    	} catch(JSONException e) {
    		AdvtModuleParameters.sl = new AdvtModuleParameters.Server[0];
    	}

    	try {
    	    JSONArray ja = json.getJSONArray("sdk_networks");
    	    AdvtModuleParameters.sdk_networks = new AdvtModuleParameters.SdkNetwork[ja.length()];
    	    for (int i = 0; i < AdvtModuleParameters.sdk_networks.length; i++) {
        		JSONObject c = ja.getJSONObject(i);
        		AdvtModuleParameters.SdkNetwork s = new AdvtModuleParameters.SdkNetwork();
        		s.app_uid = c.getString("app_uid");
        		s.p1 = c.getString("p1");
        		s.p2 = c.getString("p2");
        		s.sdk_id = c.getString("sdk_id");
        		
        		try {
        			// Same refresh formula as the loader, read from app_uid; a too-short app_uid
        			// leaves refreshTime unassigned here.
        			s.refreshTime = (s.app_uid.charAt(AdvtModuleParameters.DEF_PL_index) - AdvtModuleParameters.DEF_PL_a_begin)*5*1000;
        			if (s.refreshTime <= 0)
        				s.refreshTime = 20000;    		
        		} catch (IndexOutOfBoundsException e) {
        			
        		}
        		
        		AdvtModuleParameters.sdk_networks[i] = s;      		
        	}
    	} catch(JSONException e) {
    		AdvtModuleParameters.sdk_networks = new AdvtModuleParameters.SdkNetwork[0];
    	}
    	
    	try {
    	    JSONArray ja = json.getJSONArray("spar");
    	    AdvtModuleParameters.spar = new AdvtModuleParameters.Spar[ja.length()];
    	    for (int i = 0; i < AdvtModuleParameters.spar.length; i++) {
        		JSONObject c = ja.getJSONObject(i);
        		AdvtModuleParameters.Spar s = new AdvtModuleParameters.Spar();
        		s.sn = c.getString("sn");
        		s.sv = c.getString("sv");
        		
        		AdvtModuleParameters.spar[i] = s;
        	}
    	} catch(JSONException e) {
    		AdvtModuleParameters.spar = new AdvtModuleParameters.Spar[0];
    	}
    		
        // Empty phrases are replaced with the module defaults.
        if (AdvtModuleParameters.stat_ph.equalsIgnoreCase("")) {
        	AdvtModuleParameters.stat_ph = AdvtModuleParameters.STAT_PH_DEFAULT;
        }
        
        if (AdvtModuleParameters.spec_d_ph.equalsIgnoreCase("")) {
        	AdvtModuleParameters.spec_d_ph = AdvtModuleParameters.SPEC_D_PH_DEFAULT;
        }
                
        Boolean b;
        // Success depends only on p; if the p key was missing, the previous value of p decides.
        if (AdvtModuleParameters.p != 0) {
        	AdvtModule.log("MC received");
        	b = true;
        } else {
        	AdvtModule.log("MC failed to receive");
        	b = false;
        }
		return b;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	try	{
	    	// initialized is set before execute, so later successful runs never start a second
	    	// AdvtModule.
	    	if (result && !AdvtModuleParameters.initialized) {
	    		AdvtModuleParameters.initialized = true;
	            AdvtModuleParameters.adsThread = new AdvtModule();
	    		Log.i("advtmodule", "AdvtModuleParameters.adsThread.execute()");
	    		AdvtModuleParameters.adsThread.execute();
	    	}
    	} catch(Exception e)	{
    		
    	}
    	    	
    	super.onPostExecute(result);
    }    

}
