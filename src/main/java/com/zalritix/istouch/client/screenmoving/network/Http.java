/*
 * Performs blocking HTTP requests and returns the response body as a string. get builds a query
 * string from a map and reads the body through HttpURLConnection. post sends form fields through
 * the Apache DefaultHttpClient and returns the body only on status 200. Both reject a null or
 * empty url with IllegalArgumentException before any network work, and rethrow every failure
 * unchanged to the caller. HttpGetAsync calls get on its own worker thread.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Simple HTTP helpers
 */
public class Http {
    private static String TAG = Http.class.getSimpleName();

    /**
     * HTTP GET request
     * @param url		request address
     * @param param		query parameters, appended to the url
     * @return			response body
     * @throws IllegalArgumentException
     * @throws ClientProtocolException
     * @throws IOException
     * @throws Exception
     */
    public static String get(String url, Map<String, String> param) 
            throws IllegalArgumentException, ClientProtocolException, IOException, Exception{
        Log.d(TAG, "get() start");

        // Collects the body line by line. readLine drops line terminators, so a body of "a\nb"
        // comes back as "ab".
        StringBuffer buff = new StringBuffer();
        if(url == null || url.length() <= 0) {
            Log.e(TAG, "get(): url is null!");
            throw new IllegalArgumentException();
        }
        try {
            String uri = url;

            if(param != null) {
                Set<String> key = param.keySet();

                boolean isFirst = true;
                Iterator<String> iter = key.iterator();
                while(iter.hasNext()) {
                    String p = iter.next();
                    String v = param.get(p);

                    if(isFirst) {
                        isFirst = false;
                        uri += "?";
                        uri += p;
                        uri += "=";
                        uri += URLEncoder.encode(String.valueOf(v), "UTF-8");
                    } else {
                        uri += "&";
                        uri += p;
                        uri += "=";
                        uri += URLEncoder.encode(String.valueOf(v), "UTF-8");
                    }
                }
            } else {
                Log.w(TAG, "get(): param is null!");
            }
            // Runs after encoding, so it only touches spaces left in the base url or in raw keys.
            // Encoded values already carry '+' for spaces, so only a key such as "my key" changes
            // here, becoming "my%20key".
            uri = uri.replace(" ", "%20");
            Log.d(TAG, "get() uri = " + uri);

            URL url_all = new URL(uri);
            // Uses the default GET method. No timeout is set on this connection, unlike the one
            // post configures.
            HttpURLConnection conn = (HttpURLConnection)url_all.openConnection();
            conn.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String lines = null;
            while((lines = reader.readLine()) != null) {
                buff.append(lines);
            }
            reader.close();
            conn.disconnect();				
        } catch(IllegalArgumentException e) {	
            throw e;
        } catch(ClientProtocolException e) {
            throw e;
        } catch(IOException e) {
            throw e;
        } catch(Exception e) {
            throw e;
        }
        Log.d(TAG, "get() end");
        return buff.toString();
    }
    /**
     * HTTP POST request
     * @param url				request address
     * @param param				form parameters
     * @return					response body, or null if the status is not 200
     * @throws IllegalArgumentException
     * @throws ClientProtocolException
     * @throws IOException
     * @throws Exception
     */
    public static String post(String url, List<NameValuePair> param) 
            throws IllegalArgumentException, ClientProtocolException, IOException, Exception {
        Log.d(TAG, "post() start");
        // Stays null unless a 200 response arrives. A null return therefore means a non-200 status
        // or a missing status line, while an empty 200 body gives an empty string.
        String result = null;
        if(url == null || url.length() <= 0) {
            Log.e(TAG, "post(): url is null!");
            throw new IllegalArgumentException();
        }
        try {
            String uri = url;
            Log.d(TAG, "post() uri = " + uri);
            HttpPost method = new HttpPost(uri);
            // With a null list the POST is sent without any entity.
            if(param != null) {
                method.setEntity(new UrlEncodedFormEntity(param, HTTP.UTF_8));
            } else {
                Log.d(TAG, "post() param is null.");
            }

            DefaultHttpClient client = new DefaultHttpClient();
            // Sets only the connection timeout, to 20000 ms; the client's other parameters are
            // left as they are.
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);					
            HttpResponse response = client.execute(method);

            StatusLine stateLine = response.getStatusLine();
            if (stateLine != null) {
              int state = stateLine.getStatusCode();
              if(state == HttpStatus.SC_OK) {					
                result = EntityUtils.toString(response.getEntity());					
              } else {
                Log.e(TAG, "get(): state: " + state);
              }
            } else {
              Log.e(TAG, "post(): stateLine is null!");
            }
        } catch(IllegalArgumentException e) {	
            throw e;
        } catch(ClientProtocolException e) {
            throw e;
        } catch(IOException e) {
            throw e;
        } catch(Exception e) {
            throw e;
        }

        Log.d(TAG, "post() end");
        return result;
    }
}
