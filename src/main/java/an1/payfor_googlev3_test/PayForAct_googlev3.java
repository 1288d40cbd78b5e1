package an1.payfor_googlev3_test;

import an1.example.testfacec.MyListBuildActivity;
import an1.example.testfacec.R;
import an1.uiface.use.beanzfb;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.httpstuf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Google Play price list: an item buys its itemCode through the Play billing service; the orders
 * button lists the owned purchases, to be credited by the store and consumed.
 */
public class PayForAct_googlev3 extends MyListBuildActivity {
	static final int PURCHASE_REQUEST = 1;
	IabHelper iabHelper;
	IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
	IabHelper.QueryInventoryFinishedListener inventoryListener = new InventoryFinishedListener(this);
	boolean setupDone;
	/** The getPurchases answer of the page shown in the orders popup. */
	Bundle inventory;
	int selectedIndex = -1;
	List orderIds;
	ListView orderListView;
	PopupWindow popupWindow;
	/** Token the shown page was asked with; null for the first page. */
	String continuationToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		paytype = "Google";
		super.onCreate(savedInstanceState);
		iabHelper = new IabHelper(this);
		iabHelper.startSetup(new SetupFinishedListener(this));
	}

	@Override
	public void onResume() {
		paytype = "Google";
		super.onResume();
	}

	@Override
	public void mysetContentView() {
		setContentView(R.layout.an1_activity_main_fri_google);
		findViewById(R.id.an1_mytitle_google_errorbutton).setOnClickListener(new PopupOpenListener(this));
	}

	@Override
	public void getclickdata(int kind, Object item) {
		iabHelper.launchPurchaseFlow(this, ((beanzfb) item).name, PURCHASE_REQUEST,
				new PurchaseFinishedListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data.getStringExtra("INAPP_PURCHASE_DATA") != null) {
			final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			final String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			new Thread() {
				public void run() {
					httpstuf.getthis().setbyget(purchaseData, dataSignature);
				}
			}.start();
		}
		iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	/** obj: {title, message} string ids. */
	@Override
	public void dealwithact(Object obj) {
		int[] pair = (int[]) obj;
		myshowdialog(pair[0], pair[1]);
	}

	/** kind 1: progress shown (obj 0) or hidden (obj 1); kind 0: a dialog of string id obj. */
	@Override
	public void dealwithotheract(int kind, Object obj) {
		if (kind == 1)
			ProgressBarshow((Integer) obj);
		else
			showAlertDialog(getString((Integer) obj));
	}

	void showError(String message) {
		LogShow.mykind().loginfo("PayForAct_google_show", message);
		showAlertDialog(message);
	}

	void showAlertDialog(String message) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string.Ensure, null).show();
	}

	/** Asks the billing service for the owned purchases from continuationToken on. */
	void checkPurchaseStatus() {
		try {
			inventory = iabHelper.service.getPurchases(3, getPackageName(), "inapp", continuationToken);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** Moves to the next page, if the shown one names a next one. */
	void testdelete() {
		String next = inventory.getString("INAPP_CONTINUATION_TOKEN");
		if (next != null) {
			continuationToken = next;
			checkPurchaseStatus();
		}
	}

	/** Order ids of the shown page, in the order of its purchase data. */
	List buildOrderIdList() {
		List ids = new ArrayList();
		ArrayList<String> data = inventory.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
		ArrayList<String> signatures = inventory.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
		for (int i = 0; data != null && i < data.size(); i++) {
			try {
				ids.add(new Purchase(data.get(i), signatures.get(i)).getOrderId());
			} catch (JSONException e) {
				ids.add(data.get(i));
			}
		}
		return ids;
	}

	void showMessageDialog(String orderId) {
		new AlertDialog.Builder(this).setTitle(R.string.an1_google_pop_dialog_item)
				.setMessage(getString(R.string.an1_google_pop_orderid) + orderId)
				.setPositiveButton(R.string.an1_google_pop_dialog_ok, new PurchaseDialogConfirmListener(this))
				.setNeutralButton(R.string.an1_google_pop_dialog_oksure, new LocalConsumeDialogListener(this))
				.setNegativeButton(R.string.an1_google_pop_dialog_notok, new DialogCancelListener(this))
				.show();
	}

	void showOrderPopup() {
		View view = View.inflate(this, R.layout.an1_google_pop, null);
		orderListView = (ListView) view.findViewById(R.id.an1_google_pop_list);
		orderListView.setOnItemClickListener(new ItemSelectListener(this));
		RefreshClickListener firstPage = new RefreshClickListener(this);
		view.findViewById(R.id.an1_google_pop_fripage).setOnClickListener(firstPage);
		view.findViewById(R.id.an1_google_pop_nextpage).setOnClickListener(new DeleteRefreshClickListener(this));
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		firstPage.onClick(null);
	}
}
