/*
 * Keeps the single animator identifier anim_item as a public static int.
 */
package com.solbelio.android;

public final class R$animator {
    private R$animator() {
    }

    public static int anim_item = 2130837504;
}
