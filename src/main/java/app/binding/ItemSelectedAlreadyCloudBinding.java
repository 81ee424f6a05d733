/*
 * Binds the item_selected_already_cloud_list layout, exposing five TextView children of a
 * LinearLayout root. inflate creates the tree against a parent without attaching it and hands the
 * root to bind. bind resolves et_number, iv_add, iv_subtract, tv_title and tv_title1 in order and
 * throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ItemSelectedAlreadyCloudBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView although the id starts with et, so the view in the layout must be a TextView
   * or a subclass of it, and callers get only TextView methods.
   */
  @NonNull
  public final TextView etNumber;

  /**
   * ivAdd and ivSubtract are TextView as well, despite their iv prefix.
   */
  @NonNull
  public final TextView ivAdd;

  @NonNull
  public final TextView ivSubtract;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  public ItemSelectedAlreadyCloudBinding(@NonNull LinearLayout rootView,
      @NonNull TextView etNumber, @NonNull TextView ivAdd, @NonNull TextView ivSubtract,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.etNumber = etNumber;
    this.ivAdd = ivAdd;
    this.ivSubtract = ivSubtract;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedAlreadyCloudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done below so bind receives the layout
    // root.
    View root = inflater.inflate(R.layout.item_selected_already_cloud_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedAlreadyCloudBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.et_number;
      TextView etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.iv_add;
      TextView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_subtract;
      TextView ivSubtract = ViewBindings.findChildViewById(rootView, id);
      if (ivSubtract == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemSelectedAlreadyCloudBinding((LinearLayout) rootView, etNumber, ivAdd,
          ivSubtract, tvTitle, tvTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
