package an1.example.testfacec;

class InitThread extends Thread{
	final MainFaceActivity activity;
	InitThread(MainFaceActivity act){
		activity=act;
	}
	public void run(){
		activity.handler.sendEmptyMessage(3);
		activity.loadCashFlow();
		activity.handler.sendEmptyMessage(0);
	}
}
