/*
 * Registration reuses LoginThread.send against the register endpoint and reports success as
 * message 2.
 */
package an1.loginone_test;

class RegisterThread extends LoginThread{
	RegisterThread(act_loginandregirst act){
		super(act);
	}
	public void run(){
		send("https://login.publisher.example/member/mobile/register.jsp",2);
	}
}
