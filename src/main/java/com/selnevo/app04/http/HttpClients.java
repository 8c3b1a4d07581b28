/*
 * Static helpers that send GET or form-encoded POST requests through
 * HttpClientHelper.getHttpClient(). They return the body as a JSON object, a JSON array, a byte
 * array or a UTF-8 string. Each method treats any status other than 200 as failure, drains the
 * entity and returns null. Caught I/O or protocol errors are printed and also yield null. Each
 * method ends by asking the client's connection manager to close expired connections, inside a
 * finally block, so this runs on success, early return and error alike.
 */
package com.selnevo.app04.http;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClients
{

	/**
	 * Posts params as a UTF-8 form body and parses the reply as one JSON object. It returns null
	 * on a non-200 status, on I/O error, or when the body is not a valid object.
	 */
	public static JSONObject doPostJson(String url, ArrayList<NameValuePair> params)
	{
		HttpPost httppost = new HttpPost(url);
		String s = null;
		JSONObject result = null;

		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
	        

			HttpResponse response = HttpClientHelper.getHttpClient().execute(httppost);

			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200)
			{
				// Consuming the entity releases the connection back to the connection manager;
				// returning without it could leave the connection held.
				EntityUtils.consume(response.getEntity());
				return null;
			}
			// 读取服务器返回的内容
			s = EntityUtils.toString(response.getEntity(), "UTF-8");

			// A blank body or the text "null" becomes an empty string, which JSONObject rejects.
			// The caught JSONException then leaves result null, so a body of "null" returns null
			// just like malformed JSON.
			if (s.trim() == null || s.trim().equalsIgnoreCase("null") || s.trim().equals("[]\n") || s.equals(""))
			{
				s = "";
			}

			try
			{
				result = new JSONObject(s);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
			return null;
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return result;
	}

	public static JSONObject doGetJson(String url)
	{
		HttpGet httpGet = new HttpGet(url);
		String s = null;
		JSONObject result = null;
		try
		{
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200)
			{
				EntityUtils.consume(response.getEntity());
				return null;
			}
			// 读取服务器返回的内容
			s = EntityUtils.toString(response.getEntity(), "UTF-8");

			if (s.trim() == null || s.trim().equalsIgnoreCase("null") || s.trim().equals("[]\n") || s.equals(""))
			{
				s = "";
			}

			try
			{
				result = new JSONObject(s);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return result;
	}

	/**
	 * Same flow as doGetJson, but it builds a JSONArray.
	 */
	public static JSONArray doGetJsonArray(String url)
	{
		HttpGet httpGet = new HttpGet(url);
		String s = null;
		JSONArray result = null;
		try
		{
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200)
			{
				EntityUtils.consume(response.getEntity());
				return null;
			}
			// 读取服务器返回的内容
			s = EntityUtils.toString(response.getEntity(), "UTF-8");
			
			// Unlike the object methods, a blank or "null" body becomes "[]", so the caller gets
			// an empty array rather than null.
			if (s.trim() == null || s.trim().equalsIgnoreCase("null") || s.trim().equals("[]\n") || s.equals(""))
			{
				s = "[]";
			}

			try
			{
				result = new JSONArray(s);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} catch (ParseException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return result;
	}

	/**
	 * Returns the raw body bytes of a form POST. A non-200 status returns null directly, and a
	 * caught exception falls through to the final return null.
	 */
	public static byte[] doPostBytes(String url, ArrayList<NameValuePair> params)
	{
		HttpPost httppost = new HttpPost(url);
		try
		{
			httppost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

			HttpResponse response = HttpClientHelper.getHttpClient().execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200)
			{
				EntityUtils.consume(response.getEntity());
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());

		} catch (ClientProtocolException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return null;
	}

	public static byte[] doGetBytes(String url)
	{
		// HttpGet's string constructor rejects a URL containing a raw space, so spaces are encoded
		// first; for example, "a/b c.jpg" becomes "a/b%20c.jpg". Other characters are left as
		// given.
		if (url.contains(" "))
			url = url.replaceAll(" ", "%20");
		HttpGet httpGet = new HttpGet(url);
		try
		{
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != 200)
			{
				EntityUtils.consume(response.getEntity());
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());

		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (ParseException e)
		{
			e.printStackTrace();
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return null;
	}

	/**
	 * Returns the whole body decoded as UTF-8, with no blank or "null" checks, so an empty body
	 * comes back as an empty string rather than null.
	 */
	public static String doGetStrings(String url)
	{
		HttpGet httpGet = new HttpGet(url);
		try
		{
			HttpResponse response = HttpClientHelper.getHttpClient().execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != 200)
			{
				EntityUtils.consume(response.getEntity());
				return null;
			}
			// 读取服务器返回的内容
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (ParseException e)
		{
			e.printStackTrace();
		} finally
		{
			HttpClientHelper.getHttpClient().getConnectionManager().closeExpiredConnections();
		}
		return null;
	}

}
