/*
 * Index constants and attribute-id arrays for three custom view styleables. Each constant names a
 * position inside its group's array, as read from a TypedArray obtained with that array.
 */
package com.galvotia.cx.trafficjiaxing;

public final class R$styleable {
    public static final int CirclePageIndicator_centered = 0;
    public static final int CirclePageIndicator_fillColor = 1;
    public static final int CirclePageIndicator_orientation = 3;
    public static final int CirclePageIndicator_pageColor = 2;
    public static final int CirclePageIndicator_radius = 4;
    public static final int CirclePageIndicator_snap = 5;
    public static final int CirclePageIndicator_strokeColor = 6;
    public static final int CirclePageIndicator_strokeWidth = 7;
    public static final int TitlePageIndicator_clipPadding = 0;
    public static final int TitlePageIndicator_footerColor = 1;
    public static final int TitlePageIndicator_footerIndicatorColor = 10;
    public static final int TitlePageIndicator_footerIndicatorHeight = 4;
    public static final int TitlePageIndicator_footerIndicatorStyle = 3;
    public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 5;
    public static final int TitlePageIndicator_footerLineHeight = 2;
    public static final int TitlePageIndicator_footerPadding = 6;
    public static final int TitlePageIndicator_selectedBold = 8;
    public static final int TitlePageIndicator_selectedColor = 7;
    public static final int TitlePageIndicator_textColor = 9;
    public static final int TitlePageIndicator_textSize = 11;
    public static final int TitlePageIndicator_titlePadding = 12;
    public static final int TitlePageIndicator_topPadding = 13;
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabTextStyle = 3;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 1;
    /**
     * Eight entries, matched by the CirclePageIndicator_ indices 0 to 7. For example,
     * CirclePageIndicator_orientation = 3 reads the fourth entry, which is why the constants do
     * not follow the order of their names.
     */
    public static final int[] CirclePageIndicator = {2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979};
    /**
     * Fourteen entries for the TitlePageIndicator_ indices 0 to 13; for example,
     * TitlePageIndicator_textSize = 11 reads the twelfth entry.
     */
    public static final int[] TitlePageIndicator = {2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    /**
     * Four entries for the ViewPagerIndicator_ indices 0 to 3. Reordering any array without
     * renumbering its constants makes every lookup read the wrong attribute.
     */
    public static final int[] ViewPagerIndicator = {2130771968, 2130771969, 2130771970, 2130771971};
}
