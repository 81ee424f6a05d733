/*
 * Holds typed references to the views of the exchange select-cloud-list layout so callers avoid
 * repeated id lookups. Either inflate overload creates the view tree and hands its root to bind.
 * bind looks up each required child by id in a fixed order and builds the instance only when all
 * nine are found. The first absent id ends the lookup and raises a NullPointerException naming
 * that resource, so a layout edit that drops or renames an id fails at binding time rather than
 * later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ActivityExchangeSelectCloudListBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from the id edit, not from an id spelled like the field name.
   */
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvSortType;

  /**
   * Takes views that are already resolved; going through bind ensures none of them is null.
   */
  public ActivityExchangeSelectCloudListBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText, @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlBack, @NonNull TextView tvConfirm, @NonNull TextView tvGroup,
      @NonNull TextView tvSearch, @NonNull TextView tvSelectAll, @NonNull TextView tvSortType) {
    this.rootView = rootView;
    this.editText = editText;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rlBack = rlBack;
    this.tvConfirm = tvConfirm;
    this.tvGroup = tvGroup;
    this.tvSearch = tvSearch;
    this.tvSelectAll = tvSelectAll;
    this.tvSortType = tvSortType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExchangeSelectCloudListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExchangeSelectCloudListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without attaching, so the returned view is this layout's own root, which bind needs;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_exchange_select_cloud_list_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExchangeSelectCloudListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edit;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_sort_type;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      return new ActivityExchangeSelectCloudListBinding((RelativeLayout) rootView, editText, ivBack,
          recyclerView, rlBack, tvConfirm, tvGroup, tvSearch, tvSelectAll, tvSortType);
    }
    // Turns the numeric id of the missing view into its resource name, so if only the tv_group
    // lookup failed the message names the tv_group id and points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
