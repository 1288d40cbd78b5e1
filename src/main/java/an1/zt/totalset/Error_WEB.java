/*
 * Activity that takes its behaviour from PayForAct_MOL_ST and, through buildurl, supplies a fixed
 * page address set at build time, paired with null as the second element.
 */
package an1.zt.totalset;

import an1.payfor_MOL_test.PayForAct_MOL_ST;

import android.os.Bundle;

public class Error_WEB extends PayForAct_MOL_ST {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {  	
    	super.onCreate(savedInstanceState);   	
    	if(!new totlejob(this).isbasedataready())
    	{
    	 
    		
    	}
    	
    }
    @Override
	public String[] buildurl() {
    	//静态页面形式，编译时配置
		return new String[] {"http://www.publisher.example/serviceCenter/53_service.html",null};
	};

}
