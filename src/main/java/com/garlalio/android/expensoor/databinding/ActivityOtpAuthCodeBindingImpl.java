/*
 * Concrete binding for activity_otp_auth_code with no variables and no expressions. It locates
 * seven views, hands them to ActivityOtpAuthCodeBinding, and keeps one dirty-flag word that only
 * records whether a rebind is pending. The constructor's invalidateAll sets the flag and calls
 * requestRebind; the resulting executeBindings just clears it. hasPendingBindings is therefore
 * true from construction until the first binding pass.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlalio.android.expensoor.R;

public class ActivityOtpAuthCodeBindingImpl extends ActivityOtpAuthCodeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are found by view id; slots 0 and 1 have no entry here, so mapBindings
        // finds those two views by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lAuthentication, 2);
        sViewsWithIds.put(R.id.lAuthenticationCode, 3);
        sViewsWithIds.put(R.id.etAuthenticationCode, 4);
        sViewsWithIds.put(R.id.tvOtpLink, 5);
        sViewsWithIds.put(R.id.tvOtpRecovery, 6);
    }

    public ActivityOtpAuthCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 and 1 from tags, 2 to 6 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOtpAuthCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so n never has an observable to react to.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these two views.
        this.lContainer.setTag(null);
        this.lContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing else is tracked: the field starts at all ones and
            // becomes 0x1 when the constructor calls this method.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
