package com.evnelia.huapipi;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7F for the app,
 * type byte 0x08 for strings, and a 16-bit entry index. These IDs key into the app's compiled
 * resource table, so a value edited here alone points getString at another entry, or at none,
 * which makes it throw Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The fields are static final ints with constant initializers, so javac copies each value into
     * every class that reads it. A class compiled against an older copy keeps the old number until
     * it is recompiled, so this class and its callers must be rebuilt together. Being constants,
     * they can also serve as switch case labels.
     */
    public static final int a1 = 2131230903;
    public static final int a2 = 2131230901;
    public static final int aboutpipi = 2131230852;
    public static final int action_login_register = 2131230927;
    public static final int action_settings = 2131230727;
    public static final int action_sign_in = 2131230921;
    /**
     * Worked example: 2131230726 is 0x7F080006, which is package 0x7F, type 0x08 and entry 6 in
     * the string table.
     */
    public static final int app_name = 2131230726;
    public static final int athe = 2131230878;
    public static final int atme = 2131230877;
    public static final int b1 = 2131230902;
    public static final int b_2 = 2131230900;
    public static final int back_up = 2131230842;
    public static final int backdraft = 2131230839;
    public static final int baibanhuabu = 2131230771;
    public static final int baibu = 2131230766;
    public static final int baocun = 2131230782;
    public static final int baocunzhong = 2131230803;
    public static final int cfzpsybs = 2131230772;
    public static final int character_js = 2131230892;
    public static final int character_rw = 2131230893;
    public static final int chat = 2131230870;
    public static final int checkversion = 2131230853;
    public static final int chuanke = 2131230792;
    public static final int chunjiederen = 2131230868;
    public static final int close = 2131230850;
    public static final int coll = 2131230854;
    /**
     * 2131231035 is 0x7F08013B, entry 315, the highest value in this class. Entries from bundled
     * libraries share the single 0x7F string table with the app's own strings, so their IDs
     * interleave with the app's and do not restart at zero.
     */
    public static final int com_facebook_loading = 2131231035;
    public static final int comic = 2131230835;
    public static final int comment_hint = 2131230822;
    public static final int congxiangcexuanze = 2131230770;
    public static final int dangqianse = 2131230784;
    public static final int daren = 2131230904;
    /**
     * Field order is alphabetical by name and does not follow entry order. Neighbouring fields can
     * hold far-apart entries, such as 0x7F080009 here against 0x7F0800DA two lines up.
     */
    public static final int default_string = 2131230729;
    public static final int delFloor = 2131230910;
    public static final int deletehc = 2131230779;
    public static final int detail = 2131230836;
    public static final int directions = 2131230907;
    public static final int directions1 = 2131230908;
    public static final int directions2 = 2131230909;
    public static final int djjhydjyqzh = 2131230808;
    public static final int donw = 2131230775;
    public static final int drafrs = 2131230821;
    public static final int draft_backup = 2131230879;
    public static final int drama_text = 2131230894;
    public static final int draw_view_topbar_back = 2131230730;
    public static final int draw_view_topbar_delete = 2131230732;
    public static final int draw_view_topbar_fonts = 2131230731;
    public static final int draw_view_topbar_last = 2131230735;
    public static final int draw_view_topbar_next = 2131230734;
    public static final int draw_view_topbar_preview = 2131230738;
    public static final int draw_view_topbar_redo = 2131230737;
    public static final int draw_view_topbar_share = 2131230733;
    public static final int draw_view_topbar_undo = 2131230736;
    public static final int drawco = 2131230824;
    public static final int drawnum = 2131230841;
    public static final int dxyzdzdg = 2131230776;
    public static final int edit = 2131230876;
    public static final int edit_info = 2131230871;
    public static final int errcode_cancel = 2131230864;
    public static final int errcode_deny = 2131230865;
    public static final int errcode_success = 2131230863;
    public static final int errcode_unknown = 2131230866;
    public static final int error_field_required = 2131230928;
    public static final int et_input_size_hint = 2131230942;
    public static final int exitlogin = 2131230819;
    public static final int fangqi = 2131230781;
    public static final int fasong = 2131230780;
    public static final int fenxiang = 2131230761;
    public static final int fenxiang_tietu = 2131230777;
    public static final int fenxiangdao = 2131230846;
    public static final int find = 2131230867;
    public static final int find_group = 2131230895;
    public static final int follow = 2131230787;
    public static final int forget_password = 2131230923;
    public static final int friend_name = 2131230912;
    public static final int friendstatus = 2131230851;
    public static final int fuozuopin = 2131230745;
    public static final int gender = 2131230815;
    public static final int gkjmsp = 2131230755;
    public static final int gototheme = 2131230869;
    public static final int gravity_center = 2131230916;
    public static final int gravity_left = 2131230917;
    public static final int gravity_right = 2131230915;
    public static final int grouochate_cy = 2131230891;
    public static final int grouochate_jq = 2131230889;
    public static final int grouochate_jq_text = 2131230890;
    public static final int group_attribute = 2131230929;
    public static final int group_head = 2131230930;
    public static final int group_introduce = 2131230934;
    public static final int group_member = 2131230931;
    public static final int group_message_open = 2131230939;
    public static final int group_message_open_txt = 2131230940;
    public static final int group_myname = 2131230933;
    public static final int group_notcie = 2131230932;
    public static final int group_search_hint = 2131230937;
    public static final int groupchata_cj = 2131230885;
    public static final int groupchata_cj_text = 2131230888;
    public static final int groupchata_jq = 2131230887;
    public static final int groupchata_js = 2131230886;
    public static final int groupchata_js_text = 2131230884;
    public static final int groupchata_qmc = 2131230882;
    public static final int groupchata_qmc_text = 2131230883;
    public static final int groupchata_zt = 2131230880;
    public static final int groupchata_zt_text = 2131230881;
    public static final int groupsetmassge = 2131230896;
    public static final int guanfangtengxunweibo = 2131230750;
    public static final int guanfangxinlangweibo = 2131230747;
    public static final int hall = 2131230833;
    public static final int hello_world = 2131230728;
    public static final int hppmbmh = 2131230800;
    public static final int hua = 2131230798;
    public static final int identify_code = 2131230925;
    public static final int image = 2131230818;
    public static final int interst = 2131230849;
    public static final int jiaru = 2131230788;
    public static final int jingpintuijian = 2131230790;
    public static final int jubao = 2131230861;
    public static final int jubao_4 = 2131230806;
    public static final int jubao_4_ = 2131230807;
    public static final int jubaoreason = 2131230862;
    public static final int lianxifangshi = 2131230789;
    public static final int linmodongman = 2131230773;
    public static final int lishiyanse = 2131230785;
    public static final int login = 2131230813;
    public static final int max = 2131230905;
    public static final int mess = 2131230832;
    public static final int mess_center = 2131230831;
    public static final int mess_chat = 2131230830;
    public static final int mess_comment = 2131230828;
    public static final int mess_fans = 2131230829;
    public static final int mess_like = 2131230827;
    public static final int message_slient = 2131230935;
    public static final int message_slient_copy = 2131230936;
    public static final int miaoxiantiao = 2131230796;
    public static final int mine = 2131230872;
    public static final int mine_draft = 2131230873;
    public static final int mine_zone = 2131230874;
    public static final int minezone = 2131230768;
    public static final int more = 2131230847;
    public static final int myhome = 2131230809;
    public static final int new_hxgroup = 2131230913;
    public static final int notice_et_hint = 2131230938;
    public static final int notify1 = 2131230899;
    public static final int notify2 = 2131230898;
    public static final int notity3 = 2131230897;
    public static final int paizhao = 2131230764;
    public static final int paizhaopian = 2131230769;
    public static final int phone = 2131230924;
    public static final int pino_explain = 2131230948;
    public static final int pino_format_hint = 2131230947;
    public static final int plaza_name = 2131230911;
    public static final int prompt_password = 2131230920;
    public static final int prompt_phone = 2131230919;
    /**
     * The three from_bottom labels take entries 3 to 5, right after the three labels declared
     * below them. Their IDs therefore run in a different order from the field order.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131230723;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230725;
    public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
    /**
     * 2131230720 is 0x7F080000, entry 0, the lowest string ID in the table. Nothing in the string
     * type may carry an ID below it.
     */
    public static final int pull_to_refresh_pull_label = 2131230720;
    public static final int pull_to_refresh_refreshing_label = 2131230722;
    public static final int pull_to_refresh_release_label = 2131230721;
    /**
     * This label sits at entry 0x0103, far from the other pull_to_refresh entries at 0 to 5. A
     * shared name prefix says nothing about how close two IDs are.
     */
    public static final int pull_to_refresh_tap_label = 2131230979;
    public static final int pwd_format_hint = 2131230946;
    public static final int pyq = 2131230756;
    public static final int qq = 2131230752;
    public static final int qq2 = 2131230753;
    public static final int qq3 = 2131230754;
    public static final int qq_ = 2131230758;
    public static final int qq_login = 2131230810;
    public static final int qqzone = 2131230759;
    public static final int quxiaofabu = 2131230804;
    public static final int recover = 2131230843;
    public static final int request_identify_code = 2131230926;
    public static final int revise_pwd = 2131230945;
    public static final int sail = 2131230858;
    public static final int saveLocal = 2131230778;
    public static final int savedraft = 2131230838;
    public static final int scawl = 2131230834;
    public static final int search_group = 2131230949;
    public static final int select_all = 2131230844;
    public static final int selectcartoon = 2131230857;
    public static final int selectcartoontheme = 2131230859;
    public static final int selectcustomtheme = 2131230860;
    public static final int send = 2131230837;
    public static final int sendtalk = 2131230856;
    public static final int setting_new_pwd = 2131230943;
    public static final int setting_repeat_pwd = 2131230944;
    public static final int sharesina = 2131230848;
    public static final int shezhi = 2131230746;
    public static final int shoushicaozuo = 2131230791;
    public static final int showApps = 2131230914;
    public static final int sign = 2131230817;
    public static final int sign_deafult = 2131230845;
    public static final int sinalogin = 2131230811;
    public static final int speakword = 2131230840;
    public static final int talkd = 2131230855;
    public static final int tengxunweibo = 2131230749;
    public static final int text = 2131230816;
    public static final int tiaoseban = 2131230783;
    public static final int tiaozheng = 2131230805;
    public static final int tiehua = 2131230763;
    public static final int tiezhaopian = 2131230762;
    public static final int title_activity_login = 2131230918;
    public static final int toumingdu = 2131230786;
    public static final int ttybczhc = 2131230801;
    public static final int tuya = 2131230760;
    public static final int tuyanse = 2131230797;
    /**
     * The umeng_common, umeng_fb and umeng_socialize entries fill a mostly contiguous run from
     * 0x7F0800D6 up to 0x7F08013A. One umeng_socialize entry sits just above 0x7F080114, among the
     * umeng_common and umeng_fb group.
     */
    public static final int umeng_common_action_cancel = 2131230954;
    public static final int umeng_common_action_continue = 2131230953;
    public static final int umeng_common_action_info_exist = 2131230950;
    public static final int umeng_common_action_pause = 2131230952;
    public static final int umeng_common_download_failed = 2131230960;
    public static final int umeng_common_download_finish = 2131230961;
    public static final int umeng_common_download_notification_prefix = 2131230955;
    public static final int umeng_common_icon = 2131230964;
    public static final int umeng_common_info_interrupt = 2131230951;
    public static final int umeng_common_network_break_alert = 2131230959;
    public static final int umeng_common_patch_finish = 2131230962;
    public static final int umeng_common_pause_notification_prefix = 2131230956;
    public static final int umeng_common_silent_download_finish = 2131230963;
    public static final int umeng_common_start_download_notification = 2131230957;
    public static final int umeng_common_start_patch_notification = 2131230958;
    public static final int umeng_example_home_btn_plus = 2131231028;
    public static final int umeng_fb_back = 2131230967;
    public static final int umeng_fb_contact_info = 2131230970;
    public static final int umeng_fb_contact_info_hint = 2131230965;
    public static final int umeng_fb_contact_title = 2131230969;
    public static final int umeng_fb_contact_update_at = 2131230966;
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131230978;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131230977;
    public static final int umeng_fb_notification_ticker_text = 2131230976;
    public static final int umeng_fb_powered_by = 2131230975;
    public static final int umeng_fb_reply_content_default = 2131230973;
    public static final int umeng_fb_reply_content_hint = 2131230971;
    public static final int umeng_fb_reply_date_default = 2131230974;
    public static final int umeng_fb_send = 2131230972;
    public static final int umeng_fb_title = 2131230968;
    public static final int umeng_socialize_back = 2131230983;
    public static final int umeng_socialize_cancel_btn_str = 2131231031;
    public static final int umeng_socialize_comment = 2131230981;
    public static final int umeng_socialize_comment_detail = 2131230982;
    public static final int umeng_socialize_content_hint = 2131231030;
    public static final int umeng_socialize_friends = 2131230985;
    public static final int umeng_socialize_img_des = 2131231033;
    public static final int umeng_socialize_login = 2131230996;
    public static final int umeng_socialize_login_qq = 2131230995;
    public static final int umeng_socialize_msg_hor = 2131230991;
    public static final int umeng_socialize_msg_min = 2131230990;
    public static final int umeng_socialize_msg_sec = 2131230989;
    public static final int umeng_socialize_near_At = 2131230984;
    public static final int umeng_socialize_network_break_alert = 2131230980;
    public static final int umeng_socialize_send = 2131230986;
    public static final int umeng_socialize_send_btn_str = 2131231032;
    public static final int umeng_socialize_share = 2131231034;
    public static final int umeng_socialize_share_content = 2131230994;
    public static final int umeng_socialize_text_add_custom_platform = 2131231027;
    public static final int umeng_socialize_text_authorize = 2131230998;
    public static final int umeng_socialize_text_choose_account = 2131230997;
    public static final int umeng_socialize_text_comment_hint = 2131231002;
    public static final int umeng_socialize_text_douban_key = 2131231024;
    public static final int umeng_socialize_text_friend_list = 2131231003;
    public static final int umeng_socialize_text_loading_message = 2131231018;
    public static final int umeng_socialize_text_login_fail = 2131231001;
    public static final int umeng_socialize_text_qq_key = 2131231021;
    public static final int umeng_socialize_text_qq_zone_key = 2131231022;
    public static final int umeng_socialize_text_renren_key = 2131231023;
    public static final int umeng_socialize_text_sina_key = 2131231020;
    public static final int umeng_socialize_text_tencent_key = 2131231019;
    public static final int umeng_socialize_text_tencent_no_connection = 2131231005;
    public static final int umeng_socialize_text_tencent_no_install = 2131231008;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131231006;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131231007;
    public static final int umeng_socialize_text_ucenter = 2131231000;
    public static final int umeng_socialize_text_unauthorize = 2131230999;
    public static final int umeng_socialize_text_visitor = 2131231004;
    public static final int umeng_socialize_text_waitting = 2131231009;
    public static final int umeng_socialize_text_waitting_message = 2131231017;
    public static final int umeng_socialize_text_waitting_qq = 2131231014;
    public static final int umeng_socialize_text_waitting_qzone = 2131231015;
    public static final int umeng_socialize_text_waitting_redirect = 2131231016;
    public static final int umeng_socialize_text_waitting_share = 2131231029;
    public static final int umeng_socialize_text_waitting_weixin = 2131231010;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131231011;
    public static final int umeng_socialize_text_waitting_yixin = 2131231012;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131231013;
    public static final int umeng_socialize_text_weixin_circle_key = 2131231026;
    public static final int umeng_socialize_text_weixin_key = 2131231025;
    public static final int umeng_socialize_tip_blacklist = 2131230987;
    public static final int umeng_socialize_tip_loginfailed = 2131230988;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131230992;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131230993;
    public static final int upload_exp = 2131230825;
    public static final int upload_img = 2131230875;
    public static final int upload_zone = 2131230820;
    public static final int user_agreement = 2131230906;
    public static final int user_name = 2131230941;
    /**
     * The name is used exactly as declared, including the repeated words. Callers must spell it
     * the same way, since the field name is the only handle on this ID.
     */
    public static final int user_not_loginuser_not_login = 2131230812;
    public static final int user_protocol = 2131230922;
    public static final int username = 2131230814;
    public static final int weixin = 2131230751;
    public static final int wenxin = 2131230757;
    public static final int workhall = 2131230826;
    public static final int wpdehuace = 2131230774;
    public static final int xiangce = 2131230765;
    public static final int xinlangweibo = 2131230748;
    public static final int xlistview_footer_hint_normal = 2131230743;
    public static final int xlistview_footer_hint_ready = 2131230744;
    public static final int xlistview_header_hint_loading = 2131230741;
    public static final int xlistview_header_hint_normal = 2131230739;
    public static final int xlistview_header_hint_ready = 2131230740;
    public static final int xlistview_header_last_time = 2131230742;
    public static final int xueshenyangchengbibei = 2131230794;
    public static final int yqfxhkhwdyy = 2131230795;
    public static final int zaichuangzuo = 2131230767;
    public static final int zhidaole = 2131230799;
    public static final int zone = 2131230823;
    public static final int zpybczhc = 2131230802;
    public static final int zuimei = 2131230793;
}
