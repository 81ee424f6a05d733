/*
 * Holds ten child views of the dialog_search layout in final fields alongside its RelativeLayout
 * root. inflate builds the tree and calls bind, which looks up each view by ID in field order and
 * throws on the first one missing. Only when all ten are found does bind construct the binding.
 * The two RecyclerView fields come from distinct IDs, recyclerView and search_recyclerView, so
 * each refers to a different view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

public final class SearchDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView deleteAllButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final LinearLayout deleteModeLayout;

  @NonNull
  public final TextView doneButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CardView searchCv;

  @NonNull
  public final RecyclerView searchRecyclerView;

  @NonNull
  public final RelativeLayout searchRl;

  @NonNull
  public final TextView tvSearch;

  /**
   * Only stores references. Going through bind is what guarantees the arguments are views found in
   * this layout; a direct call accepts whatever views it is given.
   */
  public SearchDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteAllButton,
      @NonNull ImageView deleteButton, @NonNull LinearLayout deleteModeLayout,
      @NonNull TextView doneButton, @NonNull EditText editText,
      @NonNull RecyclerView recyclerView, @NonNull CardView searchCv,
      @NonNull RecyclerView searchRecyclerView, @NonNull RelativeLayout searchRl,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.deleteAllButton = deleteAllButton;
    this.deleteButton = deleteButton;
    this.deleteModeLayout = deleteModeLayout;
    this.doneButton = doneButton;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.searchCv = searchCv;
    this.searchRecyclerView = searchRecyclerView;
    this.searchRl = searchRl;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind sees the layout root itself rather than
    // parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchDialogBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being searched for before each lookup, so the throw after this block can
    // name exactly which view stopped the binding.
    missingId: {
      id = R.id.deleteAllButton;
      TextView deleteAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteModeLayout;
      LinearLayout deleteModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // The field editText is filled from the resource ID edit, so if this view is missing the
      // error names edit.
      id = R.id.edit;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_cv;
      CardView searchCv = ViewBindings.findChildViewById(rootView, id);
      if (searchCv == null) {
        break missingId;
      }

      id = R.id.search_recyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_rl;
      RelativeLayout searchRl = ViewBindings.findChildViewById(rootView, id);
      if (searchRl == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the cast requires the layout root to
      // be a RelativeLayout.
      return new SearchDialogBinding((RelativeLayout) rootView, deleteAllButton, deleteButton,
          deleteModeLayout, doneButton, editText, recyclerView, searchCv, searchRecyclerView,
          searchRl, tvSearch);
    }
    // If, say, search_cv is absent, the lookups for deleteAllButton through recyclerView succeed
    // and the break leaves id set to R.id.search_cv. The message then ends with its resource name
    // in the form package:id/search_cv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
