/*
 * Holds a single navigation resource ID, the first in the 0x7f11 block.
 */
package com.solbelio.android;

public final class R$navigation {
  public static int mobile_navigation = 0x7f110000;

  private R$navigation() {}
}
