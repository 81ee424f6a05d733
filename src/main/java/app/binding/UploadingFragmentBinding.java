/*
 * Binds the uploading_fragment_layout tree: two RecyclerViews and a SmartRefreshLayout below a
 * ConstraintLayout root. inflate creates the tree and hands its root to bind. bind resolves the
 * three children by id in order and constructs the binding, or throws naming the first absent id.
 * All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class UploadingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final RecyclerView recyclerListPush;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Stores the given views without checking them.
   */
  public UploadingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerList, @NonNull RecyclerView recyclerListPush,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
    this.recyclerListPush = recyclerListPush;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams for parent without
    // attaching. The addView below attaches when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.uploading_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of the block, and the return inside runs only when all three
    // views were found.
    missingId: {
      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.recycler_list_push;
      RecyclerView recyclerListPush = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListPush == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new UploadingFragmentBinding((ConstraintLayout) rootView, recyclerList,
          recyclerListPush, refreshLayout);
    }
    // For example, if recycler_list is present but recycler_list_push is not, id still holds
    // R.id.recycler_list_push and the message ends in id/recycler_list_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
