/*
 * Gives typed access to the views of the activity_cloud_manage layout. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up six children by ID, also exposes the root
 * LinearLayout a second time as container, and then calls the constructor. A missing child stops
 * bind with an exception that names its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class CloudManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root for both; it has no ID
   * lookup of its own.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView listViewManageRecycler;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Arguments follow the order bind passes them, with container sixth rather than in field order;
   * llBottom and container are both LinearLayout, so swapping them at a call site would still
   * compile.
   */
  public CloudManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView listViewManageRecycler, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlBack, @NonNull LinearLayout container, @NonNull TextView tvAdd,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.listViewManageRecycler = listViewManageRecycler;
    this.llBottom = llBottom;
    this.rlBack = rlBack;
    this.tvAdd = tvAdd;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent;
    // attachment is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudManageBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Only ID lookups change id; the container step uses the root directly, so if tv_add is
    // missing, id is R.id.tv_add when the block is left.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.list_view_manage_recycler;
      RecyclerView listViewManageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (listViewManageRecycler == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      // This cast runs before tv_add is searched for, so a root that is not a LinearLayout throws
      // ClassCastException here even if later views are present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new CloudManageBinding((LinearLayout) rootView, ivBack, listViewManageRecycler,
          llBottom, rlBack, container, tvAdd, tvConfirm);
    }
    // The full resource name of the last assigned ID is reported through a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
