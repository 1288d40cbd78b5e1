/*
 * Starts a PayPal checkout for a chosen amount. getclickdata posts the passport, game, server,
 * amount, currency and pay type to the init endpoint on a worker thread. dealwithact turns a JSON
 * reply with code 9 into a PayPalPayment and launches checkout with request code 1.
 * onActivityResult stores result texts in the static resultTitle, resultInfo and resultExtra
 * fields, which ResultDelegate also writes, and on success reports the passport and lpOrderId to
 * the feedback endpoint.
 */
package an1.payfor_paypal_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.keeykeyword;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalInvoiceData;
import com.paypal.android.MEP.PayPalInvoiceItem;
import com.paypal.android.MEP.PayPalPayment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class payfor_paypal extends MyListBuildActivity {
	/**
	 * Makes initPayPal run at most once per activity instance; the library itself is set up only
	 * while its singleton is null.
	 */
	private boolean initialized = false;
	protected static final int INITIALIZE_SUCCESS = 0;
	protected static final int INITIALIZE_FAILURE = 1;
	public static final String build="10.12.09.8053";
	public static String resultExtra;
	public static String resultInfo;
	public static String resultTitle;
	/**
	 * Set from the code 9 reply and read again in onActivityResult for the feedback post, so
	 * dealwithact must run first.
	 */
	private String lpOrderId;
	String tag = "aa";
	
	@Override
	public void dealwithact(Object obj){
		try{
			
			// obj is cast to String and parsed as a JSON object.
			JSONObject json = new JSONObject((String)obj);
			if(!json.isNull("code")&&json.getString("code").equals("9")){
			
			if (!initialized) {
				
				 
			    
				// The appID comes from the server reply, so the library can only be set up after
				// the first code 9 answer.
				initPayPal(json.getString("appID"));
				 
			  }
			
			PayPalPayment payy = new PayPalPayment();
			PayPalInvoiceData tempData = new PayPalInvoiceData();
			
			// The same amount is used as the subtotal and as the unit price of the single invoice
			// item, with quantity 1 and tax 0. An amount of 4.99 gives an invoice of 1 × 4.99 plus
			// 0 tax.
			payy.setSubtotal(
			           new BigDecimal(json.getString("amount")));

			          // set the currency type
			    payy.setCurrencyType(json.getString("currency"));
			          
			          payy.setRecipient(json.getString("recipient"));
			          
			          payy.setMerchantName("星河游戏");
			          

			          

			          tempData.setTax(new BigDecimal(0));

			          // the single item of this invoice
			          PayPalInvoiceItem item1 = new PayPalInvoiceItem();

			          item1.setUnitPrice(new BigDecimal(json.getString("amount")));
			          item1.setQuantity(1);
			          item1.setName("item1 setName");
			          item1.setID("orderID:664484844448546874874");

			          // add the item to our invoice object.
			          tempData.getInvoiceItems().add(item1);
			          
			          payy.setInvoiceData(tempData);
			          
			          lpOrderId=json.getString("lpOrderId");
			          // The memo joins the passport and the order id with a pipe, e.g. passport
			          // abc and order 123 give abc|123.
			          payy.setMemo(keeykeyword.passport+"|"+lpOrderId);
			          payy.setIpnUrl("http://pay.gameshop.example/store/paypal/mobile/pin_callback.jsp");
			          
			          // The checkout result comes back to onActivityResult under request code 1.
			          startActivityForResult(PayPal.getInstance().checkout(payy,this), 1);		
			}
			else if(!json.isNull("code")&&!json.getString("code").equals("9")){			
				// A code other than 9 shows Error_007; a missing code or a JSON failure shows
				// Error_005, each through hRefresh.
				hRefresh.obtainMessage(totlejob.MAINHANDLER_DIALOG_SHOW,0,0,
				new int[]{R.string.Error_007,R.string.Error_007_w}).sendToTarget();	
		}
			else
			{
	            hRefresh.obtainMessage(totlejob.MAINHANDLER_DIALOG_SHOW,0,0,
	             new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();	
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			hRefresh.obtainMessage(totlejob.MAINHANDLER_DIALOG_SHOW,0,0,
					new int[]{R.string.Error_005,R.string.Error_005_w}).sendToTarget();
		}
		
	}
	@Override
	public void getclickdata(int p,Object pa) {
		// pa is cast to beanzfb, and only its amount field goes into the request.
		beanzfb thepay=(beanzfb) pa;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("passport", keeykeyword.passport));
		params.add(new BasicNameValuePair("gameCode", keeykeyword.gameCode));
		params.add(new BasicNameValuePair("serverCode", keeykeyword.serverCode));
		params.add(new BasicNameValuePair("siteCode", keeykeyword.siteCode));
		params.add(new BasicNameValuePair("money", thepay.amount));
		params.add(new BasicNameValuePair("currency", keeykeyword.currency));
		// paytype is the inherited field that onCreate and onResume set.
		params.add(new BasicNameValuePair("payType", paytype));
		
		
		
     new getclickdatathread(this, "http://pay.gameshop.example/store/paypal/mobile/init_paypal.jsp", params).start();
	}	
	
	private void initPayPal(String string){
		
		// Only the first caller in the process sets up the singleton; initialized is set to true
		// even when an existing instance is reused.
		if (PayPal.getInstance() == null) {
			// This is the main initialization call that takes in your Context, the Application ID, and the server you would like to connect to.
			PayPal pp = PayPal.initWithAppID(this,string,
			                                 0);
			
			pp.setFeesPayer(0);
		
			pp.setDynamicAmountCalculationEnabled(false);
		
	    	
	    }
		initialized = true;
		
	}
	
	
	@Override  
	public void onCreate(Bundle savedInstanceState) { 
		// Assigned before super.onCreate, so the value is already set while the parent's onCreate
		// runs; onResume assigns it the same way.
		paytype="Paypal_mobile";
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public void onResume() {
		paytype="Paypal_mobile";
		super.onResume();
	}	
	public void settopaypal() {
		
	}

	public void setupButtons() {
		
	}
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		 
	        // Only request code 1, the checkout, is handled; any other code shows a dialog titled
	        // with the code, e.g. 5.
	        switch (requestCode) {
	        case 1:
	            switch (resultCode) {
	            // On success the server is told which order was paid, through sentback with the
	            // passport and lpOrderId.
	            case Activity.RESULT_OK:
	            	
	                payfor_paypal.resultTitle = "SUCCESS";
	                payfor_paypal.resultInfo = "You have successfully completed this payment.";
	                payfor_paypal.resultExtra =
	                    "Transaction ID: " + data.getStringExtra("com.paypal.android.PAY_KEY");  
	                // report the paid order back to the server
	               
	                List< NameValuePair> params = new ArrayList< NameValuePair>();
					params.add(new BasicNameValuePair("passport", keeykeyword.passport));
					params.add(new BasicNameValuePair("lpOrderId",lpOrderId));
	                new totlejob(hRefresh).sentback
	               ("http://pay.gameshop.example/store/paypal/mobile/mobile_feeback_paypal.jsp", params);
	                
	                break;
	            case Activity.RESULT_CANCELED:
	                
	                payfor_paypal.resultTitle = "CANCELED";
	                payfor_paypal.resultInfo = getResources().getString(R.string.an1_paypal_cancel);
	                payfor_paypal.resultExtra = "";
	                new showdialog(this,
	                		payfor_paypal.resultTitle,
	                    		payfor_paypal.resultInfo+"\n"+payfor_paypal.resultExtra);
	                break;
	            // Result code 2 is treated as an error: the message and error id are taken from
	            // the PayPal intent extras and shown with putin.
	            case 2:
	            
	                payfor_paypal.resultTitle = getResources().getString(R.string.Error_004);
	                payfor_paypal.resultInfo = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
	                payfor_paypal.resultExtra =
	                    "Error ID: " + data.getStringExtra("com.paypal.android.ERROR_ID")+"\n"+getResources().getString(R.string.Error_004_w);
	                
	                new showdialog().putin(this, payfor_paypal.resultTitle,
	                    		payfor_paypal.resultInfo+"\n"+payfor_paypal.resultExtra,0);
	                 
	                break;
	            }
	            break;

	        default:
	        	new showdialog(this,requestCode+"","requestCode="+requestCode+"\n it's wrong");
	            
	        }
	    }
}
