package com.rallaro.live.utils;

import android.text.Html;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	final String TAG = "JsonParser.java";
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";
	String st;

	// constructor
	public JSONParser() {

	}

	// fetches the response body of a GET request to the url
	public String getJSONFromUrl(String url) {

		try {
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			conn.setRequestMethod("GET");

			conn.setDoInput(true);
			InputStream inputStream = conn.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			    // readLine() drops line breaks, so lines are joined with no separator.
			    while ((st = reader.readLine()) != null) {
					sb.append(st);
				}
				reader.close();
				st = sb.toString();
				// Html.fromHtml decodes entities and strips markup before the text is returned
				// trimmed.
				st=Html.fromHtml(st).toString();
				st=st.trim();
				return st;

		} catch (Exception e) {
			Log.e(TAG, "Error converting result " + e.toString());

			// try parse the string to a JSON object
			try {
				jObj = new JSONObject(json);
			} catch (JSONException jsonException) {
				Log.e(TAG, "Error parsing data " + jsonException.toString());
			}

			// Returns null, not the lines read before the failure, so the caller sees that nothing
			// came.
			return null;
		}
	}
}
