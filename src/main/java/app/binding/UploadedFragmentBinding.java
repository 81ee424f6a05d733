/*
 * Binds uploaded_fragment_layout, whose root is a SmartRefreshLayout wrapping a RecyclerView with
 * id recyclerView. bind checks for that child first, then casts the root. The same root object
 * fills both rootView and refreshLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds uploaded_fragment_layout: the refresh layout as root around the list of finished records.
 */
public final class UploadedFragmentBinding implements ViewBinding {
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same instance as rootView, held under a second name for the refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public UploadedFragmentBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uploaded_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadedFragmentBinding bind(@NonNull View rootView) {
    // The id is written in camel case as recyclerView and must match the layout exactly. No
    // labeled block is needed because only one lookup can fail.
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast comes after the lookup, so a missing recyclerView is reported first; a root that is
    // not a SmartRefreshLayout throws ClassCastException.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
    return new UploadedFragmentBinding(refreshLayout, recyclerView, refreshLayout);
  }
}
