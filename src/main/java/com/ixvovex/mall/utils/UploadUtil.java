/*
 * Uploads a local file as a multipart POST with the session id in an Authentication header, and
 * reports the outcome as a string.
 */
package com.ixvovex.mall.utils;

import java.io.File;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class UploadUtil {

	private static final String CHARSET = "UTF-8";
	private static final String TAG = "HttpUtils";

	/**
	 * 在请求参数中含有File文件的Post请求
	 */
	public static String uploadFile(String actionUrl, String uploadFile,
			String sessionId) {
		File file = null;
		PostMethod filePost = null;
		try {
			file = new File(uploadFile);
			filePost = new PostMethod(actionUrl);
			// Form field "file" carries the file contents and "name" its bare file name.
			Part[] parts = { new FilePart("file", file),
					new StringPart("name", file.getName()) };
			filePost.setRequestEntity(new MultipartRequestEntity(parts,
					filePost.getParams()));
			filePost.setRequestHeader("Authentication", sessionId);
			HttpClient client = new HttpClient();
			// Only the connect timeout is set, 5000 ms.
			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(5000);
			int status = client.executeMethod(filePost);
			if (status == HttpStatus.SC_OK) {
				LogUtils.i(TAG, "url:上传成功");
				LogUtils.i(TAG, "result:" + filePost.getResponseBodyAsString());
				return filePost.getResponseBodyAsString();
			} else {
				LogUtils.i(TAG, "url:上传失败");
				LogUtils.i(TAG, "result:" + filePost.getResponseBodyAsString());
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "requestError";
		} finally {
			// Releasing in finally returns the connection on success, failure and exception alike;
			// filePost is null only if the PostMethod was never created.
			if (filePost != null) {
				filePost.releaseConnection();
			}
		}
	}

}
