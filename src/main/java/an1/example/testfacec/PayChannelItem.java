package an1.example.testfacec;

class PayChannelItem {
	int level,ischange;
	String channel;
	int bgResource;
	final MainFaceActivity activity;
	PayChannelItem(MainFaceActivity act){
		activity=act;
	}
	private int pickBackground(String channel){
		if(channel.equals("Google"))return R.drawable.bg_google;
		if(channel.equals("Alipay_mb"))return R.drawable.bg_zfb;
		if(channel.equals("Tenpay"))return R.drawable.bg_cft;
		if(channel.equals("Yeepay"))return R.drawable.bg_ybao;
		if(channel.equals("D91pay"))return R.drawable.bg_bg02;
		if(channel.equals("Mo9USD")||channel.equals("Mo9CNY"))return R.drawable.bg_mo9_o;
		if(channel.equals("Mol_pin"))return R.drawable.bg_mol_p;
		if(channel.equals("Mol"))return R.drawable.bg_mol_o;
		if(channel.equals("Paypal_mobile"))return R.drawable.bg_paypal;
		if(channel.equals("Lcard_mobile"))return R.drawable.bg_lcard;
		if(channel.equals("Gash_mobile"))return R.drawable.bg_gash;
		if(channel.equals("GashBeanfun_mobile"))return R.drawable.bg_bfun;
		if(channel.equals("GashATM_mobile"))return R.drawable.bg_atm;
		if(channel.equals("GashPHONE_mobile"))return R.drawable.bg_phone;
		if(channel.equals("MycardIngame_mobile"))return R.drawable.bg_mycard;
		else return R.drawable.bg_bg01;
	}
	void update(int level,int ischange,String chanel){
		this.level=level;
		this.ischange=ischange;
		this.channel=chanel;
		this.bgResource=pickBackground(this.channel);
	}
}
