package an1.example.testfacec;

public class MyListBuildActivity$mythread extends Thread{
 final MyListBuildActivity activity;

public MyListBuildActivity$mythread(MyListBuildActivity act) {
this.activity=act;
}

	@Override
	public void run() {
		// Message 5 goes out before the adapter is built, and message 0 is sent only when an
		// adapter was built.
		activity.hRefresh.obtainMessage(5, 0,0).sendToTarget();
		//创建数据;
		activity.adapter=activity.buildAdapter();		
		if (activity.adapter!=null) {
			activity.hRefresh.sendEmptyMessage(0);
		}
		
		
	}
	
}
