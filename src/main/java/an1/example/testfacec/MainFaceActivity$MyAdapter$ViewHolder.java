package an1.example.testfacec;

import android.widget.Button;

/**
 * Caches the row button so a recycled row skips findViewById; pd starts false.
 */
public class MainFaceActivity$MyAdapter$ViewHolder{
	
	public Button img;
	
	final MainFaceActivity$MyAdapter adapter;
	
	public boolean pd;
	
    public MainFaceActivity$MyAdapter$ViewHolder(MainFaceActivity$MyAdapter adapter) {
    	this.adapter=adapter;
		pd=false;
	}
}
