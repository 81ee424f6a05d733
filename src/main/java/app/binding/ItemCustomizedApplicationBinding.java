/*
 * Inflates or wraps item_customized_application and resolves its two required children, item_ll
 * and keyword_text, into final fields. Both inflate overloads lead to bind, which looks the
 * children up in order and either builds the holder or throws, naming the first absent id.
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
 * Binds one customized package entry: its frame and its app name.
 */
public final class ItemCustomizedApplicationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout found by id below the root; it is a separate view from rootView because the
   * child search skips the root.
   */
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView keywordText;

  public ItemCustomizedApplicationBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLl, @NonNull TextView keywordText) {
    this.rootView = rootView;
    this.itemLl = itemLl;
    this.keywordText = keywordText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomizedApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-generated layout params, so its XML layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomizedApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customized_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomizedApplicationBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.item_ll;
      LinearLayout itemLl = ViewBindings.findChildViewById(rootView, id);
      if (itemLl == null) {
        break missingId;
      }

      id = R.id.keyword_text;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      // Reached only when both children exist; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new ItemCustomizedApplicationBinding((LinearLayout) rootView, itemLl, keywordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
