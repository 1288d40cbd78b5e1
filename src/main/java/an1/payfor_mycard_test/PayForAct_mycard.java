/*
 * Screen where the user enters a MyCard card number and password. Submitting checks that both are
 * non-empty and starts a MycardPayThread. The thread posts to the ResultHandler created in
 * initViews, which calls back into showMessage, the dealword toast and submitButton here. A static
 * skipInit flag stops onResume from rebuilding the views right after onCreate has built them.
 */
package an1.payfor_mycard_test;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;
import an1.zt.totalset.showdialog;
import an1.zt.totalset.totlejob;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class PayForAct_mycard extends Activity  {
	private EditText cardNumInput;
	private EditText cardPwdInput;
	/**
	 * Static, so it is shared by all instances; onCreate sets it and the next onResume clears it.
	 */
	static boolean skipInit = false;
	String lastEvent;
	ResultHandler handler;
	String cardNum;
	String cardPwd;
	Button submitButton = null;
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an1_activity_main_mycard);
		initViews();
		// Lets the first onResume skip a second initViews; later resumes rebuild the views and
		// replace the handler.
		skipInit = true;
		lastEvent = "onCreate";
	}
	@Override
	public void onPause() {
		super.onPause();
		LogShow.mykind().loginfo("onPause",lastEvent);
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!skipInit) {
			initViews();
		}
		skipInit = false;
		LogShow.mykind().loginfo("onResume",lastEvent);
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
		lastEvent = "onStop";
		LogShow.mykind().loginfo("onStop",lastEvent);
	}
	

	void initViews() {
		Button backButton = (Button) findViewById(R.id.an1_mytitlebut);
		backButton.setOnClickListener(new BackClickListener(this));

		cardNumInput = (EditText) findViewById(R.id.an1_editText1_myca);
		cardPwdInput = (EditText) findViewById(R.id.an1_editText2_myca);
		setPayTitle(totlejob.mytitle);
		// A new handler is made on each init, and the thread reads activity.handler at each post,
		// so it always uses the current one.
		handler = new ResultHandler(this);
		initSubmitButton();
	}
	void setPayTitle(String ti){
		TextView payontitle=(TextView) findViewById(R.id.an1_mypayonetitle);
	  	payontitle.setText(ti);
	  	
	}
	void exitPage() {
		finish();
	}

	void initSubmitButton() {
		submitButton = (Button) findViewById(R.id.an1_button1_mycard);
		submitButton.setEnabled(true);
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}

	/**
	 * Copies both inputs into cardNum and cardPwd before starting the thread, which reads those
	 * fields. An empty entry shows an error dialog and returns false without starting it.
	 */
	final boolean submitInput() {
		boolean ret = true;
		cardNum = cardNumInput.getText().toString();
		cardPwd = cardPwdInput.getText().toString();
		if (cardNum.length() == 0 || cardPwd.length() == 0) {
			String[] alertText = { "输入错误", "账户名或密码为空\n请重新输入" };
			Message message = handler.obtainMessage(
					ResultHandler.DIALOG_MYCARD_CHECK, ResultHandler.DIA_MESSAGE, 0, alertText);
			message.sendToTarget();
			ret = false;
			return ret;
		}
		
		new MycardPayThread(this).start();
		return ret;
	}
	protected void dealword(String str){
		Message message = handler.obtainMessage(ResultHandler.DISPLAYWORDS);
		message.obj = str;
		message.sendToTarget();
	}
	/**
	 * obj is either an int[] of two string resource ids or a String[] of title and text. what
	 * picks the dialog style, and values other than the three DIA_ constants show nothing.
	 */
	void showMessage(int what, Object obj) {
		String[] alertText;
		// some callers pass string resource ids instead of texts
		if (obj instanceof int[]) {
			int[] ids = (int[]) obj;
			alertText = new String[] { getString(ids[0]), getString(ids[1]) };
		} else {
			alertText = (String[]) obj;
		}
		switch (what) {
		case ResultHandler.DIA_MESSAGE:
			new showdialog(this, alertText[0], alertText[1]);
			break;
		case ResultHandler.DIA_CHECK:
			new showdialog(this, alertText[0], alertText[1]);

			break;
		case ResultHandler.DIA_CLOSE:
			new showdialog().putin(this, alertText[0], alertText[1], 0);

			break;
		}

	}

}
