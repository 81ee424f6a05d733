/*
 * Inflates fragment_error_no_data and passes its LinearLayout root, the error text and the back
 * button to the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

/**
 * Binds fragment_error_no_data: the page shown when there is no data.
 */
public final class FragmentErrorNoDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView backButton;

  private FragmentErrorNoDataBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull TextView backButton) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the binding's root is the inflated
    // layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error_no_data, parent, attachToParent);
    // With attachToParent true, LayoutInflater would return the parent, which is then cast and
    // searched instead. The ids must exist in the layout, or the fields are null.
    return new FragmentErrorNoDataBinding((LinearLayout) root,
        root.findViewById(R.id.tv_error_text),
        root.findViewById(R.id.back_button));
  }
}
