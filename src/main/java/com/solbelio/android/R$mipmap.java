/*
 * Maps each mipmap resource name to an int ID that Android resource APIs take, for example when a
 * drawable is loaded by ID. Nothing is computed at run time; other code just reads a static field
 * wherever it needs an ID. All 354 values share the high half 0x7f10, and the low half counts up
 * by one from 0x0000 to 0x0161 in name sort order. So each value is 0x7f100000 plus the field's
 * position in the list.
 */
package com.solbelio.android;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated. The
 * dollar sign is an ordinary character of this top-level class's name.
 */
public final class R$mipmap {
  /**
   * Index zero: the first name in sort order gets 0x7f100000, and each later field adds one. The
   * fields are static but not final, so they are not compile-time constants. Java does not inline
   * them into callers, every read fetches the field's current value, and none of them can serve as
   * a case label in a switch statement.
   */
  public static int app_recommend = 0x7f100000;

  /**
   * Names sort by character code, not by numeric value. So backups0 (0x7f100001) is followed by
   * backups10 (0x7f100002) rather than backups2, and backups2 only comes at 0x7f100007, right
   * after backups14.
   */
  public static int backups0 = 0x7f100001;

  /**
   * There is no backups1, yet no ID is skipped. The number inside a name has no link to the ID,
   * which comes only from the field's rank in the sorted list.
   */
  public static int backups10 = 0x7f100002;

  public static int backups11 = 0x7f100003;

  public static int backups12 = 0x7f100004;

  public static int backups13 = 0x7f100005;

  public static int backups14 = 0x7f100006;

  public static int backups2 = 0x7f100007;

  public static int backups3 = 0x7f100008;

  public static int backups4 = 0x7f100009;

  public static int backups5 = 0x7f10000a;

  public static int backups6 = 0x7f10000b;

  public static int backups7 = 0x7f10000c;

  public static int backups8 = 0x7f10000d;

  public static int backups9 = 0x7f10000e;

  /**
   * backups99 follows backups9 because a name that is a prefix of another sorts first. The same
   * rule puts ic_cloud_setting before ic_cloud_setting_1 and icon_oper before icon_oper_1.
   */
  public static int backups99 = 0x7f10000f;

  /**
   * The b names move here from backups to bg_. Since 'a' sorts before 'g', every backups entry
   * comes first, and bg_buy_diamond_normal takes 0x7f100010, sixteen places in.
   */
  public static int bg_buy_diamond_normal = 0x7f100010;

  public static int bg_buy_diamond_press = 0x7f100011;

  public static int bg_buy_gold_normal = 0x7f100012;

  public static int bg_buy_gold_press = 0x7f100013;

  public static int bg_cloud1 = 0x7f100014;

  public static int bg_cloud2 = 0x7f100015;

  public static int bg_cloud3 = 0x7f100016;

  public static int bg_cloud_customized = 0x7f100017;

  public static int bg_cloud_customized_title = 0x7f100018;

  public static int bg_cloud_customized_title1 = 0x7f100019;

  public static int bg_cloud_name = 0x7f10001a;

  public static int bg_custom_server = 0x7f10001b;

  public static int bg_duration_tip = 0x7f10001c;

  public static int bg_duration_tip1 = 0x7f10001d;

  /**
   * bg_duration_tip1 is 0x7f10001d and bg_duration_tip3 is 0x7f10001e. With no tip2 name the two
   * IDs are still adjacent, so IDs are dense over the names that exist, not over the numbers the
   * names carry.
   */
  public static int bg_duration_tip3 = 0x7f10001e;

  public static int bg_duration_tip4 = 0x7f10001f;

  public static int bg_duration_tip5 = 0x7f100020;

  public static int bg_duration_tip6 = 0x7f100021;

  public static int bg_exchange_new = 0x7f100022;

  public static int bg_exchange_renew = 0x7f100023;

  public static int bg_head = 0x7f100024;

  public static int bg_item_gold = 0x7f100025;

  public static int bg_official_qq = 0x7f100026;

  public static int bg_pay_btn = 0x7f100027;

  public static int bg_pay_confirm_top = 0x7f100028;

  public static int bg_phone_config = 0x7f100029;

  public static int bg_pop_tips = 0x7f10002a;

  public static int bg_pop_tips1 = 0x7f10002b;

  public static int bg_thumb_default = 0x7f10002c;

  public static int bg_view_diamon = 0x7f10002d;

  public static int bg_view_gold = 0x7f10002e;

  public static int bg_view_platinum = 0x7f10002f;

  public static int bg_view_silver = 0x7f100030;

  public static int bg_white_frame3 = 0x7f100031;

  /**
   * big_customer_bg follows every bg_ name because the second characters compare 'g' before 'i'.
   * bg_white_frame3, at 0x7f100031, is the last of the bg_ run.
   */
  public static int big_customer_bg = 0x7f100032;

  public static int buy_mobile_button_bg1 = 0x7f100033;

  public static int buy_mobile_button_bg2 = 0x7f100034;

  public static int buy_mobile_button_bg3 = 0x7f100035;

  public static int buy_mobile_button_bg4 = 0x7f100036;

  public static int buy_mobile_line = 0x7f100037;

  public static int buy_select_log = 0x7f100038;

  public static int clipboard_del = 0x7f100039;

  public static int close_dialog = 0x7f10003a;

  public static int date_time1 = 0x7f10003b;

  public static int date_time2 = 0x7f10003c;

  public static int delete = 0x7f10003d;

  public static int delete1 = 0x7f10003e;

  public static int delete2 = 0x7f10003f;

  public static int filter_ic = 0x7f100040;

  public static int four_thumbnail_bg = 0x7f100041;

  public static int group_down = 0x7f100042;

  public static int group_up = 0x7f100043;

  /**
   * guide_1 to guide_6 hold 0x7f100044 through 0x7f100049. This run stays in numeric order, unlike
   * the backups run, because every suffix is a single digit of the same length.
   */
  public static int guide_1 = 0x7f100044;

  public static int guide_2 = 0x7f100045;

  public static int guide_3 = 0x7f100046;

  public static int guide_4 = 0x7f100047;

  public static int guide_5 = 0x7f100048;

  public static int guide_6 = 0x7f100049;

  public static int ic_about_us = 0x7f10004a;

  public static int ic_add = 0x7f10004b;

  public static int ic_add_cloud = 0x7f10004c;

  public static int ic_add_group = 0x7f10004d;

  public static int ic_alipay = 0x7f10004e;

  public static int ic_all = 0x7f10004f;

  public static int ic_arrow_down = 0x7f100050;

  public static int ic_auth_cloud = 0x7f100051;

  public static int ic_back = 0x7f100052;

  public static int ic_back_switch = 0x7f100053;

  public static int ic_back_white = 0x7f100054;

  public static int ic_bg_diamond = 0x7f100055;

  public static int ic_bg_gold = 0x7f100056;

  public static int ic_bg_platinum = 0x7f100057;

  public static int ic_bg_silver = 0x7f100058;

  public static int ic_big_customer = 0x7f100059;

  public static int ic_buy = 0x7f10005a;

  public static int ic_buy_cloud = 0x7f10005b;

  public static int ic_buy_exchange = 0x7f10005c;

  public static int ic_buy_renew = 0x7f10005d;

  public static int ic_buy_upgrade = 0x7f10005e;

  public static int ic_cache_storage = 0x7f10005f;

  public static int ic_cb_select = 0x7f100060;

  public static int ic_cb_unselect = 0x7f100061;

  public static int ic_change_pwd = 0x7f100062;

  public static int ic_check1 = 0x7f100063;

  public static int ic_checked_down = 0x7f100064;

  public static int ic_checked_up = 0x7f100065;

  public static int ic_clear = 0x7f100066;

  public static int ic_clear1 = 0x7f100067;

  public static int ic_clipboard = 0x7f100068;

  public static int ic_clipboard_land = 0x7f100069;

  public static int ic_close_dialog = 0x7f10006a;

  public static int ic_cloud_back = 0x7f10006b;

  public static int ic_cloud_buy = 0x7f10006c;

  public static int ic_cloud_copy = 0x7f10006d;

  public static int ic_cloud_del = 0x7f10006e;

  public static int ic_cloud_edit = 0x7f10006f;

  public static int ic_cloud_empty = 0x7f100070;

  public static int ic_cloud_home = 0x7f100071;

  public static int ic_cloud_recent = 0x7f100072;

  public static int ic_cloud_refresh = 0x7f100073;

  public static int ic_cloud_refresh_all = 0x7f100074;

  public static int ic_cloud_renew = 0x7f100075;

  public static int ic_cloud_search = 0x7f100076;

  public static int ic_cloud_select = 0x7f100077;

  public static int ic_cloud_setting = 0x7f100078;

  public static int ic_cloud_setting_1 = 0x7f100079;

  public static int ic_cloud_setting_4 = 0x7f10007a;

  public static int ic_cloud_setting_9 = 0x7f10007b;

  public static int ic_cloud_upgrade = 0x7f10007c;

  public static int ic_collect = 0x7f10007d;

  public static int ic_conrol_setting = 0x7f10007e;

  public static int ic_control_auth_cancel = 0x7f10007f;

  public static int ic_control_close = 0x7f100080;

  public static int ic_control_copy = 0x7f100081;

  public static int ic_control_edit = 0x7f100082;

  public static int ic_control_file = 0x7f100083;

  public static int ic_control_logo = 0x7f100084;

  public static int ic_control_upload = 0x7f100085;

  public static int ic_cpu = 0x7f100086;

  public static int ic_custom_server = 0x7f100087;

  public static int ic_default_app = 0x7f100088;

  public static int ic_default_awatar = 0x7f100089;

  public static int ic_default_head = 0x7f10008a;

  public static int ic_dropdown = 0x7f10008b;

  public static int ic_dropdown_common = 0x7f10008c;

  public static int ic_exchange_new = 0x7f10008d;

  public static int ic_exchange_renew = 0x7f10008e;

  public static int ic_exit_login = 0x7f10008f;

  public static int ic_folder = 0x7f100090;

  public static int ic_go = 0x7f100091;

  public static int ic_go1 = 0x7f100092;

  public static int ic_go2 = 0x7f100093;

  /**
   * Each grid name comes as a triple: the base, then _select, then _unselect. The order inside a
   * triple follows from the prefix rule and from 's' sorting before 'u'. So ic_grid_four is
   * 0x7f100094 and its two variants end in 0x95 and 0x96.
   */
  public static int ic_grid_four = 0x7f100094;

  public static int ic_grid_four_select = 0x7f100095;

  public static int ic_grid_four_unselect = 0x7f100096;

  public static int ic_grid_list = 0x7f100097;

  public static int ic_grid_list_select = 0x7f100098;

  public static int ic_grid_list_unselect = 0x7f100099;

  public static int ic_grid_nine = 0x7f10009a;

  public static int ic_grid_nine_select = 0x7f10009b;

  public static int ic_grid_nine_unselect = 0x7f10009c;

  public static int ic_grid_single = 0x7f10009d;

  public static int ic_grid_single_select = 0x7f10009e;

  public static int ic_grid_single_unselect = 0x7f10009f;

  public static int ic_group_edit = 0x7f1000a0;

  public static int ic_group_edit1 = 0x7f1000a1;

  public static int ic_group_manage = 0x7f1000a2;

  public static int ic_id_copy = 0x7f1000a3;

  public static int ic_id_copy1 = 0x7f1000a4;

  public static int ic_id_copy2 = 0x7f1000a5;

  public static int ic_install = 0x7f1000a6;

  /**
   * ic_launcher, ic_launcher_foreground and ic_launcher_round take 0x7f1000a7 to 0x7f1000a9. As
   * elsewhere, the shortest name of a shared stem comes first.
   */
  public static int ic_launcher = 0x7f1000a7;

  public static int ic_launcher_foreground = 0x7f1000a8;

  public static int ic_launcher_round = 0x7f1000a9;

  public static int ic_manage_app = 0x7f1000aa;

  public static int ic_manage_file = 0x7f1000ab;

  public static int ic_member_points = 0x7f1000ac;

  public static int ic_move_group = 0x7f1000ad;

  public static int ic_mute = 0x7f1000ae;

  public static int ic_new_buy = 0x7f1000af;

  public static int ic_no_cloud = 0x7f1000b0;

  public static int ic_no_cloud1 = 0x7f1000b1;

  public static int ic_not_open = 0x7f1000b2;

  public static int ic_nothing = 0x7f1000b3;

  public static int ic_notify = 0x7f1000b4;

  public static int ic_official_qq = 0x7f1000b5;

  public static int ic_order_manage = 0x7f1000b6;

  public static int ic_pay_cancel = 0x7f1000b7;

  public static int ic_pay_success = 0x7f1000b8;

  public static int ic_pay_timeout = 0x7f1000b9;

  public static int ic_phone_setting = 0x7f1000ba;

  public static int ic_points_expire = 0x7f1000bb;

  public static int ic_pwd_gone = 0x7f1000bc;

  public static int ic_pwd_visible = 0x7f1000bd;

  public static int ic_recycle_cloud = 0x7f1000be;

  public static int ic_refresh = 0x7f1000bf;

  public static int ic_refund = 0x7f1000c0;

  public static int ic_renew = 0x7f1000c1;

  public static int ic_renew_choose = 0x7f1000c2;

  public static int ic_renew_choose1 = 0x7f1000c3;

  public static int ic_retry = 0x7f1000c4;

  public static int ic_run_storage = 0x7f1000c5;

  public static int ic_screenshot = 0x7f1000c6;

  public static int ic_screenshot_land = 0x7f1000c7;

  public static int ic_select_bright1 = 0x7f1000c8;

  public static int ic_select_bright2 = 0x7f1000c9;

  public static int ic_select_bright3 = 0x7f1000ca;

  public static int ic_select_bright4 = 0x7f1000cb;

  public static int ic_shake = 0x7f1000cc;

  public static int ic_shake_land = 0x7f1000cd;

  public static int ic_signal = 0x7f1000ce;

  public static int ic_sort_type = 0x7f1000cf;

  public static int ic_start_app = 0x7f1000d0;

  public static int ic_stop_app = 0x7f1000d1;

  public static int ic_sublist_default = 0x7f1000d2;

  public static int ic_sublist_select = 0x7f1000d3;

  public static int ic_subtract = 0x7f1000d4;

  public static int ic_switch_account = 0x7f1000d5;

  public static int ic_switch_mode = 0x7f1000d6;

  public static int ic_system = 0x7f1000d7;

  public static int ic_system_back = 0x7f1000d8;

  public static int ic_system_home = 0x7f1000d9;

  public static int ic_system_menu = 0x7f1000da;

  public static int ic_system_select = 0x7f1000db;

  /**
   * ic_system_select1 (0x7f1000dc) precedes ic_system_select_2 (0x7f1000dd) because the digit '1'
   * has a lower character code than the underscore.
   */
  public static int ic_system_select1 = 0x7f1000dc;

  public static int ic_system_select_2 = 0x7f1000dd;

  public static int ic_thumbnail_title = 0x7f1000de;

  public static int ic_tip = 0x7f1000df;

  public static int ic_transfer_cloud = 0x7f1000e0;

  public static int ic_type_file = 0x7f1000e1;

  public static int ic_uncheck = 0x7f1000e2;

  public static int ic_uncheck1 = 0x7f1000e3;

  public static int ic_uncheck_down = 0x7f1000e4;

  public static int ic_uncheck_up = 0x7f1000e5;

  public static int ic_uninstall = 0x7f1000e6;

  public static int ic_upgrade = 0x7f1000e7;

  public static int ic_upload_manage = 0x7f1000e8;

  public static int ic_uploading = 0x7f1000e9;

  public static int ic_vip_diamon = 0x7f1000ea;

  public static int ic_vip_gold = 0x7f1000eb;

  public static int ic_vip_platinum = 0x7f1000ec;

  public static int ic_vip_silver = 0x7f1000ed;

  public static int ic_virtual_key = 0x7f1000ee;

  public static int ic_virtual_key_land = 0x7f1000ef;

  public static int ic_virtual_key_select = 0x7f1000f0;

  public static int ic_wait_pay = 0x7f1000f1;

  public static int ic_warn_tip = 0x7f1000f2;

  public static int ic_wechat_pay = 0x7f1000f3;

  /**
   * icon_add_qq at 0x7f1000f4 comes right after ic_wechat_pay. At the third character, the
   * underscore of ic_ sorts before the 'o' of icon, so every ic_ name precedes every icon name.
   */
  public static int icon_add_qq = 0x7f1000f4;

  public static int icon_ali_pay = 0x7f1000f5;

  public static int icon_ali_pay_small = 0x7f1000f6;

  public static int icon_back = 0x7f1000f7;

  public static int icon_buy = 0x7f1000f8;

  public static int icon_buy_select = 0x7f1000f9;

  public static int icon_buy_un_choose = 0x7f1000fa;

  public static int icon_buy_un_select = 0x7f1000fb;

  public static int icon_cb_checked = 0x7f1000fc;

  public static int icon_cb_choose = 0x7f1000fd;

  public static int icon_cb_unchecked = 0x7f1000fe;

  public static int icon_cb_unchoose = 0x7f1000ff;

  /**
   * Worked carry: icon_cb_unchoose at index 255 is 0x7f1000ff, and this field, at index 256, is
   * 0x7f100100. The count simply continues past 0xff with no gap.
   */
  public static int icon_change_login = 0x7f100100;

  public static int icon_change_new = 0x7f100101;

  public static int icon_change_phone = 0x7f100102;

  public static int icon_container = 0x7f100103;

  public static int icon_dimon = 0x7f100104;

  public static int icon_down_arrow = 0x7f100105;

  public static int icon_down_arrow2 = 0x7f100106;

  public static int icon_down_arrow_new = 0x7f100107;

  public static int icon_edit_name = 0x7f100108;

  public static int icon_exit = 0x7f100109;

  public static int icon_exit_phone = 0x7f10010a;

  public static int icon_expand = 0x7f10010b;

  public static int icon_file_upload = 0x7f10010c;

  public static int icon_give = 0x7f10010d;

  public static int icon_give_per = 0x7f10010e;

  public static int icon_gold = 0x7f10010f;

  public static int icon_group_add = 0x7f100110;

  public static int icon_light_notice = 0x7f100111;

  public static int icon_menu = 0x7f100112;

  public static int icon_mine_select = 0x7f100113;

  public static int icon_mine_un_choose = 0x7f100114;

  public static int icon_mine_un_select = 0x7f100115;

  public static int icon_more_normal = 0x7f100116;

  public static int icon_more_press = 0x7f100117;

  public static int icon_name_iv = 0x7f100118;

  public static int icon_new = 0x7f100119;

  public static int icon_oper = 0x7f10011a;

  public static int icon_oper_1 = 0x7f10011b;

  /**
   * icon_oper_10 and icon_oper_11 sit between icon_oper_1 and icon_oper_2 for the same
   * character-order reason as the backups run. So icon_oper_2 is 0x7f10011e, not 0x7f10011c.
   */
  public static int icon_oper_10 = 0x7f10011c;

  public static int icon_oper_11 = 0x7f10011d;

  public static int icon_oper_2 = 0x7f10011e;

  public static int icon_oper_3 = 0x7f10011f;

  public static int icon_oper_4 = 0x7f100120;

  public static int icon_oper_5 = 0x7f100121;

  public static int icon_oper_6 = 0x7f100122;

  public static int icon_oper_7 = 0x7f100123;

  public static int icon_oper_8 = 0x7f100124;

  public static int icon_oper_9 = 0x7f100125;

  /**
   * icon_oper_bk1 follows icon_oper_9 because the digit '9' sorts before the letter 'b'. The bk
   * run then repeats the 1, 10, 11, 12, 2 ordering, running from 0x7f100126 to 0x7f100131.
   */
  public static int icon_oper_bk1 = 0x7f100126;

  public static int icon_oper_bk10 = 0x7f100127;

  public static int icon_oper_bk11 = 0x7f100128;

  public static int icon_oper_bk12 = 0x7f100129;

  public static int icon_oper_bk2 = 0x7f10012a;

  public static int icon_oper_bk3 = 0x7f10012b;

  public static int icon_oper_bk4 = 0x7f10012c;

  public static int icon_oper_bk5 = 0x7f10012d;

  public static int icon_oper_bk6 = 0x7f10012e;

  public static int icon_oper_bk7 = 0x7f10012f;

  public static int icon_oper_bk8 = 0x7f100130;

  public static int icon_oper_bk9 = 0x7f100131;

  public static int icon_oper_press = 0x7f100132;

  public static int icon_phone_select = 0x7f100133;

  public static int icon_phone_un_choose = 0x7f100134;

  public static int icon_phone_un_select = 0x7f100135;

  public static int icon_pro_arrow = 0x7f100136;

  public static int icon_pro_normal = 0x7f100137;

  public static int icon_pro_upload = 0x7f100138;

  public static int icon_refresh_arrow = 0x7f100139;

  public static int icon_refresh_home = 0x7f10013a;

  public static int icon_refresh_press = 0x7f10013b;

  public static int icon_restart = 0x7f10013c;

  public static int icon_restore = 0x7f10013d;

  public static int icon_right_arrow = 0x7f10013e;

  public static int icon_search = 0x7f10013f;

  public static int icon_search_home = 0x7f100140;

  public static int icon_search_press = 0x7f100141;

  public static int icon_setting = 0x7f100142;

  public static int icon_signal = 0x7f100143;

  public static int icon_signal_1 = 0x7f100144;

  public static int icon_thumb_bg1 = 0x7f100145;

  public static int icon_thumb_setting = 0x7f100146;

  public static int icon_thumb_tv_bg = 0x7f100147;

  public static int icon_thumb_tv_bg_1 = 0x7f100148;

  public static int icon_type_1 = 0x7f100149;

  public static int icon_type_2 = 0x7f10014a;

  public static int icon_type_3 = 0x7f10014b;

  public static int icon_type_4 = 0x7f10014c;

  public static int icon_type_four = 0x7f10014d;

  public static int icon_type_list = 0x7f10014e;

  public static int icon_type_nine = 0x7f10014f;

  public static int icon_type_thumb = 0x7f100150;

  public static int icon_upload = 0x7f100151;

  public static int icon_wx_pay = 0x7f100152;

  public static int icon_wx_pay_small = 0x7f100153;

  public static int image_login_bg = 0x7f100154;

  public static int lines1 = 0x7f100155;

  public static int member1 = 0x7f100156;

  public static int member2 = 0x7f100157;

  public static int member3 = 0x7f100158;

  public static int member4 = 0x7f100159;

  public static int mode_select = 0x7f10015a;

  public static int new_version_bg = 0x7f10015b;

  public static int nine_thumbnail_bg = 0x7f10015c;

  public static int no_cloud_mobile = 0x7f10015d;

  public static int play_touch_bad = 0x7f10015e;

  public static int play_touch_error = 0x7f10015f;

  public static int play_touch_good = 0x7f100160;

  /**
   * Last entry, at index 353, closing the range 0x7f100000 to 0x7f100161. Because every ID is a
   * sorted position, a literal copy of one of these values elsewhere matches this table only while
   * the names above it stay the same. Reading the field keeps the two in step.
   */
  public static int wx = 0x7f100161;

  /**
   * Private and empty: the class holds only static fields, and this constructor stops callers from
   * creating instances.
   */
  private R$mipmap() {}
}
