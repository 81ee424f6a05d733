/*
 * Maps each attribute name to an int identifier in a public static field of a final class whose
 * private constructor stops instances. The values climb in the same order the names sort when
 * compared character by character.
 */
package com.solbelio.android;

public final class R$attr {
    private R$attr() {
    }

    public static int back_icon = 2130903126;
    /**
     * The fourteen etv_ entries run without a gap from 2130903571 to 2130903584, while neighbours
     * outside the run jump, e.g. back_icon at 2130903126.
     */
    public static int etv_EllipsisHint = 2130903571;
    public static int etv_EnableToggle = 2130903572;
    public static int etv_GapToExpandHint = 2130903573;
    public static int etv_GapToShrinkHint = 2130903574;
    public static int etv_InitState = 2130903575;
    public static int etv_MaxLinesOnShrink = 2130903576;
    public static int etv_ToExpandHint = 2130903577;
    /**
     * Entries sharing the etv_ToExpandHint prefix follow sort order: the bare name 2130903577,
     * then Color 2130903578, ColorBgPressed 2130903579 and Show 2130903580.
     */
    public static int etv_ToExpandHintColor = 2130903578;
    public static int etv_ToExpandHintColorBgPressed = 2130903579;
    public static int etv_ToExpandHintShow = 2130903580;
    public static int etv_ToShrinkHint = 2130903581;
    public static int etv_ToShrinkHintColor = 2130903582;
    public static int etv_ToShrinkHintColorBgPressed = 2130903583;
    public static int etv_ToShrinkHintShow = 2130903584;
    public static int expandText = 2130903587;
    public static int foldText = 2130903665;
    public static int isSetParentClick = 2130903806;
    public static int loadStrokeColor = 2130903962;
    public static int loadStrokeWidth = 2130903963;
    public static int showMaxLine = 2130904307;
    public static int showTipAfterExpand = 2130904312;
    public static int tipClickable = 2130904584;
    public static int tipColor = 2130904585;
    public static int tipGravity = 2130904586;
    public static int title_color = 2130904602;
    public static int title_text = 2130904603;
}
