/*
 * Wraps the item_contract_ic layout, whose root is itself a RecyclerView, so no child lookups are
 * needed. inflate passes the inflated root to bind. bind checks the root for null, casts it, and
 * stores that one view as both rootView and recycler.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solbelio.android.R;

public final class ContractIconBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  public ContractIconBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contract_ic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractIconBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts without error and yield a binding whose
    // fields are null; a null root is instead reported by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the recycler.
    RecyclerView recycler = (RecyclerView) rootView;

    return new ContractIconBinding((RecyclerView) rootView, recycler);
  }
}
