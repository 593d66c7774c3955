/*
 * Runs one form-encoded HTTP POST on a background thread and hands the response body, or null, to
 * an HttpCallBack. doPost stores the callback and starts the task with the URL and parameter list.
 * doInBackground builds a fresh client for each attempt and retries until a 200 body arrives or
 * three attempts are used. onPostExecute or onCancelled then delivers the outcome once on the main
 * thread and clears the callback; since an AsyncTask can execute only once, callers create a new
 * instance per request.
 */
package com.quanora.task;

import android.os.AsyncTask;

import com.quanora.tools.HLog;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class AsyTask extends AsyncTask<Object, Void, String> {
	private HttpCallBack callBack;

	/**
	 * Counts attempts in doInBackground; it starts at zero and only grows, capping the loop at
	 * MAX_RETRY_TIME.
	 */
	private int retryCount;


	private static final int MAX_RETRY_TIME = 3;
	private static final int BUFFER_SIZE = 0x2000;

	private static final int TIME_OUT = 20000;


	public static AsyTask newInstance() {
		return new AsyTask();
	}

	/**
	 * 提交网络请求任务
	 * 
	 * @param url
	 */
	public void doPost(String url, ArrayList<NameValuePair> params, HttpCallBack callBack) {
		this.callBack = callBack;

		// A null list becomes an empty one so doInBackground can cast and encode params[1] without
		// a null check; the request then has an empty body.
		if (null == params) {
			params = new ArrayList<NameValuePair>();
		}
		// callBack must be set before execute, since the result is delivered through it.
		execute(url, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Object... params) {
		String result = null;
		// Tries up to MAX_RETRY_TIME (3) times and stops at the first non-null body. A non-200
		// status leaves result null, so it counts as a failed attempt just like an IOException or a
		// URL with no host.
		while (result == null && retryCount < MAX_RETRY_TIME) {
			if (isCancelled()) {
				return null;
			}


			HttpClient httpClient = getHttpClient();
			HttpPost hp = new HttpPost(String.valueOf(params[0]));

			try {
				// params[0] is the URL and params[1] the list placed by doPost; the cast is
				// unchecked, so any other caller of execute must pass the same shapes.
				hp.setEntity(new UrlEncodedFormEntity((ArrayList<NameValuePair>) params[1], "utf-8"));

				HttpResponse httpResponse = httpClient.execute(hp);

				int code = httpResponse.getStatusLine().getStatusCode();
				if (code == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity());
				}

				HLog.e("tag", "ysdk url:" + params[0]);
				HLog.e("tag", "ysdk code:" + code + "\nmsg:" + result);
			} catch (ClientProtocolException e) {
				result = null;
			} catch (IOException | IllegalStateException e) {
				result = null;
			} finally {
				// Closes this attempt's connections, including one held by an unread response.
				httpClient.getConnectionManager().shutdown();
			}

			retryCount++;
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);


		// A task cancelled after its body returned gets no onResponse; clearing callBack keeps
		// delivery to at most once.
		if (null != callBack && !isCancelled()) {
			callBack.onResponse(result);
			callBack = null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		if (null != callBack) {
			callBack.onCancel();
			callBack = null;
		}
	}

	/**
	 * 获取http client
	 * 
	 * @return
	 */
	private HttpClient getHttpClient() {
		// A new client is built per attempt because the previous one's connection manager is shut
		// down in the finally block; it has 20-second connect and read timeouts, an 8192-byte
		// socket buffer and follows redirects.
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIME_OUT); // 设置连接超时时间
		HttpConnectionParams.setSoTimeout(params, TIME_OUT); // 设置 socket 超时时间
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
		HttpClientParams.setRedirecting(params, true);

		return new DefaultHttpClient(params);
	}

}
