/*
 * Binds mine_not_login: a LinearLayout root holding seventeen TextViews with ids menu_item_1
 * through menu_item_17. inflate builds the view tree detached, optionally adds it to the parent,
 * then hands it to bind. bind resolves the children strictly in numeric order and stops at the
 * first absent one, so a layout missing both menu_item_4 and menu_item_9 reports only menu_item_4.
 * Instances come only from bind, because the constructor is private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/**
 * Binds mine_not_login. All its child views are required.
 */
public final class MineNotLoginBinding implements ViewBinding {
  /**
   * Private, unlike the menu fields; callers reach the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each menuItemN field is the TextView with id menu_item_N, as bind assigns them; none can be
   * null after construction.
   */
  @NonNull
  public final TextView menuItem1;

  @NonNull
  public final TextView menuItem2;

  @NonNull
  public final TextView menuItem3;

  @NonNull
  public final TextView menuItem4;

  @NonNull
  public final TextView menuItem5;

  @NonNull
  public final TextView menuItem6;

  @NonNull
  public final TextView menuItem7;

  @NonNull
  public final TextView menuItem8;

  @NonNull
  public final TextView menuItem9;

  @NonNull
  public final TextView menuItem10;

  @NonNull
  public final TextView menuItem11;

  @NonNull
  public final TextView menuItem12;

  @NonNull
  public final TextView menuItem13;

  @NonNull
  public final TextView menuItem14;

  @NonNull
  public final TextView menuItem15;

  @NonNull
  public final TextView menuItem16;

  @NonNull
  public final TextView menuItem17;

  /**
   * Arguments are positional and all are TextView, so swapping two would still compile; bind
   * passes them in ascending order to match the fields.
   */
  private MineNotLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView menuItem1, @NonNull TextView menuItem2, @NonNull TextView menuItem3, @NonNull TextView menuItem4, @NonNull TextView menuItem5, @NonNull TextView menuItem6, @NonNull TextView menuItem7, @NonNull TextView menuItem8, @NonNull TextView menuItem9, @NonNull TextView menuItem10, @NonNull TextView menuItem11, @NonNull TextView menuItem12, @NonNull TextView menuItem13, @NonNull TextView menuItem14, @NonNull TextView menuItem15, @NonNull TextView menuItem16, @NonNull TextView menuItem17) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
    this.menuItem9 = menuItem9;
    this.menuItem10 = menuItem10;
    this.menuItem11 = menuItem11;
    this.menuItem12 = menuItem12;
    this.menuItem13 = menuItem13;
    this.menuItem14 = menuItem14;
    this.menuItem15 = menuItem15;
    this.menuItem16 = menuItem16;
    this.menuItem17 = menuItem17;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here; callers pass parent and the attach flag explicitly,
   * and parent may be null only when attachToParent is false.
   */
  @NonNull
  public static MineNotLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout root itself rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.mine_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineNotLoginBinding bind(@NonNull View rootView) {
    // Set before each lookup so that its value at a break is the id that failed; the success path
    // never reads it.
    int id;
    // Any break jumps past the return to the throw below; control cannot fall out of the block
    // normally because it ends in a return.
    missingId: {
      id = R.id.menu_item_1;
      TextView menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }
      id = R.id.menu_item_2;
      TextView menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }
      id = R.id.menu_item_3;
      TextView menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }
      id = R.id.menu_item_4;
      TextView menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }
      id = R.id.menu_item_5;
      TextView menuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5 == null) {
        break missingId;
      }
      id = R.id.menu_item_6;
      TextView menuItem6 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6 == null) {
        break missingId;
      }
      id = R.id.menu_item_7;
      TextView menuItem7 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem7 == null) {
        break missingId;
      }
      id = R.id.menu_item_8;
      TextView menuItem8 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem8 == null) {
        break missingId;
      }
      id = R.id.menu_item_9;
      TextView menuItem9 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem9 == null) {
        break missingId;
      }
      id = R.id.menu_item_10;
      TextView menuItem10 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem10 == null) {
        break missingId;
      }
      id = R.id.menu_item_11;
      TextView menuItem11 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem11 == null) {
        break missingId;
      }
      id = R.id.menu_item_12;
      TextView menuItem12 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem12 == null) {
        break missingId;
      }
      id = R.id.menu_item_13;
      TextView menuItem13 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem13 == null) {
        break missingId;
      }
      id = R.id.menu_item_14;
      TextView menuItem14 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem14 == null) {
        break missingId;
      }
      id = R.id.menu_item_15;
      TextView menuItem15 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem15 == null) {
        break missingId;
      }
      id = R.id.menu_item_16;
      TextView menuItem16 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem16 == null) {
        break missingId;
      }
      // This is the last lookup; once menu_item_17 is found, all seventeen children are known to
      // be non-null.
      id = R.id.menu_item_17;
      TextView menuItem17 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem17 == null) {
        break missingId;
      }
      // When the layout root is not a LinearLayout, this cast throws ClassCastException rather
      // than the NullPointerException below.
      return new MineNotLoginBinding((LinearLayout) rootView, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, menuItem7, menuItem8, menuItem9, menuItem10, menuItem11, menuItem12, menuItem13, menuItem14, menuItem15, menuItem16, menuItem17);
    }
    // getResourceName gives the full resource name, so if menu_item_12 is absent the message ends
    // with id/menu_item_12.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
