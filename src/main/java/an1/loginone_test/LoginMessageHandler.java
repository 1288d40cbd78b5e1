package an1.loginone_test;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LoginMessageHandler extends Handler{
	final act_loginandregirst activity;
	LoginMessageHandler(act_loginandregirst act){
		activity=act;
	}
    public void dispatchMessage(Message m){
		switch(m.what){
		case 0://toast
			Toast.makeText(activity, (String)m.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1://开放登陆按钮
			activity.loginButton.setEnabled(true);
			break;
		case 2://存储账号
			activity.saveAccount();
			activity.finishWithCode(0);
			break;
		case 3://存储更新账号
			activity.updateSavedAccounts();
			activity.finishWithCode(0);
			break;
		case 4://自动输入
			activity.accountEdit.setText(activity.account);
			activity.passwordEdit.setText(activity.password);
			break;
		case 5://绑定界面和监听 login
			activity.bindLoginViews();
			activity.bindLoginFields();
			break;
		case 6://绑定界面和监听  regirst
			activity.bindRegisterViews();
			activity.bindRegisterFields();
			break;
		default:
			break;
		}
	}
}
