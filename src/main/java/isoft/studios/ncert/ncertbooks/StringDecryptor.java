/*
 * Fetches a JSON array over HTTP. It first turns the argument into a URL character by character,
 * then reads the response body line by line as ISO-8859-1 text and parses the result. Each stage
 * absorbs its own failure: a request error leaves the stream null, the read then fails and yields
 * an empty string, and an empty or malformed body makes the method return null.
 */
package isoft.studios.ncert.ncertbooks;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class StringDecryptor {
	
	public static JSONArray fetchJsonArray (String encryptedUrl) {
		InputStream inputStream = null;
		String decryptedUrl = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			// each character of the encoded address is shifted up by 7
			char[] c = new char[encryptedUrl.length()];
			for (int i = 0; i < encryptedUrl.length(); i++) {
				c[i] = (char) (encryptedUrl.charAt(i) + 7);
			}
			decryptedUrl = String.valueOf(c);
		    HttpResponse response = httpclient.execute(new HttpGet(decryptedUrl));
		    HttpEntity entity = response.getEntity();
		    inputStream = entity.getContent(); 
		}	
		catch(Exception e){
		        inputStream = null;
		}
		String result = "";
		try{
		        // The 8 is the reader's buffer size. readLine strips line breaks, so each line
		        // gets a newline added back.
		        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"iso-8859-1"),8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while ((line = reader.readLine()) != null) {
		                sb.append(line + "\n");
		        }
		        inputStream.close();
		 
		        result = sb.toString();
		}
		catch(Exception e){
		        result = "";
		}
		try {
			// Parsing an empty string throws JSONException, so every earlier failure ends up as a
			// null return here.
			return new JSONArray(result);
		} catch (JSONException e) {
			return null;
		}
	}
	
}
