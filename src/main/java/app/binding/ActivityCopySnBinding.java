/*
 * Binds activity_copy_sn. inflate creates the layout without attaching and bind fetches the back
 * image plus the selected-count, expandable and confirm texts. A holder is returned only when all
 * four views exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/** Binding for activity_copy_sn. */
public final class ActivityCopySnBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final TextView tvSelectedCount;
  @NonNull
  public final TextView expandableText;
  @NonNull
  public final TextView tvConfirm;

  private ActivityCopySnBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvSelectedCount, @NonNull TextView expandableText, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSelectedCount = tvSelectedCount;
    this.expandableText = expandableText;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCopySnBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent, so the layout params declared on it are applied only after the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCopySnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand means the same bind path serves attached and
    // detached roots alike.
    View root = inflater.inflate(R.layout.activity_copy_sn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCopySnBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view, and id keeps that view's value for the message.
    missingId: {
      // This layout is looked up by iv_back, a different resource from the ivBack id used by other
      // screens.
      id = R.id.iv_back;
      // Only views below the root are searched. A match of another view type fails with
      // ClassCastException at this assignment.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }
      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }
      return new ActivityCopySnBinding((LinearLayout) rootView, ivBack, tvSelectedCount, expandableText, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so callers never receive a partly filled
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

