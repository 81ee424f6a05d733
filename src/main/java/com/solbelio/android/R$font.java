package com.solbelio.android;

public final class R$font {
    /**
     * Integer resource identifier for the font named regular.
     */
    public static int regular = 2131230720;

    /**
     * Private constructor blocks instantiation from outside the class.
     */
    private R$font() {
    }
}
