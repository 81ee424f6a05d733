/*
 * Binds the item_qq_code layout, a RelativeLayout root with a LinearLayout and a title TextView
 * below it. inflate creates the tree and calls bind, which finds both children by id and throws,
 * naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class ItemQqCodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAddQqGroup;

  @NonNull
  public final TextView titleTv;

  public ItemQqCodeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llAddQqGroup,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.llAddQqGroup = llAddQqGroup;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQqCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_qq_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each of the two lookups, so a failure reports the one that returned null;
   * ll_add_qq_group is checked first.
   */
  @NonNull
  public static ItemQqCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_add_qq_group;
      LinearLayout llAddQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (llAddQqGroup == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; anything else throws
      // ClassCastException.
      return new ItemQqCodeBinding((RelativeLayout) rootView, llAddQqGroup, titleTv);
    }
    // Reached only after a break; getResourceName yields the full package:id/name of the failed
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
