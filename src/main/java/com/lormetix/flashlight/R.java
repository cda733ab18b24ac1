package com.lormetix.flashlight;

public final class R {

    public static final class anim {
        public static int anim_bottom_in = 2130771980;
        public static int anim_bottom_out = 2130771981;
        public static int anim_left_in = 2130771982;
        public static int anim_left_out = 2130771983;
        public static int anim_right_in = 2130771984;
        public static int anim_right_out = 2130771985;
        public static int anim_top_in = 2130771986;
        public static int anim_top_out = 2130771987;
        public static int loading = 2130772039;

        private anim() {
        }
    }

    public static final class attr {
        public static int mvAnimDuration = 2130903983;
        public static int mvDirection = 2130903984;
        public static int mvFont = 2130903985;
        public static int mvGravity = 2130903986;
        public static int mvInterval = 2130903987;
        public static int mvSingleLine = 2130903988;
        public static int mvTextColor = 2130903989;
        public static int mvTextSize = 2130903990;
        public static int showBackButton = 2130904109;
        public static int showRightButton = 2130904114;
        public static int showRightImage = 2130904115;
        public static int titleText = 2130904321;

        private attr() {
        }
    }

    public static final class color {
        public static int F7F7F7 = 2131034112;
        public static int FE0000 = 2131034113;
        public static int FE7300 = 2131034114;
        public static int FE83ED = 2131034115;
        public static int FEFE00 = 2131034116;
        public static int FF00FEFE = 2131034117;
        public static int FF1DEA66 = 2131034118;
        public static int FF333333 = 2131034119;
        public static int FF999999 = 2131034120;
        public static int black = 2131034175;
        public static int bottom_nav_text_color = 2131034176;
        public static int clear = 2131034191;
        public static int main_bg = 2131034689;
        public static int main_color = 2131034690;
        public static int nav_bottom_bg = 2131034902;
        public static int nav_text_not_selector = 2131034903;
        public static int nav_top_bg = 2131034904;
        public static int purple_200 = 2131034916;
        public static int purple_500 = 2131034917;
        public static int purple_700 = 2131034918;
        public static int splash_line_bg = 2131034925;
        public static int teal_200 = 2131034932;
        public static int teal_700 = 2131034933;
        public static int white = 2131034944;

        private color() {
        }
    }

    public static final class drawable {
        public static int dialog_privacy_bg = 2131165547;
        public static int led_border1_bt = 2131165814;
        public static int led_border2_bt = 2131165815;
        public static int led_border3_bt = 2131165816;
        public static int led_border4_bt = 2131165817;
        public static int led_border5_bt = 2131165818;
        public static int led_border6_bt = 2131165819;
        public static int led_border_center = 2131165820;
        public static int led_border_center_select = 2131165821;
        public static int led_border_left = 2131165822;
        public static int led_border_left_select = 2131165823;
        public static int led_border_right = 2131165824;
        public static int led_border_right_select = 2131165825;
        public static int led_bottom_sure_bt = 2131165826;
        public static int led_pei1_bt = 2131165827;
        public static int led_pei2_bt = 2131165828;
        public static int led_pei3_bt = 2131165829;
        public static int led_pei4_bt = 2131165830;
        public static int led_pei5_bt = 2131165831;
        public static int led_pei6_bt = 2131165832;
        public static int loading_bg = 2131165835;
        public static int loading_body = 2131165836;
        public static int nav_led_menu = 2131165896;
        public static int nav_light_menu = 2131165897;
        public static int q_button_select = 2131165912;
        public static int q_select_background = 2131165913;
        public static int splash_background = 2131165914;
        public static int splash_loading_line = 2131165915;
        public static int splash_loading_ll = 2131165916;

        private drawable() {
        }
    }

    public static final class id {
        public static int back_ll = 2131231077;
        public static int bottomNavigationView = 2131231087;
        public static int bottom_to_top = 2131231088;
        public static int bt_sure = 2131231093;
        public static int btn1 = 2131231094;
        public static int btn2 = 2131231095;
        public static int btn3 = 2131231096;
        public static int btn_enter = 2131231098;
        public static int btn_exit = 2131231099;
        public static int center = 2131231109;
        public static int chang = 2131231117;
        public static int customToolbar = 2131231147;
        public static int dian = 2131231165;
        public static int ed_phone = 2131231186;
        public static int et = 2131231197;
        public static int feedback_text = 2131231202;
        public static int fl_bg = 2131231213;
        public static int fragment_container = 2131231217;
        public static int gun_1 = 2131231229;
        public static int gun_2 = 2131231230;
        public static int gun_3 = 2131231231;
        public static int hangshu_1 = 2131231232;
        public static int hangshu_2 = 2131231233;
        public static int hangshu_3 = 2131231234;
        public static int image_edit_back = 2131231249;
        public static int img_switch = 2131231250;
        public static int img_switch2 = 2131231251;
        public static int img_switch3 = 2131231252;
        public static int img_switch4 = 2131231253;
        public static int img_switch5 = 2131231254;
        public static int img_switch6 = 2131231255;
        public static int ip_name = 2131231262;
        public static int kaiguan = 2131231270;
        public static int lLayout_bg = 2131231931;
        public static int layout_to_do = 2131231934;
        public static int left = 2131231935;
        public static int left_to_right = 2131231938;
        public static int line = 2131231940;
        public static int line_bottom = 2131231943;
        public static int line_center = 2131231944;
        public static int line_ll = 2131231945;
        public static int ll = 2131231950;
        public static int ll_bb = 2131231951;
        public static int ll_fk = 2131231953;
        public static int ll_kf = 2131231954;
        public static int ll_yh = 2131231955;
        public static int ll_zc = 2131231956;
        public static int ll_zx = 2131231957;
        public static int loadingBg = 2131231958;
        public static int loadingShow = 2131231959;
        public static int loading_txt = 2131231960;
        public static int loginBt = 2131231961;
        public static int navBack = 2131232025;
        public static int navRightButton = 2131232026;
        public static int navRightImage = 2131232027;
        public static int navRightImagell = 2131232028;
        public static int navTitle = 2131232029;
        public static int nav_led = 2131232030;
        public static int nav_light = 2131232031;
        public static int num_text = 2131232052;
        public static int ps_1 = 2131232094;
        public static int ps_2 = 2131232095;
        public static int ps_3 = 2131232096;
        public static int ps_4 = 2131232097;
        public static int ps_5 = 2131232098;
        public static int ps_6 = 2131232099;
        public static int ps_iv_1 = 2131232100;
        public static int ps_iv_2 = 2131232101;
        public static int ps_iv_3 = 2131232102;
        public static int ps_iv_4 = 2131232103;
        public static int ps_iv_5 = 2131232104;
        public static int ps_iv_6 = 2131232105;
        public static int ps_xuan_1 = 2131232106;
        public static int ps_xuan_2 = 2131232107;
        public static int ps_xuan_3 = 2131232108;
        public static int ps_xuan_4 = 2131232109;
        public static int ps_xuan_5 = 2131232110;
        public static int ps_xuan_6 = 2131232111;
        public static int right = 2131232117;
        public static int right_to_left = 2131232121;
        public static int rl1 = 2131232122;
        public static int shan = 2131232155;
        public static int sos = 2131232170;
        public static int splash_ad_show = 2131232174;
        public static int splash_loading_bg = 2131232177;
        public static int splash_loading_ll_bg = 2131232178;
        public static int splash_loading_ll_line = 2131232179;
        public static int su_1 = 2131232201;
        public static int su_2 = 2131232202;
        public static int su_3 = 2131232203;
        public static int submit_btn = 2131232206;
        public static int t1 = 2131232208;
        public static int t10 = 2131232209;
        public static int t11 = 2131232210;
        public static int t12 = 2131232211;
        public static int t13 = 2131232212;
        public static int t14 = 2131232213;
        public static int t15 = 2131232214;
        public static int t16 = 2131232215;
        public static int t17 = 2131232216;
        public static int t18 = 2131232217;
        public static int t2 = 2131232218;
        public static int t3 = 2131232219;
        public static int t4 = 2131232220;
        public static int t5 = 2131232221;
        public static int t6 = 2131232222;
        public static int t7 = 2131232223;
        public static int t8 = 2131232224;
        public static int t9 = 2131232225;
        public static int title_tv = 2131232261;
        public static int top_ll = 2131232265;
        public static int top_to_bottom = 2131232266;
        public static int top_tv1 = 2131232267;
        public static int top_tv2 = 2131232268;
        public static int top_tv3 = 2131232269;
        public static int tv1 = 2131232291;
        public static int tv2 = 2131232292;
        public static int tv3 = 2131232293;
        public static int tv_agree = 2131232294;
        public static int tv_build = 2131232300;
        public static int tv_content = 2131232301;
        public static int tv_disagree = 2131232302;
        public static int tv_note = 2131232305;
        public static int tv_privacy_tips = 2131232308;
        public static int tv_title = 2131232309;
        public static int webView = 2131232330;
        public static int wendu = 2131232331;
        public static int zi_1 = 2131232341;
        public static int zi_2 = 2131232342;
        public static int zi_3 = 2131232343;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_base_web = 2131427356;
        public static int activity_feedbacks = 2131427357;
        public static int activity_led_show = 2131427358;
        public static int activity_login = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_permission_setting = 2131427361;
        public static int activity_privacy_setting = 2131427362;
        public static int activity_setting = 2131427363;
        public static int activity_splash = 2131427364;
        public static int custom_toolbar = 2131427483;
        public static int dialog_privacy = 2131427499;
        public static int dialog_tip = 2131427500;
        public static int fragment_led = 2131427501;
        public static int fragment_light = 2131427502;
        public static int loading_layout_new = 2131427681;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int back_black = 2131623936;
        public static int back_white = 2131623937;
        public static int led_xuan = 2131623938;
        public static int led_xuan_1 = 2131623939;
        public static int led_xuan_2 = 2131623940;
        public static int led_xuan_3 = 2131623941;
        public static int led_xuan_4 = 2131623942;
        public static int led_xuan_5 = 2131623943;
        public static int led_xuan_6 = 2131623944;
        public static int light_bright = 2131623945;
        public static int light_dian = 2131623946;
        public static int light_off = 2131623947;
        public static int light_on = 2131623948;
        public static int light_top_bg = 2131623949;
        public static int light_top_chang = 2131623950;
        public static int light_top_chang_select = 2131623951;
        public static int light_top_shan = 2131623952;
        public static int light_top_shan_select = 2131623953;
        public static int light_top_sos = 2131623954;
        public static int light_top_sos_select = 2131623955;
        public static int light_wen = 2131623956;
        public static int logo = 2131623959;
        public static int my = 2131623960;
        public static int q_close = 2131623961;
        public static int q_more = 2131623962;
        public static int q_open = 2131623963;
        public static int tabs_led = 2131623964;
        public static int tabs_led_select = 2131623965;
        public static int tabs_light = 2131623966;
        public static int tabs_light_select = 2131623967;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int alarm = 2131755008;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131820724;
        public static int hello_blank_fragment = 2131820748;
        public static int privacy_tips = 2131820899;

        private string() {
        }
    }

    public static final class style {
        public static int AlertDialogStyle = 2131886082;
        public static int BottomNavTextActive = 2131886370;
        public static int BottomNavTextInactive = 2131886371;
        public static int LoadingDialog = 2131886388;
        public static int MyBottomNavStyle = 2131886409;
        public static int PrivacyThemeDialog = 2131886425;
        public static int Theme_Launcher = 2131886662;
        public static int Theme_MyApplication = 2131886737;
        public static int Theme_Set = 2131886738;

        private style() {
        }
    }

    public static final class styleable {
        public static int CustomToolbar_showBackButton = 0;
        public static int CustomToolbar_showRightButton = 1;
        public static int CustomToolbar_showRightImage = 2;
        public static int CustomToolbar_titleText = 3;
        public static int MarqueeViewStyle_mvAnimDuration = 0;
        public static int MarqueeViewStyle_mvDirection = 1;
        public static int MarqueeViewStyle_mvFont = 2;
        public static int MarqueeViewStyle_mvGravity = 3;
        public static int MarqueeViewStyle_mvInterval = 4;
        public static int MarqueeViewStyle_mvSingleLine = 5;
        public static int MarqueeViewStyle_mvTextColor = 6;
        public static int MarqueeViewStyle_mvTextSize = 7;
        public static int[] CustomToolbar = {2130904109, 2130904114, 2130904115, 2130904321};
        public static int[] MarqueeViewStyle = {2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130903988, 2130903989, 2130903990};

        private styleable() {
        }
    }

    public static final class xml {
        public static int anythink_bk_gdt_file_path = 2132017152;
        public static int anythink_bk_tt_file_path = 2132017153;
        public static int backup_rules = 2132017155;
        public static int data_extraction_rules = 2132017157;
        public static int file_paths = 2132017158;
        public static int network_security_config = 2132017161;

        private xml() {
        }
    }

    private R() {
    }
}
