package com.example.wancmssdklib1_5;

/** Automatically generated file. DO NOT MODIFY
 * */
public final class R {

	public static final class drawable {
		public static final int ic_launcher = 0x7f020001;
		public static final int smc_bg = 0x7f020005;
		public static final int smc_loading = 0x7f020006;
		public static final int smc_splash = 0x7f020007;

		public static final int ttw_float_left_bg = 0x7f020011; //左右按钮 以及子控件背景
		public static final int ttw_float_right_bg = 0x7f020012;
		public static final int ttw_pw_list_selector = 0x7f020022; // 密保列表选择器
		public static final int ttw_giftdialog_left = 0x7f020016; //账户关联按钮背景
		public static final int ttw_giftdialog_top = 0x7f020017;   //账户关联红色标签
		public static final int ttw_charge_help  = 0x7f02000b; //充值帮助标签  密码小提示

		//用户基本设置
		public static final int ttw_login_down = 0x7f02001b; //切换用户下拉箭头
		public static final int ttw_login_user_delete = 0x7f02001d; //切换删除按钮
		public static final int ttw_login_in = 0x7f02001c; //已有账户标签
		public static final int ttw_warning = 0x7f020029; //提示
		//注册
		public static final int ttw_update_button = 0x7f020027; //立即领取按钮背景
		public static final int ttw_order_mark  = 0x7f020021; //注册账户下划线
		//绑定
		public static final int ttw_gift_mark = 0x7f020015;
		//删除
		public static final int ttw_delete = 0x7f02000e;
		//快捷界面登陆
		public static final int ttw_mobliecard_select = 0x7f02001e; //选择显示手机号


		public static final int ttw_gift = 0x7f020014; //礼包绑定
		//充值
		public static final int ttw_order_bg = 0x7f020020; //充值下标
		//联系客服
		public static final int ttw_service = 0x7f020025; //客服背景

		public static final int ttw_help = 0x7f020018; //联系客服帮助箭头按钮
		//查询元宝
		public static final int ttw_charge_mark = 0x7f02000c;

		public static final int ttw_mygame_icon_uninstall = 0x7f02001f; //游戏管理器  卸载背景图片

		//公用边框
		public static final int ttw_btn_selector = 0x7f02000a;
		public static final int ttw_circle_bg = 0x7f02000d;

		public static final int ttw_back_hover  = 0x7f020009; //返回选中样式 一个小框
		public static final int ttw_back_conner  = 0x7f020008; //返回 带边框小控件
		public static final int ttw_edit_bg  = 0x7f02000f; //输入框
		public static final int ttw_edit_two_bg  = 0x7f020010; //输入框

		public static final int ttw_sure_bg_press = 0x7f020026; //确定按钮 （关闭 领取 用法一样）

		public static final int ttw_reading = 0x7f020024; //正在加载选择器

		public static final int ttw_quilogin_bg = 0x7f020023; //快捷用户登录界面背景
		public static final int ttw_useraccount = 0x7f020028; //用户账号
		public static final int ttw_line_dash = 0x7f020019; //虚线

		public static final int ttw_gamegift_dialog_line = 0x7f020013; //弹出框分割线
		public static final int ttw_loading = 0x7f02001a; //转圈图片


		public static final int valnonor_fload = 0x7f020031;

		public static final int valnonor_ic_launcher = 0x7f02003e;
		public static final int valnonor_identify_code = 0x7f02003f;
		public static final int valnonor_login = 0x7f020040;
		public static final int valnonor_login_qq = 0x7f020041;
		public static final int valnonor_login_sina = 0x7f020042;
		public static final int valnonor_login_weixin = 0x7f020043;
		public static final int valnonor_long = 0x7f020044;
		public static final int valnonor_password = 0x7f020045;
		public static final int valnonor_user = 0x7f02004b;
		public static final int valnonor_bg_login_noquick = 0x7f02002a;
		public static final int valnonor_btn_v_slider_selector = 0x7f02002c;
		public static final int valnonor_corner_square = 0x7f02002d;
		public static final int valnonor_crossout = 0x7f02002e;
		public static final int valnonor_eye_close = 0x7f02002f;
		public static final int valnonor_eye_open = 0x7f020030;
		public static final int valnonor_float_ic_action_cancel = 0x7f020036;
		public static final int valnonor_float_ic_action_cancel1 = 0x7f020037;
		public static final int valnonor_float_ic_back = 0x7f020038;
		public static final int valnonor_float_user_bg = 0x7f02003b;
		public static final int valnonor_float_server_bg = 0x7f02003a;
		public static final int valnonor_float_more_bg = 0x7f020039;
		public static final int valnonor_float_foot_bg = 0x7f020034;
		public static final int valnonor_float_gift_bg = 0x7f020035;
		public static final int valnonor_float_body_bg = 0x7f020033;
		public static final int valnonor_float_bbs_bg = 0x7f020032;
		public static final int xs_reg = 0x7f020057;
		public static final int valnonor_go_login = 0x7f02003d;
		public static final int xs_cut_icon = 0x7f02004e;
		public static final int xs_cutlogin_bg1 = 0x7f020050;
		public static final int xs_cutlogin_bg = 0x7f02004f;
		public static final int valnonor_floating_view_back_left = 0x7f02003c;
		public static final int xs_login_bag = 0x7f020051;
		public static final int xs_login_bag1 = 0x7f020052;
		public static final int xs_login_right = 0x7f020054;
		public static final int valnonor_bg_login_tyy = 0x7f02002b;
		public static final int valnonor_pay_ptb_normal = 0x7f020049;
		public static final int valnonor_pay_backgroud = 0x7f020047;
		public static final int valnonor_pay_alipaynormal_btn = 0x7f020046;
		public static final int xs_quilogin_bg = 0x7f020056;
		public static final int valnonor_shengpay = 0x7f02004a;
		public static final int xs_login_up = 0x7f020055;
		public static final int xs_login_loding = 0x7f020053;
		public static final int valnonor_pay_btn_bg = 0x7f020048;
		public static final int xs_yuan = 0x7f020058;
		public static final int valnonor_wechat_icon_normal = 0x7f02004c;
		public static final int valnonor_xs_loading2 = 0x7f02004d;

	}
	
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int btn_user = 0x7f070001;
        public static final int btn_gift = 0x7f070002;
        public static final int btn_server = 0x7f070003;
        public static final int btn_bbs = 0x7f070004;
        public static final int wx_not_install = 0x7f070005;
        public static final int loading = 0x7f070006;
        public static final int server_error = 0x7f070007;
        public static final int net_error = 0x7f070008;
         public static final int go_wx_pay = 0x7f070009;
        public static final int wx_plug_not_install = 0x7f07000a;
        public static final int wx_plug_message = 0x7f07000b;
        public static final int other_pay_way = 0x7f07000c;
        public static final int copy_file = 0x7f07000d;
        public static final int plug_install = 0x7f07000e;
    }
    
    public static final class style {
         /**

        Base application theme, dependent on API level.
    */
        public static final int AppBaseTheme = 0x7f080000;

        /**

        Application theme.
    */
        public static final int AppTheme = 0x7f080001;
        public static final  int customDialog=0x7f080002;
    }

	//以浮为主
	public static final class dimen{
        public static final int float_view_height = 0x7f060000;
        public static final int float_btn_up_padding = 0x7f060001;
        public static final int float_version_padding_top_bottom = 0x7f060002;
        public static final int float_btn_height = 0x7f060003;
        public static final int float_marin_padding = 0x7f060004;

        public static final int text_list_font = 0x7f060005; //列表显示字体
        public static final int text_list_control_font = 0x7f060006; //左右控制任务显示

        public static final int float_max_font = 0x7f060007;

        public static final int float_normal_font = 0x7f060008;
        public static final int float_normal_two_font = 0x7f060009;

        public static final int float_min_font = 0x7f06000a;

        public static final int float_list_line_height = 0x7f06000b; //有上划下花的图片尺寸

    }
	
    public static final class color {
        public static final int orange = 0x7f050000;
        public static final int orange_1 = 0x7f050001;
        public static final int orange_2 = 0x7f050002;
        public static final int orange_3 = 0x7f050003;
        public static final int orange_4 = 0x7f050004;
        public static final int orange_5 = 0x7f050005;
        public static final int orange_6 = 0x7f050006;

        public static final int gray = 0x7f050007;
        public static final int gray_text = 0x7f050008;
        public static final int gray1 = 0x7f050009;
        public static final int gray2 = 0x7f05000a;
        public static final int gray3 = 0x7f05000b;
        public static final int gray4 = 0x7f05000c;
        public static final int gray_textcolor = 0x7f05000d;

        public static final int white = 0x7f05000e;
        public static final int tranparent = 0x7f05000f;
        public static final int green = 0x7f050010;
        public static final int green1 = 0x7f050011;

        public static final int red = 0x7f050012;
        public static final int red1 = 0x7f050013;

        public static final int black = 0x7f050014;
        public static final int blue = 0x7f050015;

        public static final int bg_style = 0x7f050016;
        //按钮颜色
        public static final int btn_charge_gray = 0x7f050017;
        public static final int btn_charge_green = 0x7f050018;

    }
    		
    public static final class anim {
        public static final int smc_progress = 0x7f040000;
    }
	
	public static final class layout {
        public static final int layout_express_smc = 0x7f030000;
        public static final int valnonor_activity_sdk = 0x7f03000f;
        public static final int valnonor_sdk_float_web = 0x7f030019;
        
        public static final int valnonor_float_layout = 0x7f030011;
        public static final int valnonor_pd = 0x7f030014;
        public static final int valnonor_login = 0x7f030012;
        public static final int valnonor_register = 0x7f030017;
        public static final int valnonor_register_dialog = 0x7f030018;
        public static final int valnonor_pw_list = 0x7f030015;
        public static final int valnonor_pw_list_item = 0x7f030016;
        public static final int valnonor_mobile_register = 0x7f030013;
        public static final int valnonor_activity_wechatpay = 0x7f030010;


        public static final int ttw_menu_list = 0x7f030006; //setting
        public static final int ttw_menu_list_item = 0x7f030007;
        public static final int ttw_charge = 0x7f030002;
        public static final int ttw_tell_service = 0x7f03000d; //客服电话
        public static final int ttw_order_account = 0x7f030008;
        public static final int ttw_kefu = 0x7f030005;
        public static final int ttw_cz_navigation = 0x7f030004;
        public static final int ttw_alipay_pay = 0x7f030001;
        public static final int ttw_charge_list = 0x7f030003;
        public static final int ttw_order_item = 0x7f030009;
        public static final int ttw_order_item_fail = 0x7f03000a;
        public static final int ttw_order_item_sucess = 0x7f03000b;
        public static final int ttw_order_item_wait = 0x7f03000c;
        public static final int ttw_user_agreement = 0x7f03000e;
    }
	
	public static final class id {
	    public static final int mainwebview = 0x7f090000;
	    public static final int splash_layout = 0x7f090001;
	    public static final int msg = 0x7f090003;
	    public static final int progressBar = 0x7f090004;
        public static final int ll_content = 0x7f090005;
        public static final int ll_goods_name = 0x7f090006;
        public static final int tv_desc = 0x7f090007;
        public static final int tv_gold_count = 0x7f090008;
	    public static final int ll_discount = 0x7f090009;
        public static final int tv_discount_word = 0x7f09000a ;
        public static final int tv_discount_money = 0x7f09000b ;
        public static final int ll_goods_price = 0x7f09000c;
        public static final int tv_price = 0x7f09000d;
        public static final int tv_price_count = 0x7f09000e;
	    public static final int ll_acount_surplus = 0x7f090013;
	    public static final int tv_curent_acount = 0x7f090011;
        public static final int tv_yuan = 0x7f09000f;
	    public static final int tv_count_number = 0x7f090012;
	  public static final int tv_surplus = 0x7f090014;
        public static final int ll_curent_acount = 0x7f090010;
        public static final int tv_ttb_count = 0x7f090015;
	    public static final int tv_refresh = 0x7f090016;
        public static final int tv_pay = 0x7f090017;
        public static final int ic_nav = 0x7f090018;
	    public static final int charge_view = 0x7f090019;

        public static final int v_slider = 0x7f09001b;
        public static final int fl_charge_channel = 0x7f09001a;
     public static final int ll_charge_channel = 0x7f09001c;
        public static final int tv_add = 0x7f09001e;
        public static final int lv_pay = 0x7f09001d;
        public static final int dv_chargeContent = 0x7f09001f;
        public static final int iv_payicon = 0x7f090021;
        public static final int ll_charge_list = 0x7f090020;
	    public static final int tv_paymethod = 0x7f090022;
        public static final int ic_top = 0x7f090026;
        public static final int tv_service_qq = 0x7f090027;
        public static final int tv_service_tel = 0x7f090028;
	    public static final int ll_pw = 0x7f090029;
        public static final int tl_nav = 0x7f09002c;
        public static final int tv_menuname = 0x7f09002b;
	    public static final int ll_null = 0x7f09003c;
        public static final int menu_item = 0x7f090052;
        public static final int item_lay = 0x7f090050;
        public static final int float_item_id =0x7f090051;
        public static final int iv_float =0x7f09004f;
        public static final int tv_msg =0x7f09004d;
        public static final int float_item_user_lay = 0x7f090053;
        public static final int float_item_gift_lay = 0x7f090054;
        public static final int float_item_server_lay = 0x7f090055;
        public static final int float_item_bbs_lay = 0x7f090056;
        public static final int tv_back = 0x7f090023;
        public static final int tv_charge_title = 0x7f090024;
	    public static final int ll_order_status = 0x7f09002d;
        public static final int icl_top = 0x7f090048;
        public static final int wv_content = 0x7f090049;
        public static final int iv_ingame = 0x7f090025;
	    public static final int rl_login = 0x7f090061;
        public static final int iv_logo = 0x7f090063;
	    public static final int ll_logo = 0x7f090062;
        public static final int rl_username = 0x7f090064;
        public static final int iv_user = 0x7f090066;
        public static final int iv_userselect = 0x7f090067;
	    public static final int rl_pwd = 0x7f090068;
        public static final int iv_pwd = 0x7f09006a;
	    public static final int iv_pwdishow = 0x7f09006b;
        public static final int rl_login_register = 0x7f09006c;
        public static final int tv_register = 0x7f09006d;
        public static final int btn_cutaccount = 0x7f09005b;
	    public static final int button_layout = 0x7f090058;
        public static final int tv_welcome = 0x7f09005a;
        public static final int tv_cut_login = 0x7f09005c;
        public static final int relativeLayout1 = 0x7f09005f;
	    public static final int iv_loadingline = 0x7f09005d;
        public static final int ll_loading = 0x7f09005e;
        public static final int iv_loadingtu = 0x7f090060;
	      public static final int rl_retext = 0x7f090072;
     public static final int ll_agreement = 0x7f090073;
        public static final int tv_user_aggrement = 0x7f090075;
        public static final int iv_agree = 0x7f090074;
     public static final int btn_role = 0x7f09004e;//手机区域
	public static final int ll_quick_login = 0x7f090057;
        public static final int tv_quick_username = 0x7f090059;
        public static final int iv_circle = 0x7f09007a;
	      public static final int rl_tip = 0x7f09003f;
        public static final int tv_tip = 0x7f090040;
        public static final int rl_order = 0x7f090041;
	      public static final int tv_orderid_title = 0x7f090042;
        public static final int btn_game_in =0x7f090078;

        public static final int lv_order_fail = 0x7f09003b;
        public static final int lv_order_success = 0x7f09003d;
        public static final int lv_order_wait = 0x7f09003e;

        public static final int tv_paytype_title = 0x7f090034;
        public static final int tv_paytype = 0x7f090035;
        public static final int tv_order_title = 0x7f090036;
        public static final int tv_order = 0x7f090037;
        public static final int tv_detail_title = 0x7f090038;
        public static final int tv_detail = 0x7f090039;
        public static final int tv_date = 0x7f09003a;

        public static final int tv_fail = 0x7f090030;
        public static final int tv_success = 0x7f09002e;
        public static final int tv_wait = 0x7f09002f;
        public static final int tv_money = 0x7f090033;
        public static final int viewPager = 0x7f090031;	    
        public static final int tv_text = 0x7f090032;

 public static final int rl_order1 =0x7f090044;
        public static final int tv_orderid_title1 = 0x7f090045;
        public static final int tv_qq = 0x7f090046;
        public static final int tv_tel  = 0x7f090043 ;

        public static final int tv_cut = 0x7f090079;
        public static final int btn_get_identifycode = 0x7f09007f;


        public static final int btn_normalregister = 0x7f090077;
        public static final int ll_goregister = 0x7f090076;
        public static final int iv_phoneuser = 0x7f09007e;
        public static final int ib_delete = 0x7f09007d;
        public static final int tv_username = 0x7f09007c;
        public static final int lv_menu =0x7f09002a;
        public static final int btn_login =0x7f09004a;
      public static final int lv_pw = 0x7f09007b;//popuwindow密保
        public static final int et_money =0x7f09004b;
        public static final int btn_charger = 0x7f09004c;

        //---------------------------dialog
      public static final int rl_top = 0x7f090088;//dialog
        public static final int dialog_iv =0x7f090080;
        public static final int dialog_ll =0x7f090081;
        public static final int dialog_tv_count =0x7f090082;
        public static final int dialog_tv_pwd =0x7f090083;
        public static final int dialog_tv_text =0x7f090084;
        public static final int dialog_btn_bind = 0x7f090085;
        public static final int dialog_btn_ignore =0x7f090086;
        public static final int dialog_btn_nolonger =0x7f090087;
    	//--------------

        public static final int iv_cancel = 0x7f090089;
        public static final int btn_sure = 0x7f090047;
        public static final int et_pwd = 0x7f090069;
        public static final int btn_repwd = 0x7f090071;
        public static final int tv_logo = 0x7f09006f;
        public static final int linearLayout = 0x7f090002;
        public static final int et_normal_account = 0x7f090070;
        public static final int btn_forget = 0x7f09006e;
        public static final int et_username = 0x7f090065;

	}
}
