/*
 * Custom menu panel that inflates one of two layouts, chosen by the isLand flag, and forwards each
 * item's click to a ProfessionMenuListener. setLand switches the flag, then removes the current
 * children and inflates the other layout. It also rebinds the item fields and their click
 * handlers, and reapplies the virtual-item highlight kept in showVirtual.
 */
package com.zenrivan.android.ui.play;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.binding.ProfessionLandBinding;
import app.binding.ProfessionViewBinding;

import com.solbelio.android.R;

public class ProfessionView extends RelativeLayout {

    /**
     * Public and may be null; every handler checks for null, so until a listener is set, only the
     * virtual item's own highlight toggle does anything.
     */
    public ProfessionMenuListener listener;
    private Context mContext;
    /**
     * False during construction, so the constructor always builds the ProfessionViewBinding layout
     * first.
     */
    private boolean isLand = false;
    /**
     * Kept across layout switches, so the virtual item's highlight can be restored after setLand.
     */
    private boolean showVirtual = false;
    private LinearLayout proVirtual;
    private LinearLayout proPaste;
    private LinearLayout proScreenshot;
    private LinearLayout proShank;
    private LinearLayout proExit;
    private LinearLayout proUpload;
    private LinearLayout proExitPhone;

    public ProfessionView(Context context) {
        this(context,null);
    }

    public ProfessionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        initView();
    }

    /**
     * Pixel size of the qb_px_100 dimension, converted to whole pixels by getDimensionPixelSize.
     */
    public int getDefSize(){
        return mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_100);
    }

    private void initClick() {
        // The virtual item flips its own highlight before notifying the listener, so the view
        // keeps this state even with no listener set.
        proVirtual.setOnClickListener(v -> {
            showVirtual = !showVirtual;
            showVirtual(showVirtual);
            if(listener!=null){
                listener.onVirtualMenuClick();
            }
        });
        proPaste.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClipMenuClick();
            }
        });
        proScreenshot.setOnClickListener(v -> {
            if(listener!=null){
                listener.onScreenCapMenuClick();
            }
        });
        proShank.setOnClickListener(v -> {
            if(listener!=null){
                listener.onShakeMenuClick();
            }
        });
        proExit.setOnClickListener(v -> {
            if(listener!=null){
                listener.onExitMenuClick();
            }
        });
        proUpload.setOnClickListener(v -> {
            if(listener!=null){
                listener.onUploadMenuClick();
            }
        });
        proExitPhone.setOnClickListener(v -> {
            if(listener!=null){
                listener.onExitPhoneMenuClick();
            }
        });

    }

    private void initView() {
        // Clears the previous layout so a switch does not stack two menus; the inflate call below
        // attaches the new one to this view.
        removeAllViews();
        if(isLand){
            ProfessionLandBinding professionViewBinding = ProfessionLandBinding.inflate(LayoutInflater.from(mContext),this,true);

            proVirtual = professionViewBinding.proVirtual;
            proPaste = professionViewBinding.proPaste;
            proScreenshot = professionViewBinding.proScreenshot;
            proShank = professionViewBinding.proShank;

            proExit = professionViewBinding.proExit;
            proUpload = professionViewBinding.proUpload;
            proExitPhone = professionViewBinding.proExitPhone;

        }else {
            ProfessionViewBinding professionViewBinding = ProfessionViewBinding.inflate(LayoutInflater.from(mContext),this,true);

            proVirtual = professionViewBinding.proVirtual;
            proPaste = professionViewBinding.proPaste;
            proScreenshot = professionViewBinding.proScreenshot;
            proShank = professionViewBinding.proShank;

            proExit = professionViewBinding.proExit;
            proUpload = professionViewBinding.proUpload;
            proExitPhone = professionViewBinding.proExitPhone;
        }
        // Handlers must be bound again on every rebuild, because the previous item views have been
        // removed.
        initClick();
    }

    public void setLand(boolean land) {
        isLand = land;
        initView();
        // initView leaves the highlight alone, so it is reapplied here to the newly inflated
        // virtual item.
        showVirtual(showVirtual);
    }

    public void setOnProfessionMenuListener(ProfessionMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Sets only the stored flag and the highlight; unlike a click, it does not call the listener.
     */
    public void showVirtual(boolean show){
        this.showVirtual = show;
        if(show){
            if(proVirtual!=null){
                proVirtual.setBackgroundResource(R.drawable.shape_pro_menu_item);
            }
        }else {
            if(proVirtual!=null){
                proVirtual.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Abstract, with empty defaults, so a subclass overrides only the clicks it cares about.
     */
    public abstract static class ProfessionMenuListener{
        public void onVirtualMenuClick(){

        }
        public void onClipMenuClick(){

        }
        public void onScreenCapMenuClick(){

        }
        public void onShakeMenuClick(){

        }
        public void onExitMenuClick(){

        }
        public void onUploadMenuClick(){

        }
        public void onExitPhoneMenuClick(){

        }
    }

}
