/*
 * Web-way payment screen that sets keeykeyword.pinxiang to this channel's code before running the
 * inherited onCreate.
 */
package an1.payfor_zfb_test;

import an1.payfor_webway_test.payfor_webway;
import an1.zt.totalset.keeykeyword;

import android.os.Bundle;

public class PayForAct_zfb extends payfor_webway
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// 价目和支付方式按本渠道取，项目进网页支付
		keeykeyword.pinxiang="Alipay_mb";
		super.onCreate(savedInstanceState);
	}
}
