// Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry): the interface an activity uses to name its design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
