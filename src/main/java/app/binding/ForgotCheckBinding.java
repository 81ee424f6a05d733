/*
 * Holds typed references to the views of the activity_forgot_check layout so callers avoid
 * repeated lookups. The inflate overloads create the view tree from that layout and hand it to
 * bind. bind finds ten child views by id in a fixed order and builds the instance only when all of
 * them exist. A missing view stops the search at once and ends in a NullPointerException naming
 * that view's resource, so the layout and this class must be changed together.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbelio.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ForgotCheckBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts the view it is given to ConstraintLayout, so a layout
     * with a different root type fails there with a ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final TextView doneButton;

    /**
     * Bound from R.id.etPassword2. The field names in this class differ from the layout ids, and
     * the mapping between them lives only in bind.
     */
    public final TextInputEditText password2Input;

    public final TextInputEditText userInput;

    public final ImageView clearUserIcon;

    public final RelativeLayout backLayout;

    public final RelativeLayout phoneLayout;

    public final RelativeLayout password2Layout;

    public final TextView resendText;

    public final TextView subtitleText;

    public final TextView titleText;

    public ForgotCheckBinding(ConstraintLayout rootView, TextView doneButton,
            TextInputEditText password2Input, TextInputEditText userInput,
            ImageView clearUserIcon, RelativeLayout backLayout,
            RelativeLayout phoneLayout, RelativeLayout password2Layout,
            TextView resendText, TextView subtitleText,
            TextView titleText) {
        this.rootView = rootView;
        this.doneButton = doneButton;
        this.password2Input = password2Input;
        this.userInput = userInput;
        this.clearUserIcon = clearUserIcon;
        this.backLayout = backLayout;
        this.phoneLayout = phoneLayout;
        this.password2Layout = password2Layout;
        this.resendText = resendText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ForgotCheckBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static ForgotCheckBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the parent is used only to build layout params and
        // the attach happens below through addView. With attachToParent true the parent must be
        // non-null.
        View root = inflater.inflate(R.layout.activity_forgot_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ForgotCheckBinding bind(View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is set before each lookup so that, when a break leaves the block, it still holds the
        // id that failed. For example, if done and etPassword2 are found but etUser is not, the
        // message names etUser and the remaining seven ids are never looked up.
        missingId: {
            id = R.id.done;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            id = R.id.etPassword2;
            TextInputEditText password2Input = ViewBindings.findChildViewById(rootView, id);
            if (password2Input == null) {
                break missingId;
            }

            id = R.id.etUser;
            TextInputEditText userInput = ViewBindings.findChildViewById(rootView, id);
            if (userInput == null) {
                break missingId;
            }

            id = R.id.iv_clear_user;
            ImageView clearUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearUserIcon == null) {
                break missingId;
            }

            id = R.id.layout_back;
            RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.layout_phone;
            RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            id = R.id.layout_pwd2;
            RelativeLayout password2Layout = ViewBindings.findChildViewById(rootView, id);
            if (password2Layout == null) {
                break missingId;
            }

            id = R.id.tv_re_get;
            TextView resendText = ViewBindings.findChildViewById(rootView, id);
            if (resendText == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned a view, so every argument here is
            // non-null.
            return new ForgotCheckBinding((ConstraintLayout) rootView, doneButton, password2Input,
                    userInput, clearUserIcon, backLayout, phoneLayout, password2Layout, resendText,
                    subtitleText, titleText);
        }
        // getResourceName turns the numeric id into its full resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
