package com.example.myerrortopic;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int progress_bar_anim=0x7f040000;
        public static final int zoomin=0x7f040001;
        public static final int zoomout=0x7f040002;
    }
    public static final class array {
        public static final int gradelist=0x7f060000;
        public static final int subjectlist=0x7f060001;
        public static final int testlist=0x7f060002;
        public static final int txlist=0x7f060003;
    }
    public static final class attr {
        /**  The x aspect ratio of the crop window 
         <p>Must be a integer value, such as "<code>100</code>". 
         		<p>May be a reference to another resource, in the form 
         	"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
         	"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         		@attr ref android.R.styleable#CropImageView_aspectRatioX
         	*/
        public static final int aspectRatioX=0x7f010002;
        /**  The y aspect ratio of the crop window 
         <p>Must be a integer value, such as "<code>100</code>". 
         		<p>May be a reference to another resource, in the form 
         	"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
         	"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         		@attr ref android.R.styleable#CropImageView_aspectRatioY
         	*/
        public static final int aspectRatioY=0x7f010003;
        /**  Image resource of Crop view 
         <p>Must be a reference to another
         resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
         		@attr ref android.R.styleable#CropImageView_imageResource
         	*/
        public static final int imageResource=0x7f010004;
        /**  The initial crop window guidelines mode 
         <p>Must be an integer value, such as "<code>1</code>". 
         		<p>Must be one of the following constant values.</p>
         		<table>
         		<colgroup align="left" />
         		<colgroup align="left" />
         		<colgroup align="left" />
         		<thead>
         		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
         		</thead>
         		<tr><td><code>on</code></td><td>1</td><td></td></tr>
         		<tr><td><code>off</code></td><td>0</td><td></td></tr>
         		<tr><td><code>onTouch</code></td><td>2</td><td></td></tr>
         		</table>
         		@attr ref android.R.styleable#CropImageView_guidelines
         	*/
        public static final int guidelines=0x7f010000;
        /**  Whether the crop window aspect ratio is fixed 
         <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>". 
         		<p>May be a reference to another resource, in the form 
         	"<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
         	"<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         		@attr ref android.R.styleable#CropImageView_fixAspectRatio
         	*/
        public static final int fixAspectRatio=0x7f010001;
    }
    public static final class color {
        public static final int black_translucent=0x7f070000;
    }
    public static final class drawable {
        public static final int appshot1=0x7f020000;
        public static final int appshot2=0x7f020001;
        public static final int appshot3=0x7f020002;
        public static final int appshot4=0x7f020003;
        public static final int arrow1=0x7f020004;
        public static final int arrow2=0x7f020005;
        public static final int arrow3=0x7f020006;
        public static final int back_ico=0x7f020007;
        public static final int begico=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int bg_alibuybutton=0x7f02000a;
        public static final int bg_alibuybutton_default=0x7f02000b;
        public static final int bg_alibuybutton_pressed=0x7f02000c;
        public static final int bg_alibuybutton_selected=0x7f02000d;
        public static final int bg_spinner=0x7f02000e;
        public static final int bg_title=0x7f02000f;
        public static final int bgbutton_default_gray=0x7f020010;
        public static final int bgbutton_gray=0x7f020011;
        public static final int bj=0x7f020012;
        public static final int bj_kd=0x7f020013;
        public static final int bjtp_9=0x7f020014;
        public static final int bookico=0x7f020015;
        public static final int books=0x7f020016;
        public static final int btn_addphone=0x7f020017;
        public static final int btn_bj1=0x7f020018;
        public static final int btn_blue=0x7f020019;
        public static final int btn_close=0x7f02001a;
        public static final int btn_cx=0x7f02001b;
        public static final int btn_defalut_sel=0x7f02001c;
        public static final int btn_dufult_ico=0x7f02001d;
        public static final int btn_dufult_ico2=0x7f02001e;
        public static final int btn_newbj=0x7f02001f;
        public static final int btn_newbj2=0x7f020020;
        public static final int btn_next=0x7f020021;
        public static final int btn_next2=0x7f020022;
        public static final int btn_next_sel=0x7f020023;
        public static final int btn_normal_sel=0x7f020024;
        public static final int btn_re=0x7f020025;
        public static final int btn_submit=0x7f020026;
        public static final int btn_texiao_sel=0x7f020027;
        public static final int btn_tj=0x7f020028;
        public static final int btn_white=0x7f020029;
        public static final int btn_yellow=0x7f02002a;
        public static final int btn_yuanbj=0x7f02002b;
        public static final int button_corp_dasel=0x7f02002c;
        public static final int button_corp_sel=0x7f02002d;
        public static final int button_corp_tmsel=0x7f02002e;
        public static final int button_rephoto_sel=0x7f02002f;
        public static final int button_takephoto_sel=0x7f020030;
        public static final int buy_ico=0x7f020031;
        public static final int chat=0x7f020032;
        public static final int cropphotoa=0x7f020033;
        public static final int cropphotob=0x7f020034;
        public static final int cropphotodaa=0x7f020035;
        public static final int cropphotodab=0x7f020036;
        public static final int cropphototma=0x7f020037;
        public static final int cropphototma1=0x7f020038;
        public static final int cropphototmb=0x7f020039;
        public static final int ctb_ico=0x7f02003a;
        public static final int ctlist=0x7f02003b;
        public static final int ctlisttx=0x7f02003c;
        public static final int cx=0x7f02003d;
        public static final int dbdadd=0x7f02003e;
        public static final int dbdjian=0x7f02003f;
        public static final int expand1=0x7f020040;
        public static final int expand2=0x7f020041;
        public static final int focusa=0x7f020042;
        public static final int focusb=0x7f020043;
        public static final int hd=0x7f020044;
        public static final int help_pop=0x7f020045;
        public static final int help_pop_1=0x7f020046;
        public static final int help_pop_2=0x7f020047;
        public static final int help_pop_3=0x7f020048;
        public static final int help_pop_4=0x7f020049;
        public static final int ic_action_search=0x7f02004a;
        public static final int ic_launcher=0x7f02004b;
        public static final int ico_2zhi=0x7f02004c;
        public static final int ico_2zhi_left=0x7f02004d;
        public static final int ico_2zhi_middle=0x7f02004e;
        public static final int ico_2zhi_right=0x7f02004f;
        public static final int ico_add=0x7f020050;
        public static final int ico_addnew=0x7f020051;
        public static final int ico_addnew2=0x7f020052;
        public static final int ico_app=0x7f020053;
        public static final int ico_del=0x7f020054;
        public static final int ico_del_ico=0x7f020055;
        public static final int ico_focused=0x7f020056;
        public static final int ico_fullpm=0x7f020057;
        public static final int ico_goback=0x7f020058;
        public static final int ico_gopre=0x7f020059;
        public static final int ico_img=0x7f02005a;
        public static final int ico_jianrong=0x7f02005b;
        public static final int ico_jianrong2=0x7f02005c;
        public static final int ico_left=0x7f02005d;
        public static final int ico_minpm=0x7f02005e;
        public static final int ico_no=0x7f02005f;
        public static final int ico_noadd=0x7f020060;
        public static final int ico_ok=0x7f020061;
        public static final int ico_phone=0x7f020062;
        public static final int ico_phone_sms=0x7f020063;
        public static final int ico_photo_help=0x7f020064;
        public static final int ico_pwd=0x7f020065;
        public static final int ico_qq=0x7f020066;
        public static final int ico_right=0x7f020067;
        public static final int ico_rote_left=0x7f020068;
        public static final int ico_rote_right=0x7f020069;
        public static final int ico_save=0x7f02006a;
        public static final int ico_share=0x7f02006b;
        public static final int ico_sms=0x7f02006c;
        public static final int ico_taobao=0x7f02006d;
        public static final int ico_type=0x7f02006e;
        public static final int ico_unfocused=0x7f02006f;
        public static final int ico_user=0x7f020070;
        public static final int ico_vip=0x7f020071;
        public static final int ico_weixin=0x7f020072;
        public static final int ico_weixingz=0x7f020073;
        public static final int ico_zfb=0x7f020074;
        public static final int imgclose=0x7f020075;
        public static final int imgto2=0x7f020076;
        public static final int ksjbico=0x7f020077;
        public static final int line_button_sel=0x7f020078;
        public static final int linebg=0x7f020079;
        public static final int linebg2=0x7f02007a;
        public static final int linebg22=0x7f02007b;
        public static final int linebg3=0x7f02007c;
        public static final int linebg4=0x7f02007d;
        public static final int linebg5=0x7f02007e;
        public static final int linebg_99=0x7f02007f;
        public static final int linebg_button=0x7f020080;
        public static final int linebg_button2=0x7f020081;
        public static final int linebg_img=0x7f020082;
        public static final int linebg_photo=0x7f020083;
        public static final int linebg_sel=0x7f020084;
        public static final int linebg_touming=0x7f020085;
        public static final int linebgblue=0x7f020086;
        public static final int linebgblueyuanjiao=0x7f020087;
        public static final int linebggrey=0x7f020088;
        public static final int linebggrid=0x7f020089;
        public static final int linebggrid222=0x7f02008a;
        public static final int linebggridqing=0x7f02008b;
        public static final int linebggridred=0x7f02008c;
        public static final int msg0=0x7f02008d;
        public static final int msg1=0x7f02008e;
        public static final int nav_arrow=0x7f02008f;
        public static final int nav_arrow2=0x7f020090;
        public static final int nav_arrow3=0x7f020091;
        public static final int nav_help=0x7f020092;
        public static final int nav_jindu1=0x7f020093;
        public static final int nav_jindu2=0x7f020094;
        public static final int nav_jindu3=0x7f020095;
        public static final int noslt=0x7f020096;
        public static final int open_ico=0x7f020097;
        public static final int phone=0x7f020098;
        public static final int photo=0x7f020099;
        public static final int photo69=0x7f02009a;
        public static final int photo_bj=0x7f02009b;
        public static final int photo_daan=0x7f02009c;
        public static final int photo_gray=0x7f02009d;
        public static final int photo_help=0x7f02009e;
        public static final int photo_red=0x7f02009f;
        public static final int photo_title=0x7f0200a0;
        public static final int photo_xiao=0x7f0200a1;
        public static final int photobj1=0x7f0200a2;
        public static final int photobj2=0x7f0200a3;
        public static final int photocorpa=0x7f0200a4;
        public static final int photocorpb=0x7f0200a5;
        public static final int photohx=0x7f0200a6;
        public static final int photosamll=0x7f0200a7;
        public static final int photosamll2=0x7f0200a8;
        public static final int photosamll3=0x7f0200a9;
        public static final int photoxz1=0x7f0200aa;
        public static final int photoxz2=0x7f0200ab;
        public static final int photoxz3=0x7f0200ac;
        public static final int photozx=0x7f0200ad;
        public static final int pic_slt_ico=0x7f0200ae;
        public static final int picto2_0=0x7f0200af;
        public static final int picto2_1=0x7f0200b0;
        public static final int picto2_2=0x7f0200b1;
        public static final int picto2_3=0x7f0200b2;
        public static final int picto2_4=0x7f0200b3;
        public static final int picto2_5=0x7f0200b4;
        public static final int picto2_6=0x7f0200b5;
        public static final int picto2_7=0x7f0200b6;
        public static final int picto2h_0=0x7f0200b7;
        public static final int pop_ico=0x7f0200b8;
        public static final int probar1=0x7f0200b9;
        public static final int probar2=0x7f0200ba;
        public static final int probar3=0x7f0200bb;
        public static final int probar4=0x7f0200bc;
        public static final int probar5=0x7f0200bd;
        public static final int regokts=0x7f0200be;
        public static final int renlinknet=0x7f0200bf;
        public static final int repeat_bg=0x7f0200c0;
        public static final int rephotoa=0x7f0200c1;
        public static final int rephotob=0x7f0200c2;
        public static final int rota=0x7f0200c3;
        public static final int seek_thumb_normal=0x7f0200c4;
        public static final int seek_thumb_pressed=0x7f0200c5;
        public static final int tj=0x7f0200c6;
        public static final int toggle_button_off=0x7f0200c7;
        public static final int toggle_button_on=0x7f0200c8;
        public static final int toggle_selector=0x7f0200c9;
        public static final int touming=0x7f0200ca;
        public static final int tpfx=0x7f0200cb;
    }
    public static final class id {
        public static final int ImageView_image=0x7f0a0011;
        public static final int CropImageView=0x7f0a00b0;
        public static final int CropOverlayView=0x7f0a0012;
        public static final int FrameLayout1=0x7f0a00ab;
        public static final int SeekBar_timu2zhi=0x7f0a0147;
        public static final int bt_camera=0x7f0a014f;
        public static final int btn_addphone_back=0x7f0a0006;
        public static final int btn_addphone_sms=0x7f0a000b;
        public static final int btn_addphone_tijiao=0x7f0a000c;
        public static final int btn_bp=0x7f0a0119;
        public static final int btn_ctedit_dbd_0=0x7f0a0021;
        public static final int btn_ctedit_dbd_1=0x7f0a0022;
        public static final int btn_ctedit_dbd_2=0x7f0a0023;
        public static final int btn_ctedit_dili=0x7f0a0040;
        public static final int btn_ctedit_exit=0x7f0a0015;
        public static final int btn_ctedit_exitzsd=0x7f0a0045;
        public static final int btn_ctedit_huaxue=0x7f0a003e;
        public static final int btn_ctedit_lishi=0x7f0a0041;
        public static final int btn_ctedit_selico=0x7f0a0044;
        public static final int btn_ctedit_shengwu=0x7f0a003f;
        public static final int btn_ctedit_shuxue=0x7f0a003b;
        public static final int btn_ctedit_sipin=0x7f0a0042;
        public static final int btn_ctedit_subject=0x7f0a0029;
        public static final int btn_ctedit_up=0x7f0a0016;
        public static final int btn_ctedit_wuli=0x7f0a003d;
        public static final int btn_ctedit_xinxi=0x7f0a0043;
        public static final int btn_ctedit_yingyue=0x7f0a003c;
        public static final int btn_ctedit_yuwen=0x7f0a003a;
        public static final int btn_ctlist_back=0x7f0a0129;
        public static final int btn_ctlist_back2=0x7f0a012e;
        public static final int btn_ctlist_dili=0x7f0a0136;
        public static final int btn_ctlist_huaxue=0x7f0a0134;
        public static final int btn_ctlist_lishi=0x7f0a0137;
        public static final int btn_ctlist_selico=0x7f0a013a;
        public static final int btn_ctlist_shengwu=0x7f0a0135;
        public static final int btn_ctlist_shuxue=0x7f0a0131;
        public static final int btn_ctlist_sipin=0x7f0a0138;
        public static final int btn_ctlist_subject=0x7f0a012b;
        public static final int btn_ctlist_wuli=0x7f0a0133;
        public static final int btn_ctlist_xinxi=0x7f0a0139;
        public static final int btn_ctlist_yingyue=0x7f0a0132;
        public static final int btn_ctlist_yuwen=0x7f0a0130;
        public static final int btn_ctsltlist_back=0x7f0a0056;
        public static final int btn_dbd_0=0x7f0a00ca;
        public static final int btn_dbd_1=0x7f0a00cb;
        public static final int btn_dbd_2=0x7f0a00cc;
        public static final int btn_dbd_add=0x7f0a0108;
        public static final int btn_dbd_jian=0x7f0a0109;
        public static final int btn_delct_cancel=0x7f0a005d;
        public static final int btn_delct_ok=0x7f0a005e;
        public static final int btn_dycs=0x7f0a00f8;
        public static final int btn_exit=0x7f0a00be;
        public static final int btn_exit_cancel=0x7f0a0065;
        public static final int btn_exit_help=0x7f0a00e3;
        public static final int btn_exit_ok=0x7f0a0066;
        public static final int btn_exit_timu2zhi=0x7f0a0146;
        public static final int btn_exit_vip=0x7f0a01b2;
        public static final int btn_fullpm=0x7f0a011a;
        public static final int btn_fxjh=0x7f0a005c;
        public static final int btn_fxjh_del=0x7f0a0079;
        public static final int btn_fxjh_fanhui=0x7f0a0077;
        public static final int btn_fxjh_newct=0x7f0a005b;
        public static final int btn_help_exit=0x7f0a000d;
        public static final int btn_img2_exit=0x7f0a0088;
        public static final int btn_img2_tj=0x7f0a0087;
        public static final int btn_kssel_resetico=0x7f0a00fd;
        public static final int btn_moniks=0x7f0a00fb;
        public static final int btn_myks=0x7f0a00f9;
        public static final int btn_next=0x7f0a00a2;
        public static final int btn_pgtj=0x7f0a0074;
        public static final int btn_photo_back=0x7f0a014c;
        public static final int btn_photo_zdl=0x7f0a00b7;
        public static final int btn_pic2_tj=0x7f0a010d;
        public static final int btn_qmcs=0x7f0a00fc;
        public static final int btn_qzks=0x7f0a00fa;
        public static final int btn_re=0x7f0a0117;
        public static final int btn_reg_js=0x7f0a00a6;
        public static final int btn_repwd_back=0x7f0a010e;
        public static final int btn_repwd_qq=0x7f0a0115;
        public static final int btn_repwd_sms=0x7f0a0114;
        public static final int btn_resettxico=0x7f0a010c;
        public static final int btn_smstx_tijiao=0x7f0a0122;
        public static final int btn_sub_dili=0x7f0a00eb;
        public static final int btn_sub_huaxue=0x7f0a00e9;
        public static final int btn_sub_lishi=0x7f0a00ec;
        public static final int btn_sub_selico=0x7f0a00ef;
        public static final int btn_sub_shengwu=0x7f0a00ea;
        public static final int btn_sub_shuxue=0x7f0a00e6;
        public static final int btn_sub_sipin=0x7f0a00ed;
        public static final int btn_sub_wuli=0x7f0a00e8;
        public static final int btn_sub_xinxi=0x7f0a00ee;
        public static final int btn_sub_yingyue=0x7f0a00e7;
        public static final int btn_sub_yuwen=0x7f0a00e5;
        public static final int btn_subject_curr=0x7f0a00d0;
        public static final int btn_tx_tj=0x7f0a01b1;
        public static final int btn_uly_exit=0x7f0a0196;
        public static final int btn_uly_tj=0x7f0a0197;
        public static final int btn_uly_vip=0x7f0a01b3;
        public static final int btn_up=0x7f0a00bf;
        public static final int btn_upg_back2=0x7f0a0157;
        public static final int btn_upg_xx_1=0x7f0a015b;
        public static final int btn_upg_xx_2=0x7f0a015c;
        public static final int btn_upg_xx_3=0x7f0a015d;
        public static final int btn_upg_xx_4=0x7f0a015e;
        public static final int btn_upg_xx_5=0x7f0a015f;
        public static final int btn_upg_xx_6=0x7f0a0160;
        public static final int btn_upg_xx_7=0x7f0a0161;
        public static final int btn_upg_xx_8=0x7f0a0162;
        public static final int btn_upg_xx_9=0x7f0a0163;
        public static final int btn_upg_xx_g1=0x7f0a0164;
        public static final int btn_upg_xx_g2=0x7f0a0165;
        public static final int btn_upg_xx_g3=0x7f0a0166;
        public static final int btn_userlogin_login=0x7f0a0174;
        public static final int btn_userlogin_reg=0x7f0a0176;
        public static final int btn_userlogin_relinknet=0x7f0a016c;
        public static final int btn_userlogin_resetpwd=0x7f0a0175;
        public static final int btn_userreg_back=0x7f0a0179;
        public static final int btn_userreg_back2=0x7f0a0185;
        public static final int btn_userreg_sms=0x7f0a0182;
        public static final int btn_userreg_tijiao=0x7f0a0183;
        public static final int btn_xx_1=0x7f0a0189;
        public static final int btn_xx_2=0x7f0a018a;
        public static final int btn_xx_3=0x7f0a018b;
        public static final int btn_xx_4=0x7f0a018c;
        public static final int btn_xx_5=0x7f0a018d;
        public static final int btn_xx_6=0x7f0a018e;
        public static final int btn_xx_7=0x7f0a018f;
        public static final int btn_xx_8=0x7f0a0190;
        public static final int btn_xx_9=0x7f0a0191;
        public static final int btn_xx_g1=0x7f0a0192;
        public static final int btn_xx_g2=0x7f0a0193;
        public static final int btn_xx_g3=0x7f0a0194;
        public static final int btn_zuoye=0x7f0a00f7;
        public static final int buttonLayout=0x7f0a00af;
        public static final int choosezsd=0x7f0a008d;
        public static final int ckb_pwd=0x7f0a009a;
        public static final int ckbox_good=0x7f0a0071;
        public static final int ckbox_home_share=0x7f0a0067;
        public static final int ckbox_no=0x7f0a0073;
        public static final int ckbox_notgood=0x7f0a0072;
        public static final int cropnewphoto=0x7f0a00b2;
        public static final int cropnewphotoda=0x7f0a00b4;
        public static final int cropnewphototm=0x7f0a00b3;
        public static final int et_addphone_phone=0x7f0a0008;
        public static final int et_addphone_sms=0x7f0a000a;
        public static final int et_bz=0x7f0a00de;
        public static final int et_ctedit_bz=0x7f0a0038;
        public static final int et_ctedit_zsdauto1=0x7f0a002c;
        public static final int et_msgyz=0x7f0a009f;
        public static final int et_phone=0x7f0a009c;
        public static final int et_regpwd=0x7f0a0098;
        public static final int et_regpwd2=0x7f0a0099;
        public static final int et_regwanname=0x7f0a0093;
        public static final int et_repwd_phone=0x7f0a0110;
        public static final int et_repwd_pwd=0x7f0a0112;
        public static final int et_repwd_sms=0x7f0a0113;
        public static final int et_smstx_rq1=0x7f0a011f;
        public static final int et_smstx_rq2=0x7f0a0120;
        public static final int et_tx_phone=0x7f0a01af;
        public static final int et_tx_rq1=0x7f0a01ac;
        public static final int et_tx_rq2=0x7f0a01ae;
        public static final int et_userlogin_pwd=0x7f0a0172;
        public static final int et_userlogin_user=0x7f0a016f;
        public static final int et_userreg_phone=0x7f0a017f;
        public static final int et_userreg_pwd=0x7f0a017d;
        public static final int et_userreg_sms=0x7f0a0181;
        public static final int et_userreg_user=0x7f0a017b;
        public static final int et_viply=0x7f0a019a;
        public static final int et_zsdauto1=0x7f0a00d3;
        public static final int gv_ctedit_grade_zsd=0x7f0a004b;
        public static final int gv_ctedit_last_zsd=0x7f0a0048;
        public static final int head_arrowImageView=0x7f0a0061;
        public static final int head_contentLayout=0x7f0a0060;
        public static final int head_lastUpdatedTextView=0x7f0a0064;
        public static final int head_progressBar=0x7f0a0062;
        public static final int head_rootLayout=0x7f0a005f;
        public static final int head_tipsTextView=0x7f0a0063;
        public static final int ibtn_colse=0x7f0a0152;
        public static final int ibtn_colse2=0x7f0a008f;
        public static final int img_addphone_msg=0x7f0a0009;
        public static final int img_addphone_phone=0x7f0a0007;
        public static final int img_ctedit_dbdico=0x7f0a001f;
        public static final int img_ctedit_rote_right=0x7f0a0037;
        public static final int img_ctedit_yuantu=0x7f0a0148;
        public static final int img_ctedit_yuantu00=0x7f0a0024;
        public static final int img_ctedit_zsdhelp=0x7f0a002d;
        public static final int img_ctico=0x7f0a004d;
        public static final int img_daan=0x7f0a006e;
        public static final int img_focus=0x7f0a00ad;
        public static final int img_left=0x7f0a006a;
        public static final int img_phone=0x7f0a009d;
        public static final int img_regok=0x7f0a00a1;
        public static final int img_repwd_phone=0x7f0a010f;
        public static final int img_repwd_pwd=0x7f0a0111;
        public static final int img_right=0x7f0a006b;
        public static final int img_rote_right=0x7f0a00c5;
        public static final int img_timu2zhi=0x7f0a0145;
        public static final int img_userlogin_delpwd=0x7f0a0173;
        public static final int img_userlogin_deluser=0x7f0a0170;
        public static final int img_userlogin_pwd=0x7f0a0171;
        public static final int img_userlogin_user=0x7f0a016e;
        public static final int img_userreg_msg=0x7f0a0180;
        public static final int img_userreg_phone=0x7f0a017e;
        public static final int img_userreg_pwd=0x7f0a017c;
        public static final int img_userreg_user=0x7f0a017a;
        public static final int img_wanname=0x7f0a0094;
        public static final int img_yt=0x7f0a0069;
        public static final int img_zsdhelp=0x7f0a00d4;
        public static final int imgbtn_home_vip=0x7f0a0084;
        public static final int imgbtn_home_weixin=0x7f0a0085;
        public static final int imgbtn_photo_weixin=0x7f0a014d;
        public static final int imgbtn_pic2_0=0x7f0a00ff;
        public static final int imgbtn_pic2_1=0x7f0a0100;
        public static final int imgbtn_pic2_2=0x7f0a0101;
        public static final int imgbtn_pic2_3=0x7f0a0102;
        public static final int imgbtn_pic2_4=0x7f0a0103;
        public static final int imgbtn_pic2_5=0x7f0a0104;
        public static final int imgbtn_pic2_6=0x7f0a0105;
        public static final int imgbtn_pic2_7=0x7f0a0106;
        public static final int imgtmtitle=0x7f0a0116;
        public static final int imgv_b2w=0x7f0a008b;
        public static final int ivPic=0x7f0a011d;
        public static final int iv_ctedit_photo=0x7f0a001c;
        public static final int iv_ctedit_photoadd=0x7f0a0026;
        public static final int iv_photo=0x7f0a00c4;
        public static final int iv_photoadd=0x7f0a00cd;
        public static final int lay_ctedit_dbd=0x7f0a0020;
        public static final int lay_ctedit_img=0x7f0a001a;
        public static final int lay_ctedit_imgarey=0x7f0a0018;
        public static final int lay_ctedit_main=0x7f0a0017;
        public static final int lay_ctlist_item=0x7f0a0052;
        public static final int lay_ctlist_sub=0x7f0a012d;
        public static final int lay_fxjh=0x7f0a0059;
        public static final int lay_grade=0x7f0a0005;
        public static final int lay_home_addphone=0x7f0a007d;
        public static final int lay_home_buy=0x7f0a007b;
        public static final int lay_img=0x7f0a00c3;
        public static final int lay_img000=0x7f0a00c1;
        public static final int lay_imgviewtm=0x7f0a011c;
        public static final int lay_main=0x7f0a00c0;
        public static final int lay_newct=0x7f0a013f;
        public static final int lay_ok=0x7f0a00a0;
        public static final int lay_pg=0x7f0a006f;
        public static final int lay_phone=0x7f0a0092;
        public static final int lay_photobz_dbd=0x7f0a00c9;
        public static final int lay_photobz_sub=0x7f0a00e4;
        public static final int lay_pwd=0x7f0a0097;
        public static final int lay_reg_js=0x7f0a00a4;
        public static final int lay_selectjb=0x7f0a0140;
        public static final int lay_smstxshezhi=0x7f0a01a8;
        public static final int lay_subsel=0x7f0a00f6;
        public static final int lay_upg_grade=0x7f0a0156;
        public static final int lay_userlogin_login=0x7f0a016d;
        public static final int lay_userreg_grade=0x7f0a0184;
        public static final int lay_userreg_reg=0x7f0a0178;
        public static final int lay_zsd_help=0x7f0a00df;
        public static final int list_grade_zsd=0x7f0a00e1;
        public static final int list_item_zsd=0x7f0a00e2;
        public static final int lly_img2bw=0x7f0a0086;
        public static final int lly_photoadd=0x7f0a00b8;
        public static final int lly_photosel=0x7f0a00f2;
        public static final int lly_pic2bw=0x7f0a00fe;
        public static final int lnelay=0x7f0a0004;
        public static final int lv_cticolist=0x7f0a004c;
        public static final int lv_ctlist_title=0x7f0a012a;
        public static final int lv_ctlist_zsd=0x7f0a012c;
        public static final int lv_ctsltlist=0x7f0a0058;
        public static final int lv_ctsltlist_title=0x7f0a0057;
        public static final int lv_msg=0x7f0a008e;
        public static final int menu_settings=0x7f0a01b5;
        public static final int off=0x7f0a0000;
        public static final int on=0x7f0a0001;
        public static final int onTouch=0x7f0a0002;
        public static final int pbar_ctmx=0x7f0a0076;
        public static final int pbar_fxjh=0x7f0a0144;
        public static final int pgb_ctedit_2zhi=0x7f0a001d;
        public static final int pgb_cteditzsd_custom=0x7f0a0047;
        public static final int pgb_cteditzsd_grade=0x7f0a004a;
        public static final int pgb_ctlist=0x7f0a013c;
        public static final int pgb_help_web=0x7f0a0010;
        public static final int pgb_imgto2=0x7f0a008c;
        public static final int pgb_photobz_2zhi=0x7f0a00c6;
        public static final int pgb_picto2=0x7f0a010a;
        public static final int pgb_reg=0x7f0a0091;
        public static final int pgb_regnew=0x7f0a00a8;
        public static final int pgb_smstx=0x7f0a0123;
        public static final int pgb_timu_2zhi=0x7f0a014a;
        public static final int pgb_umsg=0x7f0a0090;
        public static final int pgb_update=0x7f0a0155;
        public static final int pgb_upg_userreg=0x7f0a0167;
        public static final int pgb_userlogin=0x7f0a0177;
        public static final int pgb_userreg=0x7f0a0195;
        public static final int pgb_vipinfo=0x7f0a01b4;
        public static final int photoadd_exit=0x7f0a00bb;
        public static final int photoadd_one=0x7f0a00b9;
        public static final int photoadd_two=0x7f0a00ba;
        public static final int photogroup=0x7f0a00d7;
        public static final int photosel_exit=0x7f0a00f5;
        public static final int picv_b2w=0x7f0a0107;
        public static final int rb_ctedit_cx=0x7f0a0034;
        public static final int rb_ctedit_gn=0x7f0a0031;
        public static final int rb_ctedit_ht=0x7f0a0035;
        public static final int rb_ctedit_sl=0x7f0a0032;
        public static final int rb_ctedit_st=0x7f0a0033;
        public static final int rb_cx=0x7f0a00db;
        public static final int rb_gn=0x7f0a00d8;
        public static final int rb_ht=0x7f0a00dc;
        public static final int rb_one=0x7f0a00f3;
        public static final int rb_sl=0x7f0a00d9;
        public static final int rb_st=0x7f0a00da;
        public static final int rb_two=0x7f0a00f4;
        public static final int rbtn_down=0x7f0a0188;
        public static final int rbtn_up=0x7f0a0187;
        public static final int rbtn_upg_down=0x7f0a015a;
        public static final int rbtn_upg_up=0x7f0a0159;
        public static final int retakephoto=0x7f0a00b1;
        public static final int rg_ctedit_photogroup=0x7f0a0030;
        public static final int rgpj=0x7f0a0070;
        public static final int rgroup_upg_grade=0x7f0a0158;
        public static final int rgroup_userreg_grade=0x7f0a0186;
        public static final int rlay_ctedit_ctlx=0x7f0a002f;
        public static final int rlay_ctedit_dbd_kcxz=0x7f0a0027;
        public static final int rlay_ctedit_info=0x7f0a0013;
        public static final int rlay_ctedit_ts=0x7f0a001e;
        public static final int rlay_ctlx=0x7f0a00d6;
        public static final int rlay_cuoti_info=0x7f0a00bc;
        public static final int rlay_edit_zsd=0x7f0a002b;
        public static final int rlay_home_addnew=0x7f0a007a;
        public static final int rlay_kcxz=0x7f0a00ce;
        public static final int rlay_photo_help=0x7f0a00b6;
        public static final int rlay_photo_ts=0x7f0a00c7;
        public static final int rlay_photosel_type=0x7f0a00f1;
        public static final int rlay_titlebar=0x7f0a014b;
        public static final int rlay_userlogin_logo=0x7f0a0169;
        public static final int rlay_userlogin_nonet=0x7f0a016a;
        public static final int rlay_zsd=0x7f0a00d2;
        public static final int saveButton=0x7f0a011b;
        public static final int scv_1=0x7f0a00c2;
        public static final int scv_ct=0x7f0a0068;
        public static final int scv_ctedit_1=0x7f0a0019;
        public static final int scv_ctedit_zsd=0x7f0a0046;
        public static final int scvw=0x7f0a0003;
        public static final int skb_img=0x7f0a008a;
        public static final int sp_ctedit_grade=0x7f0a0049;
        public static final int sp_grade=0x7f0a00e0;
        public static final int sp_reggrade=0x7f0a0095;
        public static final int sp_smstx_time=0x7f0a0121;
        public static final int sp_test00=0x7f0a0141;
        public static final int sp_tx_grade=0x7f0a01b0;
        public static final int sp_tx_time=0x7f0a01aa;
        public static final int surfaceView=0x7f0a00ac;
        public static final int takepicture=0x7f0a00ae;
        public static final int tb_home_fxtx=0x7f0a007e;
        public static final int toggle_pen=0x7f0a0118;
        public static final int tv_checkimgfx=0x7f0a00f0;
        public static final int tv_ctedit_checkimgfx=0x7f0a0039;
        public static final int tv_ctedit_hint=0x7f0a0014;
        public static final int tv_ctedit_kc=0x7f0a0028;
        public static final int tv_ctedit_ts_timu=0x7f0a001b;
        public static final int tv_ctedit_txsubject=0x7f0a002a;
        public static final int tv_ctedit_yuantu=0x7f0a0149;
        public static final int tv_ctedit_yuantu00=0x7f0a0025;
        public static final int tv_cticolist_fuxi1=0x7f0a0050;
        public static final int tv_cticolist_fuxi2=0x7f0a0051;
        public static final int tv_cticolist_rptdate=0x7f0a004f;
        public static final int tv_cticolist_type=0x7f0a004e;
        public static final int tv_ctinfo=0x7f0a0078;
        public static final int tv_ctlist_hint=0x7f0a012f;
        public static final int tv_ctlist_tishi=0x7f0a013b;
        public static final int tv_ctlist_zsd=0x7f0a0053;
        public static final int tv_ctlist_zsdopen=0x7f0a0055;
        public static final int tv_ctlist_zsdsl=0x7f0a0054;
        public static final int tv_fxjhcount=0x7f0a005a;
        public static final int tv_help_hint=0x7f0a000e;
        public static final int tv_hide=0x7f0a006d;
        public static final int tv_home_errtype_cuxin=0x7f0a0082;
        public static final int tv_home_errtype_gainian=0x7f0a007f;
        public static final int tv_home_errtype_haoti=0x7f0a0083;
        public static final int tv_home_errtype_shenti=0x7f0a0081;
        public static final int tv_home_errtype_silu=0x7f0a0080;
        public static final int tv_home_fxtx=0x7f0a007c;
        public static final int tv_hyzhongxin=0x7f0a01a6;
        public static final int tv_ly_tx=0x7f0a019b;
        public static final int tv_ly_usercode=0x7f0a0199;
        public static final int tv_ly_wanname=0x7f0a0198;
        public static final int tv_pay_dia=0x7f0a00aa;
        public static final int tv_pgjg=0x7f0a0075;
        public static final int tv_photo_hint=0x7f0a00bd;
        public static final int tv_photobz_kc=0x7f0a00cf;
        public static final int tv_pic2zhi_tishi=0x7f0a010b;
        public static final int tv_pop=0x7f0a0126;
        public static final int tv_pop_bz=0x7f0a0127;
        public static final int tv_reg_smsts=0x7f0a00a7;
        public static final int tv_rptdate=0x7f0a0168;
        public static final int tv_show=0x7f0a006c;
        public static final int tv_showpic_tishi=0x7f0a011e;
        public static final int tv_sj_tx=0x7f0a01a9;
        public static final int tv_smstxsj=0x7f0a0142;
        public static final int tv_smstxsl=0x7f0a0143;
        public static final int tv_sub_name=0x7f0a013d;
        public static final int tv_test_selected=0x7f0a014e;
        public static final int tv_tishi=0x7f0a00b5;
        public static final int tv_tm_message=0x7f0a0151;
        public static final int tv_tm_rptdate=0x7f0a0150;
        public static final int tv_ts1_tx=0x7f0a01ab;
        public static final int tv_ts2_tx=0x7f0a01ad;
        public static final int tv_update_info=0x7f0a0154;
        public static final int tv_update_ver=0x7f0a0153;
        public static final int tv_userlogin_hint=0x7f0a016b;
        public static final int tv_viphome_buy=0x7f0a01a2;
        public static final int tv_viphome_grade=0x7f0a019d;
        public static final int tv_viphome_help=0x7f0a01a4;
        public static final int tv_viphome_kefu=0x7f0a01a3;
        public static final int tv_viphome_phone=0x7f0a019e;
        public static final int tv_viphome_pwd=0x7f0a01a0;
        public static final int tv_viphome_share=0x7f0a01a5;
        public static final int tv_viphome_sms=0x7f0a019f;
        public static final int tv_viphome_wanname=0x7f0a019c;
        public static final int tv_viphome_yxq=0x7f0a01a1;
        public static final int tv_vipyxq=0x7f0a01a7;
        public static final int txt_firsttx=0x7f0a0096;
        public static final int txt_msgtx=0x7f0a009e;
        public static final int txt_pwdts=0x7f0a009b;
        public static final int txt_seek=0x7f0a0089;
        public static final int txt_xzts=0x7f0a00c8;
        public static final int update_progress=0x7f0a0128;
        public static final int v_ctedit_txtype=0x7f0a0036;
        public static final int v_ctedit_zsd=0x7f0a002e;
        public static final int v_txsubject=0x7f0a00d1;
        public static final int v_txtype=0x7f0a00dd;
        public static final int v_zsd=0x7f0a00d5;
        public static final int viewGroup=0x7f0a0125;
        public static final int viewPager=0x7f0a0124;
        public static final int web_help=0x7f0a000f;
        public static final int web_jbsel_pop=0x7f0a013e;
        public static final int web_reg_js=0x7f0a00a5;
        public static final int web_reg_pop=0x7f0a00a3;
        public static final int webv_payinfo_dia=0x7f0a00a9;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int addphone=0x7f030001;
        public static final int apphelp=0x7f030002;
        public static final int autotext_list=0x7f030003;
        public static final int crop_image_view=0x7f030004;
        public static final int ctedit=0x7f030005;
        public static final int ctedit_subject=0x7f030006;
        public static final int ctedit_zsd=0x7f030007;
        public static final int cticolist=0x7f030008;
        public static final int cticolist_item=0x7f030009;
        public static final int ctlist_sub_item=0x7f03000a;
        public static final int ctsltlist=0x7f03000b;
        public static final int cxfxjh=0x7f03000c;
        public static final int delct=0x7f03000d;
        public static final int downapp=0x7f03000e;
        public static final int drag_drop_header=0x7f03000f;
        public static final int exitctb=0x7f030010;
        public static final int fxjh=0x7f030011;
        public static final int fxjhtitle=0x7f030012;
        public static final int home=0x7f030013;
        public static final int hometitle=0x7f030014;
        public static final int img2zhi=0x7f030015;
        public static final int list_zsd_item=0x7f030016;
        public static final int msglist=0x7f030017;
        public static final int newregl=0x7f030018;
        public static final int pay=0x7f030019;
        public static final int photo=0x7f03001a;
        public static final int photo_hint=0x7f03001b;
        public static final int photoadd=0x7f03001c;
        public static final int photobz=0x7f03001d;
        public static final int photobz_title=0x7f03001e;
        public static final int photosel=0x7f03001f;
        public static final int pic2zhi=0x7f030020;
        public static final int resetpwd=0x7f030021;
        public static final int showpic=0x7f030022;
        public static final int smstx=0x7f030023;
        public static final int softnav=0x7f030024;
        public static final int softupdate_progress=0x7f030025;
        public static final int sub_ctlist=0x7f030026;
        public static final int sub_sel=0x7f030027;
        public static final int testjbsel=0x7f030028;
        public static final int timu2zhi=0x7f030029;
        public static final int titlebar=0x7f03002a;
        public static final int tpmsg=0x7f03002b;
        public static final int update=0x7f03002c;
        public static final int updategrade=0x7f03002d;
        public static final int userinfo=0x7f03002e;
        public static final int userlogin=0x7f03002f;
        public static final int userreg=0x7f030030;
        public static final int utalk=0x7f030031;
        public static final int viphome=0x7f030032;
        public static final int vipsetup=0x7f030033;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int choose=0x7f080001;
        public static final int contentDes=0x7f080002;
        public static final int copyright=0x7f080003;
        public static final int fanhui=0x7f080004;
        public static final int gxphonets=0x7f080005;
        public static final int hello_world=0x7f080006;
        public static final int itemmc=0x7f080007;
        public static final int itemnr=0x7f080008;
        public static final int itemok=0x7f080009;
        public static final int itemvalue10=0x7f08000a;
        public static final int lwgx=0x7f08000b;
        public static final int lwzzgx=0x7f08000c;
        public static final int menu_settings=0x7f08000d;
        public static final int nonetwork=0x7f08000e;
        public static final int pleaseChooseImage=0x7f08000f;
        public static final int save=0x7f080010;
        public static final int saveSuccess=0x7f080011;
        public static final int shelp=0x7f080012;
        public static final int soft_update_cancel=0x7f080013;
        public static final int soft_update_info=0x7f080014;
        public static final int soft_update_later=0x7f080015;
        public static final int soft_update_no=0x7f080016;
        public static final int soft_update_title=0x7f080017;
        public static final int soft_update_updatebtn=0x7f080018;
        public static final int soft_updating=0x7f080019;
        public static final int softhelp=0x7f08001a;
        public static final int title_activity_main=0x7f08001b;
        public static final int upfalse=0x7f08001c;
        public static final int uphming=0x7f08001d;
        public static final int upok=0x7f08001e;
        public static final int upphone=0x7f08001f;
        public static final int wjpwd=0x7f080020;
        public static final int yehz=0x7f080021;
    }
    public static final class style {
        /** Base application theme.
         */
        public static final int AppBaseTheme=0x7f050000;
        /** Application theme. 
         */
        public static final int AppTheme=0x7f050001;
        public static final int CustomWindowTitleBackground=0x7f050002;
        public static final int mystyle=0x7f050003;
        public static final int mytitle=0x7f050004;
    }
    public static final class styleable {
        /** Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioX com.example.myerrortopic:aspectRatioX}</code></td><td> The x aspect ratio of the crop window </td></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioY com.example.myerrortopic:aspectRatioY}</code></td><td> The y aspect ratio of the crop window </td></tr>
           <tr><td><code>{@link #CropImageView_fixAspectRatio com.example.myerrortopic:fixAspectRatio}</code></td><td> Whether the crop window aspect ratio is fixed </td></tr>
           <tr><td><code>{@link #CropImageView_guidelines com.example.myerrortopic:guidelines}</code></td><td> The initial crop window guidelines mode </td></tr>
           <tr><td><code>{@link #CropImageView_imageResource com.example.myerrortopic:imageResource}</code></td><td> Image resource of Crop view </td></tr>
           </table>
           @see #CropImageView_aspectRatioX
           @see #CropImageView_aspectRatioY
           @see #CropImageView_fixAspectRatio
           @see #CropImageView_guidelines
           @see #CropImageView_imageResource
         */
        public static final int[] CropImageView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.example.myerrortopic.R.attr#aspectRatioX}
          attribute's value can be found in the {@link #CropImageView} array.


          <p>Must be a integer value, such as "<code>100</code>". 
        <p>May be a reference to another resource, in the form 
    "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
    "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        @attr name com.example.myerrortopic:aspectRatioX
  */
        public static final int CropImageView_aspectRatioX = 2;
        /**
          <p>This symbol is the offset where the {@link com.example.myerrortopic.R.attr#aspectRatioY}
          attribute's value can be found in the {@link #CropImageView} array.


          <p>Must be a integer value, such as "<code>100</code>". 
        <p>May be a reference to another resource, in the form 
    "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
    "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        @attr name com.example.myerrortopic:aspectRatioY
  */
        public static final int CropImageView_aspectRatioY = 3;
        /**
          <p>This symbol is the offset where the {@link com.example.myerrortopic.R.attr#fixAspectRatio}
          attribute's value can be found in the {@link #CropImageView} array.


          <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>". 
        <p>May be a reference to another resource, in the form 
    "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute in the form 
    "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
        @attr name com.example.myerrortopic:fixAspectRatio
  */
        public static final int CropImageView_fixAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.example.myerrortopic.R.attr#guidelines}
          attribute's value can be found in the {@link #CropImageView} array.


          <p>Must be an integer value, such as "<code>1</code>". 
        <p>Must be one of the following constant values.</p>
        <table>
        <colgroup align="left" />
        <colgroup align="left" />
        <colgroup align="left" />
        <thead>
        <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
        </thead>
        <tr><td><code>on</code></td><td>1</td><td></td></tr>
        <tr><td><code>off</code></td><td>0</td><td></td></tr>
        <tr><td><code>onTouch</code></td><td>2</td><td></td></tr>
        </table>
        @attr name com.example.myerrortopic:guidelines
  */
        public static final int CropImageView_guidelines = 0;
        /**
          <p>This symbol is the offset where the {@link com.example.myerrortopic.R.attr#imageResource}
          attribute's value can be found in the {@link #CropImageView} array.


          <p>Must be a reference to another
    resource, in the form "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>"
    or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
        @attr name com.example.myerrortopic:imageResource
  */
        public static final int CropImageView_imageResource = 4;
    };
}
