/*
 * Holds integer identifiers for animator resources as public static fields on a class that cannot
 * be instantiated, so code reads each value by its field name.
 */
package com.blankj.utilcode;

public final class R$animator {
    public static int design_appbar_state_list_animator = 0x7f020001;
    public static int design_fab_hide_motion_spec = 0x7f020002;
    public static int design_fab_show_motion_spec = 0x7f020003;
    /**
     * Values rise in declaration order but skip numbers, so no field's value can be derived from
     * another's.
     */
    public static int mtrl_btn_state_list_anim = 0x7f02002b;
    public static int mtrl_btn_unelevated_state_list_anim = 0x7f02002c;
    public static int mtrl_chip_state_list_anim = 0x7f02002e;
    public static int mtrl_fab_hide_motion_spec = 0x7f020034;
    public static int mtrl_fab_show_motion_spec = 0x7f020035;
    public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020036;
    public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f020037;

    /**
     * A private constructor keeps the class from being instantiated, so its fields are read
     * statically.
     */
    private R$animator() {
    }
}
