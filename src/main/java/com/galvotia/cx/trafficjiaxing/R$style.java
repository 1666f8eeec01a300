/*
 * Lists the ids of the app's styles and themes, the kind Android takes in Activity.setTheme and in
 * Dialog(Context, int), with one public static final int per style. The values span 0x7f0b0000 to
 * 0x7f0b0043, which is 68 ids, and the class declares 68 fields. As compile-time constants they
 * are inlined into callers and must stay in step with the packaged resources.
 */
package com.galvotia.cx.trafficjiaxing;

/**
 * 通用样式
 * 
 * */
public final class R$style {
	public static final int AlertDialogCustom = 0x7f0b003f;
	public static final int AnimBottom = 0x7f0b0026;
	public static final int AnimRight = 0x7f0b003c;
	public static final int AppTheme = 0x7f0b0007;
	public static final int LogoTheme = 0x7f0b0008;
	public static final int ModePopupAnimation = 0x7f0b0039;
	public static final int MyDialog = 0x7f0b0043;
	public static final int NavPage = 0x7f0b0041;
	/**
	 * Underscores in these names stand for the dots in the style names, so this field refers to
	 * the style named TextAppearance.TabPageIndicator, and Widget_TabPageIndicator_Text refers to
	 * Widget.TabPageIndicator.Text.
	 */
	public static final int TextAppearance_TabPageIndicator = 0x7f0b0006;
	public static final int Theme_PageIndicatorDefaults = 0x7f0b0000;
	public static final int Widget = 0x7f0b0001;
	public static final int Widget_CirclePageIndicator = 0x7f0b0002;
	public static final int Widget_TabPageIndicator = 0x7f0b0004;
	public static final int Widget_TabPageIndicator_Text = 0x7f0b0005;
	public static final int Widget_TitlePageIndicator = 0x7f0b0003;
	public static final int anim_menu = 0x7f0b003b;
	public static final int bike_text_list_16_singleLine = 0x7f0b001e;
	public static final int bike_top_layout = 0x7f0b0034;
	public static final int bus_edit_text = 0x7f0b002e;
	public static final int bus_image_search = 0x7f0b0030;
	public static final int bus_image_view = 0x7f0b002f;
	public static final int bus_top_layout = 0x7f0b002d;
	public static final int buttom_flush_button_left = 0x7f0b0035;
	public static final int buttom_flush_button_left_land = 0x7f0b0036;
	public static final int buttom_text_left = 0x7f0b0038;
	public static final int buttonShort = 0x7f0b000f;
	public static final int dialog = 0x7f0b0040;
	public static final int edit = 0x7f0b000e;
	public static final int editSpeak = 0x7f0b000d;
	public static final int flush_more_button_right = 0x7f0b0037;
	/**
	 * The four h_w_ styles take the ids 0x7f0b0009 to 0x7f0b000c with no gaps, but in the order
	 * fill_fill, wrap_fill, fill_wrap, wrap_wrap rather than the order they are listed.
	 */
	public static final int h_w_fill_fill = 0x7f0b0009;
	public static final int h_w_fill_wrap = 0x7f0b000b;
	public static final int h_w_wrap_fill = 0x7f0b000a;
	public static final int h_w_wrap_wrap = 0x7f0b000c;
	public static final int list = 0x7f0b001b;
	public static final int list_right = 0x7f0b001c;
	public static final int oil_query = 0x7f0b003e;
	public static final int park_detail_text = 0x7f0b002b;
	public static final int personal_layout = 0x7f0b0024;
	public static final int personal_layout_inner = 0x7f0b0025;
	public static final int popupwindow_select_point = 0x7f0b003a;
	public static final int query_button = 0x7f0b002c;
	public static final int separator_line = 0x7f0b002a;
	public static final int style_bus_code = 0x7f0b0031;
	public static final int style_bus_voice_icon = 0x7f0b0032;
	public static final int style_voice_icon = 0x7f0b0033;
	public static final int subway_msg = 0x7f0b0042;
	public static final int text_bike_info = 0x7f0b003d;
	public static final int text_black_12_Line = 0x7f0b0012;
	public static final int text_black_12_singleLine = 0x7f0b0011;
	public static final int text_black_14_singleLine = 0x7f0b0013;
	public static final int text_black_16_singleLine = 0x7f0b0014;
	/**
	 * nomal is part of the style's name as declared, and the field name must match that name.
	 * Renaming the field alone breaks its link to the style it refers to.
	 */
	public static final int text_bus_nomal_grey_14_singleLine = 0x7f0b0017;
	public static final int text_bus_nomal_grey_14_singleLine2 = 0x7f0b0018;
	public static final int text_bus_nomal_grey_14_singleLine2_land = 0x7f0b0019;
	public static final int text_list_12_singleLine = 0x7f0b0021;
	public static final int text_list_14_singleLine = 0x7f0b001f;
	public static final int text_list_14_singleLine2 = 0x7f0b0020;
	public static final int text_list_16_singleLine = 0x7f0b001d;
	public static final int text_list_grey_12_singleLine = 0x7f0b0022;
	public static final int text_singleLine = 0x7f0b0010;
	public static final int text_white_12_singleLine = 0x7f0b0015;
	public static final int text_white_14_singleLine = 0x7f0b0016;
	public static final int text_white_16_singleLine = 0x7f0b001a;
	public static final int top_button = 0x7f0b0028;
	public static final int top_button_selected = 0x7f0b0029;
	public static final int top_radiogruop = 0x7f0b0023;
	/**
	 * Fields are sorted with upper-case names first, which is why train_checkbox ends the list
	 * while MyDialog, holding the highest id, 0x7f0b0043, sits near the top.
	 */
	public static final int train_checkbox = 0x7f0b0027;
}
