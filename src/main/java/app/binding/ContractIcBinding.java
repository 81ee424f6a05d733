/*
 * Binds fragment_contract_ic_layout. Both inflate overloads pass the new root to bind, which looks
 * up the back image and then the contact RecyclerView. If either is missing, it throws naming that
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;

/**
 * Binds the back button and the contact list of fragment_contract_ic_layout.
 */
public final class ContractIcBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView contractRecycler;

  public ContractIcBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView contractRecycler) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.contractRecycler = contractRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractIcBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params from the root's layout_ attributes are not built, and the
    // caller's container decides them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContractIcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done below only on request, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_contract_ic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContractIcBinding bind(@NonNull View rootView) {
    int id;
    // If ivBack is missing the block ends at once, so contract_recycler is never searched and the
    // message names ivBack.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.contract_recycler;
      // A view carrying this id but of another type fails with ClassCastException at this
      // assignment.
      RecyclerView contractRecycler = ViewBindings.findChildViewById(rootView, id);
      if (contractRecycler == null) {
        break missingId;
      }

      return new ContractIcBinding((LinearLayout) rootView, ivBack, contractRecycler);
    }
    // Converts the int id into its package:type/entry name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
