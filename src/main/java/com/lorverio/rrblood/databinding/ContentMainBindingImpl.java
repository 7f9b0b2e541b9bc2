/*
 * Concrete binding for content_main that maps three views, the root layout plus two floating
 * action buttons, and sends their clicks to the home presenter. Bit 0x1 marks a new presenter, and
 * bit 0x2 marks a full refresh set by invalidateAll in the constructor. executeBindings attaches
 * the click listeners only when 0x2 is set. A presenter change therefore updates no view, and each
 * click reads mPresenter when it happens.
 */
package com.lorverio.rrblood.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ContentMainBindingImpl extends ContentMainBinding implements com.lorverio.rrblood.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views, so mapBindings fills just the three tagged slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ContentMainBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the add button and slot 1 the current-location button; the order here must
        // follow the base constructor's parameters.
        super(bindingComponent, root, 0
            , (android.support.design.widget.FloatingActionButton) bindings[2]
            , (android.support.design.widget.FloatingActionButton) bindings[1]
            );
        this.fabAdd.setTag(null);
        this.fabCurrentLocation.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 2);
        // The ids, not the field names, choose the action. mCallback8 carries 2 and goes on the
        // add button; mCallback7 carries 1 and goes on the current-location button.
        mCallback7 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, which changes nothing since 0x1 alone applies
                // no binding.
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
        // Only id 1 is known here; any other id returns false.
        if (1 == variableId) {
            setPresenter((com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 is outside the 0x2 test in executeBindings, so this rebind changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a setter running meanwhile keeps its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter presenter = mPresenter;
        // Listeners are attached once per full refresh; a new presenter needs no reattaching
        // because each click reads the field.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fabAdd.setOnClickListener(mCallback8);
            this.fabCurrentLocation.setOnClickListener(mCallback7);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Case 2 is the add button; a null presenter makes the click do nothing.
            case 2: {
                // localize variables for thread safety
                // presenter
                com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onAddClicked();
                }
                break;
            }
            // Case 1 is the current-location button, with the same null check.
            case 1: {
                // localize variables for thread safety
                // presenter
                com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onCurrentLocationClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
