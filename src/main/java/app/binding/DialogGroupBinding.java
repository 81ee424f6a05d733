/*
 * Builds and holds the view tree of the dialog_group layout. inflate creates the tree and hands
 * its root to bind, which finds five child views by id and keeps them with the root in final
 * fields. An absent id aborts binding with a NullPointerException that names it.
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

public final class DialogGroupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView queryCloud;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView resetTv;

  /**
   * Keeps the references as given; bind only calls this after all five lookups returned views.
   */
  public DialogGroupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLl,
      @NonNull ImageView closeIv, @NonNull TextView queryCloud,
      @NonNull RecyclerView recyclerList, @NonNull TextView resetTv) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.closeIv = closeIv;
    this.queryCloud = queryCloud;
    this.recyclerList = recyclerList;
    this.resetTv = resetTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and parent only supplies layout params;
    // with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // id is set before each lookup, so breaking out leaves it on the view that was not found and
    // skips the return.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.query_cloud;
      TextView queryCloud = ViewBindings.findChildViewById(rootView, id);
      if (queryCloud == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.reset_tv;
      TextView resetTv = ViewBindings.findChildViewById(rootView, id);
      if (resetTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new DialogGroupBinding((RelativeLayout) rootView, bottomLl, closeIv, queryCloud,
          recyclerList, resetTv);
    }
    // Example: if recycler_list is absent, id is R.id.recycler_list here and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
