/*
 * Gives typed access to the children of an inflated layout whose root is a LinearLayout: a text
 * input, a clear image and a confirm text view. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id and either returns a filled binding or throws, naming the
 * first id it could not find. The fields are final and set once in the constructor, so a binding
 * refers to one view tree for its whole life.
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
import com.google.android.material.textfield.TextInputEditText;

public final class ExchangeRenewFragmentBinding2 implements ViewBinding {
    @NonNull
    public final TextInputEditText etCode;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView tvConfirm;

    public ExchangeRenewFragmentBinding2(@NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText etCode, @NonNull ImageView ivClear,
            @NonNull TextView tvConfirm) {
        this.rootLayout = rootLayout;
        this.etCode = etCode;
        this.ivClear = ivClear;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ExchangeRenewFragmentBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.exchange_renew_fragment2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExchangeRenewFragmentBinding2 bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            id = R.id.et_code;
            TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. A root that is not a LinearLayout fails
            // here with ClassCastException, not with a missing-id error.
            return new ExchangeRenewFragmentBinding2((LinearLayout) rootView, etCode, ivClear,
                    tvConfirm);
        }
        // Runs only after a break, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
