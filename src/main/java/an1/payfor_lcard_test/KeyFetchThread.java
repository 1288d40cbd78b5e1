/*
 * Fetches the payment key on a background thread by posting the passport, game, server and site
 * codes and passing the answer to the activity's parseKeyResponse. It then reports to the
 * activity's handler: message 0 means the key was stored, while message 1 with arg1 1 carries a
 * pair of string resource ids, Error_005 for an unusable answer and Error_002 when there is no
 * connection.
 */
package an1.payfor_lcard_test;

import an1.example.testfacec.R;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//获取密钥的网络联接任务
	class KeyFetchThread extends Thread {
		final PayForAct_Lcard activity;

		KeyFetchThread(PayForAct_Lcard activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// http请求
			List<NameValuePair> bundle = new ArrayList<NameValuePair>();
			bundle.add(new BasicNameValuePair("passport",
					keeykeyword.passport));
			bundle.add(new BasicNameValuePair("gameCode",
					keeykeyword.gameCode));
			bundle.add(new BasicNameValuePair("serverCode",
					keeykeyword.serverCode));
			bundle.add(new BasicNameValuePair("siteCode",
					keeykeyword.siteCode));
			// 是否可以联接网络判断
			if (new totlejob().isConnectInternet(activity)) {
				String strinfo = httpstuf
						.getthis()
						.setbypost(
								"https://pay.storefront.example/store/lcard/mobile/get_mobile_key.jsp",
								bundle);
				// 解析密钥
				if (activity.parseKeyResponse(strinfo)) {
					// Sent only after parseKeyResponse returned true, so token and checkKey are
					// already filled when this message arrives.
					Message msg = activity.handler.obtainMessage(0);
					msg.sendToTarget();
				} else {
					activity.handler.obtainMessage(1, 1, 0,
							new int[] { R.string.Error_005, R.string.Error_005_w }).sendToTarget();
				}
			} else {
				Message msg = activity.handler.obtainMessage(1, 1, 0,
						new int[] { R.string.Error_002, R.string.Error_002_w });
				msg.sendToTarget();
			}
		}
	}
