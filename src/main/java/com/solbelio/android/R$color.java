/*
 * Maps each color name to an int identifier in a public static field, reached through the class
 * name since the private constructor stops instances. Values climb in the order the names sort
 * when compared character by character (digits before uppercase, uppercase before lowercase), with
 * gaps between some neighbours. Every value here lies above those in the anim, animator and attr
 * classes, so the four ranges do not overlap.
 */
package com.solbelio.android;

public final class R$color {
    /**
     * Private and empty: nothing in the class needs an instance, and outside code cannot create
     * one.
     */
    private R$color() {
    }

    /**
     * The fields are not final, so they are not compile-time constants: they cannot serve as
     * switch case labels, and an assignment from any code changes the value every later reader
     * sees.
     */
    public static int about_us_version = 2131034137;
    public static int auth_manage_root = 2131034142;
    public static int black = 2131034147;
    public static int black_30 = 2131034148;
    public static int black_70 = 2131034149;
    public static int button_text_color = 2131034158;
    public static int buy_icon_f = 2131034159;
    public static int buy_icon_five = 2131034160;
    public static int buy_icon_four = 2131034161;
    public static int buy_icon_s = 2131034162;
    public static int buy_icon_t = 2131034163;
    public static int buy_mobile_text_color = 2131034164;
    /**
     * The thirty-five color_ entries from color_009a14 to color_ff4a02 take consecutive values
     * 2131034172 to 2131034206; color_7866FE sorts before color_7FF because '8' precedes 'F'.
     */
    public static int color_009a14 = 2131034172;
    public static int color_0256ff = 2131034173;
    public static int color_10d8 = 2131034174;
    public static int color_19aaa = 2131034175;
    public static int color_1a000 = 2131034176;
    public static int color_1a009a14 = 2131034177;
    public static int color_1a0256ff = 2131034178;
    public static int color_1a3d = 2131034179;
    public static int color_1aff4a02 = 2131034180;
    public static int color_1c = 2131034181;
    public static int color_2b = 2131034182;
    public static int color_333 = 2131034183;
    public static int color_33aaa = 2131034184;
    public static int color_37 = 2131034185;
    public static int color_3d = 2131034186;
    public static int color_4c3d = 2131034187;
    public static int color_4daaa = 2131034188;
    public static int color_65 = 2131034189;
    public static int color_72 = 2131034190;
    public static int color_76 = 2131034191;
    public static int color_7866FE = 2131034192;
    public static int color_7FF = 2131034193;
    public static int color_7a333 = 2131034194;
    public static int color_7aaaa = 2131034195;
    public static int color_7f3d = 2131034196;
    public static int color_7fd8 = 2131034197;
    public static int color_aaa = 2131034198;
    public static int color_bbb2fe = 2131034199;
    public static int color_d8 = 2131034200;
    public static int color_ea0000 = 2131034201;
    public static int color_eee = 2131034202;
    public static int color_f3f5f8 = 2131034203;
    public static int color_f5f9ff = 2131034204;
    public static int color_f6f8f7 = 2131034205;
    public static int color_ff4a02 = 2131034206;
    /**
     * The suffix number does not give the offset: sorted as text, color_style_10 (2131034208) and
     * color_style_11 (2131034209) fall between color_style_1 (2131034207) and color_style_2
     * (2131034210), and color_style_9 ends the run at 2131034217.
     */
    public static int color_style_1 = 2131034207;
    public static int color_style_10 = 2131034208;
    public static int color_style_11 = 2131034209;
    public static int color_style_2 = 2131034210;
    public static int color_style_3 = 2131034211;
    public static int color_style_4 = 2131034212;
    public static int color_style_5 = 2131034213;
    public static int color_style_6 = 2131034214;
    public static int color_style_7 = 2131034215;
    public static int color_style_8 = 2131034216;
    public static int color_style_9 = 2131034217;
    public static int color_title1 = 2131034218;
    public static int color_title2 = 2131034219;
    public static int content_operator = 2131034220;
    public static int dash_line = 2131034221;
    /**
     * The run breaks here: dash_line is 2131034221 and dialog_input_title jumps to 2131034260, so
     * a value cannot be found by counting positions in this list.
     */
    public static int dialog_input_title = 2131034260;
    public static int dialog_last_time_text = 2131034261;
    public static int file_upload_text_selector = 2131034268;
    public static int green = 2131034271;
    public static int green_28 = 2131034272;
    public static int ic_launcher_background = 2131034276;
    public static int input_button_color_code = 2131034277;
    public static int input_check_box_color_333e6a = 2131034278;
    public static int input_check_box_color_code = 2131034279;
    public static int input_text_color = 2131034280;
    public static int input_text_color_code = 2131034281;
    public static int input_text_hint = 2131034282;
    /**
     * The widest gaps in the class sit around here: input_text_hint 2131034282, light_grey
     * 2131034336, main_white 2131034769, navigation_buy_text_color 2131034989.
     */
    public static int light_grey = 2131034336;
    public static int main_white = 2131034769;
    public static int navigation_buy_text_color = 2131034989;
    public static int navigation_buy_text_color1 = 2131034990;
    public static int navigation_buy_text_customized_color = 2131034991;
    public static int navigation_text_color = 2131034992;
    public static int person_exit = 2131034996;
    public static int points = 2131035006;
    /**
     * purple_200, purple_500 and purple_700 are consecutive (2131035016 to 2131035018); the
     * numeric suffix matters only through its sort order.
     */
    public static int purple_200 = 2131035016;
    public static int purple_500 = 2131035017;
    public static int purple_700 = 2131035018;
    public static int red = 2131035019;
    public static int red_ff4e68 = 2131035020;
    public static int root_tip_error = 2131035023;
    public static int root_title_content = 2131035024;
    public static int root_title_content_alpha = 2131035025;
    public static int root_title_name = 2131035026;
    public static int select_bg = 2131035031;
    public static int selector_bg = 2131035032;
    public static int selector_code_get = 2131035033;
    public static int selector_color_input_num = 2131035034;
    public static int selector_filter = 2131035035;
    public static int selector_icon_color = 2131035036;
    public static int selector_switch_quality = 2131035037;
    public static int tab_text_selector_exchange = 2131035044;
    public static int tab_text_selector_pay = 2131035045;
    public static int teal_200 = 2131035046;
    public static int teal_700 = 2131035047;
    public static int text_selector = 2131035049;
    public static int text_selector_second = 2131035050;
    public static int thumb_white = 2131035051;
    public static int title_bg_phone_text = 2131035052;
    public static int trans_white = 2131035055;
    public static int transparent = 2131035056;
    /**
     * The four vip_text_ entries take 2131035057 to 2131035060 in alphabetical order of their
     * suffixes.
     */
    public static int vip_text_diamond = 2131035057;
    public static int vip_text_gold = 2131035058;
    public static int vip_text_platinum = 2131035059;
    public static int vip_text_silver = 2131035060;
    public static int white = 2131035061;
    public static int white_7a = 2131035062;
    public static int white_f3 = 2131035063;
    public static int white_f6 = 2131035064;
    public static int white_fd = 2131035065;
    public static int white_one = 2131035066;
    /**
     * The highest value in the class, 2131035071, still sits 16448576 below Integer.MAX_VALUE
     * (2147483647), so every identifier here is a positive int.
     */
    public static int y_ff6200 = 2131035071;
}
