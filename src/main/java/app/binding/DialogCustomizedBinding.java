/*
 * Binds the dialog_customized layout, whose root is a RelativeLayout, to an object holding the
 * views found under close_ll, expand_iv and recycler_list. inflate builds the tree and calls bind,
 * which resolves those ids in that order and throws on the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class DialogCustomizedBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeLl;

  @NonNull
  public final ImageView expandIv;

  @NonNull
  public final RecyclerView recyclerList;

  public DialogCustomizedBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout closeLl,
      @NonNull ImageView expandIv, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.closeLl = closeLl;
    this.expandIv = expandIv;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomizedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. When attachToParent is true the root is
    // added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_customized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomizedBinding bind(@NonNull View rootView) {
    int id;
    // If close_ll and expand_iv are both absent, id still holds close_ll at the break, so only
    // that name reaches the exception message.
    missingId: {
      id = R.id.close_ll;
      LinearLayout closeLl = ViewBindings.findChildViewById(rootView, id);
      if (closeLl == null) {
        break missingId;
      }

      id = R.id.expand_iv;
      ImageView expandIv = ViewBindings.findChildViewById(rootView, id);
      if (expandIv == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new DialogCustomizedBinding((RelativeLayout) rootView, closeLl, expandIv, recyclerList);
    }
    // Converts the numeric id into its resource name so the message shows a readable entry such as
    // expand_iv instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
