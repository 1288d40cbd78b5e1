// Stand-in for the native game's half of nativeDll (libgame.so): a Robolectric shadow that answers the
// native method the Java side calls and records what it hands to the game (the other native methods keep
// Robolectric's default no-op bodies).
package game.host;

import com.dordania.wzzhlunplay.SelectActor;
import com.dordania.wzzhlunplay.nativeDll;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(nativeDll.class)
public class ShadowNativeDll {
	public static final List<SelectActor> logins = new ArrayList<SelectActor>();

	@Implementation
	protected static boolean nLoginNve(SelectActor anObj) {
		logins.add(anObj);
		System.out.println("[game] logged in as " + anObj.szUserName + " (" + anObj.sSid + ")");
		return true;
	}
}
