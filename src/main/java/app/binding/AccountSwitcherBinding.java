/*
 * Wraps account_switcher as a typed holder. bind looks up the three account texts and the close
 * button in order, and builds the holder only when all four exist. Otherwise it throws, naming the
 * first id it could not find.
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
 * Binds account_switcher. All its child views are required.
 */
public final class AccountSwitcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account1;

  @NonNull
  public final TextView account2;

  @NonNull
  public final TextView account3;

  @NonNull
  public final TextView closeButton;

  private AccountSwitcherBinding(@NonNull LinearLayout rootView, @NonNull TextView account1, @NonNull TextView account2, @NonNull TextView account3, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.account1 = account1;
    this.account2 = account2;
    this.account3 = account3;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSwitcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without adding
    // the view. The add below happens only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.account_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSwitcherBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // The first absent view leaves the block. If account_2 and close_button are both missing, only
    // account_2 is named.
    missingId: {
      id = R.id.account_1;
      // Searches the subtrees under the root, not the root itself. A view with this id but of
      // another type throws ClassCastException at this assignment.
      TextView account1 = ViewBindings.findChildViewById(rootView, id);
      if (account1 == null) {
        break missingId;
      }
      id = R.id.account_2;
      TextView account2 = ViewBindings.findChildViewById(rootView, id);
      if (account2 == null) {
        break missingId;
      }
      id = R.id.account_3;
      TextView account3 = ViewBindings.findChildViewById(rootView, id);
      if (account3 == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The layout's root element must be a LinearLayout, or this cast throws.
      return new AccountSwitcherBinding((LinearLayout) rootView, account1, account2, account3, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
