package an1.example.testfacec;

import android.os.Handler;
import android.os.Message;

class MainFaceHandler extends Handler{
	MainFaceActivity activity;
	MainFaceHandler(MainFaceActivity act){
		activity=act;
	}
    public void dispatchMessage(Message m){
		switch(m.what){
		case 0:
			activity.bindViews();
			activity.hideProgress();
			break;
		case 1:
			activity.showdialog(m.arg1, m.obj);
			break;
		case 2:
			activity.jump(m.obj);
			break;
		case 3:
			activity.showProgress();
			break;
		default:break;
		}
	}
}
