package com.ixvovex.mall.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 服务器请求。服务器地址取系统属性 mall.server
 */
public class HttpUtils {
	private static final String TAG = "HttpUtils";
	public static final String REQUEST_ERROR = "requestError";

	public static String getServer() {
		String server = System.getProperty("mall.server", "http://203.0.113.10:8080/hz");
		return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
	}

	public static String url(String uri) {
		return uri.startsWith("http://") || uri.startsWith("https://") ? uri : getServer() + uri;
	}

	/**
	 * POSTs the JSON body to the server; the session id goes in the "Authentication" header.
	 * @return the response body, or "requestError" on any failure
	 */
	public static String httpPost(String uri, String json, String sessionId) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url(uri)).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			if (!TextUtils.isEmpty(sessionId)) {
				conn.setRequestProperty("Authentication", sessionId);
			}
			OutputStream out = conn.getOutputStream();
			out.write((json == null ? "" : json).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtils.i(TAG, uri + " status " + conn.getResponseCode());
				return REQUEST_ERROR;
			}
			return new String(read(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			LogUtils.i(TAG, uri + " failed: " + e);
			return REQUEST_ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * GETs a full URL (a bare uri goes to the server).
	 * @return the response body, or "" on failure (callers parse any non-empty text)
	 */
	public static String httpRequest(String url) {
		byte[] data = get(url);
		try {
			return data == null ? "" : new String(data, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** @return the body of a GET, or null on failure */
	public static byte[] get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url(url)).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return read(conn.getInputStream());
		} catch (Exception e) {
			LogUtils.i(TAG, url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		in.close();
		return bos.toByteArray();
	}
}
