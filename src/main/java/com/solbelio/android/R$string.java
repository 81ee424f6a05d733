/*
 * Maps each string resource name of the app to the int ID that Android resolves to localized text
 * at run time. Callers hand one of these IDs to framework lookups such as Context.getString or
 * TextView.setText, and the framework picks the string for the current locale and configuration.
 * The class holds nothing but these static fields and cannot be instantiated from outside, so
 * every use is a plain static read. IDs rise with the alphabetical order of the names, with
 * numbers skipped along the way, so no ID can be worked out from its neighbors.
 */
package com.solbelio.android;

/**
 * The fields are static but not final, so Java does not inline them into callers as constants.
 * Each use reads the field at run time, and assigning a new value would change every later lookup
 * that goes through it.
 */
public final class R$string {
    /**
     * Lowest ID in the class. A string is found by this number, not by the field name, so an ID
     * that matches no resource makes lookups such as getString fail with
     * Resources.NotFoundException.
     */
    public static int alipay_sdk_version_is = 2132017179;
    /**
     * Holds 2132017181 while the previous field holds 2132017179. No field here holds 2132017180,
     * which shows that IDs in this class are not contiguous.
     */
    public static int app_name = 2132017181;
    public static int app_name_content = 2132017182;
    /**
     * auth_failed and auth_success are separate resources with their own IDs, 2132017184 and
     * 2132017185. Showing one outcome or the other means choosing between these two ints.
     */
    public static int auth_failed = 2132017184;
    public static int auth_success = 2132017185;
    public static int auth_with_alipay = 2132017186;
    public static int check_sdk_version = 2132017197;
    /**
     * The three cloud_phone_ entries have consecutive IDs, 2132017199 to 2132017201, because their
     * names sort next to each other, not because of any grouping in this class.
     */
    public static int cloud_phone_group_name = 2132017199;
    public static int cloud_phone_id = 2132017200;
    public static int cloud_phone_name = 2132017201;
    public static int confirm = 2132017202;
    public static int demo_info_text = 2132017204;
    public static int device_item_name = 2132017205;
    public static int error = 2132017206;
    /**
     * Longest name in the class. Code must spell it exactly, since the field name is the only link
     * from Java source to this ID.
     */
    public static int error_auth_missing_partner_appid_rsa_private_target_id = 2132017208;
    public static int error_missing_appid_rsa_private = 2132017210;
    public static int error_missing_h5_pay_url = 2132017211;
    public static int error_missing_hk_partner_seller_rsa_private = 2132017212;
    /**
     * The three exchange_code_agree_ parts are distinct resources with IDs 2132017213, 2132017214
     * and 2132017215, so each part has to be fetched by its own ID.
     */
    public static int exchange_code_agree_1 = 2132017213;
    public static int exchange_code_agree_2 = 2132017214;
    public static int exchange_code_agree_3 = 2132017215;
    public static int get_verification_code = 2132017220;
    /**
     * The ID jumps from 2132017220 on the previous line to 2132017283 here, a gap of 63 numbers
     * with no field in this class.
     */
    public static int main_exit_app_click_again = 2132017283;
    public static int main_exit_click_again = 2132017284;
    public static int pay_failed = 2132017376;
    public static int pay_policy_auth = 2132017377;
    public static int pay_policy_auth_first = 2132017378;
    /**
     * Sorts after pay_policy_auth_first because it has the same prefix and one more character, so
     * it takes the next ID, 2132017379.
     */
    public static int pay_policy_auth_first1 = 2132017379;
    public static int pay_policy_content = 2132017380;
    public static int pay_policy_content_first = 2132017381;
    public static int pay_result = 2132017382;
    public static int pay_success = 2132017383;
    public static int pay_with_alipay = 2132017384;
    public static int pay_with_alipay_hk = 2132017385;
    public static int privacy_agree_content = 2132017395;
    public static int privacy_policy = 2132017396;
    /**
     * privacy_policy_content comes before its _first, _four, _second and _third variants, and
     * those four take 2132017398 to 2132017401 in alphabetical order of the suffix words (first,
     * four, second, third), not in counting order.
     */
    public static int privacy_policy_content = 2132017397;
    public static int privacy_policy_content_first = 2132017398;
    public static int privacy_policy_content_four = 2132017399;
    public static int privacy_policy_content_second = 2132017400;
    public static int privacy_policy_content_third = 2132017401;
    public static int progress_format = 2132017402;
    public static int refesh_error_and_check_net = 2132017403;
    public static int register_tips = 2132017404;
    public static int seconds_remaining = 2132017409;
    /**
     * First of the str_ names. Its ID, 2132017430, is 21 above seconds_remaining at 2132017409.
     */
    public static int str_about_to_expire = 2132017430;
    public static int str_about_us = 2132017431;
    public static int str_add_group = 2132017432;
    public static int str_add_qq_group = 2132017433;
    public static int str_add_renew_cloud = 2132017434;
    public static int str_agree_and_continue = 2132017435;
    public static int str_agree_pay = 2132017436;
    public static int str_agreement_and_privacy_policy = 2132017437;
    public static int str_all_choose_phone = 2132017438;
    public static int str_all_phone = 2132017439;
    public static int str_all_read = 2132017440;
    public static int str_all_states = 2132017441;
    public static int str_authorization_management = 2132017442;
    public static int str_authorization_phone = 2132017443;
    public static int str_authorization_status = 2132017444;
    public static int str_authorize = 2132017445;
    /**
     * The tips1 to tips6 suffixes are single digits, so alphabetical and numeric order agree, and
     * the IDs run from 2132017446 to 2132017451 in suffix order.
     */
    public static int str_authorize_tips1 = 2132017446;
    public static int str_authorize_tips2 = 2132017447;
    public static int str_authorize_tips3 = 2132017448;
    public static int str_authorize_tips4 = 2132017449;
    public static int str_authorize_tips5 = 2132017450;
    public static int str_authorize_tips6 = 2132017451;
    public static int str_authorized = 2132017452;
    public static int str_authorized_tips = 2132017453;
    public static int str_back = 2132017454;
    public static int str_back_to_login = 2132017455;
    public static int str_batch_oper = 2132017456;
    public static int str_batch_uninstaller_tips = 2132017457;
    public static int str_bulk_operation = 2132017458;
    public static int str_buy = 2132017459;
    public static int str_buy_cloud_mobile = 2132017460;
    public static int str_buy_now = 2132017461;
    public static int str_buy_num = 2132017462;
    public static int str_buy_price = 2132017463;
    public static int str_cancel = 2132017464;
    public static int str_cancel_account = 2132017465;
    public static int str_cancel_account_title = 2132017466;
    public static int str_cancel_authorization_phone = 2132017467;
    public static int str_change_phone = 2132017468;
    public static int str_change_phone_sub_tips = 2132017469;
    public static int str_change_phone_sub_title = 2132017470;
    public static int str_change_phone_tips = 2132017471;
    public static int str_check_the_cloud = 2132017472;
    public static int str_choose_cloud_mobile = 2132017473;
    public static int str_choose_phone = 2132017474;
    public static int str_clear_cache1 = 2132017475;
    public static int str_clear_cache2 = 2132017476;
    public static int str_clear_cache3 = 2132017477;
    public static int str_clear_cache4 = 2132017478;
    public static int str_clipboard = 2132017479;
    public static int str_close = 2132017480;
    public static int str_cloud_mobile = 2132017481;
    public static int str_cloud_phone_states = 2132017482;
    public static int str_code_hint = 2132017483;
    public static int str_code_hint2 = 2132017484;
    public static int str_code_login = 2132017485;
    public static int str_code_tips = 2132017486;
    public static int str_completed = 2132017487;
    public static int str_contact_customer = 2132017488;
    public static int str_continue_use = 2132017489;
    public static int str_copy = 2132017490;
    public static int str_copy_cloud_phone_id = 2132017491;
    public static int str_copy_id_phone = 2132017492;
    public static int str_current_points_balance = 2132017493;
    public static int str_customer = 2132017494;
    public static int str_customized = 2132017495;
    public static int str_del_all = 2132017496;
    public static int str_delete = 2132017497;
    public static int str_delete_all_history = 2132017498;
    public static int str_deselect_all = 2132017499;
    public static int str_disagree_and_withdraw = 2132017500;
    public static int str_disclaimers = 2132017501;
    public static int str_disclaimers_tips = 2132017502;
    public static int str_discount_price = 2132017503;
    /**
     * str_display_mode1 to str_display_mode4 hold consecutive IDs 2132017504 to 2132017507, in
     * suffix order because each suffix is one digit.
     */
    public static int str_display_mode1 = 2132017504;
    public static int str_display_mode2 = 2132017505;
    public static int str_display_mode3 = 2132017506;
    public static int str_display_mode4 = 2132017507;
    public static int str_done = 2132017508;
    public static int str_done2 = 2132017509;
    public static int str_dont_move = 2132017510;
    public static int str_dpi_tips1 = 2132017511;
    public static int str_dpi_tips2 = 2132017512;
    public static int str_err_tips = 2132017513;
    public static int str_exchange_cloud_mobile = 2132017514;
    /**
     * str_exchange_name without a suffix sorts before str_exchange_name1, so it takes 2132017515,
     * and the numbered names follow from 2132017516 to 2132017522.
     */
    public static int str_exchange_name = 2132017515;
    public static int str_exchange_name1 = 2132017516;
    public static int str_exchange_name2 = 2132017517;
    public static int str_exchange_name3 = 2132017518;
    public static int str_exchange_name4 = 2132017519;
    public static int str_exchange_name5 = 2132017520;
    public static int str_exchange_name6 = 2132017521;
    public static int str_exchange_name7 = 2132017522;
    public static int str_exchange_new_cloud_devices = 2132017523;
    public static int str_exchange_records = 2132017524;
    public static int str_exchange_renew = 2132017525;
    public static int str_exit_the_cloud_server = 2132017526;
    public static int str_expand = 2132017527;
    public static int str_expired = 2132017528;
    public static int str_feedback_tips = 2132017529;
    public static int str_feedback_tips1 = 2132017530;
    public static int str_feedback_tips2 = 2132017531;
    public static int str_feedback_tips3 = 2132017532;
    public static int str_filter = 2132017533;
    public static int str_forget_pwd = 2132017534;
    public static int str_forget_pwd_title = 2132017535;
    public static int str_get_code_tips = 2132017536;
    public static int str_give_up = 2132017537;
    public static int str_got_it = 2132017538;
    public static int str_goto_set_pwd = 2132017539;
    public static int str_group_management = 2132017540;
    public static int str_group_tips1 = 2132017541;
    public static int str_group_tips2 = 2132017542;
    public static int str_group_tips3 = 2132017543;
    public static int str_group_tips4 = 2132017544;
    public static int str_group_tips5 = 2132017545;
    public static int str_historical_orders = 2132017546;
    public static int str_history_search = 2132017547;
    public static int str_in_progress = 2132017548;
    public static int str_in_progress1 = 2132017549;
    public static int str_input_code = 2132017550;
    public static int str_input_max_size = 2132017551;
    public static int str_instructions = 2132017552;
    public static int str_integral = 2132017553;
    public static int str_issued_successfully = 2132017554;
    public static int str_loading = 2132017555;
    public static int str_log_off = 2132017556;
    public static int str_login = 2132017557;
    public static int str_login_out = 2132017558;
    public static int str_login_out_info = 2132017559;
    public static int str_login_out_tips = 2132017560;
    public static int str_login_success_tips = 2132017561;
    public static int str_login_tips1 = 2132017562;
    public static int str_login_tips2 = 2132017563;
    public static int str_login_tips3 = 2132017564;
    public static int str_lose_efficacy = 2132017565;
    public static int str_main_interface = 2132017566;
    public static int str_menu = 2132017567;
    public static int str_message = 2132017568;
    public static int str_mobile_hint = 2132017569;
    public static int str_move = 2132017570;
    public static int str_move_folder = 2132017571;
    public static int str_my = 2132017572;
    /**
     * The eight single-digit str_my_profile entries run from 2132017573 to 2132017580 in suffix
     * order, so here profile N sits at 2132017572 plus N.
     */
    public static int str_my_profile1 = 2132017573;
    public static int str_my_profile2 = 2132017574;
    public static int str_my_profile3 = 2132017575;
    public static int str_my_profile4 = 2132017576;
    public static int str_my_profile5 = 2132017577;
    public static int str_my_profile6 = 2132017578;
    public static int str_my_profile7 = 2132017579;
    public static int str_my_profile8 = 2132017580;
    public static int str_net_work_tips = 2132017581;
    public static int str_new_buy = 2132017582;
    public static int str_new_group = 2132017583;
    public static int str_new_group_success = 2132017584;
    public static int str_new_pwd_hint = 2132017585;
    public static int str_no_wx_tips = 2132017586;
    public static int str_no_zfb_tips = 2132017587;
    public static int str_not_logged = 2132017588;
    public static int str_not_permission = 2132017589;
    public static int str_not_supported = 2132017590;
    /**
     * str_one_new_phone (2132017591) sorts before the str_one_phone_tips entries because "n" comes
     * before "p" at the first differing character.
     */
    public static int str_one_new_phone = 2132017591;
    public static int str_one_phone_tips1 = 2132017592;
    /**
     * Names are ordered character by character, so tips10 to tips14 come between tips1 and tips2.
     * tips10 gets 2132017593 and tips2 gets 2132017598. Working out an ID by arithmetic on the tip
     * number would give the wrong resource.
     */
    public static int str_one_phone_tips10 = 2132017593;
    public static int str_one_phone_tips11 = 2132017594;
    public static int str_one_phone_tips12 = 2132017595;
    public static int str_one_phone_tips13 = 2132017596;
    public static int str_one_phone_tips14 = 2132017597;
    /**
     * tips2 to tips9 resume at 2132017598 and end at 2132017605 for tips9, after the two-digit
     * suffixes have taken the IDs in between.
     */
    public static int str_one_phone_tips2 = 2132017598;
    public static int str_one_phone_tips3 = 2132017599;
    public static int str_one_phone_tips4 = 2132017600;
    public static int str_one_phone_tips5 = 2132017601;
    public static int str_one_phone_tips6 = 2132017602;
    public static int str_one_phone_tips7 = 2132017603;
    public static int str_one_phone_tips8 = 2132017604;
    public static int str_one_phone_tips9 = 2132017605;
    public static int str_operate_phone_tips = 2132017606;
    public static int str_order_confirmation = 2132017607;
    public static int str_order_management = 2132017608;
    public static int str_order_num = 2132017609;
    public static int str_order_price = 2132017610;
    public static int str_ordernum = 2132017611;
    public static int str_orderstate = 2132017612;
    public static int str_ordertime = 2132017613;
    public static int str_original_price = 2132017614;
    public static int str_password_management = 2132017615;
    public static int str_pay_result = 2132017616;
    /**
     * str_pay_state1 to str_pay_state7 have single-digit suffixes and consecutive IDs 2132017617
     * to 2132017623, so a state number maps onto this run in order.
     */
    public static int str_pay_state1 = 2132017617;
    public static int str_pay_state2 = 2132017618;
    public static int str_pay_state3 = 2132017619;
    public static int str_pay_state4 = 2132017620;
    public static int str_pay_state5 = 2132017621;
    public static int str_pay_state6 = 2132017622;
    public static int str_pay_state7 = 2132017623;
    public static int str_pay_type = 2132017624;
    public static int str_permission_agreement_tips1 = 2132017625;
    public static int str_permission_agreement_tips2 = 2132017626;
    public static int str_permission_agreement_tips3 = 2132017627;
    public static int str_phone_count = 2132017628;
    public static int str_phone_file = 2132017629;
    public static int str_phone_setting = 2132017630;
    public static int str_phone_state1 = 2132017631;
    /**
     * str_phone_state10 to str_phone_state16 take 2132017632 to 2132017638, directly after
     * str_phone_state1 at 2132017631, which pushes str_phone_state2 to 2132017639. A state number
     * N cannot be turned into an ID by adding N to a base.
     */
    public static int str_phone_state10 = 2132017632;
    public static int str_phone_state11 = 2132017633;
    public static int str_phone_state12 = 2132017634;
    public static int str_phone_state13 = 2132017635;
    public static int str_phone_state14 = 2132017636;
    public static int str_phone_state15 = 2132017637;
    public static int str_phone_state16 = 2132017638;
    public static int str_phone_state2 = 2132017639;
    public static int str_phone_state3 = 2132017640;
    public static int str_phone_state4 = 2132017641;
    public static int str_phone_state5 = 2132017642;
    public static int str_phone_state6 = 2132017643;
    public static int str_phone_state7 = 2132017644;
    public static int str_phone_state8 = 2132017645;
    public static int str_phone_state9 = 2132017646;
    public static int str_phone_state_tips1 = 2132017647;
    /**
     * The same character order gives str_phone_state_tips1 2132017647 and str_phone_state_tips10
     * 2132017648, while str_phone_state_tips2 lands at 2132017653.
     */
    public static int str_phone_state_tips10 = 2132017648;
    public static int str_phone_state_tips11 = 2132017649;
    public static int str_phone_state_tips12 = 2132017650;
    public static int str_phone_state_tips13 = 2132017651;
    public static int str_phone_state_tips14 = 2132017652;
    public static int str_phone_state_tips2 = 2132017653;
    public static int str_phone_state_tips3 = 2132017654;
    public static int str_phone_state_tips4 = 2132017655;
    public static int str_phone_state_tips5 = 2132017656;
    public static int str_phone_state_tips6 = 2132017657;
    public static int str_phone_state_tips7 = 2132017658;
    public static int str_phone_state_tips8 = 2132017659;
    public static int str_phone_state_tips9 = 2132017660;
    public static int str_points_details = 2132017661;
    public static int str_preview_all_groups = 2132017662;
    public static int str_problem_feedback = 2132017663;
    public static int str_professional_Mode = 2132017664;
    /**
     * str_prompt1 to str_prompt9 are all single digits, so their IDs, 2132017665 to 2132017673,
     * follow the prompt number without the jumps seen in the tips and state groups.
     */
    public static int str_prompt1 = 2132017665;
    public static int str_prompt2 = 2132017666;
    public static int str_prompt3 = 2132017667;
    public static int str_prompt4 = 2132017668;
    public static int str_prompt5 = 2132017669;
    public static int str_prompt6 = 2132017670;
    public static int str_prompt7 = 2132017671;
    public static int str_prompt8 = 2132017672;
    public static int str_prompt9 = 2132017673;
    public static int str_pwd_hint = 2132017674;
    public static int str_pwd_login = 2132017675;
    public static int str_qq = 2132017676;
    public static int str_re_get_code = 2132017677;
    public static int str_read_agree = 2132017678;
    public static int str_read_agree1 = 2132017679;
    public static int str_reboot_phone = 2132017680;
    public static int str_reboot_tips = 2132017681;
    public static int str_redemption_code = 2132017682;
    public static int str_refreshing = 2132017683;
    public static int str_refund = 2132017684;
    public static int str_remaining = 2132017685;
    public static int str_renew = 2132017686;
    public static int str_renew_1 = 2132017687;
    public static int str_renew_cloud_mobile = 2132017688;
    public static int str_renew_now = 2132017689;
    public static int str_renew_phone_tips = 2132017690;
    public static int str_reset = 2132017691;
    public static int str_reset_tips = 2132017692;
    public static int str_rest_phone = 2132017693;
    public static int str_retract = 2132017694;
    public static int str_retry = 2132017695;
    public static int str_return = 2132017696;
    public static int str_save_cloud = 2132017697;
    public static int str_save_prototype = 2132017698;
    public static int str_screenshot = 2132017699;
    public static int str_search = 2132017700;
    public static int str_search_1 = 2132017701;
    public static int str_search_hint = 2132017702;
    public static int str_select_all = 2132017703;
    public static int str_send_code = 2132017704;
    public static int str_set_menu = 2132017705;
    public static int str_set_menu_time = 2132017706;
    public static int str_set_new_pwd = 2132017707;
    public static int str_set_new_pwd_tips = 2132017708;
    public static int str_set_password = 2132017709;
    public static int str_set_set_pwd_tips = 2132017710;
    public static int str_setting = 2132017711;
    public static int str_shake = 2132017712;
    public static int str_single_operation = 2132017713;
    /**
     * The six str_sort entries take 2132017714 to 2132017719 in suffix order.
     */
    public static int str_sort1 = 2132017714;
    public static int str_sort2 = 2132017715;
    public static int str_sort3 = 2132017716;
    public static int str_sort4 = 2132017717;
    public static int str_sort5 = 2132017718;
    public static int str_sort6 = 2132017719;
    public static int str_standard = 2132017720;
    public static int str_states = 2132017721;
    public static int str_submit = 2132017722;
    public static int str_tips_choose_cloud_mobile = 2132017723;
    public static int str_tips_redemption_code = 2132017724;
    public static int str_tips_redemption_code1 = 2132017725;
    public static int str_to_pay = 2132017726;
    public static int str_transfer_cloud_mobile = 2132017727;
    public static int str_unknown = 2132017728;
    public static int str_unload_app_phone = 2132017729;
    public static int str_up_refresh = 2132017730;
    public static int str_update_dpi_phone = 2132017731;
    public static int str_update_password = 2132017732;
    public static int str_update_phone_name = 2132017733;
    public static int str_update_phone_name_success = 2132017734;
    public static int str_upgrade = 2132017735;
    public static int str_upload = 2132017736;
    public static int str_upload_app = 2132017737;
    public static int str_upload_details = 2132017738;
    public static int str_upload_file = 2132017739;
    public static int str_upload_list = 2132017740;
    public static int str_upload_phone = 2132017741;
    public static int str_upload_to_cloud_server = 2132017742;
    /**
     * str_user_agreement (2132017743) and user_agreement (2132017758) are separate resources, so
     * using one field in place of the other fetches a different resource.
     */
    public static int str_user_agreement = 2132017743;
    public static int str_version_number = 2132017744;
    public static int str_version_update = 2132017745;
    public static int str_view_details = 2132017746;
    public static int str_virtual_key = 2132017747;
    public static int str_welcome_sub_title = 2132017748;
    public static int str_welcome_title = 2132017749;
    public static int str_wx_login = 2132017750;
    public static int str_wx_pay = 2132017751;
    public static int str_zfb_pay = 2132017752;
    /**
     * The title_ entries follow the str_ block. No field in this class holds 2132017753, the
     * number between str_zfb_pay and title_dashboard.
     */
    public static int title_dashboard = 2132017754;
    public static int title_home = 2132017755;
    public static int title_notifications = 2132017756;
    public static int use_cloud_guide = 2132017757;
    public static int user_agreement = 2132017758;
    /**
     * Highest ID in the class. 2132017759 and 2132017760, between user_agreement and this field,
     * have no field here.
     */
    public static int web_to_native = 2132017761;

    /**
     * Private, so the class cannot be instantiated from other classes and serves only as a holder
     * for the static IDs.
     */
    private R$string() {
    }
}
