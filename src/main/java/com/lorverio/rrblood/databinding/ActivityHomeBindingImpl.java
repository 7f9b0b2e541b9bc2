/*
 * Implements the home-screen binding. The constructor maps the root CoordinatorLayout, the
 * included content_main layout and the progress bar into three slots, then marks everything dirty.
 * setPresenter sets a dirty bit and requests a rebind. executeBindings then takes and clears the
 * flags under a lock, passes the presenter to the included ContentMainBinding and flushes that
 * binding. invalidateAll, hasPendingBindings and setLifecycleOwner also reach into the included
 * binding, which keeps the two in step.
 */
package com.lorverio.rrblood.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.home.HomeActivityContract;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: slot 0 is the root, which includes content_main into slot 1, and the
        // pb_loader view goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"content_main"},
            new int[] {1},
            new int[] {R.layout.content_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_loader, 2);
    }
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @Nullable
    private final ContentMainBinding contentMainBinding;

    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; every read and write
     * happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ProgressBar) bindings[2]);
        this.contentMainBinding = (ContentMainBinding) bindings[1];
        // Registers content_main as a child binding before invalidateAll, which calls into it.
        setContainedBinding(this.contentMainBinding);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        contentMainBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentMainBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled, the same id that setPresenter announces; any other id
        // leaves state unchanged and returns false.
        if (1 == variableId) {
            setPresenter((HomeActivityContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable HomeActivityContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentMainBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false because nothing observable is tracked; the local field count given
        // to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a presenter set during this pass raises
        // a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeActivityContract.Presenter presenter = mPresenter;
        // Mask 0x3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 = 2, so the
        // presenter is pushed even if it never changed.
        if ((dirtyFlags & 0x3L) != 0) {
            // pass the presenter on to the included content layout
            this.contentMainBinding.setPresenter(presenter);
        }
        executeBindingsOn(contentMainBinding);
    }
}
