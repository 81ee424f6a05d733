/*
 * Holds integer resource identifiers for the library's animation resources, so code can refer to
 * enter, exit and fade animations by name; the private constructor keeps the class from being
 * instantiated.
 */
package com.calvator.medusalib;

public final class R$anim
{
    private R$anim() {
    }

    public static int empty_animation = 2130772000;
    public static int enter_from_bottom = 2130772001;
    public static int enter_from_left = 2130772002;
    public static int enter_from_right = 2130772003;
    public static int enter_from_top = 2130772004;
    public static int exit_to_bottom = 2130772005;
    public static int exit_to_left = 2130772006;
    public static int exit_to_right = 2130772007;
    public static int exit_to_top = 2130772008;
    public static int fade_in = 2130772009;
    public static int fade_out = 2130772010;
}
