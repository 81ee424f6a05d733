package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * Holds the views of layout dialog_filter. All fields are non-null once built.
 */
public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView addGroup;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView queryCloud;

  @NonNull
  public final CheckBox rbT1;

  @NonNull
  public final CheckBox rbT2;

  @NonNull
  public final CheckBox rbT3;

  @NonNull
  public final CheckBox rbT4;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView resetTv;

  @NonNull
  public final LinearLayout rpType1;

  @NonNull
  public final LinearLayout rpType2;

  public DialogFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView addGroup,
      @NonNull LinearLayout bottomLl, @NonNull ImageView closeIv, @NonNull TextView queryCloud,
      @NonNull CheckBox rbT1, @NonNull CheckBox rbT2, @NonNull CheckBox rbT3,
      @NonNull CheckBox rbT4, @NonNull RecyclerView recyclerList, @NonNull TextView resetTv,
      @NonNull LinearLayout rpType1, @NonNull LinearLayout rpType2) {
    this.rootView = rootView;
    this.addGroup = addGroup;
    this.bottomLl = bottomLl;
    this.closeIv = closeIv;
    this.queryCloud = queryCloud;
    this.rbT1 = rbT1;
    this.rbT2 = rbT2;
    this.rbT3 = rbT3;
    this.rbT4 = rbT4;
    this.recyclerList = recyclerList;
    this.resetTv = resetTv;
    this.rpType1 = rpType1;
    this.rpType2 = rpType2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root takes layout params from parent without being added twice.
    // The addView below attaches it only on request.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // A null lookup breaks here with id naming that view, so the throw below reports it. The
    // constructor runs only when all twelve views are found.
    missingId: {
      id = R.id.add_group;
      // Searches the children of rootView and returns the first match in child order. A duplicated
      // id yields the earlier view, and rootView's own id is never matched.
      TextView addGroup = ViewBindings.findChildViewById(rootView, id);
      if (addGroup == null) {
        break missingId;
      }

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

      id = R.id.rb_t1;
      CheckBox rbT1 = ViewBindings.findChildViewById(rootView, id);
      if (rbT1 == null) {
        break missingId;
      }

      id = R.id.rb_t2;
      CheckBox rbT2 = ViewBindings.findChildViewById(rootView, id);
      if (rbT2 == null) {
        break missingId;
      }

      id = R.id.rb_t3;
      CheckBox rbT3 = ViewBindings.findChildViewById(rootView, id);
      if (rbT3 == null) {
        break missingId;
      }

      id = R.id.rb_t4;
      CheckBox rbT4 = ViewBindings.findChildViewById(rootView, id);
      if (rbT4 == null) {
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

      id = R.id.rp_type1;
      LinearLayout rpType1 = ViewBindings.findChildViewById(rootView, id);
      if (rpType1 == null) {
        break missingId;
      }

      id = R.id.rp_type2;
      LinearLayout rpType2 = ViewBindings.findChildViewById(rootView, id);
      if (rpType2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DialogFilterBinding((RelativeLayout) rootView, addGroup, bottomLl, closeIv,
          queryCloud, rbT1, rbT2, rbT3, rbT4, recyclerList, resetTv, rpType1, rpType2);
    }
    // Reached only on a break. getResourceName turns id into a "package:id/name" string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
