/*
 * Maps each layout resource of the app to the int id that Android calls such as
 * Activity.setContentView and LayoutInflater.inflate take, with one public static final field per
 * layout file, named after that file. The values are compile-time constants, so Java inlines them
 * into any code that reads them, and they must agree with the resource table packaged in the same
 * build. A value that no longer matches makes a lookup return another layout or throw
 * Resources.NotFoundException. All ids here share the upper half 0x7f03 and count up by one in the
 * sorted order of the names. The class holds no state and no methods, and callers need no setup
 * before reading a field.
 */
package com.galvotia.cx.trafficjiaxing;

/**
 * 布局视图
 * 
 * */
public final class R$layout {
	/**
	 * The first name takes the lowest id, 0x7f030000, and each later name adds one, so bike at
	 * 0x7f030004 is the fifth entry, after about_tmp, activity_main, arriveinfo_popupwindow and
	 * basegroup_top_layout.
	 */
	public static final int about_tmp = 0x7f030000;
	public static final int activity_main = 0x7f030001;
	public static final int arriveinfo_popupwindow = 0x7f030002;
	public static final int basegroup_top_layout = 0x7f030003;
	public static final int bike = 0x7f030004;
	public static final int bike_bmap_points = 0x7f030005;
	public static final int bike_driver = 0x7f030006;
	public static final int bike_hostory_list = 0x7f030007;
	public static final int bike_line_select_point = 0x7f030008;
	public static final int bike_nearby_list = 0x7f030009;
	public static final int bike_nearby_station = 0x7f03000a;
	public static final int bike_server = 0x7f03000b;
	public static final int bike_station = 0x7f03000c;
	public static final int bike_station_details_list = 0x7f03000d;
	public static final int bike_stations = 0x7f03000e;
	public static final int bmap_points = 0x7f03000f;
	public static final int bmap_route = 0x7f030010;
	public static final int bmap_select_address = 0x7f030011;
	public static final int bus = 0x7f030012;
	public static final int bus_buschange = 0x7f030013;
	public static final int bus_buslines = 0x7f030014;
	public static final int bus_busstations = 0x7f030015;
	public static final int bus_home_company_dialog = 0x7f030016;
	public static final int bus_line_stations = 0x7f030017;
	/**
	 * The _land suffix is part of this name, so this is a layout of its own with its own id,
	 * 0x7f030018. Android does not swap it in for bus_line_stations when the screen turns, the way
	 * it would for a file of the same name in a landscape folder, so code must ask for this id by
	 * name.
	 */
	public static final int bus_line_stations_land = 0x7f030018;
	public static final int bus_line_stations_list = 0x7f030019;
	public static final int bus_line_stations_list2 = 0x7f03001a;
	public static final int bus_line_to_station = 0x7f03001b;
	public static final int bus_lines_list = 0x7f03001c;
	public static final int bus_linesmap = 0x7f03001d;
	public static final int bus_query_list = 0x7f03001e;
	public static final int bus_search_stations_list = 0x7f03001f;
	public static final int bus_select_home = 0x7f030020;
	public static final int bus_station = 0x7f030021;
	/**
	 * bus_station, bus_station1 and the numbered head_view and item layouts up to
	 * bus_station_item2 are separate files with ids 0x7f030021 to 0x7f030029. A trailing digit is
	 * only part of a name here, not a variant the system picks on its own.
	 */
	public static final int bus_station1 = 0x7f030022;
	public static final int bus_station_detail = 0x7f030023;
	public static final int bus_station_head_view = 0x7f030024;
	public static final int bus_station_head_view1 = 0x7f030025;
	public static final int bus_station_head_view2 = 0x7f030026;
	public static final int bus_station_item = 0x7f030027;
	public static final int bus_station_item1 = 0x7f030028;
	public static final int bus_station_item2 = 0x7f030029;
	public static final int bus_station_lines_list = 0x7f03002a;
	public static final int bus_station_map_select = 0x7f03002b;
	public static final int bus_stations_list = 0x7f03002c;
	public static final int bus_transfer_arriveinfo = 0x7f03002d;
	public static final int bus_transfer_map_pop = 0x7f03002e;
	public static final int bus_transfer_scheme = 0x7f03002f;
	public static final int bus_transfer_scheme_list = 0x7f030030;
	public static final int bus_transfer_schemes = 0x7f030031;
	public static final int bus_transfer_schemes_list = 0x7f030032;
	public static final int code = 0x7f030033;
	public static final int desktop = 0x7f030034;
	public static final int desktop_list_child = 0x7f030035;
	public static final int desktop_list_group = 0x7f030036;
	public static final int history_bike = 0x7f030037;
	public static final int history_bus_lines = 0x7f030038;
	public static final int history_bus_stations = 0x7f030039;
	public static final int history_bus_transfer = 0x7f03003a;
	public static final int line_select_point = 0x7f03003b;
	public static final int logo = 0x7f03003c;
	public static final int menu_popupwindow = 0x7f03003d;
	public static final int menu_popupwindow2 = 0x7f03003e;
	public static final int menu_popupwindow_item = 0x7f03003f;
	public static final int menu_popupwindow_item_white = 0x7f030040;
	public static final int message = 0x7f030041;
	public static final int message_details = 0x7f030042;
	public static final int message_list = 0x7f030043;
	public static final int more = 0x7f030044;
	public static final int more_list = 0x7f030045;
	public static final int more_pager = 0x7f030046;
	public static final int more_push_history = 0x7f030047;
	public static final int offmap = 0x7f030048;
	public static final int person_alarm_alert = 0x7f030049;
	public static final int person_bike_line_select_point = 0x7f03004a;
	public static final int person_bike_return = 0x7f03004b;
	public static final int person_dialog = 0x7f03004c;
	public static final int person_item_select_bus_line = 0x7f03004d;
	public static final int person_score_detail_get_head_view = 0x7f03004e;
	public static final int person_score_detail_use_head_view = 0x7f03004f;
	public static final int person_score_rule = 0x7f030050;
	public static final int person_spinner_item = 0x7f030051;
	public static final int personal = 0x7f030052;
	public static final int personal_bike_add_tip = 0x7f030053;
	public static final int personal_bike_arrive_item = 0x7f030054;
	public static final int personal_bike_borrow_item = 0x7f030055;
	public static final int personal_bike_tip = 0x7f030056;
	public static final int personal_bus_arrive_item = 0x7f030057;
	public static final int personal_bus_get_off = 0x7f030058;
	public static final int personal_bus_gostation_add_tip = 0x7f030059;
	public static final int personal_bus_tip = 0x7f03005a;
	public static final int personal_center = 0x7f03005b;
	public static final int personal_center_set_mainbg = 0x7f03005c;
	public static final int personal_center_setting = 0x7f03005d;
	public static final int personal_enter_bus_station = 0x7f03005e;
	public static final int personal_fill_info = 0x7f03005f;
	public static final int personal_history = 0x7f030060;
	public static final int personal_item_award_info = 0x7f030061;
	public static final int personal_item_score_detail = 0x7f030062;
	public static final int personal_login = 0x7f030063;
	public static final int personal_pop_chose_pic = 0x7f030064;
	public static final int personal_push_detail = 0x7f030065;
	public static final int personal_register = 0x7f030066;
	public static final int personal_score_auction = 0x7f030067;
	public static final int personal_score_detail = 0x7f030068;
	public static final int personal_select_bus_line = 0x7f030069;
	public static final int personal_select_bus_stattion = 0x7f03006a;
	public static final int personal_set_pwd = 0x7f03006b;
	public static final int personal_setting_tip = 0x7f03006c;
	public static final int personal_user_push = 0x7f03006d;
	public static final int personal_user_push_item = 0x7f03006e;
	public static final int personal_winner_list = 0x7f03006f;
	public static final int push_activity = 0x7f030070;
	/**
	 * The field name must match the layout's file name exactly as spelled, so renaming pust_list
	 * here alone leaves it pointing at nothing in the resources.
	 */
	public static final int pust_list = 0x7f030071;
	public static final int select_city_pop = 0x7f030072;
	public static final int select_list_point_two_ver = 0x7f030073;
	public static final int select_point = 0x7f030074;
	public static final int select_point_list = 0x7f030075;
	public static final int select_point_list_one_text = 0x7f030076;
	public static final int select_point_one_text_center = 0x7f030077;
	public static final int setting_main_listview_divider = 0x7f030078;
	public static final int station_bike_nearby_list = 0x7f030079;
	public static final int suggest = 0x7f03007a;
	public static final int traffic_status_index_share_pop = 0x7f03007b;
	public static final int view_map_title = 0x7f03007c;
	public static final int view_select_point = 0x7f03007d;
	public static final int view_select_point_station = 0x7f03007e;
	public static final int view_select_station = 0x7f03007f;
	public static final int view_softupdate = 0x7f030080;
	public static final int view_title = 0x7f030081;
	public static final int voice_view = 0x7f030082;
	/**
	 * The last id, 0x7f030083, is 131, so counting from zero the class holds 132 layout ids. A
	 * layout added in between by name shifts every later id by one, which is why callers must be
	 * rebuilt with the new values and not keep old numbers.
	 */
	public static final int vpi__tab = 0x7f030083;
}
