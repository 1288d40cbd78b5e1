/*
 * Shared singleton of layout sizes in pixels, whose starting values are designed for an 800x480
 * screen. putin scales them to the screen size, writes the results to the "register" preferences
 * and sets isbuild true. isbulid copies saved values back into the fields once per instance. The
 * scaling reads the current field values, so it starts from the defaults only on a fresh instance.
 */
package an1.zt.totalset;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class basedata_ui {
	private basedata_ui() {
	}

	private static  basedata_ui instance = null;

	public static  basedata_ui mykind() {
		if (instance == null) {
			instance = new  basedata_ui();
		}
		return instance;
	}

	public int weight = 800;
	public int height = 480;
	/**
	 * Screen size used for scaling, read from preferences when saved, otherwise taken from putin's
	 * arguments.
	 */
	public int weight_y;
	public int height_y;

	public int left_g = 34;
	public int top_g = 36;

	public int weight_g = 725;
	public int height_g = 434;

	public int weight_p = 225;
	public int height_p = 138;

	public int padding_gw = 10;
	public int padding_gh = 10;

	public int weight_img = 38;
	public int height_img = 38;

	public int weight_but = 125;
	public int height_but = 48;

	public int weight_list = 700;
	public int height_list = 70;

	public int height_list_all = 420;
	public int height_list_min = 45;
	public int height_title=80;
	
	public int weight_title_but=77;
	public int height_title_but=45;
	
	public int size_title;

	public float dt_w;
	public float dt_h;
	public float dt_p;
	public float dt_img;
	public float dt_but;
	public float dt_list;
	
	public int nums_list = 7;
	
	/**
	 * Items per grid row; putin drops it to 2 when a scaled item would be narrower than lastweight
	 * pixels.
	 */
	public int row=3;
	public int lastweight=114;
	
	boolean loaded = false;

	/**
	 * Copies saved sizes only when an earlier putin stored isbuild true; the title sizes are not
	 * read here and keep their current values.
	 */
	public void isbulid(Context jsact) {
		if (!loaded) {
			SharedPreferences psha = jsact.getSharedPreferences("register",
					Context.MODE_PRIVATE);
			boolean isbuid = psha.getBoolean("isbuild", false);// 还是没有激活
			if (isbuid) {
				weight_y = psha.getInt("weight_y", weight);
				height_y = psha.getInt("height_y", height);

				left_g = psha.getInt("left_g", left_g);
				top_g = psha.getInt("top_g", top_g);

				weight_g = psha.getInt("weight_g", weight_g);
				height_g = psha.getInt("height_g", height_g);

				weight_p = psha.getInt("weight_p", weight_p);
				height_p = psha.getInt("height_p", height_p);

				padding_gw = psha.getInt("padding_gw", padding_gw);
				padding_gh = psha.getInt("padding_gh", padding_gh);

				weight_img = psha.getInt("weight_img", weight_img);
				height_img = psha.getInt("height_img", height_img);

				weight_but = psha.getInt("weight_but", weight_but);
				height_but = psha.getInt("height_but", height_but);

				weight_list = psha.getInt("weight_list", weight_list);
				height_list = psha.getInt("height_list", height_list);

				height_list_all = psha.getInt("height_list_all",
						height_list_all);
				loaded = true;
			}
		}

	}

	public void putin(Context jsact, int nowweight, int nowheight) {
		SharedPreferences psha = jsact.getSharedPreferences("register",
				Context.MODE_PRIVATE);
		// A missing isbuild key counts as true, so the first call scales and saves. The key then
		// stays true, and later calls scale from the saved screen size rather than from the
		// arguments.
		boolean isbuid = psha.getBoolean("isbuild", true);
		if (isbuid) {
			// 按屏幕尺寸相对800x480基准缩放布局数据，并保存
			weight_y = psha.getInt("weight_y", nowweight);
			height_y = psha.getInt("height_y", nowheight);

			// E.g. a 1280x720 screen gives dt_w 1.6 and dt_h 1.5, a group width of
			// (int)(1.6*725)=1160 and a grid item width of (int)(1.6*225)=360.
			dt_w = (float) weight_y / weight;
			dt_h = (float) height_y / height;
			dt_p = (float) height_p / weight_p;

			int newweight_g = (int) (dt_w * weight_g);
			int newweight_p = (int) (dt_w * weight_p);
			// E.g. a 400-wide screen: dt_w 0.5, group 362, item 112 < 114. row becomes 2 and the
			// item width becomes 225/(725/3)*(362/2) ≈ 168, so its width measured against a third
			// of the old group is mapped onto half of the new one.
			if (newweight_p < lastweight) {
				// 太窄时每行只放两个
				row = 2;
				weight_p = (int) (weight_p / (weight_g / 3.0F) * ((float) newweight_g / row));
			} else {
				weight_p = newweight_p;
			}
			// Height follows the new width at the default ratio 138/225, e.g. 360 gives 220.
			height_p = (int) (dt_p * weight_p);

			weight_g = newweight_g;
			height_g = (int) (dt_h * height_g);
			// Centres the group horizontally, e.g. (1280-1160)/2 = 60.
			left_g = (weight_y - weight_g) / 2;
			top_g = (int) (dt_h * top_g);

			padding_gw = (int) (dt_w * padding_gw);
			padding_gh = (int) (dt_h * padding_gh);

			// These ratios are taken before the list, button and image fields are overwritten
			// below; otherwise they would mix scaled and unscaled values.
			float butrate = (float) height_but / height_list;
			float imgrate = (float) height_img / height_list;

			dt_list = (float) height_list / weight_list;
			weight_list = (int) (weight_list * dt_w);
			int newheight_list = (int) (weight_list * dt_list);
			// The list height never drops below its current value: 1120*0.1 = 112 replaces 70,
			// while a narrower screen keeps 70.
			height_list = newheight_list <= height_list ? height_list : newheight_list;

			height_list_all = (int) (height_list_all * dt_h);

			dt_but = (float) weight_but / height_but;
			height_but = (int) (height_list * butrate);
			// With height_list 112, the button is (int)(112*48/70)=76 high and
			// (int)(76*125/48)=197 wide, and the image becomes 60 square.
			weight_but = (int) (height_but * dt_but);

			height_img = (int) (height_list * imgrate);
			weight_img = height_img;

			float titlebutrate = (float) height_title_but / height_title;
			int newheight_title = (int) (height_title * dt_h);
			height_title = newheight_title <= height_title ? height_title : newheight_title;
			// The title height grows like the list height, e.g. 80*1.5=120, and its text size is
			// 30% of it, 36.
			size_title = (int) (0.3 * height_title);

			float titlebutratio = (float) weight_title_but / height_title_but;
			height_title_but = (int) (titlebutrate * height_title);
			// The title button height is 45/80 of the title height, 67 for 120, and its width
			// keeps 77/45 of that, 114.
			weight_title_but = (int) (titlebutratio * height_title_but);

			Editor edit = psha.edit();
			edit.putInt("weight_y", weight_y);
			edit.putInt("height_y", height_y);
			edit.putInt("left_g", left_g);
			edit.putInt("top_g", top_g);
			edit.putInt("weight_g", weight_g);
			edit.putInt("height_g", height_g);
			edit.putInt("weight_p", weight_p);
			edit.putInt("height_p", height_p);
			edit.putInt("padding_gw", padding_gw);
			edit.putInt("padding_gh", padding_gh);
			edit.putInt("weight_img", weight_img);
			edit.putInt("height_img", height_img);
			edit.putInt("weight_but", weight_but);
			edit.putInt("height_but", height_but);
			edit.putInt("weight_list", weight_list);
			edit.putInt("height_list", height_list);
			edit.putInt("height_list_all", height_list_all);
			edit.putInt("height_title", height_title);
			edit.putInt("weight_title_but", weight_title_but);
			edit.putInt("height_title_but", height_title_but);
			edit.putInt("size_title", size_title);
			edit.putBoolean("isbuild", true);
			edit.commit();
		} else {
			weight_y = psha.getInt("weight_y", -1);
			height_y = psha.getInt("height_y", -1);
			// Reached only when isbuild is saved as false. If the saved screen size differs from
			// the current one, isbuild is written false and putin runs again before the saved
			// sizes are loaded.
			if ((weight_y != nowweight) || (height_y != nowheight)) {
				Editor edit = psha.edit();
				edit.putBoolean("isbuild", false);
				edit.commit();
				this.putin(jsact, nowweight, nowheight);
			}
			left_g = psha.getInt("left_g", left_g);
			top_g = psha.getInt("top_g", top_g);

			weight_g = psha.getInt("weight_g", weight_g);
			height_g = psha.getInt("height_g", height_g);

			weight_p = psha.getInt("weight_p", weight_p);
			height_p = psha.getInt("height_p", height_p);

			padding_gw = psha.getInt("padding_gw", padding_gw);
			padding_gh = psha.getInt("padding_gh", padding_gh);

			weight_img = psha.getInt("weight_img", weight_img);
			height_img = psha.getInt("height_img", height_img);

			weight_but = psha.getInt("weight_but", weight_but);
			height_but = psha.getInt("height_but", height_but);

			weight_list = psha.getInt("weight_list", weight_list);
			height_list = psha.getInt("height_list", height_list);

			height_list_all = psha.getInt("height_list_all", height_list_all);
			
			height_title = psha.getInt("height_title", height_title);
			
			weight_title_but = psha.getInt("weight_title_but", weight_title_but);
			height_title_but = psha.getInt("height_title_but", height_title_but);
			
			size_title = psha.getInt("size_title", size_title);
			loaded = true;

		}
	}
}
