/*
 * Base class for one-shot GET requests. doInBackground fetches the URL and turns the reply into a
 * trimmed string. Each subclass reads that string in its own onPostExecute on the UI thread.
 */
package com.example.myerrortopic;

import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

//后台请求服务器页面，返回结果在onPostExecute中处理
public abstract class pagetask extends AsyncTask<Integer, Integer, String> {
	private String url;

	public pagetask(String url) {
		this.url = url;
	}

	@Override
	protected String doInBackground(Integer... params) {
		HttpGet request = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		// "--" is returned unchanged when the status is not 200 or the request throws, so callers
		// that compare against "ok" or a length see a failure.
		String cxresult = "--";
		try {
			HttpResponse httpResponse = client.execute(request);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				// The body goes through login.formatStr before it is trimmed.
				cxresult = login.formatStr(EntityUtils.toString(httpResponse.getEntity())).trim();
			}
		} catch (IOException e) {
			System.out.println("no http11111");
		}
		return cxresult;
	}
}
