package com.dormeza.xinzhanggui;

public final class R {

    public static final class anim {
        public static final int actionsheet_dialog_in=0x7f040000;
        public static final int actionsheet_dialog_out=0x7f040001;
    }

    public static final class attr {
        public static final int border_color=0x7f010001;
        public static final int border_width=0x7f010000;
        public static final int displayPercentage=0x7f010008;
        public static final int normalBg=0x7f010010;
        public static final int normalIcon=0x7f010012;
        public static final int pressBg=0x7f010011;
        public static final int pressIcon=0x7f010013;
        public static final int roundColor=0x7f010002;
        public static final int roundProgressColor=0x7f010003;
        public static final int roundProgressTextColor=0x7f010004;
        public static final int roundProgressTextSize=0x7f010007;
        public static final int roundRadius=0x7f010006;
        public static final int roundWidth=0x7f010005;
        public static final int sriv_border_color=0x7f01000e;
        public static final int sriv_border_width=0x7f01000d;
        public static final int sriv_left_bottom_corner_radius=0x7f01000b;
        public static final int sriv_left_top_corner_radius=0x7f010009;
        public static final int sriv_oval=0x7f01000f;
        public static final int sriv_right_bottom_corner_radius=0x7f01000c;
        public static final int sriv_right_top_corner_radius=0x7f01000a;
    }
    public static final class color {
        public static final int actionsheet_blue=0x7f080000;
        public static final int actionsheet_gray=0x7f080001;
        public static final int actionsheet_red=0x7f080002;
        public static final int background=0x7f080003;
        public static final int blue=0x7f080004;
        public static final int blue1=0x7f080005;
        public static final int bluebb=0x7f080006;
        public static final int colorAccent=0x7f080007;
        public static final int colorPrimary=0x7f080008;
        public static final int colorPrimaryDark=0x7f080009;
        public static final int divider=0x7f08000a;
        public static final int fofo=0x7f08000b;
        public static final int gray=0x7f08000c;
        public static final int green=0x7f08000d;
        public static final int half_transfront=0x7f08000e;
        public static final int image_checked_bg=0x7f08000f;
        public static final int lan=0x7f080010;
        public static final int lightgreen=0x7f080011;
        public static final int login=0x7f080012;
        public static final int nocheck=0x7f080013;
        public static final int nocheck1=0x7f080014;
        public static final int register_text_color=0x7f080015;
        public static final int result_view=0x7f080016;
        public static final int shoukuangray=0x7f080017;
        public static final int shoukuantext=0x7f080018;
        public static final int textcolor=0x7f080019;
        public static final int textcolor1=0x7f08001a;
        public static final int textolor=0x7f08001b;
        public static final int touming=0x7f08001c;
        public static final int transf=0x7f08001d;
        public static final int transfront=0x7f08001e;
        public static final int viewfinder_frame=0x7f08001f;
        public static final int viewfinder_laser=0x7f080020;
        public static final int viewfinder_mask=0x7f080021;
        public static final int white=0x7f080022;
        public static final int zhangdancolor=0x7f080023;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int account3x=0x7f020000;
        public static final int act_shape=0x7f020001;
        public static final int actionsheet_bottom_normal=0x7f020002;
        public static final int actionsheet_bottom_pressed=0x7f020003;
        public static final int actionsheet_bottom_selector=0x7f020004;
        public static final int actionsheet_middle_normal=0x7f020005;
        public static final int actionsheet_middle_pressed=0x7f020006;
        public static final int actionsheet_middle_selector=0x7f020007;
        public static final int actionsheet_single_normal=0x7f020008;
        public static final int actionsheet_single_pressed=0x7f020009;
        public static final int actionsheet_single_selector=0x7f02000a;
        public static final int actionsheet_top_normal=0x7f02000b;
        public static final int actionsheet_top_pressed=0x7f02000c;
        public static final int actionsheet_top_selector=0x7f02000d;
        public static final int arrow_right=0x7f02000e;
        /**  通用back 
         */
        public static final int back_arrow=0x7f02000f;
        public static final int back_arrow_press=0x7f020010;
        public static final int banner_zhanwei=0x7f020011;
        public static final int beijing=0x7f020012;
        public static final int bg2x=0x7f020013;
        public static final int biangkuang_blue=0x7f020014;
        public static final int biangkuang_gray=0x7f020015;
        public static final int btn_back_nor=0x7f020016;
        public static final int btn_common_bg_f=0x7f020017;
        public static final int btn_selector=0x7f020018;
        public static final int btn_shape=0x7f020019;
        public static final int btn_shape2=0x7f02001a;
        public static final int btn_shape_se=0x7f02001b;
        public static final int button_selector_left=0x7f02001c;
        public static final int button_selector_right=0x7f02001d;
        public static final int cacle3x=0x7f02001e;
        public static final int check_no2x=0x7f02001f;
        public static final int check_sytle=0x7f020020;
        public static final int check_yes2x=0x7f020021;
        public static final int checkbox_checked=0x7f020022;
        public static final int checkbox_normal=0x7f020023;
        public static final int checkno2x=0x7f020024;
        public static final int circle=0x7f020025;
        public static final int curcur=0x7f020026;
        public static final int dot_focused=0x7f020027;
        public static final int dot_normal=0x7f020028;
        public static final int edit_delete=0x7f020029;
        public static final int et_shape=0x7f02002a;
        public static final int ewm_shape=0x7f02002b;
        public static final int exit_shape=0x7f02002c;
        public static final int gallery_icon_bg=0x7f02002d;
        public static final int gallery_radio_off=0x7f02002e;
        public static final int gallery_radio_on=0x7f02002f;
        public static final int gongshang=0x7f020030;
        public static final int guangda=0x7f020031;
        public static final int guangfa=0x7f020032;
        public static final int guangshang=0x7f020033;
        public static final int huaxia=0x7f020034;
        public static final int ic_dot_default=0x7f020035;
        public static final int ic_dot_selected=0x7f020036;
        public static final int icon05_05=0x7f020037;
        public static final int icon_0011x=0x7f020038;
        public static final int icon_0021x=0x7f020039;
        public static final int icon_norealname=0x7f02003a;
        public static final int icon_scan1=0x7f02003b;
        public static final int icon_scan2x=0x7f02003c;
        public static final int icon_scanlogo=0x7f02003d;
        public static final int icon_yinhang_zhanwei2x=0x7f02003e;
        public static final int jianshe=0x7f02003f;
        public static final int jiaotong=0x7f020040;
        public static final int lanzhou=0x7f020041;
        public static final int left_f=0x7f020042;
        public static final int left_n=0x7f020043;
        public static final int login_xiaorener=0x7f020044;
        public static final int logo2x=0x7f020045;
        public static final int minsheng=0x7f020046;
        public static final int ningbo=0x7f020047;
        public static final int nongye=0x7f020048;
        public static final int over00=0x7f020049;
        public static final int pingan=0x7f02004a;
        public static final int pop_selector=0x7f02004b;
        public static final int pop_selector2=0x7f02004c;
        public static final int pufa=0x7f02004d;
        public static final int pwd3x=0x7f02004e;
        public static final int return00=0x7f02004f;
        public static final int right_f=0x7f020050;
        public static final int right_n=0x7f020051;
        public static final int shanghai=0x7f020052;
        public static final int shape_gridview=0x7f020053;
        public static final int shenfa=0x7f020054;
        public static final int shengjing=0x7f020055;
        public static final int startactivity=0x7f020056;
        public static final int three_dot_1x=0x7f020057;
        public static final int tv_shape1=0x7f020058;
        public static final int tv_shape2=0x7f020059;
        public static final int tv_shape3=0x7f02005a;
        public static final int wel_shape=0x7f02005b;
        public static final int welcome1=0x7f02005c;
        public static final int welcome2=0x7f02005d;
        public static final int welcome3=0x7f02005e;
        public static final int xingye=0x7f02005f;
        public static final int xuxian22x=0x7f020060;
        public static final int youchu=0x7f020061;
        public static final int youzheng=0x7f020062;
        public static final int zhangdan_cha=0x7f020063;
        public static final int zhanweiavaterr3x=0x7f020064;
        public static final int zhaoshang=0x7f020065;
        public static final int zhonghang=0x7f020066;
        public static final int zhongxin=0x7f020067;
        public static final int zx_code_line=0x7f020068;
    }
    public static final class id {
        public static final int auto_focus=0x7f070000;
        public static final int banner_container=0x7f070048;
        public static final int btn_addbank=0x7f07007b;
        public static final int btn_back=0x7f07004a;
        public static final int btn_cancle=0x7f07007c;
        public static final int btn_confirm=0x7f07002f;
        public static final int btn_entry=0x7f070055;
        public static final int btn_exit=0x7f07006f;
        public static final int btn_realName=0x7f070076;
        public static final int btn_shurubank=0x7f07007a;
        public static final int btn_torch=0x7f07004b;
        public static final int cancelBtn=0x7f070051;
        public static final int cb_xieyi=0x7f070040;
        public static final int crop_image=0x7f07004e;
        public static final int cust_banner=0x7f070045;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int drawer_layout=0x7f070072;
        public static final int encode_failed=0x7f070004;
        public static final int encode_succeeded=0x7f070005;
        public static final int et_account=0x7f070016;
        public static final int et_bankcard=0x7f070026;
        public static final int et_code=0x7f07003f;
        public static final int et_cvv2=0x7f07003a;
        public static final int et_jine=0x7f070028;
        public static final int et_phone=0x7f07003c;
        public static final int et_pwd=0x7f070018;
        public static final int et_youxiaoqi=0x7f070037;
        public static final int guide_container=0x7f07000c;
        public static final int gv_paytype=0x7f07002a;
        public static final int img=0x7f070012;
        public static final int img1=0x7f070015;
        public static final int img2=0x7f070017;
        public static final int img_aboutus=0x7f07006e;
        public static final int img_add=0x7f070088;
        public static final int img_bank=0x7f070020;
        public static final int img_banka=0x7f07008d;
        public static final int img_bankzixun=0x7f070095;
        public static final int img_center=0x7f070010;
        public static final int img_daikuan=0x7f07008f;
        public static final int img_finish=0x7f070014;
        public static final int img_img=0x7f07005a;
        public static final int img_jiaoyi=0x7f070065;
        public static final int img_kahaodengji=0x7f070091;
        public static final int img_lainxiyinhang=0x7f070093;
        public static final int img_logo=0x7f070061;
        public static final int img_payType=0x7f070058;
        public static final int img_person=0x7f070063;
        public static final int img_qianbao=0x7f070084;
        public static final int img_shiming=0x7f070067;
        public static final int img_shiyong=0x7f070069;
        public static final int img_shoukuan=0x7f070082;
        public static final int img_tie=0x7f07008b;
        public static final int img_xuxian=0x7f07005f;
        public static final int img_yijian=0x7f07006b;
        public static final int imggg=0x7f070054;
        public static final int iv=0x7f070049;
        public static final int lLayout_content=0x7f070098;
        public static final int launch_product_query=0x7f070006;
        public static final int layout_bottom=0x7f07004f;
        public static final int layout_point=0x7f070046;
        public static final int left=0x7f070074;
        public static final int ll_back=0x7f070057;
        public static final int ll_bank=0x7f070031;
        public static final int ll_changeBank=0x7f07001f;
        public static final int ll_finish=0x7f070013;
        public static final int ll_height=0x7f070085;
        public static final int ll_scan=0x7f07000e;
        public static final int ll_top=0x7f07005c;
        public static final int lllll=0x7f070060;
        public static final int llv=0x7f070079;
        public static final int login=0x7f070019;
        public static final int lv_pop=0x7f070071;
        public static final int lv_shoukuan=0x7f07001e;
        public static final int lv_zhangdan=0x7f070077;
        public static final int okBtn=0x7f070052;
        public static final int pb_wait=0x7f07001d;
        public static final int preview_view=0x7f07004c;
        public static final int quit=0x7f070007;
        public static final int restart_preview=0x7f070008;
        public static final int return_scan_result=0x7f070009;
        public static final int riight=0x7f070073;
        public static final int rl_aboutus=0x7f07006d;
        public static final int rl_bankzixun=0x7f070094;
        public static final int rl_banlnum=0x7f070024;
        public static final int rl_cvv2=0x7f070038;
        public static final int rl_jiaoyijilu=0x7f070064;
        public static final int rl_kahaodengji=0x7f070090;
        public static final int rl_lianxibank=0x7f070092;
        public static final int rl_person=0x7f070062;
        public static final int rl_qianbao=0x7f070083;
        public static final int rl_shimingrenzheng=0x7f070066;
        public static final int rl_shiyongshuoming=0x7f070068;
        public static final int rl_shoukuan=0x7f070081;
        public static final int rl_top=0x7f07001c;
        public static final int rl_yijianbanka=0x7f07008c;
        public static final int rl_yijiandaikuan=0x7f07008e;
        public static final int rl_yijianfankui=0x7f07006a;
        public static final int rl_yijiantie=0x7f07008a;
        public static final int rl_youxiaoqi=0x7f070036;
        public static final int rotateLeft=0x7f070050;
        public static final int rotateRight=0x7f070053;
        public static final int sLayout_content=0x7f070097;
        public static final int search_book_contents_failed=0x7f07000a;
        public static final int search_book_contents_succeeded=0x7f07000b;
        public static final int textView=0x7f07006c;
        public static final int text_message=0x7f070047;
        public static final int top_back=0x7f070042;
        public static final int top_details1=0x7f07007d;
        public static final int top_details2=0x7f07007e;
        public static final int top_level=0x7f07007f;
        public static final int top_right=0x7f070044;
        public static final int top_share=0x7f070080;
        public static final int top_title=0x7f070043;
        public static final int tv1=0x7f070032;
        public static final int tv11=0x7f070027;
        public static final int tv12=0x7f070039;
        public static final int tv2=0x7f070034;
        public static final int tv3=0x7f07003b;
        public static final int tv4=0x7f07003d;
        public static final int tv_back=0x7f070078;
        public static final int tv_bankName=0x7f070022;
        public static final int tv_bankdetails=0x7f070021;
        public static final int tv_bankendNum=0x7f07005d;
        public static final int tv_baoxian=0x7f070011;
        public static final int tv_call=0x7f070070;
        public static final int tv_changeBank=0x7f070023;
        public static final int tv_close=0x7f07005b;
        public static final int tv_content=0x7f070075;
        public static final int tv_feilv=0x7f07002c;
        public static final int tv_getCode=0x7f07003e;
        public static final int tv_idnum=0x7f070035;
        public static final int tv_jiaji=0x7f07002d;
        public static final int tv_jine=0x7f070030;
        public static final int tv_name=0x7f070033;
        public static final int tv_payType=0x7f070059;
        public static final int tv_realjine=0x7f070029;
        public static final int tv_shopname=0x7f07000d;
        public static final int tv_shouxufei=0x7f07002b;
        public static final int tv_string=0x7f070056;
        public static final int tv_today=0x7f070087;
        public static final int tv_topwd=0x7f07001b;
        public static final int tv_toregister=0x7f07001a;
        public static final int tv_total=0x7f070089;
        public static final int tv_xiane=0x7f07002e;
        public static final int tv_xieyi=0x7f070041;
        public static final int tv_zhandanDay=0x7f07005e;
        public static final int tv_zmd=0x7f070086;
        public static final int tvb=0x7f070025;
        public static final int txt_cancel=0x7f070099;
        public static final int txt_title=0x7f070096;
        public static final int viewfinder_view=0x7f07004d;
        public static final int wv_webview=0x7f07000f;
    }
    public static final class layout {
        public static final int activity_gudingshoukuan=0x7f030000;
        public static final int activity_launch=0x7f030001;
        public static final int activity_login=0x7f030002;
        public static final int activity_shoukuan=0x7f030003;
        public static final int activity_shoukuannext=0x7f030004;
        public static final int activity_sknextnext=0x7f030005;
        public static final int activity_webview=0x7f030006;
        public static final int banner=0x7f030007;
        public static final int banner_container=0x7f030008;
        public static final int banner_item=0x7f030009;
        public static final int capture=0x7f03000a;
        public static final int crop_image=0x7f03000b;
        public static final int fragment_entry=0x7f03000c;
        public static final int item_lv=0x7f03000d;
        public static final int item_paytype=0x7f03000e;
        public static final int item_shoukuan=0x7f03000f;
        public static final int item_zhangdan=0x7f030010;
        public static final int left_main=0x7f030011;
        public static final int lv_pop=0x7f030012;
        public static final int main_activity=0x7f030013;
        public static final int pop_gonggao=0x7f030014;
        public static final int pop_norealname=0x7f030015;
        public static final int pop_zhangdan=0x7f030016;
        public static final int popup_zhifuview=0x7f030017;
        public static final int right_main=0x7f030018;
        public static final int top_layout=0x7f030019;
        public static final int view_actionsheet=0x7f03001a;
    }
    public static final class raw {
        public static final int baidu_beep=0x7f050000;
        public static final int unbelievable=0x7f050001;
    }
    public static final class string {
        /**  ******************关于我们*********************** 
         */
        public static final int aboutus=0x7f090000;
        /**  ******************我的账户******************* 
         */
        public static final int account=0x7f090001;
        public static final int accountName=0x7f090002;
        public static final int alipayscan=0x7f090003;
        public static final int alogin_register=0x7f090004;
        public static final int app_name=0x7f090005;
        public static final int back=0x7f090006;
        public static final int bank=0x7f090007;
        /** ******************银行咨询***************** 
         */
        public static final int bankzixun=0x7f090008;
        public static final int beizhu=0x7f090009;
        public static final int browser_dialog_error=0x7f09000a;
        /**  *********************退出产品时的提示对话框**************** 
         */
        public static final int browser_exitdialog_app_text=0x7f09000b;
        public static final int browser_exitdialog_msg=0x7f09000c;
        public static final int browser_init_error=0x7f09000d;
        public static final int call=0x7f09000e;
        public static final int callnum=0x7f09000f;
        public static final int cancel=0x7f090010;
        public static final int capture1=0x7f090011;
        public static final int capture2=0x7f090012;
        public static final int capture3=0x7f090013;
        public static final int cardnum=0x7f090014;
        public static final int close=0x7f090015;
        public static final int complete=0x7f090016;
        public static final int confirm=0x7f090017;
        public static final int dianzhudaifu=0x7f090018;
        public static final int exit=0x7f090019;
        public static final int exitAPP=0x7f09001a;
        public static final int exitLogin=0x7f09001b;
        public static final int exitt=0x7f09001c;
        public static final int finishtime=0x7f09001d;
        public static final int history=0x7f09001e;
        /**  ******************交易记录****************** 
         */
        public static final int jiayijilu=0x7f09001f;
        public static final int latest_image=0x7f090020;
        /**  ******************联系银行**************** 
         */
        public static final int lianxibank=0x7f090021;
        public static final int login=0x7f090022;
        public static final int login_pwd=0x7f090023;
        public static final int main_back=0x7f090024;
        public static final int main_cancel=0x7f090025;
        public static final int main_confirm=0x7f090026;
        public static final int noAccount=0x7f090027;
        public static final int noNet=0x7f090028;
        public static final int noRenzheng=0x7f090029;
        public static final int nofindfile=0x7f09002a;
        public static final int nologin=0x7f09002b;
        public static final int nologinn=0x7f09002c;
        public static final int nopwd=0x7f09002d;
        public static final int nosdcard=0x7f09002e;
        public static final int not_scan=0x7f09002f;
        public static final int nourl=0x7f090030;
        public static final int noxiangji=0x7f090031;
        public static final int open=0x7f090032;
        public static final int password=0x7f090033;
        public static final int paycancle=0x7f090034;
        public static final int payfail=0x7f090035;
        public static final int paysucess=0x7f090036;
        public static final int person=0x7f090037;
        public static final int photo_album=0x7f090038;
        public static final int prompt=0x7f090039;
        public static final int qianbao=0x7f09003a;
        public static final int reload=0x7f09003b;
        public static final int rmb=0x7f09003c;
        public static final int scanaddress=0x7f09003d;
        public static final int scanfukaun=0x7f09003e;
        public static final int select_album=0x7f09003f;
        public static final int select_image=0x7f090040;
        public static final int setAvater=0x7f090041;
        public static final int setNet=0x7f090042;
        public static final int shangpin=0x7f090043;
        public static final int shimingrenzheng=0x7f090044;
        /** 收款 
         */
        public static final int shoukuan=0x7f090045;
        public static final int shoukuanjine=0x7f090046;
        public static final int shoukuantype=0x7f090047;
        public static final int suggestion=0x7f090048;
        public static final int takePhoto=0x7f090049;
        public static final int tishi=0x7f09004a;
        public static final int title_activity_lianmeng_shop_detail=0x7f09004b;
        public static final int title_activity_moshop=0x7f09004c;
        public static final int title_activity_shop_detail_vip=0x7f09004d;
        public static final int title_activity_vip_image=0x7f09004e;
        public static final int tuiguang=0x7f09004f;
        public static final int usedetails=0x7f090050;
        public static final int weihao=0x7f090051;
        public static final int wxscan=0x7f090052;
        public static final int xinzhanggui=0x7f090053;
        public static final int yibao=0x7f090054;
        public static final int yijianbanka=0x7f090055;
        public static final int yijiandaikuan=0x7f090056;
        public static final int yijiantie=0x7f090057;
        public static final int yinlian=0x7f090058;
        /** 使用支付方式 
         */
        public static final int zhifutype=0x7f090059;
    }
    public static final class style {
        /**  ActionSheet menu style 
         */
        public static final int ActionSheet=0x7f0a0000;
        public static final int ActionSheetDialogAnimation=0x7f0a0001;
        public static final int ActionSheetDialogStyle=0x7f0a0002;
        public static final int AppTheme=0x7f0a0003;
        public static final int MyDialogStyle=0x7f0a0004;
        public static final int PopupAnimation=0x7f0a0005;
        public static final int WebStyle=0x7f0a0006;
        public static final int topbarTittleTheme=0x7f0a0007;
    }
    public static final class styleable {
        /**  Attributes that can be used with a CircleImageView.
         	<p>Includes the following attributes:</p>
         	<table>
         	<colgroup align="left" />
         	<colgroup align="left" />
         	<tr><th>Attribute</th><th>Description</th></tr>
         	<tr><td><code>{@link #CircleImageView_border_color com.dormeza.xinzhanggui:border_color}</code></td><td></td></tr>
         	<tr><td><code>{@link #CircleImageView_border_width com.dormeza.xinzhanggui:border_width}</code></td><td></td></tr>
           </table>
          
          @see #CircleImageView_border_color
          @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010000, 0x7f010001
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        /**  Attributes that can be used with a RoundProgress.
         	<p>Includes the following attributes:</p>
         	<table>
         	<colgroup align="left" />
         	<colgroup align="left" />
         	<tr><th>Attribute</th><th>Description</th></tr>
         	<tr><td><code>{@link #RoundProgress_displayPercentage com.dormeza.xinzhanggui:displayPercentage}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundColor com.dormeza.xinzhanggui:roundColor}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundProgressColor com.dormeza.xinzhanggui:roundProgressColor}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundProgressTextColor com.dormeza.xinzhanggui:roundProgressTextColor}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundProgressTextSize com.dormeza.xinzhanggui:roundProgressTextSize}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundRadius com.dormeza.xinzhanggui:roundRadius}</code></td><td></td></tr>
         	<tr><td><code>{@link #RoundProgress_roundWidth com.dormeza.xinzhanggui:roundWidth}</code></td><td></td></tr>
           </table>
          
          @see #RoundProgress_displayPercentage
          @see #RoundProgress_roundColor
          @see #RoundProgress_roundProgressColor
          @see #RoundProgress_roundProgressTextColor
          @see #RoundProgress_roundProgressTextSize
          @see #RoundProgress_roundRadius
          @see #RoundProgress_roundWidth
         */
        public static final int[] RoundProgress = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
            0x7f010006, 0x7f010007, 0x7f010008
        };
        public static final int RoundProgress_displayPercentage = 6;
        public static final int RoundProgress_roundColor = 0;
        public static final int RoundProgress_roundProgressColor = 1;
        public static final int RoundProgress_roundProgressTextColor = 2;
        public static final int RoundProgress_roundProgressTextSize = 5;
        public static final int RoundProgress_roundRadius = 4;
        public static final int RoundProgress_roundWidth = 3;
        /**  Attributes that can be used with a SelectableRoundedImageView.
         	<p>Includes the following attributes:</p>
         	<table>
         	<colgroup align="left" />
         	<colgroup align="left" />
         	<tr><th>Attribute</th><th>Description</th></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_border_color com.dormeza.xinzhanggui:sriv_border_color}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_border_width com.dormeza.xinzhanggui:sriv_border_width}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_left_bottom_corner_radius com.dormeza.xinzhanggui:sriv_left_bottom_corner_radius}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_left_top_corner_radius com.dormeza.xinzhanggui:sriv_left_top_corner_radius}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_oval com.dormeza.xinzhanggui:sriv_oval}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_right_bottom_corner_radius com.dormeza.xinzhanggui:sriv_right_bottom_corner_radius}</code></td><td></td></tr>
         	<tr><td><code>{@link #SelectableRoundedImageView_sriv_right_top_corner_radius com.dormeza.xinzhanggui:sriv_right_top_corner_radius}</code></td><td></td></tr>
           </table>
          
          @see #SelectableRoundedImageView_android_scaleType
          @see #SelectableRoundedImageView_sriv_border_color
          @see #SelectableRoundedImageView_sriv_border_width
          @see #SelectableRoundedImageView_sriv_left_bottom_corner_radius
          @see #SelectableRoundedImageView_sriv_left_top_corner_radius
          @see #SelectableRoundedImageView_sriv_oval
          @see #SelectableRoundedImageView_sriv_right_bottom_corner_radius
          @see #SelectableRoundedImageView_sriv_right_top_corner_radius
         */
        public static final int[] SelectableRoundedImageView = {
            0x0101011d, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int SelectableRoundedImageView_android_scaleType = 0;
        public static final int SelectableRoundedImageView_sriv_border_color = 6;
        public static final int SelectableRoundedImageView_sriv_border_width = 5;
        public static final int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
        public static final int SelectableRoundedImageView_sriv_left_top_corner_radius = 1;
        public static final int SelectableRoundedImageView_sriv_oval = 7;
        public static final int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 4;
        public static final int SelectableRoundedImageView_sriv_right_top_corner_radius = 2;
        /**  Attributes that can be used with a popupbtn.
         	<p>Includes the following attributes:</p>
         	<table>
         	<colgroup align="left" />
         	<colgroup align="left" />
         	<tr><th>Attribute</th><th>Description</th></tr>
         	<tr><td><code>{@link #popupbtn_normalBg com.dormeza.xinzhanggui:normalBg}</code></td><td></td></tr>
         	<tr><td><code>{@link #popupbtn_normalIcon com.dormeza.xinzhanggui:normalIcon}</code></td><td></td></tr>
         	<tr><td><code>{@link #popupbtn_pressBg com.dormeza.xinzhanggui:pressBg}</code></td><td></td></tr>
         	<tr><td><code>{@link #popupbtn_pressIcon com.dormeza.xinzhanggui:pressIcon}</code></td><td></td></tr>
           </table>
          
          @see #popupbtn_normalBg
          @see #popupbtn_normalIcon
          @see #popupbtn_pressBg
          @see #popupbtn_pressIcon
         */
        public static final int[] popupbtn = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013
        };
        public static final int popupbtn_normalBg = 0;
        public static final int popupbtn_normalIcon = 2;
        public static final int popupbtn_pressBg = 1;
        public static final int popupbtn_pressIcon = 3;
    }
}
