package com.evnelia.huapipi;

/**
 * Style IDs use type byte 0x09, so they run from 0x7F090000 upward. They never collide with the
 * 0x7F08 string IDs, even when two entry indexes are equal.
 */
public final class R$style {
    public static final int AnimationMoreUser = 2131296263;
    public static final int AnimationPreview = 2131296262;
    /**
     * 2131296256 is 0x7F090000, entry 0, the lowest style ID.
     */
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int AudioFileInfoOverlayText = 2131296302;
    public static final int BigLogoDialogStyle = 2131296268;
    public static final int CopyDialogStyle = 2131296299;
    public static final int EditText_login = 2131296303;
    public static final int GenderDialogStyle = 2131296267;
    public static final int LevelDialog = 2131296270;
    public static final int PaDialogStyle = 2131296266;
    /**
     * Library themes share the app's 0x7F package, so 2131296313 is entry 0x39 of that package's
     * style table.
     */
    public static final int Theme_UMDefault = 2131296313;
    public static final int Theme_UMDialog = 2131296312;
    public static final int ToolAnimation = 2131296258;
    public static final int Transparent = 2131296259;
    public static final int Transparent120 = 2131296260;
    public static final int anim_dialog = 2131296272;
    public static final int anim_popup_dir = 2131296271;
    public static final int img_17 = 2131296281;
    public static final int img_18 = 2131296282;
    public static final int img_20 = 2131296283;
    public static final int img_21 = 2131296284;
    public static final int img_24 = 2131296285;
    public static final int img_26 = 2131296286;
    public static final int img_27 = 2131296287;
    public static final int img_28 = 2131296288;
    public static final int img_29 = 2131296289;
    public static final int img_30 = 2131296290;
    public static final int img_35 = 2131296291;
    public static final int img_find_head = 2131296293;
    public static final int img_head = 2131296292;
    public static final int layout_head = 2131296277;
    public static final int load_dialog = 2131296269;
    public static final int loading_dialog = 2131296265;
    public static final int myEditText = 2131296301;
    public static final int myTransparent = 2131296261;
    public static final int mypopwindow_anim_style = 2131296300;
    public static final int mystyle = 2131296298;
    public static final int present_dimissActivitytheme = 2131296294;
    public static final int rounded_padding = 2131296296;
    public static final int text_15 = 2131296280;
    public static final int text_16 = 2131296279;
    public static final int text_common = 2131296276;
    public static final int text_flag_01 = 2131296273;
    public static final int text_flag_02 = 2131296275;
    public static final int text_flag_03 = 2131296274;
    public static final int text_title = 2131296278;
    public static final int top_category_scroll_view_item_text = 2131296295;
    public static final int translucent = 2131296264;
    public static final int transparent11 = 2131296297;
    public static final int umeng_socialize_action_bar_item_im = 2131296305;
    public static final int umeng_socialize_action_bar_item_tv = 2131296306;
    public static final int umeng_socialize_action_bar_itemlayout = 2131296304;
    public static final int umeng_socialize_dialog_anim_fade = 2131296310;
    public static final int umeng_socialize_dialog_animations = 2131296309;
    public static final int umeng_socialize_divider = 2131296314;
    public static final int umeng_socialize_edit_padding = 2131296316;
    public static final int umeng_socialize_list_item = 2131296315;
    public static final int umeng_socialize_popup_dialog = 2131296308;
    public static final int umeng_socialize_popup_dialog_anim = 2131296307;
    /**
     * Like every constant here, this value is inlined into callers at compile time, so it changes
     * only through a full rebuild.
     */
    public static final int umeng_socialize_shareboard_animation = 2131296311;
}
