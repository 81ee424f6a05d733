/*
 * Inflates the redemption layout and keeps only its root; no child view is looked up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds redemption: the root of RedemptionDialog, which reads no child views.
 */
public final class RedemptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  private RedemptionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedemptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedemptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redemption, parent, attachToParent);
    // The root must be a LinearLayout. With attachToParent true, LayoutInflater returns the
    // parent, and the parent is cast instead.
    return new RedemptionBinding((LinearLayout) root);
  }
}
