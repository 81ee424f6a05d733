/*
 * Holds the integer resource identifier for the library's app name string.
 */
package com.calvator.medusalib;

public final class R$string
{
    private R$string() {
    }

    public static int app_name = 2132017181;
}
