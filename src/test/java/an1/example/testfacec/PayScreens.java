package an1.example.testfacec;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dordania.wzzhlunplay.msclient;

import game.host.GameHost;
import publisher.PublisherServer;

/** Opens the pay screens as the game does: msclient.C2JStaticPay, the channel grid, a channel, an item. */
public class PayScreens {
	public static MainFaceActivity openGrid(msclient game, String productJson) {
		PublisherServer.ensureStarted();
		msclient.C2JStaticPay(productJson);
		GameHost.idle();
		MainFaceActivity grid = GameHost.follow(game);
		GameHost.waitFor(() -> grid.adapter != null && grid.findViewById(R.id.an1_gridview) != null
				&& ((android.widget.GridView) grid.findViewById(R.id.an1_gridview)).getAdapter() != null);
		return grid;
	}

	public static MainFaceActivity openGrid() {
		return openGrid(GameHost.launch(), "{\"heroLevel\":30,\"payDescription\":\"1\"}");
	}

	/** Clicks the grid button of a channel and brings up the screen it starts (null when it starts none). */
	public static <T extends Activity> T openChannel(MainFaceActivity grid, String channel) {
		for (int i = 0; i < grid.adapter.getCount(); i++) {
			if (((PayChannelItem) grid.adapter.items.get("keyid" + i)).channel.equals(channel)) {
				grid.adapter.getView(i, null, null).findViewById(R.id.an1_imgs).performClick();
				GameHost.idle();
				return org.robolectric.Shadows.shadowOf(grid).peekNextStartedActivity() == null ? null
						: GameHost.<T>follow(grid);
			}
		}
		throw new AssertionError(channel + " is not on the grid");
	}

	/** Waits for a price list to fill, then presses the buy button of one of its rows. */
	public static void clickItem(MyListBuildActivity list, int position) {
		GameHost.waitFor(() -> ((ListView) list.findViewById(R.id.an1_testlist)).getAdapter() != null);
		View row = list.adapter.getView(position, null, null);
		assertNotNull(row);
		row.findViewById(R.id.an1_itembut).performClick();
		GameHost.idle();
	}
}
