/*
 * Builds the login and register screens in code, sizing widgets from slash-joined layout strings
 * cached in SharedPreferences. loadLayoutConfig compares the cached screen size with the current
 * display. On a first run or a size change it calls saveScreenConfig, which scales fixed 800x480
 * base sizes by the smaller axis ratio through scaleSizes and commits them, then reads them back.
 * buildLoginLayout and buildRegisterLayout split those strings into pixel sizes and margins and
 * assemble rows through the input-row and check-row helpers. They add the views to rootLayout or
 * registerRootLayout and return a map of the views callers need. buildBackground must run first,
 * because both builders add backgroundView.
 */
package an1.loginone_test;

import static android.widget.RelativeLayout.ALIGN_LEFT;
import static android.widget.RelativeLayout.ALIGN_RIGHT;
import static android.widget.RelativeLayout.ALIGN_TOP;
import static android.widget.RelativeLayout.CENTER_HORIZONTAL;
import static android.widget.RelativeLayout.CENTER_IN_PARENT;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.LEFT_OF;
import static android.widget.RelativeLayout.RIGHT_OF;

import an1.example.testfacec.R;
import an1.zt.totalset.LogShow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * The held Context must be an Activity: the builders cast it to read the display size and to get a
 * LayoutInflater.
 */
public class buildface {
	/**
	 * Name of the private SharedPreferences file that caches the screen size and each scaled
	 * layout string under the keys below.
	 */
	private String prefsName = "a_n_1_f_a_c_e_d_a_t_a_b_u_i_l_d_20130922";

	private String weightKey = "a_n_1_f_a_c_e_d_a_t_a_20130922_weight";
	private String heightKey = "a_n_1_f_a_c_e_d_a_t_a_20130922_height";
	/**
	 * Put on each EditText and on the login checkbox, so the builders can pull them back out of
	 * their row containers with findViewWithTag.
	 */
	String editTag = "lunplay_mytag_20130922";
	String imageTag = "lunplay_myctr_20130922";
	/**
	 * Put on the login account row's dropdown button, so buildLoginLayout can return it under the
	 * list key.
	 */
	String listTag = "lunplay_mylist_20130922";

	/**
	 * Joins the numbers inside each layout string; split treats it as a regex, in which a slash is
	 * literal.
	 */
	private String separator = "/";
	/**
	 * Targets for buildLoginLayout and buildRegisterLayout; they start null and must be assigned
	 * before those run, or the addView calls there fail.
	 */
	RelativeLayout rootLayout = null;
	RelativeLayout registerRootLayout = null;
	Context context = null;
	Handler handler = null;

	/**
	 * Default for a missing layout key; Integer.valueOf on it throws NumberFormatException, so the
	 * builders rely on saveScreenConfig having written every key.
	 */
	private String nullValue = "strnull";

	/**
	 * Cached screen size, saved as float text such as "1280.0"; loadLayoutConfig reads "-1.0" in
	 * its place to mean nothing was saved yet.
	 */
	private String screenWidthKey = "screen_w";
	private String screenHeightKey = "screen_h";
	private String titleImageLogKey = "titleimage_log";
	private String loginInputAKey = "putina_log";
	private String loginListKey = "mylist_log";
	private String loginPasswordKey = "putin_log_word";
	private String loginCheckboxKey = "checkbox_log";
	private String loginCheckboxImageKey = "checkbox_img_log";
	private String loginButtonKey = "button_log_log";
	private String registerButtonLogKey = "button_reg_log";
	/**
	 * Six top margins, in order: title, account row, password row, checkbox row, login button,
	 * register button.
	 */
	private String loginTotalHeightKey = "totleh_log";

	private String registerTitleImageKey = "titleimage_reg";
	private String registerInputAKey = "putina_reg";
	private String registerInputImgKey = "putin_reg_img";
	private String registerInputImgAKey = "putin_reg_imga";
	private String registerInputImgXKey = "putin_reg_imgx";
	private String gotoLoginButtonKey = "button_gotolog_reg";
	private String registerButtonKey = "button_reg_reg";
	/**
	 * Six top margins, in order: title, account row, first password row, second password row,
	 * register button, go-to-login button.
	 */
	private String registerTotalHeightKey = "totleh_reg";

	/**
	 * Full-screen background created by buildBackground; both builders add this same instance.
	 */
	private ImageView backgroundView;

	/**
	 * Login views take ids from 101 up and register rows from 201 up; RelativeLayout rules such as
	 * LEFT_OF need these ids to find sibling views.
	 */
	private int baseId = 100;
	private int registerBaseId = baseId + 100;

	public buildface(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 其中进入到build前需要加载到的内容是：
	 * 1:密码输入框：其中输入框应当放在一个relativeLayout里面，作为密码输入
	 * 2:账号密码输入框，其中账号密码输入框应当放在同样一个单独的relativeLayout里面，与上述相同
	 * 3:记住密码选项，记住密码中放置一个改变图片选项和提示标签
	 * 4：选择卡，选择卡放置一个按钮，提供选择
	 * 5：登录和注册按钮
	 * 6：整体背景，然后整体的平台内容拜访在整体的中央。
	 * 
	 * */

	/**
	 * 1sizea:mywidth,myheight<br>
	 * */
	private View buildCheckRow(View lower, String[] sizea, String[] sizeb,
			int baseId) {
		// Integer.valueOf throws NumberFormatException if an entry of the split layout string is
		// not a number.
		int width = Integer.valueOf(sizea[0]);
		int height = Integer.valueOf(sizea[1]);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		// The checkbox comes from an inflated layout resource, so it keeps the look defined there,
		// and is then placed into this row.
		CheckBox checkbox = (CheckBox) ((Activity) context)
				.getLayoutInflater()
				.inflate(R.layout.an1_activity_login_mycheck, null)
				.findViewById(R.id.an1_ddt_mycheck_sigle);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		lp.addRule(CENTER_VERTICAL);
		checkbox.setLayoutParams(lp);
		// Gets id baseId+1, 121 when called from buildLoginLayout, so the label image below can
		// sit RIGHT_OF it.
		checkbox.setId(baseId + 1);

		ImageView imageView = new ImageView(context);

		// The label image is vertically centered and placed 10 px to the right of the checkbox.
		lp = new RelativeLayout.LayoutParams(Integer.valueOf(sizeb[0]),
				Integer.valueOf(sizeb[1]));
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(RIGHT_OF, checkbox.getId());
		lp.leftMargin = 10;
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.an1_ddt_mm_text1);
		imageView.setScaleType(ScaleType.FIT_XY);

		relativeLayout.addView(checkbox);
		relativeLayout.addView(imageView);

		// This tag lets buildLoginLayout return the checkbox under check_log.
		checkbox.setTag(editTag);

		return relativeLayout;
	}

	/**
	 * 本函数负责制造一个输入区域，简单的实现登录页面和注册页面的统一.<br>
	 * 
	 * @param sizea
	 *            :整体的宽度和高度 <br>
	 * @param sizeb
	 *            :图标的左宽度高度，以及左边距<br>
	 * @param sizec
	 *            :图标的右宽度高度，以及顶部，右边距.<br>
	 * @param RigImgRes
	 *            左边的图片资源.<br>
	 * @param baseId
	 *            ：整个区域的baseid,包括底图，左图片，右按钮<br>
	 * @param ispassw
	 *            : 是否为密码框，true是.<br>
	 * */
	private View buildLoginInputRow(String[] sizea, String[] sizeb,
			String[] sizec, int RigImgRes, int baseId, boolean ispassw) {
		// The white row colour shows around the base image; the EditText, icon and optional button
		// are layered over it.
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(Color.WHITE);

		ImageView webase = new ImageView(context);
		relativeLayout.addView(webase);
		ImageView wepic = new ImageView(context);
		relativeLayout.addView(wepic);
		EditText eText = new EditText(context);
		relativeLayout.addView(eText);

		ImageButton imageButton = null;

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Integer.valueOf(sizea[0]), Integer.valueOf(sizea[1]));
		lp.addRule(CENTER_IN_PARENT);
		webase.setLayoutParams(lp);
		webase.setBackgroundResource(R.drawable.an1_ddt_main_base);
		webase.setScaleType(ScaleType.FIT_XY);
		// Set before the rules below read webase.getId(); otherwise those rules would capture
		// View.NO_ID and lose their anchor.
		webase.setId(baseId + 1);
		webase.setTag(imageTag);
		LogShow.mykind().loginfo("buildface", "id = imgbase =" + webase.getId());

		lp = new RelativeLayout.LayoutParams(Integer.valueOf(sizeb[0]),
				Integer.valueOf(sizeb[1]));
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_LEFT, webase.getId());
		// Index 6 of the icon string is its left margin. The login password string has seven
		// entries, 64/36/0/0/0/0/23, so index 6 is 23 before scaling.
		lp.leftMargin = Integer.valueOf(sizeb[6]);
		wepic.setLayoutParams(lp);
		wepic.setBackgroundResource(RigImgRes);
		wepic.setScaleType(ScaleType.FIT_XY);
		wepic.setId(baseId + 2);

		// Password rows get masked input and no dropdown button, while other rows get the button,
		// so sizec may be null only when ispassw is true.
		if (ispassw) {
			eText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			eText.setHint(context.getString(R.string.an1_regirst_possword_ext));
		} else {
			imageButton = new ImageButton(context);
			lp = new RelativeLayout.LayoutParams(Integer.valueOf(sizec[0]),
					Integer.valueOf(sizec[1]));
			lp.addRule(ALIGN_RIGHT, webase.getId());
			lp.addRule(ALIGN_TOP, webase.getId());
			// sizec supplies width, height, top margin and right margin. For the account row,
			// 36/36/25/26 at scale 1.5 gives a 54x54 button, 37 px down and 39 px in from the
			// right.
			lp.topMargin = Integer.valueOf(sizec[2]);
			lp.rightMargin = Integer.valueOf(sizec[3]);
			imageButton.setLayoutParams(lp);
			imageButton.setBackgroundResource(R.drawable.an1_ddt_main_popdata);
			imageButton.setScaleType(ScaleType.FIT_CENTER);
			imageButton.setId(baseId + 3);
			imageButton.setTag(listTag);
			relativeLayout.addView(imageButton);
			eText.setHint(context
					.getString(R.string.an1_regirst_possport_ext));
		}
		eText.setTextColor(Color.WHITE);
		// The 0xaa alpha makes the hint a translucent white.
		eText.setHintTextColor(0xaaffffff);

		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				Integer.valueOf(sizea[1]));
		// The text field is as tall as the base. It spans from the icon either to the base's right
		// edge minus the icon margin or to the dropdown button.
		lp.addRule(RIGHT_OF, wepic.getId());

		if (imageButton == null) {
			lp.addRule(ALIGN_RIGHT, webase.getId());
			lp.rightMargin = Integer.valueOf(sizeb[6]);
		} else {
			lp.addRule(LEFT_OF, imageButton.getId());
		}
		lp.addRule(CENTER_VERTICAL);
		eText.setTag(editTag);
		// With its own background cleared, only the base image shows behind the text.
		eText.setBackgroundDrawable(null);
		eText.setLayoutParams(lp);

		return relativeLayout;
	}

	/**
	 * 读取当前手机上面的数据.<br>
	 * 数据包括一般的布局参数<br>
	 * 然后还包括当前的窗口长度和宽度<br>
	 * 在窗口长度和宽度，以及布局内容不为null的时候输出获取到的Hashmap<br>
	 * 0代表登录界面的Hashmap数据，包括各个部件的宽度<br>
	 * 1代表注册界面的Hashmap数据.<br>
	 * */
	HashMap loadLayoutConfig(int tag) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// A missing size reads as -1.0, which marks a first run.
		float width = Float.valueOf(sharedPreferences.getString(screenWidthKey,
				"-1.0"));
		float height = Float.valueOf(sharedPreferences.getString(
				screenHeightKey, "-1.0"));
		// Both sizes come from the default display of the Activity held in context, as ints
		// widened to float.
		float thewidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		float theheight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();

		HashMap<String, String> stlayout = null;
		// On a first run, or when the display size differs from the cached one, the strings are
		// rebuilt and this method calls itself. The retry finds the just-saved size equal to the
		// display and reads the map. Example: cached 800.0x480.0 with display 1280x720 leads to a
		// save, then the retry, then the read.
		if (width == -1.0f || height == -1.0f) {
			saveScreenConfig(thewidth, theheight);
			stlayout = loadLayoutConfig(tag);
		} else if (width != thewidth || height != theheight) {
			saveScreenConfig(thewidth, theheight);
			stlayout = loadLayoutConfig(tag);
		} else {
			// Tag 0 reads the nine login keys and tag 1 the eight register keys; any other tag
			// yields null, and a missing key comes back as nullValue.
			switch (tag) {
			case 0:
				stlayout = new HashMap<String, String>();
				stlayout.put(titleImageLogKey,
						sharedPreferences.getString(titleImageLogKey, nullValue));
				stlayout.put(loginInputAKey,
						sharedPreferences.getString(loginInputAKey, nullValue));
				stlayout.put(
						loginPasswordKey,
						sharedPreferences
								.getString(loginPasswordKey, nullValue));
				stlayout.put(
						loginCheckboxKey,
						sharedPreferences.getString(loginCheckboxKey,
								nullValue));
				stlayout.put(loginCheckboxImageKey, sharedPreferences.getString(
						loginCheckboxImageKey, nullValue));
				stlayout.put(loginButtonKey,
						sharedPreferences.getString(loginButtonKey, nullValue));
				stlayout.put(registerButtonLogKey, sharedPreferences.getString(
						registerButtonLogKey, nullValue));
				stlayout.put(loginListKey,
						sharedPreferences.getString(loginListKey, nullValue));

				stlayout.put(loginTotalHeightKey, sharedPreferences.getString(
						loginTotalHeightKey, nullValue));
				break;
			case 1:
				stlayout = new HashMap<String, String>();

				stlayout.put(registerTitleImageKey, sharedPreferences.getString(
						registerTitleImageKey, nullValue));
				stlayout.put(
						registerInputAKey,
						sharedPreferences.getString(registerInputAKey,
								nullValue));
				stlayout.put(registerInputImgKey, sharedPreferences.getString(
						registerInputImgKey, nullValue));
				stlayout.put(registerInputImgAKey, sharedPreferences.getString(
						registerInputImgAKey, nullValue));
				stlayout.put(registerInputImgXKey, sharedPreferences.getString(
						registerInputImgXKey, nullValue));
				stlayout.put(gotoLoginButtonKey, sharedPreferences.getString(
						gotoLoginButtonKey, nullValue));
				stlayout.put(registerButtonKey, sharedPreferences.getString(
						registerButtonKey, nullValue));

				stlayout.put(registerTotalHeightKey, sharedPreferences
						.getString(registerTotalHeightKey, nullValue));

				break;
			default:
				stlayout = null;
				break;
			}
		}
		return stlayout;
	}

	/**
	 * Expects the map from loadLayoutConfig(0), with rootLayout and backgroundView already set.
	 */
	HashMap buildLoginLayout(HashMap layoutconfig) {
		HashMap outhm = new HashMap();

		RelativeLayout.LayoutParams lp = null;
		ImageView titlepic = new ImageView(context);
		// Only the first two entries of the title string, width and height, are used.
		String[] tempString = ((String) layoutconfig.get(titleImageLogKey))
				.split(separator);
		String[] topstr = ((String) layoutconfig.get(loginTotalHeightKey))
				.split(separator);
		lp = new RelativeLayout.LayoutParams(Integer.valueOf(tempString[0]),
				Integer.valueOf(tempString[1]));
		lp.addRule(CENTER_HORIZONTAL);
		// topstr[0] places the title; for example, 38 at scale 1.5 gives 57 px.
		lp.topMargin = Integer.valueOf(topstr[0]);
		titlepic.setLayoutParams(lp);
		titlepic.setBackgroundResource(R.drawable.an1_ddt_mm_bg7);
		titlepic.setScaleType(ScaleType.FIT_XY);

		// Account row: a dropdown button, ids 141 to 143 inside it, and the loginPassword sizes
		// reused for its icon.
		RelativeLayout sppasw = (RelativeLayout) buildLoginInputRow(
				((String) layoutconfig.get(loginInputAKey)).split(separator),
				((String) layoutconfig.get(loginPasswordKey))
						.split(separator),
				((String) layoutconfig.get(loginListKey)).split(separator),
				R.drawable.an1_ddt_mm_text3, baseId + 40, false);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[1]);
		sppasw.setLayoutParams(lp);
		// Id 101 lets the checkbox row below align its left edge to this row.
		sppasw.setId(baseId + 1);

		// Password row with ids 111 and 112 inside; sizec is null because password rows have no
		// dropdown button.
		RelativeLayout spword = (RelativeLayout) buildLoginInputRow(
				((String) layoutconfig.get(loginInputAKey)).split(separator),
				((String) layoutconfig.get(loginPasswordKey))
						.split(separator), null, R.drawable.an1_ddt_mm_text4,
				baseId + 10, true);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[2]);
		spword.setLayoutParams(lp);

		RelativeLayout sppckr = (RelativeLayout) buildCheckRow(
				spword,
				((String) layoutconfig.get(loginCheckboxKey)).split(separator),
				((String) layoutconfig.get(loginCheckboxImageKey))
						.split(separator), baseId + 20);
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = Integer.valueOf(topstr[3]);
		// Index 6 of the checkbox string, 20 before scaling, indents the row from the account
		// row's left edge.
		lp.leftMargin = Integer
				.valueOf(((String) layoutconfig.get(loginCheckboxKey))
						.split(separator)[6]);
		lp.addRule(ALIGN_LEFT, sppasw.getId());
		sppckr.setLayoutParams(lp);

		ImageButton loginButton = null;
		ImageButton registerButton = null;
		RelativeLayout.LayoutParams tttlp = null;
		String[] togstr = null;

		togstr = ((String) layoutconfig.get(loginButtonKey)).split(separator);
		loginButton = new ImageButton(context);
		tttlp = new RelativeLayout.LayoutParams(Integer.valueOf(togstr[0]),
				Integer.valueOf(togstr[1]));
		tttlp.topMargin = Integer.valueOf(topstr[4]);
		tttlp.addRule(CENTER_HORIZONTAL);

		loginButton.setLayoutParams(tttlp);
		loginButton.setBackgroundResource(R.drawable.an1_ddt_mm_btn1);
		loginButton.setScaleType(ScaleType.FIT_XY);
		// Id 130 must be set before the register button's LEFT_OF rule reads it.
		loginButton.setId(baseId + 30);

		LogShow.mykind().loginfo("buildface",
				"id = img_logbut = " + loginButton.getId());

		togstr = ((String) layoutconfig.get(registerButtonLogKey))
				.split(separator);
		registerButton = new ImageButton(context);
		tttlp = new RelativeLayout.LayoutParams(Integer.valueOf(togstr[0]),
				Integer.valueOf(togstr[1]));
		// Placed left of the login button; its top margin, 380 base against 370, sets it 10 base
		// px lower.
		tttlp.addRule(LEFT_OF, loginButton.getId());
		tttlp.topMargin = Integer.valueOf(topstr[5]);

		registerButton.setLayoutParams(tttlp);
		registerButton.setBackgroundResource(R.drawable.an1_ddt_mm_btn2);
		registerButton.setScaleType(ScaleType.FIT_XY);

		// Add order sets drawing order: the background is added first, so later views draw over
		// it.
		rootLayout.addView(backgroundView);
		rootLayout.addView(titlepic);
		rootLayout.addView(sppasw);
		rootLayout.addView(spword);
		rootLayout.addView(sppckr);
		rootLayout.addView(loginButton);
		rootLayout.addView(registerButton);

		// edita and editb are the account and password EditTexts, check_log is the checkbox, the
		// list key holds the dropdown button and totle the root. A findViewWithTag miss would
		// store null.
		outhm.put("edita", sppasw.findViewWithTag(editTag));
		outhm.put("editb", spword.findViewWithTag(editTag));
		outhm.put("img_regbut", registerButton);
		outhm.put("img_logbut", loginButton);
		outhm.put("check_log", sppckr.findViewWithTag(editTag));
		outhm.put(loginListKey, sppasw.findViewWithTag(listTag));
		outhm.put("totle", rootLayout);
		return outhm;
	}

	/**
	 * Computes one scale factor from the display size and the 800x480 base, scales every base
	 * layout string with it, then commits them together with the display size.
	 */
	private void saveScreenConfig(float width, float height) {
		HashMap layout = new HashMap();
		String htstr = null;

		layout.put(screenWidthKey, "800");
		layout.put(screenHeightKey, "480");
		// The base width must be read here, before the display width overwrites this key further
		// down. Example: 1280x720 gives onex 1.6 and oney 1.5, so both become 1.5.
		float onex = width / Integer.valueOf((String) layout.get(screenWidthKey));
		float oney = height
				/ Integer.valueOf((String) layout.get(screenHeightKey));

		// scale by the smaller of the two ratios against the 800x480 base
		if (onex < oney) {
			oney = onex;
		} else {
			onex = oney;
		}

		// Base pixel sizes for an 800x480 screen. The builders read entries by index, so the order
		// inside each string is part of the format.
		layout.put(titleImageLogKey, "300" + separator + "125" + separator
				+ "0" + separator + "0" + separator + "0" + separator + "0");
		layout.put(loginInputAKey, "328" + separator + "88" + separator + "20"
				+ separator + "20" + separator + "20" + separator + "20");
		// Seven entries; index 6 is the icon margin read by the input-row helpers.
		layout.put(loginPasswordKey, "64" + separator + "36" + separator + "0"
				+ separator + "0" + separator + "0" + separator + "0"
				+ separator + "23");
		// Seven entries; index 6 is the checkbox row's left indent.
		layout.put(loginCheckboxKey, "38" + separator + "38" + separator + "0"
				+ separator + "0" + separator + "0" + separator + "0"
				+ separator + "20");
		layout.put(loginCheckboxImageKey, "99" + separator + "30");
		layout.put(loginButtonKey, "230" + separator + "75" + separator + "15");
		layout.put(registerButtonLogKey, "148" + separator + "55" + separator
				+ "20");
		// Dropdown button width, height, top margin and right margin.
		layout.put(loginListKey, "36" + separator + "36" + separator + "25"
				+ separator + "26");
		layout.put(
				loginTotalHeightKey,
				"38" + separator + "160" + separator + "220" + separator
						+ "305" + separator + "370" + separator + "380");

		layout.put(registerTitleImageKey, "300" + separator + "125" + separator
				+ "0" + separator + "0" + separator + "0" + separator + "0");
		layout.put(registerInputAKey, "343" + separator + "75" + separator
				+ "20" + separator + "20" + separator + "20" + separator + "20");

		layout.put(registerInputImgKey, "111" + separator + "37" + separator
				+ "0" + separator + "0" + separator + "0" + separator + "0"
				+ separator + "8");

		layout.put(registerInputImgAKey, "103" + separator + "35" + separator
				+ "0" + separator + "0" + separator + "0" + separator + "0"
				+ separator + "13");

		// Eight entries; indexes 6 and 7 are the left and top margins of a register row's hint
		// image.
		layout.put(registerInputImgXKey, "142" + separator + "23" + separator
				+ "0" + separator + "0" + separator + "0" + separator + "0"
				+ separator + "13" + separator + "70");

		layout.put(gotoLoginButtonKey, "148" + separator + "53" + separator
				+ "15");

		layout.put(registerButtonKey, "230" + separator + "75");

		layout.put(registerTotalHeightKey, "10" + separator + "135" + separator
				+ "215" + separator + "295" + separator + "395" + separator
				+ "405");

		// From here on, the screen keys hold the real display size as float text, which
		// loadLayoutConfig compares against next time.
		layout.put(screenWidthKey, width + "");
		layout.put(screenHeightKey, height + "");

		// Every string is scaled by onex, which now equals the smaller ratio; at 1.5 the title
		// 300/125/0/0/0/0 becomes 450/187/0/0/0/0/ (187.5 truncated).
		htstr = scaleSizes(
				((String) layout.get(titleImageLogKey)).split(separator), onex);
		layout.put(titleImageLogKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(loginInputAKey)).split(separator), onex);
		layout.put(loginInputAKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(loginPasswordKey)).split(separator), onex);
		layout.put(loginPasswordKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(loginCheckboxKey)).split(separator), onex);
		layout.put(loginCheckboxKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(loginCheckboxImageKey)).split(separator),
				onex);
		layout.put(loginCheckboxImageKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(loginButtonKey)).split(separator), onex);
		layout.put(loginButtonKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(registerButtonLogKey)).split(separator),
				onex);
		layout.put(registerButtonLogKey, htstr);
		htstr = scaleSizes(
				((String) layout.get(loginListKey)).split(separator), onex);
		layout.put(loginListKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(loginTotalHeightKey)).split(separator),
				onex);
		layout.put(loginTotalHeightKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerTitleImageKey)).split(separator),
				onex);
		layout.put(registerTitleImageKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerInputAKey)).split(separator), onex);
		layout.put(registerInputAKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerInputImgKey)).split(separator),
				onex);
		layout.put(registerInputImgKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerInputImgAKey)).split(separator),
				onex);
		layout.put(registerInputImgAKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerInputImgXKey)).split(separator),
				onex);
		layout.put(registerInputImgXKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(gotoLoginButtonKey)).split(separator),
				onex);
		layout.put(gotoLoginButtonKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerButtonKey)).split(separator), onex);
		layout.put(registerButtonKey, htstr);

		htstr = scaleSizes(
				((String) layout.get(registerTotalHeightKey)).split(separator),
				onex);
		layout.put(registerTotalHeightKey, htstr);

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE);
		// All keys go through one editor, and commit writes synchronously, so the caller's
		// immediate reread sees these values.
		SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putString(titleImageLogKey, (String) layout.get(titleImageLogKey));
		editor.putString(loginInputAKey, (String) layout.get(loginInputAKey));
		editor.putString(loginPasswordKey, (String) layout.get(loginPasswordKey));
		editor.putString(loginCheckboxKey, (String) layout.get(loginCheckboxKey));
		editor.putString(loginCheckboxImageKey,
				(String) layout.get(loginCheckboxImageKey));
		editor.putString(loginButtonKey, (String) layout.get(loginButtonKey));
		editor.putString(registerButtonLogKey,
				(String) layout.get(registerButtonLogKey));
		editor.putString(loginListKey, (String) layout.get(loginListKey));
		editor.putString(loginTotalHeightKey,
				(String) layout.get(loginTotalHeightKey));

		editor.putString(registerTitleImageKey,
				(String) layout.get(registerTitleImageKey));
		editor.putString(registerInputAKey, (String) layout.get(registerInputAKey));
		editor.putString(registerInputImgKey,
				(String) layout.get(registerInputImgKey));
		editor.putString(registerInputImgAKey,
				(String) layout.get(registerInputImgAKey));
		editor.putString(registerInputImgXKey,
				(String) layout.get(registerInputImgXKey));
		editor.putString(gotoLoginButtonKey,
				(String) layout.get(gotoLoginButtonKey));
		editor.putString(registerButtonKey, (String) layout.get(registerButtonKey));

		editor.putString(registerTotalHeightKey,
				(String) layout.get(registerTotalHeightKey));

		editor.putString(screenWidthKey, (String) layout.get(screenWidthKey));
		editor.putString(screenHeightKey, (String) layout.get(screenHeightKey));
		editor.commit();
	}

	/**
	 * 
	 * 本函数负责制造一个输入区域，简单的实现登录页面和注册页面的统一.<br>
	 * sizea:整体的宽度和高度 <br>
	 * sizeb:+图标的左宽度高度，以及左边距<br>
	 * sizec:+提示图片的宽度高度，以及左边距，顶部边距.<br>
	 * RigImgRes 左边的图片资源.<br>
	 * baseId ：整个区域的baseid,包括底图，左图片<br>
	 * ispassw : 是否为密码框，true是.<br>
	 * */
	private View buildRegisterInputRow(String[] sizea, String[] sizeb,
			String[] sizec, int RigImgRes, int baseId, boolean ispassw) {
		// Built like the login row, but with no row colour and no dropdown button; a fourth child,
		// backShow, shows a hint image over the base.
		RelativeLayout relativeLayout = new RelativeLayout(context);

		ImageView webase = new ImageView(context);
		relativeLayout.addView(webase);
		ImageView wepic = new ImageView(context);
		relativeLayout.addView(wepic);
		EditText eText = new EditText(context);
		relativeLayout.addView(eText);

		ImageView backShow = new ImageView(context);
		relativeLayout.addView(backShow);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Integer.valueOf(sizea[0]), Integer.valueOf(sizea[1]));
		lp.addRule(CENTER_IN_PARENT);
		webase.setLayoutParams(lp);
		webase.setBackgroundResource(R.drawable.an1_ddt_reg_bg3);
		webase.setScaleType(ScaleType.FIT_XY);
		webase.setId(baseId + 1);
		webase.setTag(imageTag);
		LogShow.mykind().loginfo("buildface", "id = imgbase =" + webase.getId());

		lp = new RelativeLayout.LayoutParams(Integer.valueOf(sizeb[0]),
				Integer.valueOf(sizeb[1]));
		lp.addRule(CENTER_VERTICAL);
		lp.addRule(ALIGN_LEFT, webase.getId());
		lp.leftMargin = Integer.valueOf(sizeb[6]);
		wepic.setLayoutParams(lp);
		wepic.setBackgroundResource(RigImgRes);
		wepic.setScaleType(ScaleType.FIT_XY);
		wepic.setId(baseId + 2);

		if (ispassw) {
			eText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			eText.setHint(context.getString(R.string.an1_regirst_possword_ext));

			// The account row and the password rows differ only in input type, hint text and the
			// image backShow shows.
			backShow.setBackgroundResource(R.drawable.text_ddt_620);
		} else {
			eText.setHint(context
					.getString(R.string.an1_regirst_possport_ext));
			backShow.setBackgroundResource(R.drawable.text_ddt_320);
		}

		// The text field always runs from the icon to the base's right edge minus the icon margin,
		// since there is no button to stop at.
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				Integer.valueOf(sizea[1]));
		lp.addRule(RIGHT_OF, wepic.getId());
		lp.addRule(ALIGN_RIGHT, webase.getId());
		lp.rightMargin = Integer.valueOf(sizeb[6]);
		lp.addRule(CENTER_VERTICAL);
		eText.setTag(editTag);
		eText.setBackgroundDrawable(null);
		eText.setLayoutParams(lp);
		eText.setTextColor(Color.WHITE);
		eText.setHintTextColor(0xaaffffff);

		lp = new RelativeLayout.LayoutParams(Integer.valueOf(sizec[0]),
				Integer.valueOf(sizec[1]));
		lp.addRule(ALIGN_TOP, webase.getId());
		lp.addRule(ALIGN_LEFT, webase.getId());
		// sizec[6] and sizec[7], 13 and 70 before scaling, offset the hint image from the base's
		// top-left corner.
		lp.leftMargin = Integer.valueOf(sizec[6]);
		lp.topMargin = Integer.valueOf(sizec[7]);
		backShow.setLayoutParams(lp);

		return relativeLayout;
	}

	/**
	 * 生成注册界面的总内容.<br>
	 * 包括输入框，以及按钮，包括背景.<br>
	 * */
	final HashMap buildRegisterLayout(HashMap layoutconfig) {
		// Expects the map from loadLayoutConfig(1), with registerRootLayout and backgroundView
		// already set.
		HashMap outhm = new HashMap();

		RelativeLayout.LayoutParams lp = null;
		ImageView titlepic = new ImageView(context);
		String[] tempString = ((String) layoutconfig.get(registerTitleImageKey))
				.split(separator);
		String[] topstr = ((String) layoutconfig.get(registerTotalHeightKey))
				.split(separator);
		lp = new RelativeLayout.LayoutParams(Integer.valueOf(tempString[0]),
				Integer.valueOf(tempString[1]));
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[0]);
		titlepic.setLayoutParams(lp);
		titlepic.setBackgroundResource(R.drawable.an1_ddt_mm_bg7);
		titlepic.setScaleType(ScaleType.FIT_XY);

		// Account row with ids 211 and 212 inside, using the registerInputImg icon size.
		RelativeLayout sppasw = (RelativeLayout) buildRegisterInputRow(
				((String) layoutconfig.get(registerInputAKey)).split(separator),
				((String) layoutconfig.get(registerInputImgKey)).split(separator),
				((String) layoutconfig.get(registerInputImgXKey))
						.split(separator), R.drawable.an1_ddt_reg_text,
				registerBaseId + 10, false);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[1]);
		sppasw.setLayoutParams(lp);
		sppasw.setId(registerBaseId + 1);

		// Both password rows use registerInputImgA for the icon and share the row and hint sizes;
		// they differ in icon image and ids (221–222, 231–232).
		RelativeLayout spword = (RelativeLayout) buildRegisterInputRow(
				((String) layoutconfig.get(registerInputAKey)).split(separator),
				((String) layoutconfig.get(registerInputImgAKey)).split(separator),
				((String) layoutconfig.get(registerInputImgXKey))
						.split(separator), R.drawable.an1_ddt_reg_text1,
				registerBaseId + 20, true);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[2]);
		spword.setLayoutParams(lp);

		RelativeLayout spconword = (RelativeLayout) buildRegisterInputRow(
				((String) layoutconfig.get(registerInputAKey)).split(separator),
				((String) layoutconfig.get(registerInputImgAKey)).split(separator),
				((String) layoutconfig.get(registerInputImgXKey))
						.split(separator), R.drawable.an1_ddt_reg_text2,
				registerBaseId + 30, true);
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.topMargin = Integer.valueOf(topstr[3]);
		spconword.setLayoutParams(lp);

		ImageButton loginButton = null;
		ImageButton registerButton = null;
		RelativeLayout.LayoutParams tttlp = null;
		String[] togstr = null;

		togstr = ((String) layoutconfig.get(registerButtonKey)).split(separator);
		registerButton = new ImageButton(context);

		tttlp = new RelativeLayout.LayoutParams(Integer.valueOf(togstr[0]),
				Integer.valueOf(togstr[1]));
		tttlp.addRule(CENTER_HORIZONTAL);
		tttlp.topMargin = Integer.valueOf(topstr[4]);
		registerButton.setLayoutParams(tttlp);
		registerButton.setBackgroundResource(R.drawable.an1_ddt_reg_text5);
		registerButton.setScaleType(ScaleType.FIT_XY);
		// Id 140 must be set before the go-to-login button's RIGHT_OF rule reads it.
		registerButton.setId(baseId + 40);

		LogShow.mykind().loginfo("buildface",
				"id = img_logbut = " + registerButton.getId());

		togstr = ((String) layoutconfig.get(gotoLoginButtonKey))
				.split(separator);
		loginButton = new ImageButton(context);
		tttlp = new RelativeLayout.LayoutParams(Integer.valueOf(togstr[0]),
				Integer.valueOf(togstr[1]));
		// Sits right of the centered register button; topstr[5], 405 base against 395, sets it 10
		// base px lower.
		tttlp.addRule(RIGHT_OF, registerButton.getId());
		tttlp.topMargin = Integer.valueOf(topstr[5]);

		loginButton.setLayoutParams(tttlp);
		loginButton.setBackgroundResource(R.drawable.an1_ddt_reg_text6);
		loginButton.setScaleType(ScaleType.FIT_XY);

		// addView throws IllegalStateException when a view already has a parent, so backgroundView
		// must not still be attached to rootLayout at this point.
		registerRootLayout.addView(backgroundView);
		registerRootLayout.addView(titlepic);
		registerRootLayout.addView(sppasw);
		registerRootLayout.addView(spword);
		registerRootLayout.addView(spconword);
		registerRootLayout.addView(registerButton);
		registerRootLayout.addView(loginButton);

		// Three EditTexts found by editTag: the account row and the two password rows.
		outhm.put("edita_reg", sppasw.findViewWithTag(editTag));
		outhm.put("editb_reg", spword.findViewWithTag(editTag));
		outhm.put("editc_reg", spconword.findViewWithTag(editTag));

		outhm.put("img_gotolog_reg", loginButton);
		outhm.put("img_reg_reg", registerButton);
		outhm.put("totle_reg", registerRootLayout);
		return outhm;
	}

	/**
	 * Multiplies each entry by val, truncating toward zero, and appends the separator after each
	 * one: ["36","36","25","26"] at 1.5 gives "54/54/37/39/". split drops the trailing empty
	 * piece, so readers see the same entry count; a non-numeric entry throws
	 * NumberFormatException.
	 */
	String scaleSizes(String[] sizes, float val) {
		String outstr = "";
		for (int i = 0; i < sizes.length; i++) {
			int temp = (int) (val * Integer.valueOf(sizes[i]));
			outstr += temp + separator;
		}
		outstr.substring(0, outstr.length() - 1);
		outstr.trim();
		return outstr;
	}

	/**
	 * Must run before either builder, since both add backgroundView and addView fails on a null
	 * child.
	 */
	void buildBackground() {
		backgroundView = new ImageView(context);
		RelativeLayout.LayoutParams lp = null;
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		backgroundView.setLayoutParams(lp);
		backgroundView.setBackgroundResource(R.drawable.an1_ddt_mm_bg);
		backgroundView.setAlpha(10);
	}

	/**
	 * Tag 0 starts LoginFaceThread and tag 1 starts RegisterFaceThread, each given this builder;
	 * any other tag does nothing.
	 */
	public void mygetviewbyidn(int tag) {
		switch (tag) {
		case 0:
			LoginFaceThread loginFaceThread = new LoginFaceThread(
					buildface.this);
			loginFaceThread.start();
			break;
		case 1:
			RegisterFaceThread registerFaceThread = new RegisterFaceThread(
					buildface.this);
			registerFaceThread.start();
			break;
		}
	}

}
