/*
 * Wraps the view tree of the activity_file_list layout in an object that holds nine of its child
 * views in final fields, one of them as a nested SingleRootBinding. Both inflate overloads build
 * the tree and pass it to bind. bind looks up each required id in a fixed order and either builds
 * the instance or throws, naming the first id it could not find. getRoot then returns the same
 * LinearLayout that bind received.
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

public final class ActivityFileListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivParent;

  /**
   * Held as a nested binding rather than a raw view: bind finds the place_holder view and stores
   * whatever SingleRootBinding.bind returns for it.
   */
  @NonNull
  public final SingleRootBinding placeHolder;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvUpload;

  /**
   * Stores the references without checking them. The non-null promise on the fields comes from
   * bind, which calls this only after every lookup has succeeded, so a direct caller must supply
   * non-null views itself.
   */
  public ActivityFileListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivParent, @NonNull SingleRootBinding placeHolder,
      @NonNull RelativeLayout rlBack, @NonNull RelativeLayout rlMenu,
      @NonNull RelativeLayout rlParent, @NonNull RecyclerView rvList, @NonNull TextView tvSelect,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivParent = ivParent;
    this.placeHolder = placeHolder;
    this.rlBack = rlBack;
    this.rlMenu = rlMenu;
    this.rlParent = rlParent;
    this.rvList = rvList;
    this.tvSelect = tvSelect;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching fixed to false, so a given parent only supplies layout params.
    // Attaching happens below, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor call. id always holds the id
    // most recently tried, so after a break it names the missing view. Lookups run in the order
    // listed: if ivBack and rv_list are both absent, only ivBack is reported.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_parent;
      ImageView ivParent = ViewBindings.findChildViewById(rootView, id);
      if (ivParent == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }
      SingleRootBinding binding_placeHolder = SingleRootBinding.bind(placeHolder);

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding a view of another type
      // throws ClassCastException here, even after every lookup has passed.
      return new ActivityFileListBinding((LinearLayout) rootView, ivBack, ivParent,
          binding_placeHolder, rlBack, rlMenu, rlParent, rvList, tvSelect, tvUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
