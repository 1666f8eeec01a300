/*
 * Gives the int ids of the app's string resources, one public static final field per string name,
 * for Context.getString, Resources.getString and text setters that take an id. Only the ids live
 * here; the text for each id, and any per-language variant of it, is read from the packaged
 * resources at runtime, so a hand-edited id points code at another string or none. Fields are
 * listed by name, while ids run in another order, from cancel at 0x7f0d0000 to application at
 * 0x7f0d0124. That range holds 293 values, and the class declares 293 fields. As compile-time
 * constants, the values are inlined into calling code when it is compiled.
 */
package com.galvotia.cx.trafficjiaxing;

public final class R$string {
	/**
	 * Declared first by name but holding 0x7f0d0060, so a field's place in this list says nothing
	 * about its id; use the field itself, never a position or an offset from a neighbour.
	 */
	public static final int aboutus_list_top = 0x7f0d0060;
	public static final int advance_two_station = 0x7f0d00eb;
	public static final int again_pwd = 0x7f0d00c6;
	public static final int app_cancel = 0x7f0d011c;
	public static final int app_name = 0x7f0d003d;
	public static final int application = 0x7f0d0124;
	public static final int area = 0x7f0d00bd;
	public static final int arrive_station_tip = 0x7f0d00e7;
	public static final int attention = 0x7f0d010c;
	public static final int base = 0x7f0d0122;
	/**
	 * base and baseUrl are two separate ids, 0x7f0d0122 and 0x7f0d0123. Like wapUrl and
	 * download_url, they name strings rather than hold text, so the text can change in the
	 * resource file without touching this class.
	 */
	public static final int baseUrl = 0x7f0d0123;
	public static final int base_on_num = 0x7f0d00f0;
	public static final int base_on_station = 0x7f0d00ea;
	public static final int base_on_time = 0x7f0d00ec;
	public static final int bike = 0x7f0d00e6;
	public static final int bike_info = 0x7f0d004f;
	public static final int bike_station = 0x7f0d011e;
	public static final int bus_arrive_tip = 0x7f0d00e5;
	/**
	 * The four bus_menu ids run from 0x7f0d0064 to 0x7f0d0067, the three numbered bus_query ids go
	 * on from 0x7f0d0068, and plain bus_query comes after them at 0x7f0d006b. These steps are true
	 * of this build only, so they are no basis for computing an id.
	 */
	public static final int bus_menu_1 = 0x7f0d0064;
	public static final int bus_menu_2 = 0x7f0d0065;
	public static final int bus_menu_3 = 0x7f0d0066;
	public static final int bus_menu_4 = 0x7f0d0067;
	public static final int bus_query = 0x7f0d006b;
	public static final int bus_query_1 = 0x7f0d0068;
	public static final int bus_query_2 = 0x7f0d0069;
	public static final int bus_query_3 = 0x7f0d006a;
	public static final int bus_station = 0x7f0d011d;
	/**
	 * bus_transfers_order1 to 3, at 0x7f0d006c to 0x7f0d006e, and transfer_order1 to 5 further
	 * down, at 0x7f0d0047 to 0x7f0d004b, are two unrelated sets. The same suffix in the two sets,
	 * such as 2, gives different strings, 0x7f0d006d and 0x7f0d0048.
	 */
	public static final int bus_transfers_order1 = 0x7f0d006c;
	public static final int bus_transfers_order2 = 0x7f0d006d;
	public static final int bus_transfers_order3 = 0x7f0d006e;
	public static final int buy_rule = 0x7f0d00d9;
	public static final int can_borrow_five = 0x7f0d00f1;
	public static final int can_return_five = 0x7f0d00f2;
	/**
	 * cancel and cancle are two distinct resources, 0x7f0d0000 and 0x7f0d00d4, and app_cancel at
	 * 0x7f0d011c is a third. Each call site gets only the text of the id it names, so changing one
	 * of these strings leaves the others as they are.
	 */
	public static final int cancel = 0x7f0d0000;
	public static final int cancle = 0x7f0d00d4;
	public static final int change_person_main_bg = 0x7f0d00f9;
	public static final int choose_from_local = 0x7f0d00d3;
	public static final int choose_income = 0x7f0d00ce;
	public static final int close = 0x7f0d0111;
	public static final int collect = 0x7f0d0055;
	public static final int complete_info_own_score = 0x7f0d00c7;
	public static final int confirm = 0x7f0d0042;
	public static final int copy_send = 0x7f0d0053;
	public static final int correct = 0x7f0d0054;
	public static final int credit_sale = 0x7f0d00d5;
	public static final int del_pic = 0x7f0d0116;
	public static final int delete_all = 0x7f0d010d;
	public static final int detail = 0x7f0d009f;
	public static final int douban = 0x7f0d0026;
	public static final int download_url = 0x7f0d0106;
	public static final int dropbox = 0x7f0d0030;
	public static final int edit = 0x7f0d00dd;
	public static final int email = 0x7f0d0062;
	public static final int end = 0x7f0d0045;
	public static final int end_city = 0x7f0d007d;
	public static final int end_city_hint = 0x7f0d0080;
	public static final int er_deng_zuo = 0x7f0d0097;
	/**
	 * The four errcode ids sit in a row but not in name order: success is 0x7f0d0107, cancel
	 * 0x7f0d0108, deny 0x7f0d0109 and unknown 0x7f0d010a.
	 */
	public static final int errcode_cancel = 0x7f0d0108;
	public static final int errcode_deny = 0x7f0d0109;
	public static final int errcode_success = 0x7f0d0107;
	public static final int errcode_unknown = 0x7f0d010a;
	public static final int evernote = 0x7f0d0028;
	public static final int exit = 0x7f0d0046;
	public static final int exit_user = 0x7f0d00fd;
	public static final int facebook = 0x7f0d001e;
	public static final int fill_person_info = 0x7f0d00f8;
	public static final int finish = 0x7f0d0001;
	public static final int flickr = 0x7f0d002e;
	public static final int foot_map = 0x7f0d0052;
	public static final int forget_pwd = 0x7f0d00c2;
	public static final int foursquare = 0x7f0d002b;
	public static final int get_off_tip = 0x7f0d00e8;
	public static final int go_company = 0x7f0d0040;
	public static final int go_home = 0x7f0d003f;
	public static final int google_plus_client_inavailable = 0x7f0d0012;
	public static final int googleplus = 0x7f0d002a;
	public static final int hello = 0x7f0d010f;
	public static final int highWayName = 0x7f0d00be;
	public static final int high_setting = 0x7f0d00f3;
	/**
	 * The hint_ ids are spread out. The train, bus, bike, place, park, suggest and road hints fill
	 * 0x7f0d00ad to 0x7f0d00bc with no gaps, while hint_enter_line, hint_enter_bike and
	 * hint_enter_station sit apart at 0x7f0d00e9, 0x7f0d00ef and 0x7f0d0101.
	 */
	public static final int hint_bike_query = 0x7f0d00b7;
	public static final int hint_bus_edit_end = 0x7f0d00b4;
	public static final int hint_bus_edit_line = 0x7f0d00b5;
	public static final int hint_bus_edit_start = 0x7f0d00b3;
	public static final int hint_bus_edit_station = 0x7f0d00b6;
	public static final int hint_bus_query_road = 0x7f0d00bc;
	public static final int hint_bus_select_home = 0x7f0d00b1;
	public static final int hint_bus_station_map_select = 0x7f0d00b2;
	public static final int hint_enter_bike = 0x7f0d00ef;
	public static final int hint_enter_line = 0x7f0d00e9;
	public static final int hint_enter_station = 0x7f0d0101;
	public static final int hint_more_suggest_contact = 0x7f0d00ba;
	public static final int hint_more_suggest_content = 0x7f0d00bb;
	public static final int hint_park = 0x7f0d00b9;
	public static final int hint_place = 0x7f0d00b8;
	public static final int hint_train_end = 0x7f0d00ae;
	public static final int hint_train_num = 0x7f0d00af;
	public static final int hint_train_onsale = 0x7f0d00b0;
	public static final int hint_train_start = 0x7f0d00ad;
	public static final int history = 0x7f0d004d;
	/**
	 * For n from 1 to 4, the station name id is 0x7f0d0080 + n, its _addr id is 0x7f0d0084 + n and
	 * its _tel id is 0x7f0d0088 + n. For station 3 that gives 0x7f0d0083, 0x7f0d0087 and
	 * 0x7f0d008b, which match the three fields. The pattern holds for this build alone, so code
	 * should use the named fields rather than add offsets.
	 */
	public static final int hz_bus_station1 = 0x7f0d0081;
	public static final int hz_bus_station1_addr = 0x7f0d0085;
	public static final int hz_bus_station1_tel = 0x7f0d0089;
	public static final int hz_bus_station2 = 0x7f0d0082;
	public static final int hz_bus_station2_addr = 0x7f0d0086;
	public static final int hz_bus_station2_tel = 0x7f0d008a;
	public static final int hz_bus_station3 = 0x7f0d0083;
	public static final int hz_bus_station3_addr = 0x7f0d0087;
	public static final int hz_bus_station3_tel = 0x7f0d008b;
	public static final int hz_bus_station4 = 0x7f0d0084;
	public static final int hz_bus_station4_addr = 0x7f0d0088;
	public static final int hz_bus_station4_tel = 0x7f0d008c;
	public static final int immediate_buy = 0x7f0d00da;
	public static final int immediate_join = 0x7f0d00e1;
	public static final int income = 0x7f0d00cd;
	public static final int instagram = 0x7f0d0032;
	public static final int instagram_client_inavailable = 0x7f0d0015;
	public static final int kaixin = 0x7f0d0021;
	public static final int line = 0x7f0d0036;
	public static final int line_client_inavailable = 0x7f0d0017;
	public static final int linkedin = 0x7f0d0029;
	public static final int list_friends = 0x7f0d0008;
	public static final int login = 0x7f0d00c3;
	public static final int long_bus_Vehicle = 0x7f0d0090;
	public static final int long_bus_lineName = 0x7f0d008e;
	public static final int long_bus_number = 0x7f0d008d;
	public static final int long_bus_price = 0x7f0d0091;
	public static final int long_bus_time = 0x7f0d008f;
	public static final int main_code = 0x7f0d005e;
	public static final int main_my = 0x7f0d005d;
	public static final int main_set = 0x7f0d005f;
	public static final int map = 0x7f0d0043;
	public static final int menu_down = 0x7f0d005a;
	public static final int menu_left = 0x7f0d005b;
	public static final int menu_right = 0x7f0d005c;
	public static final int menu_up = 0x7f0d0059;
	public static final int mingdao = 0x7f0d0035;
	public static final int mingdao_share_content = 0x7f0d0039;
	public static final int modify_pic = 0x7f0d00f5;
	public static final int modify_pwd = 0x7f0d00f6;
	public static final int multi_share = 0x7f0d0004;
	public static final int my_last_score = 0x7f0d00dc;
	public static final int my_score = 0x7f0d00fa;
	public static final int nearby_bike = 0x7f0d0050;
	public static final int nearby_bus = 0x7f0d0051;
	public static final int nearby_station = 0x7f0d004c;
	public static final int neteasemicroblog = 0x7f0d0025;
	public static final int new_pwd = 0x7f0d00c5;
	public static final int new_register = 0x7f0d00c4;
	public static final int now_highest_score = 0x7f0d00db;
	/**
	 * The oil price ids run with no gaps from today at 0x7f0d0075 through 90, 93 and 97 to chaiyou
	 * at 0x7f0d0079; only today's place differs between name order and id order.
	 */
	public static final int oil_price_text_90 = 0x7f0d0076;
	public static final int oil_price_text_93 = 0x7f0d0077;
	public static final int oil_price_text_97 = 0x7f0d0078;
	public static final int oil_price_text_chaiyou = 0x7f0d0079;
	public static final int oil_price_text_today = 0x7f0d0075;
	public static final int oil_station = 0x7f0d0120;
	public static final int ok = 0x7f0d010e;
	/**
	 * onsale_name1 to onsale_name13 hold 0x7f0d00a0 to 0x7f0d00ac, so onsale_nameN is 0x7f0d009f +
	 * N. Sorting by name puts onsale_name10 to 13 between 1 and 2, so reading these fields in the
	 * order listed does not give numeric order.
	 */
	public static final int onsale_name1 = 0x7f0d00a0;
	public static final int onsale_name10 = 0x7f0d00a9;
	public static final int onsale_name11 = 0x7f0d00aa;
	public static final int onsale_name12 = 0x7f0d00ab;
	public static final int onsale_name13 = 0x7f0d00ac;
	public static final int onsale_name2 = 0x7f0d00a1;
	public static final int onsale_name3 = 0x7f0d00a2;
	public static final int onsale_name4 = 0x7f0d00a3;
	public static final int onsale_name5 = 0x7f0d00a4;
	public static final int onsale_name6 = 0x7f0d00a5;
	public static final int onsale_name7 = 0x7f0d00a6;
	public static final int onsale_name8 = 0x7f0d00a7;
	public static final int onsale_name9 = 0x7f0d00a8;
	public static final int parking_station = 0x7f0d011f;
	public static final int passenger_transport_address = 0x7f0d007b;
	public static final int passenger_transport_query = 0x7f0d007a;
	public static final int past_award_info = 0x7f0d00d6;
	public static final int past_pwd = 0x7f0d00fe;
	public static final int person_Favorites = 0x7f0d00e3;
	public static final int person_get_off_tip = 0x7f0d0104;
	public static final int pic = 0x7f0d00c8;
	public static final int pinterest = 0x7f0d002d;
	public static final int pinterest_client_inavailable = 0x7f0d0014;
	public static final int please_login = 0x7f0d0113;
	/**
	 * pull_to_refresh, release_to_refresh and refreshing are apart in this list but next to each
	 * other in value, at 0x7f0d000a, 0x7f0d000b and 0x7f0d000c.
	 */
	public static final int pull_to_refresh = 0x7f0d000a;
	public static final int pwd = 0x7f0d00c0;
	public static final int qq = 0x7f0d002c;
	public static final int qq_client_inavailable = 0x7f0d0013;
	public static final int query_train_num = 0x7f0d0093;
	public static final int query_train_onSale = 0x7f0d0094;
	public static final int query_train_station = 0x7f0d0092;
	public static final int qzone = 0x7f0d001a;
	public static final int refreshing = 0x7f0d000c;
	public static final int region_time = 0x7f0d0095;
	public static final int register = 0x7f0d00c1;
	public static final int register_blank = 0x7f0d00d1;
	public static final int release_to_refresh = 0x7f0d000b;
	public static final int renren = 0x7f0d0020;
	public static final int repair_station = 0x7f0d0121;
	public static final int road_busy = 0x7f0d0071;
	public static final int road_busy_info = 0x7f0d006f;
	public static final int road_fine = 0x7f0d0073;
	public static final int road_slow = 0x7f0d0072;
	public static final int road_tip = 0x7f0d0074;
	public static final int road_trouble_info = 0x7f0d0070;
	public static final int score_get = 0x7f0d0100;
	public static final int score_playground = 0x7f0d00e2;
	public static final int score_record = 0x7f0d00fb;
	public static final int score_rule = 0x7f0d00fc;
	public static final int score_rule_info = 0x7f0d0105;
	public static final int score_sum = 0x7f0d00de;
	public static final int score_use = 0x7f0d00ff;
	public static final int select_one_plat_at_least = 0x7f0d0007;
	public static final int send = 0x7f0d0110;
	public static final int send_failed = 0x7f0d0115;
	public static final int send_sucess = 0x7f0d0114;
	public static final int set_time = 0x7f0d00ed;
	public static final int set_tip_condition = 0x7f0d00f4;
	public static final int set_weekly_time = 0x7f0d00ee;
	public static final int setting_tip = 0x7f0d00e4;
	public static final int sex = 0x7f0d00c9;
	public static final int sex_hint = 0x7f0d00ca;
	public static final int shake2share = 0x7f0d000d;
	public static final int shang_wu_zuo = 0x7f0d0098;
	public static final int share = 0x7f0d011b;
	public static final int share_1 = 0x7f0d011a;
	public static final int share_canceled = 0x7f0d0006;
	public static final int share_completed = 0x7f0d0005;
	public static final int share_dialog_title = 0x7f0d0112;
	public static final int share_failed = 0x7f0d0009;
	public static final int share_to = 0x7f0d0003;
	public static final int share_to_mingdao = 0x7f0d003a;
	public static final int share_to_qq = 0x7f0d0038;
	public static final int share_to_qzone = 0x7f0d0037;
	public static final int share_to_qzone_default = 0x7f0d003b;
	public static final int sharing = 0x7f0d0002;
	public static final int shortmessage = 0x7f0d0022;
	public static final int sign_in_score = 0x7f0d00df;
	public static final int sina_key = 0x7f0d0117;
	public static final int sina_secret = 0x7f0d0118;
	public static final int sina_url = 0x7f0d0119;
	public static final int sinaweibo = 0x7f0d0018;
	public static final int sohumicroblog = 0x7f0d0023;
	public static final int sohusuishenkan = 0x7f0d0024;
	public static final int sp_bike = 0x7f0d0057;
	public static final int sp_bus = 0x7f0d0056;
	public static final int sp_road = 0x7f0d0058;
	public static final int start = 0x7f0d0044;
	public static final int start_city = 0x7f0d007c;
	public static final int start_city_hint = 0x7f0d007f;
	public static final int start_date = 0x7f0d007e;
	public static final int station_info = 0x7f0d004e;
	public static final int submit = 0x7f0d0041;
	public static final int suggest_text = 0x7f0d0103;
	public static final int suggest_text_hint = 0x7f0d0102;
	public static final int system_version = 0x7f0d00d0;
	public static final int take_photo = 0x7f0d00d2;
	public static final int tel = 0x7f0d00bf;
	public static final int telNum = 0x7f0d00f7;
	public static final int tel_type = 0x7f0d00cf;
	public static final int tencentweibo = 0x7f0d0019;
	public static final int text_hint = 0x7f0d00cc;
	public static final int thridnet_name = 0x7f0d0063;
	public static final int today_limit_buy = 0x7f0d00e0;
	public static final int today_ongoing = 0x7f0d00d7;
	public static final int today_upcoming = 0x7f0d00d8;
	public static final int top_name = 0x7f0d003e;
	public static final int train_arrive_time = 0x7f0d009b;
	public static final int train_begin_time = 0x7f0d009c;
	public static final int train_licheng = 0x7f0d009d;
	public static final int train_order = 0x7f0d0099;
	public static final int train_order_name = 0x7f0d009e;
	public static final int train_station_name = 0x7f0d009a;
	public static final int transfer_order1 = 0x7f0d0047;
	public static final int transfer_order2 = 0x7f0d0048;
	public static final int transfer_order3 = 0x7f0d0049;
	public static final int transfer_order4 = 0x7f0d004a;
	public static final int transfer_order5 = 0x7f0d004b;
	public static final int tumblr = 0x7f0d002f;
	public static final int twitter = 0x7f0d001f;
	public static final int use_login_button = 0x7f0d003c;
	public static final int vkontakte = 0x7f0d0031;
	public static final int wapUrl = 0x7f0d0061;
	public static final int website = 0x7f0d000f;
	public static final int wechat = 0x7f0d001b;
	public static final int wechat_client_inavailable = 0x7f0d0011;
	public static final int wechatfavorite = 0x7f0d001d;
	public static final int wechatmoments = 0x7f0d001c;
	public static final int weibo_oauth_regiseter = 0x7f0d000e;
	public static final int weibo_upload_content = 0x7f0d0010;
	public static final int weixinid = 0x7f0d010b;
	public static final int year = 0x7f0d00cb;
	public static final int yi_deng_zuo = 0x7f0d0096;
	public static final int yixin = 0x7f0d0033;
	public static final int yixin_client_inavailable = 0x7f0d0016;
	public static final int yixinmoments = 0x7f0d0034;
	/**
	 * This is the last field by name. A string added to the resources gets a new field and may
	 * shift the ids of others, so every caller must be rebuilt along with this class, because the
	 * old constants are already inlined into them.
	 */
	public static final int youdao = 0x7f0d0027;
}
