/*
 * Binds fragment_change_user, whose LinearLayout root holds three parallel rows (first, second,
 * third) plus one login TextView. Each row has a LinearLayout container, phone and user-ID
 * TextViews, a delete TextView and a divider View. inflate produces the tree and delegates to
 * bind, which looks up all sixteen children in row order and then btn_login. Every row is
 * required, so bind fails unless all three rows exist in the layout; a row cannot be dropped from
 * the XML without also changing bind and the constructor.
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
 * Binds fragment_change_user. All its child views are required.
 */
public final class FragmentChangeUserBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final TextView tvPhoneFirst;

  @NonNull
  public final TextView tvUserIdFirst;

  @NonNull
  public final TextView btnDeleteFirst;

  /**
   * Declared as plain View, so any view type with ID divider_first satisfies bind; the other two
   * dividers work the same way.
   */
  @NonNull
  public final View dividerFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final TextView tvPhoneSecond;

  @NonNull
  public final TextView tvUserIdSecond;

  @NonNull
  public final TextView btnDeleteSecond;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final TextView tvPhoneThird;

  @NonNull
  public final TextView tvUserIdThird;

  @NonNull
  public final TextView btnDeleteThird;

  @NonNull
  public final View dividerThird;

  /**
   * Looked up last, after all three rows, so it is reported missing only when every row view was
   * found.
   */
  @NonNull
  public final TextView btnLogin;

  /**
   * The argument order must match the call in bind. Neighbouring parameters share types, such as
   * the three TextViews in each row, so swapping two of them would still compile and silently
   * misbind.
   */
  private FragmentChangeUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutFirst, @NonNull TextView tvPhoneFirst, @NonNull TextView tvUserIdFirst, @NonNull TextView btnDeleteFirst, @NonNull View dividerFirst, @NonNull LinearLayout layoutSecond, @NonNull TextView tvPhoneSecond, @NonNull TextView tvUserIdSecond, @NonNull TextView btnDeleteSecond, @NonNull View dividerSecond, @NonNull LinearLayout layoutThird, @NonNull TextView tvPhoneThird, @NonNull TextView tvUserIdThird, @NonNull TextView btnDeleteThird, @NonNull View dividerThird, @NonNull TextView btnLogin) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.tvPhoneFirst = tvPhoneFirst;
    this.tvUserIdFirst = tvUserIdFirst;
    this.btnDeleteFirst = btnDeleteFirst;
    this.dividerFirst = dividerFirst;
    this.layoutSecond = layoutSecond;
    this.tvPhoneSecond = tvPhoneSecond;
    this.tvUserIdSecond = tvUserIdSecond;
    this.btnDeleteSecond = btnDeleteSecond;
    this.dividerSecond = dividerSecond;
    this.layoutThird = layoutThird;
    this.tvPhoneThird = tvPhoneThird;
    this.tvUserIdThird = tvUserIdThird;
    this.btnDeleteThird = btnDeleteThird;
    this.dividerThird = dividerThird;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout parameters; attachment is manual so that bind gets the
    // inflated root. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_change_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below. Because id is set before every lookup, it
    // names the first view that was not found.
    missingId: {
      id = R.id.layout_first;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }
      id = R.id.tv_phone_first;
      TextView tvPhoneFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneFirst == null) {
        break missingId;
      }
      id = R.id.tv_user_id_first;
      TextView tvUserIdFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdFirst == null) {
        break missingId;
      }
      id = R.id.btn_delete_first;
      TextView btnDeleteFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFirst == null) {
        break missingId;
      }
      id = R.id.divider_first;
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }
      id = R.id.layout_second;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }
      id = R.id.tv_phone_second;
      TextView tvPhoneSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneSecond == null) {
        break missingId;
      }
      id = R.id.tv_user_id_second;
      TextView tvUserIdSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdSecond == null) {
        break missingId;
      }
      id = R.id.btn_delete_second;
      TextView btnDeleteSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteSecond == null) {
        break missingId;
      }
      id = R.id.divider_second;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }
      // Example: if the first two rows resolve but layout_third is missing, id is
      // R.id.layout_third. No later view of the third row, and not btn_login, is looked up.
      id = R.id.layout_third;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }
      id = R.id.tv_phone_third;
      TextView tvPhoneThird = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneThird == null) {
        break missingId;
      }
      id = R.id.tv_user_id_third;
      TextView tvUserIdThird = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdThird == null) {
        break missingId;
      }
      id = R.id.btn_delete_third;
      TextView btnDeleteThird = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteThird == null) {
        break missingId;
      }
      id = R.id.divider_third;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentChangeUserBinding((LinearLayout) rootView, layoutFirst, tvPhoneFirst, tvUserIdFirst, btnDeleteFirst, dividerFirst, layoutSecond, tvPhoneSecond, tvUserIdSecond, btnDeleteSecond, dividerSecond, layoutThird, tvPhoneThird, tvUserIdThird, btnDeleteThird, dividerThird, btnLogin);
    }
    // Turns the failing ID into its full resource name so that the exception message identifies
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
