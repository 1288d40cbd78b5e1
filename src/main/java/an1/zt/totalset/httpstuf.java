/*
 * Synchronous HTTP helpers that return a response body as a String. There are three GET variants:
 * a plain URL, a URL plus encoded parameters, and a fixed endpoint given two values. There is also
 * one form POST. The body is read only on status 200. Any other status, or an exception that
 * leaves no response, returns the literal "wrong,try again", while a failure reading a 200 body
 * returns null. Callers therefore need to handle three outcomes.
 */
package an1.zt.totalset;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The instance holds no state. Every request builds its own DefaultHttpClient and shuts it down.
 */
public class httpstuf {
	httpstuf() {
	}

	/**
	 * Public static field that shares its name with getthis(); the method creates the instance on
	 * first use.
	 */
	public static httpstuf getthis = null;

	public static httpstuf getthis() {
		if (getthis == null) {
			getthis = new httpstuf();
		}
		return getthis;
	}

	/**
	 * url is sent as given, so any query in it must already be encoded.
	 */
	public String setbyget(String url) {
		String strResult = null;
		// 创建一个HttpGet对象
		HttpGet httpGet = new HttpGet(url);
		// 获得HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = null;
		// A caught exception leaves httpResp null, which the status test below turns into the
		// failure text.
		try {
			// 请求HttpClient，取得HttpResponse
			httpResp = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 请求成功
		if (httpResp != null
				&& httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 取得返回的字符串
			try {
				// If reading fails, strResult stays null, and null is logged and returned.
				strResult = EntityUtils.toString(httpResp.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		} else {
			strResult = "wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		}
		// Runs after the body has been copied into a String, on both the success and the failure
		// path.
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}

	public String setbyget(String purchaseData, String dataSignature) {
		String strResult = null;
		// 创建一个HttpGet对象
		List<NameValuePair> paramsGet = new LinkedList<NameValuePair>();
		paramsGet.add(new BasicNameValuePair("purchaseData", purchaseData));
		paramsGet.add(new BasicNameValuePair("dataSignature", dataSignature));
		// Both values are percent-encoded as UTF-8 form data and joined with '&' in list order,
		// e.g. a space becomes '+'.
		String paramsGetStr = URLEncodedUtils.format(paramsGet, "UTF-8");
		String url="https://pay.publisher.example/store/googlepay/callback.jsp";
		HttpGet httpGet = new HttpGet(url+ "?" + paramsGetStr);
		// 获得HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = null;
		try {
			// 请求HttpClient，取得HttpResponse
			httpResp = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 请求成功
		if (httpResp != null
				&& httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 取得返回的字符串
			try {
				strResult = EntityUtils.toString(httpResp.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		} else {
			strResult = "wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		}
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}

	public String setbyget(String url, List<NameValuePair> params) {

		String strResult = null;
		// 创建一个HttpGet对象
		String paramsGetStr = URLEncodedUtils.format(params, "UTF-8");
		HttpGet httpGet = new HttpGet(url + "?" + paramsGetStr);
		// 获得HttpClient对象
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = null;
		try {
			// 请求HttpClient，取得HttpResponse
			httpResp = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 请求成功
		if (httpResp != null
				&& httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 取得返回的字符串
			try {
				strResult = EntityUtils.toString(httpResp.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		} else {
			strResult = "wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		}
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}

	public String setbypost(String url, List<NameValuePair> params) {
		// 创建一个http请求对象
		String strResult = null;
		HttpPost httpPost = new HttpPost(url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResp = null;
		try {
			// 设置HttpPost请求参数
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			httpResp = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 请求成功
		if (httpResp != null
				&& httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			try {
				strResult = EntityUtils.toString(httpResp.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		} else {
			strResult = "wrong,try again";
			LogShow.mykind().loginfo("httpstuf_setbyget", strResult);
		}
		httpClient.getConnectionManager().shutdown();
		return strResult;
	}
}
