/*
 * Runs the MyCard card top-up off the UI thread as four chained POST requests to the payment
 * server, and each step reads tokens from the previous JSON reply. It reads the card number and
 * password that PayForAct_mycard stored before starting it. It reports back only by posting
 * messages to that activity's ResultHandler, so dialogs, toasts and button changes happen on the
 * handler's thread. A step that gets an unexpected code shows a toast with that step's label. Each
 * return path and the JSON catch first post ENABLE_SUBMITNUTRON, so the submit button becomes
 * usable again whatever the outcome.
 */
package an1.payfor_mycard_test;

import an1.example.testfacec.R;
import an1.zt.totalset.httpstuf;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.totlejob;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class MycardPayThread extends Thread {
	/**
	 * Gives the thread the handler and the card fields; the thread holds a strong reference to it
	 * for its whole run.
	 */
	final PayForAct_mycard activity;

	MycardPayThread(PayForAct_mycard activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<NameValuePair> params;
		String res;
		
		// Step one is a conversion request with zero points. The reply must carry code 004 plus
		// the ck and t tokens that step two signs with.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "mycardConvertMobile"));
		 params.add(new BasicNameValuePair("lpoint", String.valueOf(0)));
		 params.add(new BasicNameValuePair("siteCode", "lp_mobile"));
		 params.add(new BasicNameValuePair("passport", keeykeyword.passport));
		 params.add(new BasicNameValuePair("callback",null));
		 // Connectivity is checked before the request. On failure the dialog gets two string
		 // resource ids as an int[], which showMessage turns into title and text, and then the
		 // button is re-enabled.
		 if(!new totlejob().isConnectInternet(activity)){
			 activity.handler.obtainMessage(
			    		 ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_CHECK, 0,
			    		 new int[]{R.string.Error_002,R.string.Error_002_w})
			    		 .sendToTarget();	
				activity.handler.obtainMessage(
						ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();	
			 return;} 
			String url1 = "https://pay.gameshop.example/openWeb/payListConvert.do";
		
		
		// The reply is parsed as a JSON object below; text that is not a JSON object throws
		// JSONException and ends in the catch.
		res = httpstuf.getthis().setbypost(url1, params);

		try {
			JSONObject json = new JSONObject(res);
			// Only code 004 continues, through the empty branch, to read ck and t; getString
			// throws if the code key is missing.
			if (json.getString("code").equals("004")) {
			
			} else {
				// no
				activity.dealword("步骤一");
				activity.handler.obtainMessage(
						ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();
				return;
			}
			String ck = json.getString("ck");
			String t1 = json.getString("t");
			// 取得交易方式api

			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					"getMycardTradeType"));
			params.add(new BasicNameValuePair("gameCode",
					keeykeyword.gameCode));
			params.add(new BasicNameValuePair("serverCode",
					keeykeyword.serverCode));
			params.add(new BasicNameValuePair("lpoint", String
					.valueOf(0)));
			params.add(new BasicNameValuePair("siteCode",
					"lp_mobile"));
			params.add(new BasicNameValuePair("passport",
					keeykeyword.passport));
			params.add(new BasicNameValuePair("t", t1));
			params.add(new BasicNameValuePair("ck", ck));
			params.add(new BasicNameValuePair("payType",
					"paytogame"));
			params.add(new BasicNameValuePair("callback", null));
			
			
			 if(!new totlejob().isConnectInternet(activity)){
				 activity.handler.obtainMessage(
				    		 ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_CHECK, 0,
				    		 new int[]{R.string.Error_002,R.string.Error_002_w})
				    		 .sendToTarget();	
					activity.handler.obtainMessage(
							ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();	
				 return;} 
			
			String url2 = "https://pay.gameshop.example/mycard/mycardingame.do";
			res = httpstuf.getthis().setbypost(url2, params);
			json = new JSONObject(res);
			if (json.getString("code").equals("011")) {
				// ok
			} else {
				// no
				activity.dealword("步骤二");
				activity.handler.obtainMessage(
						ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();
				return;
			}
			// The server trade number that ties steps three and four to this one trade.
			String serialID = json.getString("lunplayTradeNo");
			// throws when the trade type is missing
			json.getString("mycardTradeType");

			// convert again with the trade number
			params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method",
					"mycardConvertMobile"));
			 params.add(new BasicNameValuePair("lpoint", String.valueOf(0)));
			 params.add(new BasicNameValuePair("siteCode", "lp_mobile"));
			 params.add(new BasicNameValuePair("passport", keeykeyword.passport));
			 params.add(new BasicNameValuePair("lunplayTradeNo", serialID));
				
			  url1 = "https://pay.gameshop.example/openWeb/payListConvert.do";
			res = httpstuf.getthis().setbypost(url1, params);
			json = new JSONObject(res);
			// Code 004 again means new tokens were issued; any other code shows the step-three
			// toast.
			if (json.getString("code").equals("004")) {
				//这一步需要获取ck和t，然后继续
				String ck2=json.getString("ck");
				String t2=json.getString("t");
				String lunplayTradeNo=json.getString("lunplayTradeNo");
			// ok ，现在正式请求用卡点CARD点接口，返回用于兑换的点数
				params = new ArrayList<NameValuePair>();
				// Step four sends the card number and password copied by submitInput, together
				// with the fresh tokens and the trade number.
				params.add(new BasicNameValuePair("method",
				"storeTradeType1"));
				params.add(new BasicNameValuePair("cardNum", activity.cardNum));
				params.add(new BasicNameValuePair("cardPwd", activity.cardPwd));
				params.add(new BasicNameValuePair("lpoint", String
				.valueOf(0)));
				params.add(new BasicNameValuePair("siteCode",
				"lp_mobile"));
				params.add(new BasicNameValuePair("passport",
				keeykeyword.passport));
				params.add(new BasicNameValuePair("t", t2));
				params.add(new BasicNameValuePair("ck", ck2));
				params.add(new BasicNameValuePair("lunplayTradeNo", lunplayTradeNo));
				params.add(new BasicNameValuePair("callback", null));
				
				
				
				if(!new totlejob().isConnectInternet(activity)){
					 activity.handler.obtainMessage(
					    		 ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_CHECK, 0,
					    		 new int[]{R.string.Error_002,R.string.Error_002_w})
					    		 .sendToTarget();	
						activity.handler.obtainMessage(
								ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();	
			
					 return;} 
				
				url2 = "https://pay.gameshop.example/mycard/mycardingame.do";
			    
				
				res = httpstuf.getthis().setbypost(url2, params);
				json = new JSONObject(res);
				
				// The isNull check keeps a reply without a code from throwing here. Code 014 is
				// success, and the dialog text shows carPoint first and gamePoint second, e.g. 100
				// and 500.
				if(!json.isNull("code")&& json.getString("code").equals("014")){
				String str2="您已储值"+json.getString("carPoint")+"MY点"+"\n获得"+json.getString("gamePoint")+"个游戏币"	;
				
				String[] alertText = {activity.getResources().getString(R.string.Error_003)+"\n"+activity.getResources().getString(R.string.Error_003_w),str2};
				Message message = activity.handler.obtainMessage(
					ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_MESSAGE, 0,
				alertText);
				message.sendToTarget();
				}
				else if(!json.isNull("code")){
					String[] mes ={activity.getResources().getString(R.string.Error_004),json.getString("msg")+"\n"+activity.getResources().getString(R.string.Error_004_w)};
					Message message = activity.handler.obtainMessage(
					ResultHandler.DIALOG_MYCARD, ResultHandler.DIA_CLOSE, 0,
					mes);
					message.sendToTarget();
				}	
				else {//没有code，表示其他错误
					
					
					Message message = activity.handler.obtainMessage(
							 ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_MESSAGE, 0,		  		 
							new int[]{R.string.Error_005,R.string.Error_005_w});
							message.sendToTarget();	
				}
				// Queued after whichever result message was sent, so the handler enables the
				// button only after it has handled that message.
				activity.handler.obtainMessage(
						ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();
			return;
					
			} else {
				// no
				activity.dealword("步骤三");
				activity.handler.obtainMessage(
						ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();
				return;
			}
		}
		catch(JSONException e){
			e.printStackTrace();
			activity.handler.obtainMessage(
					ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_MESSAGE, 0,
					new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();
			activity.handler.obtainMessage(
					ResultHandler.ENABLE_SUBMITNUTRON).sendToTarget();
		}

		
	}
}
