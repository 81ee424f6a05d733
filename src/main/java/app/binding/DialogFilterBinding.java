/*
 * Builds and holds the view tree of the dialog_filter layout. inflate creates the tree and passes
 * its root to bind, which looks up twelve child views by id and stores them, with the root, in
 * final fields. getRoot returns that root. When a child id is absent, bind throws a
 * NullPointerException that names it, so a binding object exists only when every view was found.
 */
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

public final class DialogFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound to id add_group; several field names here differ from their ids, so check bind for the
   * mapping before renaming.
   */
  @NonNull
  public final TextView addGroupText;

  @NonNull
  public final LinearLayout bottomLl;

  /**
   * Bound to id close_iv.
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * Bound to id query_cloud.
   */
  @NonNull
  public final TextView queryCloudText;

  /**
   * typeCheckBox1 to typeCheckBox4 are bound to ids rb_t1 to rb_t4 in that order.
   */
  @NonNull
  public final CheckBox typeCheckBox1;

  @NonNull
  public final CheckBox typeCheckBox2;

  @NonNull
  public final CheckBox typeCheckBox3;

  @NonNull
  public final CheckBox typeCheckBox4;

  @NonNull
  public final RecyclerView recyclerList;

  /**
   * Bound to id reset_tv.
   */
  @NonNull
  public final TextView resetText;

  @NonNull
  public final LinearLayout rpType1;

  @NonNull
  public final LinearLayout rpType2;

  /**
   * Stores the references without checking them; the NonNull guarantees come from bind, which only
   * calls this after every lookup returned a view.
   */
  public DialogFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView addGroupText,
      @NonNull LinearLayout bottomLl, @NonNull ImageView closeIcon, @NonNull TextView queryCloudText,
      @NonNull CheckBox typeCheckBox1, @NonNull CheckBox typeCheckBox2, @NonNull CheckBox typeCheckBox3,
      @NonNull CheckBox typeCheckBox4, @NonNull RecyclerView recyclerList, @NonNull TextView resetText,
      @NonNull LinearLayout rpType1, @NonNull LinearLayout rpType2) {
    this.rootView = rootView;
    this.addGroupText = addGroupText;
    this.bottomLl = bottomLl;
    this.closeIcon = closeIcon;
    this.queryCloudText = queryCloudText;
    this.typeCheckBox1 = typeCheckBox1;
    this.typeCheckBox2 = typeCheckBox2;
    this.typeCheckBox3 = typeCheckBox3;
    this.typeCheckBox4 = typeCheckBox4;
    this.recyclerList = recyclerList;
    this.resetText = resetText;
    this.rpType1 = rpType1;
    this.rpType2 = rpType2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call, typed as RelativeLayout because bind casts the
    // root to that class.
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; a non-null
    // parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    // Attaching by hand keeps the layout root as the view handed to bind; attachToParent true
    // needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Views are looked up in order; the first missing id is reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent view and
    // skips the return at the end of the block.
    missingId: {
      id = R.id.add_group;
      // The generic result is cast to the local's type, so a view of another class under this id
      // throws ClassCastException rather than breaking out.
      TextView addGroupText = ViewBindings.findChildViewById(rootView, id);
      if (addGroupText == null) {
        break missingId;
      }

      id = R.id.bottom_ll;
      LinearLayout bottomLl = ViewBindings.findChildViewById(rootView, id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.query_cloud;
      TextView queryCloudText = ViewBindings.findChildViewById(rootView, id);
      if (queryCloudText == null) {
        break missingId;
      }

      id = R.id.rb_t1;
      CheckBox typeCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (typeCheckBox1 == null) {
        break missingId;
      }

      id = R.id.rb_t2;
      CheckBox typeCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (typeCheckBox2 == null) {
        break missingId;
      }

      id = R.id.rb_t3;
      CheckBox typeCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (typeCheckBox3 == null) {
        break missingId;
      }

      id = R.id.rb_t4;
      CheckBox typeCheckBox4 = ViewBindings.findChildViewById(rootView, id);
      if (typeCheckBox4 == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.reset_tv;
      TextView resetText = ViewBindings.findChildViewById(rootView, id);
      if (resetText == null) {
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

      // The cast needs the layout root to be a RelativeLayout; any other root class throws
      // ClassCastException even after all twelve lookups succeeded.
      return new DialogFilterBinding((RelativeLayout) rootView, addGroupText, bottomLl, closeIcon,
          queryCloudText, typeCheckBox1, typeCheckBox2, typeCheckBox3, typeCheckBox4, recyclerList, resetText, rpType1, rpType2);
    }
    // Example: add_group is found but bottom_ll is absent, so id is R.id.bottom_ll;
    // getResourceName returns it in package:type/entry form, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
