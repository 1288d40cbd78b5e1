/*
 * Button that, from either constructor, saves its context and installs an ErrorWebClickListener,
 * so a tap opens Error_WEB unless a caller sets another listener.
 */
package an1.zt.totalset;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class buttontokf extends Button {
	
	Context context;
	public buttontokf(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public buttontokf(Context context) {
		super(context);
		init(context);
	}
	

	void init(Context context)
	{this.context=context;
		setOnClickListener(new ErrorWebClickListener(this));
	}
	
	
	
	
}
