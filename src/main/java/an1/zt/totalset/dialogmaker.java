/*
 * Wraps a Dialog styled an1_mydialog around one of two popup layouts, chosen by hasnums, and keeps
 * a handle to the layout's progress bar. myshow and mydismiss_booolean check the showing state
 * first, and addnums moves the bar only while the dialog shows. mycancel closes the dialog and
 * clears all three references. After that, myshow, mydismiss_booolean and addnums do nothing.
 */
package an1.zt.totalset;

import an1.example.testfacec.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

@SuppressLint("InlinedApi")
public class dialogmaker{
	Dialog dialog;
    View contentView;
    public dialogmaker(Activity contextvalue,boolean hasnums)         
    {
        if(hasnums)
        {
        	contentView = View.inflate(contextvalue, R.layout.an1_popwindow_y, null);
        }
        else
        {
        	   contentView = View.inflate(contextvalue, R.layout.an1_popwindow, null);
        }
        // findViewById returns null if the chosen layout has no such bar; addnums checks
        // progressBar for null before using it.
        progressBar = (ProgressBar) contentView.findViewById(R.id.an1_pop_progressBar1);
        
        dialog = new Dialog(contextvalue, R.style.an1_mydialog);
    	dialog.setContentView(contentView); 
       
    }
    private ProgressBar progressBar;
  
    public void myshow()
    {if(dialog!=null&&!dialog.isShowing())
    	{dialog.show();}
    }
    public void mydismiss_booolean()
    {
    	if(dialog!=null&&dialog.isShowing())
    	{dialog.dismiss();}
    }

    
    public void addnums(int num)
    {
            if (progressBar != null&&dialog.isShowing())
            {

            	progressBar.setProgress(num);
            	
            }           
        }
 
    public void mydismiss()
    {
    	dialog.dismiss();
    }

    public void mycancel()
    {
    	if(dialog!=null)
    	{
    		if(dialog.isShowing())
    		dialog.dismiss();
    		dialog.cancel(); 
    	}	
        dialog=null;
        contentView=null;
        progressBar=null;
    }
}
