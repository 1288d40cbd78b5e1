package an1.example.testfacec;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
        public static final int my_img=0x7f040002;
        public static final int my_img_bg=0x7f040003;
        public static final int my_button_h=0x7f040004;
        public static final int my_button_w=0x7f040005;
        public static final int my_padding=0x7f040006;
        public static final int my_txtsize=0x7f040007;
        public static final int my_title_button_h=0x7f040008;
        public static final int my_title_button_w=0x7f040009;
        public static final int my_title_button_w_kf=0x7f04000c;
        public static final int my_title_button_h_kf=0x7f04000d;
        public static final int an1_lcard_top=0x7f04000e;
        public static final int an1_lcard_side=0x7f04000f;
        public static final int an1_lcard_buttonh=0x7f040010;

        public static final int an1_ddt_titleimg_w=0x7f040011;
        public static final int an1_ddt_titleimg_t=0x7f040013;
        public static final int an1_ddt_titleimg_h=0x7f040012;
        public static final int an1_ddt_edit_h1=0x7f040014;

        public static final int an1_ddt_edit_h11=0x7f040015;

        public static final int an1_ddt_log_base_w=0x7f040016;
        public static final int an1_ddt_log_base_h=0x7f040017;
        public static final int an1_ddt_log_base_imgleft_w=0x7f040018;
        public static final int an1_ddt_log_base_imgleft_h=0x7f040019;
        public static final int an1_ddt_log_base_imgleft_l=0x7f04001a;

        public static final int an1_ddt_log_base_list_w=0x7f04001b;
        public static final int an1_ddt_log_base_list_h=0x7f04001c;
        public static final int an1_ddt_log_base_list_r=0x7f04001d;
        public static final int an1_ddt_edit_h2=0x7f04001e;

        public static final int an1_ddt_checkpart_w=0x7f04001f;
        public static final int an1_ddt_checkpart_h=0x7f040020;
        public static final int an1_ddt_checkpart_l=0x7f040021;
        public static final int an1_ddt_checkpart_img_w=0x7f040022;

        public static final int an1_ddt_checkpart_img_h=0x7f040023;

        public static final int an1_ddt_edit_h3=0x7f040024;

        public static final int an1_ddt_logbut_w=0x7f040025;
        public static final int an1_ddt_logbut_h=0x7f040026;
        public static final int an1_ddt_logbut_t=0x7f040027;

        public static final int an1_ddt_regbut_w=0x7f040028;
        public static final int an1_ddt_regbut_h=0x7f040029;
        public static final int an1_ddt_regbut_t=0x7f04002a;

        public static final int an1_ddt_reg_edit_h1=0x7f04002b;

        public static final int an1_ddt_reg_base_w=0x7f04002c;
        public static final int an1_ddt_reg_base_h=0x7f04002d;
        public static final int an1_ddt_reg_imgleft_w=0x7f04002e;
        public static final int an1_ddt_reg_imgleft_h=0x7f04002f;
        public static final int an1_ddt_reg_imgleft_r=0x7f040030;
        public static final int an1_ddt_reg_imgword1_w=0x7f040031;
        public static final int an1_ddt_reg_imgword1_h=0x7f040032;
        public static final int an1_ddt_reg_imgword1_t=0x7f040033;
        public static final int an1_ddt_reg_imgword1_l=0x7f040034;
        public static final int an1_ddt_reg_edit_h2=0x7f040035;

        public static final int an1_ddt_reg_imgword2_w=0x7f040036;
        public static final int an1_ddt_reg_imgword2_h=0x7f040037;

        public static final int an1_ddt_reg_jumpbut1_w=0x7f040038;
        public static final int an1_ddt_reg_jumpbut1_h=0x7f040039;
        public static final int an1_ddt_reg_jumpbut1_t=0x7f04003a;
        public static final int an1_ddt_reg_jumpbut2_w=0x7f04003b;
        public static final int an1_ddt_reg_jumpbut2_h=0x7f04003c;

        public static final int an1_ddt_reg_jumpbut2_l=0x7f04003e;
        public static final int an1_ddt_reg_jumpbut2_t=0x7f04003d;

        public static final int an1_ddt_possport_size=0x7f04003f;

        public static final int an1_ddt_reg_imgleft2_w=0x7f040040;
        public static final int an1_ddt_reg_imgleft2_h=0x7f040041;
        public static final int an1_ddt_reg_imgleft2_l=0x7f040042;

        public static final int an1_check_button_h=0x7f04000b;
        public static final int an1_check_button_w=0x7f04000a;
    }

    public static final class drawable {
        public static final int ic_launcher=0x7f020047;
        public static final int bg_d91=0x7f020028;
        public static final int greengou=0x7f020046;
        public static final int bp01=0x7f020042;
        public static final int tu_atm_01=0x7f020052;
        public static final int tu_atm_02=0x7f020053;
        public static final int tu_bfun_01=0x7f020054;
        public static final int tu_bfun_02=0x7f020055;
        public static final int tu_cft_01=0x7f020056;
        public static final int tu_cft_02=0x7f020057;
        public static final int tu_lcard_01=0x7f02005d;
        public static final int tu_lcard_02=0x7f02005e;
        public static final int tu_mo9_o_01=0x7f02005f;
        public static final int tu_mo9_o_02=0x7f020060;
        public static final int tu_mol_o_02=0x7f020061;
        public static final int tu_mol_o_03=0x7f020062;
        public static final int tu_mol_p_01=0x7f020063;
        public static final int tu_mol_p_02=0x7f020064;
        public static final int tu_mycard_01=0x7f020065;
        public static final int tu_mycard_02=0x7f020066;
        public static final int tu_paypal_01=0x7f020067;
        public static final int tu_paypal_02=0x7f020068;
        public static final int tu_phone_01=0x7f020069;
        public static final int tu_phone_02=0x7f02006a;

        public static final int but_btnrad_01=0x7f020044;
        public static final int but_btnrad_02=0x7f020045;

        public static final int tu_yibao_01=0x7f02006f;
        public static final int tu_yibao_02=0x7f020070;
        public static final int tu_zfb_01=0x7f020071;
        public static final int tu_zfb_02=0x7f020072;

        public static final int bluejiantou=0x7f020041;

        public static final int bl02=0x7f02003f;

        public static final int bg_atm=0x7f020023;
        public static final int bg_bfun=0x7f020024;
        public static final int bg_cft=0x7f020027;
        public static final int bg_google=0x7f02002a;
        public static final int bg_paypal=0x7f020036;
        public static final int bg_lcard=0x7f02002b;
        public static final int bg_phone=0x7f020037;
        public static final int bg_bg02=0x7f020026;
        public static final int bg_bg01=0x7f020025;
        public static final int tu_gash_01=0x7f020058;
        public static final int tu_gash_02=0x7f020059;
        public static final int tu_gash_03=0x7f02005a;
        public static final int bg_gash=0x7f020029;
        public static final int an1_lcard_button_shape=0x7f02001d;

        public static final int b_btn=0x7f02001f;
        public static final int w_btn=0x7f020074;
        public static final int w_bg=0x7f020073;
        public static final int bg=0x7f020022;
        public static final int btn=0x7f020043;

        public static final int line=0x7f02004b;

        public static final int tu_googleplay_01=0x7f02005b;
        public static final int tu_googleplay_02=0x7f02005c;

        public static final int bg_zfb=0x7f02003c;
        public static final int bg_list_but=0x7f02002e;
        public static final int bg_list_img=0x7f02002f;
        public static final int bg_list_img_web=0x7f020030;
        public static final int bg_list_bg=0x7f02002c;
        public static final int bg_list_bg_stk=0x7f02002d;
        public static final int mytitlebg=0x7f02004d;

        public static final int bg_mol_p=0x7f020033;
        public static final int bg_mol_o=0x7f020032;
        public static final int bg_mo9_o=0x7f020031;
        public static final int bg_ybao=0x7f02003b;
        public static final int bg_top_kf=0x7f020039;
        public static final int tu_title_kf01=0x7f02006d;
        public static final int tu_title_kf02=0x7f02006e;
        public static final int bg_mycard=0x7f020034;
        public static final int bg_top_back=0x7f020038;
        public static final int tu_title_googlekf01=0x7f02006b;
        public static final int tu_title_googlekf02=0x7f02006c;
        public static final int bg_top_kf_google=0x7f02003a;
        public static final int red01=0x7f02004e;
        public static final int red02=0x7f02004f;
        public static final int infoicon=0x7f02004a;
        public static final int bg_myprogressbar=0x7f020035;

        public static final int an1_mycardlogoh=0x7f02001e;

        public static final int an1_ddt_main_base=0x7f020002;
        public static final int an1_ddt_logon=0x7f020001;
        public static final int an1_ddt_mm_bg=0x7f020005;
        public static final int an1_ddt_mm_bg1=0x7f020006;
        public static final int an1_ddt_mm_bg2=0x7f020007;
        public static final int an1_ddt_mm_bg3=0x7f020008;
        public static final int an1_ddt_mm_bg4=0x7f020009;
        public static final int an1_ddt_mm_bg5=0x7f02000a;
        public static final int an1_ddt_mm_bg6=0x7f02000b;
        public static final int an1_ddt_mm_bg7=0x7f02000c;
        public static final int an1_ddt_mm_btn1=0x7f02000d;
        public static final int an1_ddt_mm_btn2=0x7f02000e;
        public static final int an1_ddt_mm_btn3=0x7f02000f;
        public static final int an1_ddt_reg_base=0x7f020014;
        public static final int an1_ddt_registernew=0x7f02001c;
        public static final int an1_ddt_reg_bg2=0x7f020015;
        public static final int an1_ddt_reg_bg3=0x7f020016;
        public static final int abg_bg=0x7f020000;
        public static final int an1_ddt_main_popdata=0x7f020004;
        public static final int an1_ddt_main_check=0x7f020003;
        public static final int an1_ddt_mm_text1=0x7f020010;
        public static final int an1_ddt_mm_text2=0x7f020011;
        public static final int an1_ddt_mm_text3=0x7f020012;
        public static final int an1_ddt_mm_text4=0x7f020013;
        public static final int an1_ddt_reg_text=0x7f020017;
        public static final int an1_ddt_reg_text1=0x7f020018;
        public static final int an1_ddt_reg_text2=0x7f020019;
        public static final int an1_ddt_reg_text5=0x7f02001a;
        public static final int an1_ddt_reg_text6=0x7f02001b;
        public static final int text_ddt_320=0x7f020050;
        public static final int text_ddt_620=0x7f020051;
        public static final int blue_bg=0x7f020040;
        public static final int line3=0x7f02004c;
        public static final int back01=0x7f020020;
        public static final int back02=0x7f020021;
        public static final int info=0x7f020049;

    }

    public static final class id {
        public static final int textView1=0x7f070000;
        public static final int button1=0x7f070001;
        public static final int button2=0x7f070002;
        public static final int button3=0x7f070003;
        public static final int an1_ddt_mycheck_sigle=0x7f070006;
        public static final int cell1=0x7f070005;
        public static final int an1_mypayprogressBar1=0x7f070004;
        public static final int an1_ddt_pop_item=0x7f070007;

        public static final int an1_ddt_login_titileimg=0x7f070008;

        public static final int an1_ddt_login_passport_main=0x7f070009;
        public static final int an1_ddt_login_passport_base=0x7f07000a;
        public static final int an1_ddt_login_passport_left=0x7f07000b;
        public static final int an1_ddt_login_passport_right=0x7f07000c;
        public static final int an1_ddt_login_passport_edit=0x7f07000d;

        public static final int an1_ddt_login_password_main=0x7f07000e;
        public static final int an1_ddt_login_password_base=0x7f07000f;
        public static final int an1_ddt_login_password_left=0x7f070010;
        public static final int an1_ddt_login_password_edit=0x7f070011;

        public static final int an1_ddt_login_check_main=0x7f070012;
        public static final int an1_ddt_login_check_ch=0x7f070013;

        public static final int an1_ddt_login_jump_main=0x7f070014;
        public static final int an1_ddt_login_jump_butlog=0x7f070015;
        public static final int an1_ddt_login_jump_butreg=0x7f070016;



        public static final int an1_ddt_reg_titileimg=0x7f070029;
        public static final int an1_ddt_reg_passport_main=0x7f07002a;
        public static final int an1_ddt_reg_passport_base=0x7f07002b;
        public static final int an1_ddt_reg_passport_left=0x7f07002c;
        public static final int an1_ddt_reg_password_main=0x7f07002d;
        public static final int an1_ddt_reg_password_base=0x7f07002e;
        public static final int an1_ddt_reg_password_left=0x7f07002f;
        public static final int an1_ddt_reg_password2_main=0x7f070030;
        public static final int an1_ddt_reg_password2_base=0x7f070031;
        public static final int an1_ddt_reg_password2_left=0x7f070032;
        public static final int an1_ddt_reg_jump_butlog=0x7f070034;
        public static final int an1_ddt_reg_jump_butreg=0x7f070035;

        public static final int an1_ddt_login_password_edit2=0x7f070033;

        public static final int an1_google_pop_linear=0x7f070037;

        public static final int an1_google_pop_list=0x7f070036;
        public static final int an1_google_pop_fripage=0x7f070038;
        public static final int an1_google_pop_nextpage=0x7f070039;

        public static final int an1_listbg=0x7f07003a;
        public static final int an1_itemimgbg=0x7f07003b;
        public static final int an1_itemimgbg_stk=0x7f070040;
        public static final int an1_layoutlist_stk=0x7f07003f;
        public static final int an1_itemtxt2=0x7f07003d;
        public static final int an1_itemtxt2_stk=0x7f070041;
        public static final int an1_imgs=0x7f070042;

        public static final int loginintext=0x7f070043;
        public static final int an1_testlist=0x7f07001a;

        public static final int lunplay_regirstWebView=0x7f070044;
        public static final int an1_yibaotestweb=0x7f070045;

        public static final int an1_RadioGroup_web=0x7f07001b;
        public static final int an1_linearLayout1_mycard=0x7f070022;
        public static final int an1_TextView01_myca=0x7f070023;
        public static final int an1_editText1_myca=0x7f070024;
        public static final int an1_TextView02_myca=0x7f070025;
        public static final int an1_editText2_myca=0x7f070026;
        public static final int an1_button1_mycard=0x7f070027;
        public static final int an1_gridview=0x7f070028;
        public static final int an1_linearLayout1_lcard=0x7f07001c;
        public static final int an1_TextView01_lca=0x7f07001d;
        public static final int an1_editText1_lca=0x7f07001e;
        public static final int an1_TextView02_lca=0x7f07001f;
        public static final int an1_editText2_lca=0x7f070020;
        public static final int an1_button1_lcard=0x7f070021;
        public static final int an1_itemimg=0x7f07003c;

        public static final int an1_mypayonetitle=0x7f070018;

        public static final int an1_pop_progressBar1=0x7f070046;
        public static final int an1_mytitlebut=0x7f070017;

        public static final int an1_itembut=0x7f07003e;
        public static final int an1_mytitle_google_errorbutton=0x7f070019;
    }

    public static final class layout {
        public static final int activitymainone=0x7f030000;

        public static final int an1_listshow_n=0x7f03000e;
        public static final int an1_listshow_nstk=0x7f03000f;
        public static final int an1_activity_login=0x7f030001;

        public static final int an1_my_title=0x7f030013;

        public static final int an1_activity_main_fri_google=0x7f030005;
        public static final int an1_activity_main_fri_n=0x7f030006;
        public static final int an1_activity_main_fri_n2=0x7f030007;
        public static final int an1_activity_main_n=0x7f03000a;
        public static final int an1_activity_main_mycard=0x7f030009;
        public static final int an1_activity_main_lcard=0x7f030008;



        public static final int an1_listshowtable_n=0x7f030010;

        public static final int an1_activity_regirst_n=0x7f03000c;
        public static final int an1_my_title_n1=0x7f030014;


        public static final int an1_myradiobutton_web=0x7f030015;

        public static final int an1_lunplay_regirst=0x7f030011;
        public static final int an1_main_yibao=0x7f030012;

        public static final int an1_activity_login_text=0x7f030004;
        public static final int an1_activity_reg_text=0x7f03000b;

        public static final int an1_popwindow=0x7f030016;
        public static final int an1_popwindow_y=0x7f030017;

        public static final int an1_google_pop=0x7f03000d;

        public static final int an1_activity_login_mycheck=0x7f030002;
        public static final int an1_activity_login_pop=0x7f030003;
    }

    public static final class string {
        public static final int action_settings=0x7f050002;
        public static final int hello_world=0x7f050003;
        public static final int pay_main=0x7f050004;
        public static final int title_activity_main=0x7f050005;
        public static final int my_numColumns=0x7f050000;

        public static final int an1_app_name=0x7f050001;
        public static final int activity_remote_service_binding=0x7f050007;
        public static final int remote_call_failed=0x7f050008;
        public static final int partnerHint=0x7f050009;
        public static final int sellerHint=0x7f05000a;
        public static final int out_trade_noHint=0x7f05000b;
        public static final int subjectHint=0x7f05000c;
        public static final int bodyHint=0x7f05000d;
        public static final int total_feeHint=0x7f05000e;
        public static final int notify_urlHint=0x7f05000f;
        public static final int charsetHint=0x7f050010;
        public static final int signTypeHint=0x7f050011;
        public static final int confirm_install_hint=0x7f050012;
        public static final int confirm_install=0x7f050013;
        public static final int Ensure=0x7f050014;
        public static final int Cancel=0x7f050015;
        public static final int check_sign_failed=0x7f050016;
        public static final int app_name_cft=0x7f050017;
        public static final int app_name_zfb=0x7f050006;
        public static final int no_token_id=0x7f050018;
        public static final int get_token_id=0x7f050019;
        public static final int buy=0x7f05001a;
        public static final int menu_settings=0x7f05001b;
        public static final int title_user=0x7f05001c;
        public static final int title_recharge=0x7f05001d;
        public static final int title_login=0x7f05001e;
        public static final int title_shopping=0x7f05001f;
        public static final int Error_001=0x7f050020;
        public static final int Error_001_w=0x7f050021;
        public static final int Error_002=0x7f050022;
        public static final int Error_002_w=0x7f050023;
        public static final int Error_003=0x7f050024;
        public static final int Error_003_w=0x7f050025;
        public static final int Error_004=0x7f050026;
        public static final int Error_004_w=0x7f050027;
        public static final int Error_005=0x7f050028;
        public static final int Error_005_w=0x7f050029;
        public static final int Error_006=0x7f05002a;
        public static final int Error_006_w=0x7f05002b;
        public static final int Error_007=0x7f05002c;
        public static final int Error_007_w=0x7f05002d;
        public static final int Error_008=0x7f05002e;
        public static final int Error_008_w=0x7f05002f;
        public static final int TITLE_PAYONE=0x7f050030;
        public static final int TIPS_WORDS=0x7f050031;
        public static final int an1_dialog_loadword=0x7f050032;
        public static final int an1_loginone_tips=0x7f050033;
        public static final int an1_listtemp=0x7f050034;
        public static final int an1_dialog_go=0x7f050035;

        public static final int an1_paypal_cancel=0x7f050036;
        public static final int an1_google_res_Problemitem=0x7f050037;
        public static final int an1_google_res_canceled=0x7f050038;
        public static final int an1_google_res_Unknown=0x7f050039;

        public static final int an1_lcard_button=0x7f05003a;
        public static final int an1_possport_lab=0x7f05003b;
        public static final int an1_possword_lab=0x7f05003c;
        public static final int an1_regirst_but=0x7f05003d;
        public static final int an1_login_check=0x7f05003e;

        public static final int an1_regirst_possport_ext=0x7f050040;
        public static final int an1_regirst_possword_ext=0x7f050041;

        public static final int an1_google_pop_orderid=0x7f050042;
        public static final int an1_google_pop_dialog_item=0x7f050043;

        public static final int an1_google_pop_dialog_ok=0x7f050044;
        public static final int an1_google_pop_dialog_oksure=0x7f050045;
        public static final int an1_google_pop_dialog_notok=0x7f050046;
        public static final int an1_google_pop_dialog_deleteok=0x7f050047;
        public static final int an1_google_pop_dialog_deletenotok=0x7f050048;


        public static final int an1_ddt_testw=0x7f05003f;


    }

    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int an1_mydialog=0x7f060002;
        public static final int CustomCheckboxTheme=0x7f060003;
    }
}
