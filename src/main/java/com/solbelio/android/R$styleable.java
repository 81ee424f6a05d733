/*
 * Groups custom view attribute IDs into arrays, one per view, along with index constants into
 * those arrays. A view passes an array to obtainStyledAttributes and reads each value from the
 * returned TypedArray at the matching index, so each index constant must equal the position of its
 * attribute in the array.
 */
package com.solbelio.android;

public final class R$styleable {
    /**
     * Three attribute IDs in ascending order. CustomerTitleBar_title_color = 1 picks 2130904602,
     * and CustomerTitleBar_title_text = 2 picks 2130904603.
     */
    public static int[] CustomerTitleBar = {2130903126, 2130904602, 2130904603};
    public static int CustomerTitleBar_back_icon = 0;
    public static int CustomerTitleBar_title_color = 1;
    public static int CustomerTitleBar_title_text = 2;
    /**
     * Nineteen entries, indexed 0 to 18 by the constants below. Inserting or reordering an entry
     * shifts every later position, and the constants must be changed to match.
     */
    public static int[] ExpandableTextView = {2130903099, 2130903100, 2130903328, 2130903571, 2130903572, 2130903573, 2130903574, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903586, 2130904024};
    public static int ExpandableTextView_animAlphaStart = 0;
    public static int ExpandableTextView_animDuration = 1;
    public static int ExpandableTextView_collapseDrawable = 2;
    public static int ExpandableTextView_etv_EllipsisHint = 3;
    public static int ExpandableTextView_etv_EnableToggle = 4;
    public static int ExpandableTextView_etv_GapToExpandHint = 5;
    public static int ExpandableTextView_etv_GapToShrinkHint = 6;
    public static int ExpandableTextView_etv_InitState = 7;
    public static int ExpandableTextView_etv_MaxLinesOnShrink = 8;
    public static int ExpandableTextView_etv_ToExpandHint = 9;
    public static int ExpandableTextView_etv_ToExpandHintColor = 10;
    public static int ExpandableTextView_etv_ToExpandHintColorBgPressed = 11;
    public static int ExpandableTextView_etv_ToExpandHintShow = 12;
    public static int ExpandableTextView_etv_ToShrinkHint = 13;
    public static int ExpandableTextView_etv_ToShrinkHintColor = 14;
    public static int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 15;
    public static int ExpandableTextView_etv_ToShrinkHintShow = 16;
    public static int ExpandableTextView_expandDrawable = 17;
    public static int ExpandableTextView_maxCollapsedLines = 18;
    /**
     * Eight entries. FoldTextView_tipGravity = 7 is the last valid index and reads 2130904586.
     */
    public static int[] FoldTextView = {2130903587, 2130903665, 2130903806, 2130904307, 2130904312, 2130904584, 2130904585, 2130904586};
    public static int FoldTextView_expandText = 0;
    public static int FoldTextView_foldText = 1;
    public static int FoldTextView_isSetParentClick = 2;
    public static int FoldTextView_showMaxLine = 3;
    public static int FoldTextView_showTipAfterExpand = 4;
    public static int FoldTextView_tipClickable = 5;
    public static int FoldTextView_tipColor = 6;
    public static int FoldTextView_tipGravity = 7;
    public static int[] LoadingView = {2130903962, 2130903963};
    public static int LoadingView_loadStrokeColor = 0;
    public static int LoadingView_loadStrokeWidth = 1;

    /**
     * Private, so this holder cannot be instantiated from other classes.
     */
    private R$styleable() {
    }
}
