/*
 * Maps each animation name to a fixed int identifier held in a public static field.
 */
package com.solbelio.android;

public final class R$anim {
    /**
     * Private and empty, so no instance can be made and the fields are read through the class
     * name.
     */
    private R$anim() {
    }

    public static int anim_right_in = 2130771980;
    public static int anim_right_out = 2130771981;
    public static int anim_top_in = 2130771982;
    public static int anim_top_out = 2130771983;
    public static int loading_animation = 2130772018;
    public static int pop_hide = 2130772034;
    public static int pop_show = 2130772035;
}
