/*
 * Binds the file_upload_fragment_layout tree to its LinearLayout root and its one child, the
 * RelativeLayout rl_file_manage. Only the three-argument inflate is offered, so callers always
 * pass a parent, or null, and choose whether to attach. That inflate then hands the root to bind,
 * which throws, naming the id, when the child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class FileUploadFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlFileManage;

  public FileUploadFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlFileManage) {
    this.rootView = rootView;
    this.rlFileManage = rlFileManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileUploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here so the returned view is the inflated root itself; the parent is
    // used only for layout parameters.
    View root = inflater.inflate(R.layout.file_upload_fragment_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileUploadFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rl_file_manage;
      RelativeLayout rlFileManage = ViewBindings.findChildViewById(rootView, id);
      if (rlFileManage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a root that is not a
      // LinearLayout.
      return new FileUploadFragmentBinding((LinearLayout) rootView, rlFileManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
