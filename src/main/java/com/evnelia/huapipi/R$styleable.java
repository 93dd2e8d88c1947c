package com.evnelia.huapipi;

/**
 * Each int[] lists attribute IDs of type 0x01, starting at 0x7F010000 = 2130771968. It is meant to
 * be passed to obtainStyledAttributes. The int fields sharing its prefix are indexes into the
 * returned TypedArray, so each index must point at the slot whose attribute it names.
 */
public final class R$styleable {
    /**
     * Worked example: CYTextView_lineSpacingExtra1 = 4 selects CYTextView[4] = 2130771982 =
     * 0x7F01000E.
     */
    public static final int CYTextView_lineSpacingExtra1 = 4;
    public static final int CYTextView_textColor1 = 3;
    public static final int CYTextView_textSize1 = 2;
    public static final int CYTextView_textwidth = 0;
    public static final int CYTextView_typeface = 1;
    /**
     * The array holds five entries, so the valid CYTextView indexes are 0 to 4. The IDs rise by
     * one from 0x7F01000A, in the same order as the indexes.
     */
    public static final int[] CYTextView = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int ExpandableTextView_animAlphaStart = 2;
    public static final int ExpandableTextView_animDuration = 1;
    public static final int ExpandableTextView_collapseDrawable = 4;
    public static final int ExpandableTextView_expandDrawable = 3;
    public static final int[] ExpandableTextView = new int[]{2130772015, 2130772016, 2130772017, 2130772018, 2130772019};
    /**
     * This field is declared after the array but still takes index 0, which selects 2130772015 =
     * 0x7F01002F.
     */
    public static final int ExpandableTextView_maxCollapsedLines = 0;
    public static final int PowerImageView_auto_play = 0;
    public static final int[] PowerImageView = new int[]{2130771976};
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * The array holds nineteen IDs, from 0x7F01000F to 0x7F010021, so the PullToRefresh indexes
     * above cover 0 to 18. Removing an entry would shift every later index by one.
     */
    public static final int[] PullToRefresh = new int[]{2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001};
    public static final int RoundBGRelativeLayout_corner_radius = 1;
    public static final int RoundBGRelativeLayout_custom_background = 0;
    public static final int[] RoundBGRelativeLayout = new int[]{2130772004, 2130772005};
    public static final int RoundProgressBar_max = 5;
    public static final int RoundProgressBar_roundColor = 0;
    public static final int RoundProgressBar_roundProgressColor = 1;
    public static final int RoundProgressBar_roundWidth = 2;
    /**
     * Index 7 is the last slot of the eight-entry RoundProgressBar array and selects 2130771975.
     */
    public static final int RoundProgressBar_style = 7;
    public static final int RoundProgressBar_textColor = 3;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 4;
    public static final int[] RoundProgressBar = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975};
    public static final int SubsamplingScaleImageView_assetName = 1;
    public static final int SubsamplingScaleImageView_panEnabled = 2;
    public static final int SubsamplingScaleImageView_quickScaleEnabled = 4;
    public static final int SubsamplingScaleImageView_src = 0;
    public static final int SubsamplingScaleImageView_tileBackgroundColor = 5;
    public static final int SubsamplingScaleImageView_zoomEnabled = 3;
    public static final int[] SubsamplingScaleImageView = new int[]{2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011};
    public static final int TagFlowLayout_auto_select_effect = 0;
    public static final int TagFlowLayout_gravity = 2;
    public static final int TagFlowLayout_max_select = 1;
    public static final int[] TagFlowLayout = new int[]{2130772012, 2130772013, 2130772014};
    public static final int ViewPagerIndicator_item_count = 0;
    public static final int[] ViewPagerIndicator = new int[]{2130771977};
    /**
     * The lowercase array name yields lowercase index prefixes, and index 1 here selects
     * 2130772003.
     */
    public static final int round_textview_round_tv_color = 0;
    public static final int round_textview_round_tv_corner_size = 1;
    public static final int[] round_textview = new int[]{2130772002, 2130772003};
}
