/*
 * Holds one purchasable option as plain strings, set either field by field or all at once through
 * the full constructor.
 */
package an1.uiface.use;

public class beanzfb {
	public String name;

	
	String code;
	public String  amount;
	public String danweia;
	public String coinname;
	public String gameGold;
	public String lpoint;
	public String showword;

	public beanzfb() {

	}

	public beanzfb(String code,String name,String amount,String danweia,String coinname,String gameGold,String lpoint) {
		this.code=code;
		this.name=name;
		this.amount=amount;
		this.danweia=danweia;
		this.coinname=coinname;
		this.gameGold=gameGold;
		this.lpoint=lpoint;
		// The parts are joined with no separator except "=", e.g. amount "10", danweia "X",
		// coinname "Y" and gameGold "5" give "10X=Y5".
		this.showword=amount+danweia+"="+coinname+gameGold;
	}

}
