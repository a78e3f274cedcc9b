/*
 * Holds the views of the user profile layout for a fragment. A static table maps view ids to slots
 * in an array that mapBindings fills from the inflated tree, and the constructor passes those
 * slots to the superclass as typed fields. Slots 0 and 1 are absent from the table and are kept as
 * private fields here. The only variable is the view model, and one long of dirty flags records
 * whether a binding pass is pending.
 */
package com.almero.humiditrak.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.almero.humiditrak.R;
import com.almero.humiditrak.newarchitecture.profile.UnitSwitchView;
import com.almero.humiditrak.newarchitecture.profile.UserProfileViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentUserProfileBindingImpl extends FragmentUserProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Values are slots in the bindings array, 2 through 13, and the 14 passed to mapBindings
        // covers slots 0 to 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatarImageView, 2);
        sViewsWithIds.put(R.id.nameTextView, 3);
        sViewsWithIds.put(R.id.emailTextView, 4);
        sViewsWithIds.put(R.id.tempUnitsContainer, 5);
        sViewsWithIds.put(R.id.tempUnitSwitchView, 6);
        sViewsWithIds.put(R.id.whatsNewContainer, 7);
        sViewsWithIds.put(R.id.purchaseHistoryContainer, 8);
        sViewsWithIds.put(R.id.paymentInfoContainer, 9);
        sViewsWithIds.put(R.id.customerSupportContainer, 10);
        sViewsWithIds.put(R.id.faqContainer, 11);
        sViewsWithIds.put(R.id.signOutContainer, 12);
        sViewsWithIds.put(R.id.versionInfoTextView, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout linearLayout;

    public FragmentUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, and onFieldChange returns false for any
        // field. Each cast must match the view type at that slot in the layout.
        super(bindingComponent, root, 0
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[12]
            , (com.almero.humiditrak.newarchitecture.profile.UnitSwitchView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.FrameLayout) bindings[7]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Only variable id 1 is accepted, and any other id returns false.
        if (1 == variableId) {
            setViewModel((UserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UserProfileViewModel ViewModel) {
        // The view model is stored without setting a dirty flag or requesting a rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, and no view property is set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
