/*
 * Binds item_search_record, a LinearLayout row with a keyword TextView and a delete ImageView. The
 * private constructor leaves bind as the only way to build the holder; inflate creates the row
 * detached, optionally attaches it, then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solbelio.android.R;

/** Binding for item_search_record. */
public final class SearchRecordItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final TextView keywordText;
  @NonNull
  public final ImageView deleteButton;

  /**
   * Private: instances exist only through bind, which makes sure both children were found.
   */
  private SearchRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView keywordText, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.keywordText = keywordText;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it only shapes the root's layout params here; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_search_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecordItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // keyword_text is checked before delete_button, so a row missing both reports keyword_text.
      id = R.id.keyword_text;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The cast to LinearLayout runs after both lookups succeed and throws ClassCastException for
      // any other root type.
      return new SearchRecordItemBinding((LinearLayout) rootView, keywordText, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

