/*
 * Shows a dimmed dialog that cannot be cancelled; its image rocks back and forth and then the
 * dialog dismisses itself. onCreateView builds the view and locks the dialog open, and onStart
 * starts the animation and dims the window. The animation's end closes the dialog.
 */
package com.zenrivan.android.ui.play;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.ShakeDialogBinding;

import app.core.PhoneUtils;

public class ShakeDialog extends DialogFragment {

    private ShakeDialogBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PhoneUtils.INSTANCE.enableImmersiveMode(getDialog().getWindow());
        Context context = inflater.getContext();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding = ShakeDialogBinding.inflate(inflater);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it, so the end of the animation decides
        // when it goes away.
        getDialog().setCancelable(false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A repeat count of 5 means 6 passes of 300 ms, 1800 ms in all. With REVERSE the passes
        // alternate between 0 to 30 and 30 to 0 degrees, so the even count ends back at 0, which
        // setFillAfter then holds. The animation starts afresh each time onStart runs.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 30,  // 从0度旋转到30度
                Animation.RELATIVE_TO_SELF, 0.5f,  // 旋转中心x（相对自己的一半）
                Animation.RELATIVE_TO_SELF, 0.5f);  // 旋转中心y（相对自己的一半）
        rotateAnimation.setDuration(300);  // 单次旋转动画时长为300ms
        rotateAnimation.setRepeatCount(5);  // 动画循环执行次数为5次
        rotateAnimation.setRepeatMode(Animation.REVERSE);  // 动画由0度->30度->0度
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // dismissAllowingStateLoss avoids the IllegalStateException that dismiss would
                // throw if the host's state was already saved when the animation ends.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        binding.shakeImage.startAnimation(rotateAnimation);

        // Dims whatever lies behind the dialog by a factor of 0.3.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
