/*
 * Base for data holders, where each subclass supplies its own string tag.
 */
package com.zenrivan.android.ui.upload;

/**
 * DataHolder基类
 */
public abstract class BaseDataHolder {
    public abstract String getTag();

}
