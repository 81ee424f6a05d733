/*
 * Inflates activity_error_info and holds its root and the frame that receives the error pages,
 * which is found by the fragment_container id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds activity_error_info: the host of the error pages.
 */
public final class ActivityErrorInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityErrorInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so LayoutInflater applies none of the root's
    // layout parameters from the file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_error_info, parent, attachToParent);
    // The layout root must be a LinearLayout for this cast. With attachToParent true,
    // LayoutInflater returns the parent, so the parent is cast and searched instead.
    return new ActivityErrorInfoBinding((LinearLayout) root,
        root.findViewById(R.id.fragment_container));
  }
}
