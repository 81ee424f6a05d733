/*
 * Generic focusable popup window built from a view binding. The constructor stores the binding and
 * its context and then calls the subclass's initView. Every show overload calls the show hook
 * after the window is displayed.
 */
package com.zenrivan.android.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public abstract class BasePopupWindow<T extends ViewBinding> extends PopupWindow {

    public T mBinding;
    public Context mContext;


    public BasePopupWindow(@NonNull T binding, int width, int height) {
        // The binding's root becomes the content view, and the true flag makes the popup
        // focusable.
        super(binding.getRoot(), width, height, true);
        mBinding = binding;
        mContext = mBinding.getRoot().getContext();
        // initView runs inside this constructor, so fields a subclass sets in its own declarations
        // or constructor are not yet assigned when it runs.
        initView();
    }

    public abstract void initView();

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        // The hook fires after the superclass has displayed the window, so an override works on a
        // popup that is already showing.
        show();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        show();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        show();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        show();
    }

    public void show() {
    }

    public Drawable background() {
        return null;
    }


}
