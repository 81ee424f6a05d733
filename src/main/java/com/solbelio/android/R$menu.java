/*
 * Holds six menu resource ids as public static, non-final int fields, read by name, rising by one
 * from 0x7f0f0000.
 */
package com.solbelio.android;

public final class R$menu {
    public static int bottom_nav_menu = 0x7f0f0000;
    public static int bottom_navigation_menu = 0x7f0f0001;
    public static int group_manage_menu = 0x7f0f0002;
    public static int main_navigationdrawer_menu = 0x7f0f0003;
    public static int phone_list_menu = 0x7f0f0004;
    public static int top_memu_product_info = 0x7f0f0005;

    private R$menu() {
    }
}
