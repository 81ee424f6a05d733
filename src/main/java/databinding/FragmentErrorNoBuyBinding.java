/*
 * Inflates fragment_error_no_buy and hands its root, the error text and the back button to the
 * private constructor.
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
 * Binds fragment_error_no_buy: the page shown when nothing was bought yet.
 */
public final class FragmentErrorNoBuyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView backButton;

  private FragmentErrorNoBuyBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText, @NonNull TextView backButton) {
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
  public static FragmentErrorNoBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorNoBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_error_no_buy, parent, attachToParent);
    // The ids tv_error_text and back_button are the same ones the no-data and no-net bindings look
    // up. The root must be a LinearLayout for this cast.
    return new FragmentErrorNoBuyBinding((LinearLayout) root,
        root.findViewById(R.id.tv_error_text),
        root.findViewById(R.id.back_button));
  }
}
