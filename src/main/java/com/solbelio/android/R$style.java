/*
 * Lists the style and theme resource IDs of the app, which code passes to calls that take a theme
 * ID, such as Activity.setTheme or dialog constructors. The class holds only these static fields
 * and cannot be instantiated from outside.
 */
package com.solbelio.android;

public final class R$style {
    public static int AlertDialogMessageTextStyle = 2132082694;
    public static int AppCompatSpinnerStyle = 2132082704;
    public static int AppTheme = 2132082705;
    /**
     * An underscore in a field name stands for a dot in the style's resource name, so
     * AppTheme_NoActionBar refers to the style written AppTheme.NoActionBar in resource XML.
     */
    public static int AppTheme_NoActionBar = 2132082706;
    public static int AppTheme_xw_NoActionBar = 2132082707;
    public static int AppTheme_xw_NoActionBar1 = 2132082708;
    public static int BaseLoadingView = 2132082985;
    public static int BottomNavigationItemTextStyle = 2132082987;
    public static int BottomNavigationItemTextStyleActive = 2132082988;
    public static int Bottom_Nav_Style = 2132082989;
    public static int CustomCheckBoxStyle = 2132082993;
    public static int CustomDialog = 2132082994;
    public static int CustomDialogTitle = 2132082995;
    public static int CustomDialog_1 = 2132082996;
    public static int DrawerArrowStyle = 2132082997;
    public static int GreenProgressBar = 2132082998;
    public static int LoadingView = 2132083001;
    public static int NoUnderlineEditTextStyle = 2132083022;
    public static int RightToLeftDialog = 2132083068;
    public static int SpinnerTextAppearance = 2132083149;
    public static int Theme_Owl = 2132083412;
    public static int Theme_Owl_FullScreen = 2132083413;
    public static int Theme_Owl_Splash = 2132083414;
    public static int ToolbarPopupTheme = 2132083529;
    public static int ToolbarTheme = 2132083530;
    /**
     * Lowercase names sort after every capitalized one, so anim_right_in_out, at 2132083984, comes
     * after ToolbarTheme.
     */
    public static int anim_right_in_out = 2132083984;
    public static int anim_top_in_out = 2132083985;
    public static int bottom_tab_title_active = 2132083986;
    public static int bottom_tab_title_inactive = 2132083987;
    public static int circleImageView = 2132083988;
    public static int dialogActivityStyle = 2132083990;
    public static int dialog_custom_full = 2132083991;
    public static int dialog_custom_full2 = 2132083992;
    public static int pop_anim_zoom = 2132083995;
    public static int setting_spinner = 2132083996;
    public static int sheet_dialog = 2132083997;

    /**
     * The private constructor keeps the class from being instantiated elsewhere.
     */
    private R$style() {
    }
}
