/*
 * Holds integer identifiers for layout resources as public static int fields, one per layout name,
 * in the Android R-class pattern, so other code can get a layout's id by reading the field for
 * that name. The class has no methods and no state beyond these fields, and its only constructor
 * is private, so the fields are reached through the class name and never through an instance. All
 * values start with 0x7f0d and stay below Integer.MAX_VALUE, so every one is a positive int.
 * Reading down the list, the values rise strictly as the names rise alphabetically, so no two
 * fields here share a value.
 */
package com.solbelio.android;

/**
 * Being final, the class cannot be subclassed. Together with the private constructor, this leaves
 * it as a plain holder of static values.
 */
public final class R$layout {
    /**
     * These fields are static but not final, so they are not compile-time constants. The compiler
     * does not inline their values into callers, and any code that can see them may reassign them
     * while the program runs. Code that reads one always gets its current value. Because they are
     * not constant expressions, they cannot be used as switch case labels or annotation element
     * values, so a caller that branches on a layout id has to compare with == or equals on the
     * boxed value. As a worked value, this field holds 0x7f0d001c, which is 2131558428 in decimal.
     */
    public static int activity_about_us = 0x7f0d001c;
    public static int activity_auth_cloud = 0x7f0d001d;
    public static int activity_auth_manage = 0x7f0d001e;
    public static int activity_change_phone = 0x7f0d001f;
    public static int activity_cloud_batch = 0x7f0d0020;
    public static int activity_cloud_manage = 0x7f0d0021;
    public static int activity_cloud_renew = 0x7f0d0022;
    public static int activity_cloudphones = 0x7f0d0023;
    public static int activity_code_login = 0x7f0d0024;
    public static int activity_copy_sn = 0x7f0d0025;
    public static int activity_detail_layout = 0x7f0d0026;
    public static int activity_dialog = 0x7f0d0027;
    public static int activity_exchage_layout = 0x7f0d0028;
    public static int activity_exchange_code = 0x7f0d0029;
    public static int activity_exchange_history = 0x7f0d002a;
    public static int activity_exchange_new = 0x7f0d002b;
    public static int activity_exchange_renew = 0x7f0d002c;
    public static int activity_exchange_select_cloud_list_layout = 0x7f0d002d;
    public static int activity_feeb_back = 0x7f0d002e;
    public static int activity_file_list = 0x7f0d002f;
    public static int activity_forgot = 0x7f0d0030;
    public static int activity_forgot_check = 0x7f0d0031;
    public static int activity_group_manage = 0x7f0d0032;
    public static int activity_guide = 0x7f0d0033;
    public static int activity_info = 0x7f0d0034;
    public static int activity_jobs = 0x7f0d0035;
    public static int activity_login = 0x7f0d0036;
    public static int activity_main = 0x7f0d0037;
    /**
     * activity_main2 is 0x7f0d0038, one above activity_main at 0x7f0d0037, only because its name
     * sorts directly after it. Nothing in this class ties the two fields together; each is a
     * separate id.
     */
    public static int activity_main2 = 0x7f0d0038;
    public static int activity_main_layout = 0x7f0d0039;
    public static int activity_main_login = 0x7f0d003a;
    public static int activity_member_points = 0x7f0d003b;
    public static int activity_mine_member_layout = 0x7f0d003c;
    public static int activity_move_group_layout = 0x7f0d003d;
    public static int activity_new_setting = 0x7f0d003e;
    public static int activity_one_phone = 0x7f0d003f;
    public static int activity_password_management = 0x7f0d0040;
    public static int activity_person_info = 0x7f0d0041;
    public static int activity_play = 0x7f0d0042;
    public static int activity_recycle_layout = 0x7f0d0043;
    public static int activity_splash = 0x7f0d0044;
    public static int activity_test = 0x7f0d0045;
    /**
     * The values are not one continuous run. activity_test is 0x7f0d0045 and this field is
     * 0x7f0d0047, a step of 2 rather than 1. For that reason an id must always be read from its
     * own field and never computed by adding an offset to a neighbour's value.
     */
    public static int activity_upload_details_layout = 0x7f0d0047;
    public static int activity_upload_manage = 0x7f0d0048;
    public static int activity_upload_record = 0x7f0d0049;
    public static int activity_url = 0x7f0d004a;
    public static int activity_url_agreement = 0x7f0d004b;
    public static int adapter_list_item_buy_mobile = 0x7f0d004c;
    public static int app_item = 0x7f0d004d;
    public static int app_upload_fragment_layout = 0x7f0d004e;
    public static int app_upload_mange_item_layout = 0x7f0d004f;
    public static int auth_cloud_dialog_layout = 0x7f0d0050;
    public static int auth_device_item = 0x7f0d0051;
    public static int auth_item_cloud_phone = 0x7f0d0052;
    public static int auth_manage_head_layout = 0x7f0d0053;
    public static int auth_phone_dialog_layout = 0x7f0d0054;
    public static int banner_item = 0x7f0d0055;
    public static int check_cloud_phone_layout = 0x7f0d0056;
    public static int clipboard_item_layout = 0x7f0d0057;
    public static int cloud_change_dpi_layout = 0x7f0d0058;
    public static int cloud_clipboard_dialog = 0x7f0d0059;
    public static int cloud_confirm_dialog_layout = 0x7f0d005a;
    public static int cloud_exception_layout = 0x7f0d005b;
    public static int cloud_group_manage_layout = 0x7f0d005c;
    public static int cloud_list_item_batch_layout = 0x7f0d005d;
    public static int cloud_list_item_layout = 0x7f0d005e;
    public static int cloud_phone_choose_item_layout = 0x7f0d005f;
    public static int cloud_phone_choose_layout = 0x7f0d0060;
    public static int cloud_phone_control_dialog = 0x7f0d0061;
    public static int cloud_phone_control_item = 0x7f0d0062;
    public static int cloud_recommend_item_layout = 0x7f0d0063;
    public static int cloud_renew_choose_layout = 0x7f0d0064;
    public static int cloud_renew_item_layout = 0x7f0d0065;
    public static int cloud_support_app_layout = 0x7f0d0066;
    public static int content_main = 0x7f0d0067;
    public static int custom_bottom_dialog_layout = 0x7f0d0068;
    /**
     * The step from custom_bottom_dialog_layout at 0x7f0d0068 to this field at 0x7f0d006a is
     * another place where adjacent fields differ by more than one.
     */
    public static int custom_dialog_exit_layout = 0x7f0d006a;
    public static int custom_toast_layout = 0x7f0d006b;
    public static int customized_package_renew_item_layout = 0x7f0d006c;
    public static int customized_package_tab_item_layout = 0x7f0d006d;
    /**
     * The jump from customized_package_tab_item_layout at 0x7f0d006d to dialog_add_group at
     * 0x7f0d007d is 16. Code that loops over a numeric range between two fields would therefore
     * hit values that no field here holds.
     */
    public static int dialog_add_group = 0x7f0d007d;
    public static int dialog_bottom_add_group = 0x7f0d007e;
    public static int dialog_control_cloud_layout = 0x7f0d007f;
    public static int dialog_control_cloud_layout_land = 0x7f0d0080;
    public static int dialog_customized = 0x7f0d0081;
    public static int dialog_date_picker = 0x7f0d0082;
    public static int dialog_delete_confirm = 0x7f0d0083;
    public static int dialog_device_list = 0x7f0d0084;
    public static int dialog_disclaimer_confirm = 0x7f0d0085;
    public static int dialog_filter = 0x7f0d0086;
    public static int dialog_group = 0x7f0d0087;
    public static int dialog_loading = 0x7f0d0088;
    public static int dialog_new_phone = 0x7f0d0089;
    public static int dialog_operation = 0x7f0d008a;
    public static int dialog_search = 0x7f0d008b;
    public static int dialog_style_item = 0x7f0d008c;
    /**
     * dialog_style_item, dialog_style_item1 and dialog_style_item2 hold 0x7f0d008c, 0x7f0d008d and
     * 0x7f0d008e. The trailing digit only affects the sort order; the fields share no value and
     * carry no link beyond their names.
     */
    public static int dialog_style_item1 = 0x7f0d008d;
    public static int dialog_style_item2 = 0x7f0d008e;
    public static int dialog_style_item_tips = 0x7f0d008f;
    public static int dialog_switch_quality = 0x7f0d0090;
    public static int edit_cloud_name_layout = 0x7f0d0091;
    public static int empty_view = 0x7f0d0092;
    public static int exchange_history_item_layout = 0x7f0d0093;
    public static int exchange_new_fragment1 = 0x7f0d0094;
    public static int exchange_new_fragment2 = 0x7f0d0095;
    public static int exchange_renew_fragment1 = 0x7f0d0096;
    public static int exchange_renew_fragment2 = 0x7f0d0097;
    public static int exchange_renew_item_layout = 0x7f0d0098;
    public static int experience_item_first_layout = 0x7f0d009a;
    public static int experience_item_two_layout = 0x7f0d009b;
    public static int file_explorer_tab_file_item = 0x7f0d009c;
    public static int file_explorer_tab_fragment = 0x7f0d009d;
    public static int file_explorer_tab_path_history_view = 0x7f0d009e;
    public static int file_explorer_tab_placeholder = 0x7f0d009f;
    public static int file_list_item_layout = 0x7f0d00a0;
    public static int file_upload_fragment_layout = 0x7f0d00a1;
    /**
     * The four_, new_ and nine_ thumbnail fields, and their abnormal and expired siblings, are
     * each a distinct int. This class holds no rule for choosing among them; whichever code uses
     * them decides which id to read.
     */
    public static int four_thumbnail_item_second_abnormal_layout = 0x7f0d00a2;
    public static int four_thumbnail_item_second_expired_layout = 0x7f0d00a3;
    public static int four_thumbnail_item_second_layout = 0x7f0d00a4;
    public static int fragment_authorized = 0x7f0d00a5;
    public static int fragment_authorized_to = 0x7f0d00a6;
    public static int fragment_back_phone = 0x7f0d00a7;
    public static int fragment_back_phone_item = 0x7f0d00a8;
    public static int fragment_cloud_renew = 0x7f0d00a9;
    public static int fragment_code_login = 0x7f0d00aa;
    public static int fragment_contract_ic_layout = 0x7f0d00ab;
    public static int fragment_customized_package_item_layout = 0x7f0d00ac;
    public static int fragment_customized_package_layout = 0x7f0d00ad;
    public static int fragment_customized_package_renew_layout = 0x7f0d00ae;
    public static int fragment_dashboard = 0x7f0d00af;
    public static int fragment_detail_thumbnail_layout = 0x7f0d00b0;
    public static int fragment_feed_back = 0x7f0d00b1;
    public static int fragment_group_list = 0x7f0d00b2;
    public static int fragment_home = 0x7f0d00b3;
    public static int fragment_main = 0x7f0d00b4;
    public static int fragment_main_first = 0x7f0d00b5;
    public static int fragment_member_info_layout = 0x7f0d00b6;
    public static int fragment_member_points_layout = 0x7f0d00b7;
    public static int fragment_message_manager = 0x7f0d00b8;
    public static int fragment_message_manager_item = 0x7f0d00b9;
    public static int fragment_mine_login = 0x7f0d00ba;
    public static int fragment_move_device_bottom_sheet = 0x7f0d00bb;
    public static int fragment_notifications = 0x7f0d00bc;
    public static int fragment_order_detail = 0x7f0d00bd;
    public static int fragment_order_detail2 = 0x7f0d00be;
    public static int fragment_package_item_layout = 0x7f0d00bf;
    public static int fragment_package_layout = 0x7f0d00c0;
    public static int fragment_passwd_login = 0x7f0d00c1;
    public static int fragment_pay = 0x7f0d00c2;
    public static int fragment_product_history_item = 0x7f0d00c3;
    public static int fragment_product_list_order_layout = 0x7f0d00c4;
    public static int fragment_second = 0x7f0d00c5;
    public static int fragment_server_apk = 0x7f0d00c6;
    public static int fragment_thumbnail_mode_layout = 0x7f0d00c7;
    public static int get_code_dialog_layout = 0x7f0d00c8;
    public static int group_list_item = 0x7f0d00c9;
    public static int image_download_dialog = 0x7f0d00ca;
    public static int input_num_layout = 0x7f0d00cd;
    public static int item_contract_ic = 0x7f0d00ce;
    public static int item_contract_info = 0x7f0d00cf;
    public static int item_customized_application = 0x7f0d00d0;
    public static int item_group = 0x7f0d00d1;
    public static int item_group_list_layout = 0x7f0d00d2;
    public static int item_header = 0x7f0d00d3;
    public static int item_member_points_layout = 0x7f0d00d4;
    public static int item_member_points_layout_new = 0x7f0d00d5;
    public static int item_product_history = 0x7f0d00d6;
    public static int item_qq_code = 0x7f0d00d7;
    public static int item_search_list = 0x7f0d00d8;
    public static int item_search_record = 0x7f0d00d9;
    public static int item_select = 0x7f0d00da;
    public static int item_selected_already_cloud_list = 0x7f0d00db;
    public static int item_upload_layout = 0x7f0d00dc;
    public static int item_upload_push_complete_layout = 0x7f0d00dd;
    public static int item_upload_push_details_layout = 0x7f0d00de;
    public static int item_upload_push_layout = 0x7f0d00df;
    public static int kick_out_dialog = 0x7f0d00e5;
    public static int layout_capcha = 0x7f0d00e7;
    public static int layout_item = 0x7f0d00e8;
    public static int layout_play_loading = 0x7f0d00e9;
    public static int layout_play_loading2 = 0x7f0d00ea;
    public static int layout_refresh_header = 0x7f0d00eb;
    public static int layout_title = 0x7f0d00ec;
    /**
     * layout_title is 0x7f0d00ec and this field is 0x7f0d0129, a step of 61, which is the largest
     * jump in the list. It confirms that the position of a field in the list says nothing about
     * how far apart two ids are.
     */
    public static int line_item_layout = 0x7f0d0129;
    public static int list_view_item_manage_layout = 0x7f0d012a;
    public static int loading_layout = 0x7f0d012b;
    public static int login_banner = 0x7f0d012c;
    public static int message_activity_layout = 0x7f0d0140;
    public static int mov_item_group = 0x7f0d0141;
    public static int move_group_item_layout = 0x7f0d0142;
    /**
     * move_group_item_layout at 0x7f0d0142 is followed here by 0x7f0d0163, a step of 33. The
     * ascending order still holds across this jump.
     */
    public static int new_cloud_list_item_layout = 0x7f0d0163;
    public static int new_thumbnail_item_second_abnormal_layout = 0x7f0d0164;
    public static int new_thumbnail_item_second_layout = 0x7f0d0165;
    public static int nine_thumbnail_item_second_abnormal_layout = 0x7f0d0166;
    public static int nine_thumbnail_item_second_expired_layout = 0x7f0d0167;
    public static int nine_thumbnail_item_second_layout = 0x7f0d0168;
    public static int order_cloud_activity_layout = 0x7f0d0178;
    public static int package_header_item_layout = 0x7f0d0179;
    public static int package_header_item_layout1 = 0x7f0d017a;
    public static int package_pay_confirm_layout = 0x7f0d017b;
    public static int package_renew_item_layout = 0x7f0d017c;
    public static int pay_confirm_layout_dialog = 0x7f0d017d;
    public static int pay_external = 0x7f0d017e;
    public static int pay_main = 0x7f0d017f;
    public static int pay_result_layout = 0x7f0d0180;
    public static int play_control_dialog = 0x7f0d0183;
    public static int play_loading_view = 0x7f0d0184;
    public static int play_stats_view = 0x7f0d0185;
    public static int play_title_bar = 0x7f0d0186;
    public static int play_title_bar_land = 0x7f0d0187;
    public static int pop_tips_view = 0x7f0d0188;
    public static int privacy_agree_dialog_layout = 0x7f0d0199;
    public static int privacy_auth_dialog_layout = 0x7f0d019a;
    public static int privacy_dialog_layout = 0x7f0d019b;
    public static int progress_dialog = 0x7f0d019c;
    public static int redemption_order_dialog = 0x7f0d019d;
    public static int remote_control_panel = 0x7f0d019e;
    public static int select_item_dialog = 0x7f0d01a2;
    public static int shake_dialog = 0x7f0d01a3;
    public static int shaking_layout = 0x7f0d01a4;
    public static int simple_spinner = 0x7f0d01a5;
    public static int spinner_item_add_layout = 0x7f0d01a6;
    public static int spinner_item_normal_layout = 0x7f0d01a7;
    public static int spinner_item_view_layout = 0x7f0d01a8;
    public static int spinner_list_layout = 0x7f0d01a9;
    public static int spinner_preview = 0x7f0d01aa;
    public static int step_price_item_layout = 0x7f0d01ad;
    public static int switch_cloud_line_dialog = 0x7f0d01af;
    public static int tab_exchange_item_layout = 0x7f0d01b0;
    public static int tab_pay_item_layout = 0x7f0d01b1;
    public static int tab_view = 0x7f0d01b2;
    public static int thumbnail_item_first_layout = 0x7f0d01b3;
    public static int thumbnail_mode_batch_item = 0x7f0d01b4;
    public static int title_layout = 0x7f0d01b5;
    public static int update_progress_dialog = 0x7f0d01b6;
    public static int upload_manage_head_layout = 0x7f0d01b7;
    public static int uploaded_fragment_layout = 0x7f0d01b8;
    public static int uploading_file_dialog = 0x7f0d01b9;
    public static int uploading_fragment_layout = 0x7f0d01ba;
    public static int user_profile_layout = 0x7f0d01bb;
    public static int view_device_item = 0x7f0d01be;
    public static int view_oper_item = 0x7f0d01bf;
    public static int view_profession = 0x7f0d01c0;
    /**
     * The _land fields are separate ids from their counterparts without the suffix, for example
     * view_profession at 0x7f0d01c0 and view_profession_land at 0x7f0d01c1. Selecting one of the
     * pair is left to the caller.
     */
    public static int view_profession_land = 0x7f0d01c1;
    public static int view_virtual = 0x7f0d01c2;
    /**
     * view_virtual_land, at 0x7f0d01c3, holds the highest value in the class, 2131558851 in
     * decimal.
     */
    public static int view_virtual_land = 0x7f0d01c3;

    /**
     * The private constructor means no instances of the class are created. The static fields are
     * assigned when the class is first initialized, and because they are not constant variables,
     * the first read of any one of them triggers that initialization.
     */
    private R$layout() {
    }
}
