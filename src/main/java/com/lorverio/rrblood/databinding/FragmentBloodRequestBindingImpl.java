/*
 * Binds the blood request form to a RequestDetails model and a RequestDialogContract.Presenter.
 * Setters and field-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits, and updates only the views whose bits are set. The three
 * ObservableString fields of RequestDetails are registered as local fields 0 to 2, so their
 * changes come back through onFieldChange. A click on submit goes through mCallback9 to
 * _internalCallbackOnClick, which hands the current RequestDetails to the presenter.
 */
package com.lorverio.rrblood.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorverio.rrblood.R;

/**
 * Implements the callback listener so that mCallback9, created with source id 1, can call back
 * into _internalCallbackOnClick.
 */
public class FragmentBloodRequestBindingImpl extends FragmentBloodRequestBinding implements com.lorverio.rrblood.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array.
     * tv_location_picker lands in slot 6, the last view passed to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_location_picker, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public FragmentBloodRequestBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 7-slot array. Slots 0 to 5 are the
        // tagged bound views, and slot 6 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentBloodRequestBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields, matching registration ids 0, 1 and 2 in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Spinner) bindings[3]
            , (android.support.v7.widget.AppCompatEditText) bindings[4]
            , (android.widget.Spinner) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.bloodGroupDropDown.setTag(null);
        this.etPurpose.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.requestDropDown.setTag(null);
        this.submit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. Without it the views show nothing from the model until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x20 is set, yet every mask in executeBindings (0x37, 0x31, 0x32, 0x34
                // and 0x20) contains it. A full invalidation therefore rereads all three fields
                // and attaches the click listener. It also replaces the all-ones start value of
                // mDirtyFlags.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings, which resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the presenter and id 2 the request details. Any other id returns false
        // and leaves the flags untouched.
        if (1 == variableId) {
            setPresenter((com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter) variable);
        }
        else if (2 == variableId) {
            setRequestDetails((com.lorverio.rrblood.ui.home.model.RequestDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x8 is in none of the masks that executeBindings checks, so a new presenter
            // changes no view. The click handler reads mPresenter afresh on each click.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setRequestDetails(@Nullable com.lorverio.rrblood.ui.home.model.RequestDetails RequestDetails) {
        this.mRequestDetails = RequestDetails;
        synchronized(this) {
            // Bit 0x10 is in the 0x31, 0x32 and 0x34 masks. A new RequestDetails therefore rereads
            // purpose, requestType and bloodGroup, and moves the observable registrations to the
            // new object's fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is purpose, 1 is requestType, 2 is
        // bloodGroup. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRequestDetailsPurpose((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 1 :
                return onChangeRequestDetailsRequestType((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 2 :
                return onChangeRequestDetailsBloodGroup((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRequestDetailsPurpose(com.lorverio.rrblood.common.binding.ObservableString RequestDetailsPurpose, int fieldId) {
        // Only fieldId 0 sets bit 0x1. Any other id returns false and schedules nothing; the two
        // methods below follow the same rule for bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestDetailsRequestType(com.lorverio.rrblood.common.binding.ObservableString RequestDetailsRequestType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRequestDetailsBloodGroup(com.lorverio.rrblood.common.binding.ObservableString RequestDetailsBloodGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass sets new bits and gets a pass of its own instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int requestDetailsRequestTypeEqualsIgnoreCase0ViewVISIBLEViewGONE = 0;
        boolean requestDetailsRequestTypeJavaLangStringTrimEqualsIgnoreCase0 = false;

        com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter presenter = mPresenter;
        com.lorverio.rrblood.ui.home.model.RequestDetails requestDetails = mRequestDetails;
        java.lang.String requestDetailsPurposeJavaLangObjectJavaLangString = null;
        java.lang.String requestDetailsRequestTypeJavaLangString = null;
        java.lang.String requestDetailsRequestTypeJavaLangStringTrim = null;
        com.lorverio.rrblood.common.binding.ObservableString requestDetailsPurpose = null;
        com.lorverio.rrblood.common.binding.ObservableString requestDetailsBloodGroup = null;
        com.lorverio.rrblood.common.binding.ObservableString requestDetailsRequestType = null;

        // 0x37 covers every bit that leads to reading the model: the three field bits,
        // requestDetails (0x10) and the full-invalidation bit 0x20.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (requestDetails != null) {
                        // read requestDetails.purpose
                        requestDetailsPurpose = requestDetails.purpose;
                    }
                    // Registering even when requestDetailsPurpose is null drops the listener on
                    // the previous purpose field, so an old model stops triggering rebinds.
                    updateRegistration(0, requestDetailsPurpose);

                    // read ObservableString.convertToString(requestDetails.purpose)
                    requestDetailsPurposeJavaLangObjectJavaLangString = com.lorverio.rrblood.common.binding.ObservableString.convertToString(requestDetailsPurpose);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (requestDetails != null) {
                        // read requestDetails.requestType
                        requestDetailsRequestType = requestDetails.requestType;
                    }
                    updateRegistration(1, requestDetailsRequestType);


                    // Each step checks for null. A missing requestDetails, field or value leaves
                    // the boolean false, which hides the section.
                    if (requestDetailsRequestType != null) {
                        // read requestDetails.requestType.get()
                        requestDetailsRequestTypeJavaLangString = requestDetailsRequestType.get();
                    }


                    if (requestDetailsRequestTypeJavaLangString != null) {
                        // read requestDetails.requestType.get().trim()
                        requestDetailsRequestTypeJavaLangStringTrim = requestDetailsRequestTypeJavaLangString.trim();
                    }


                    if (requestDetailsRequestTypeJavaLangStringTrim != null) {
                        // read requestDetails.requestType.get().trim().equalsIgnoreCase("0")
                        requestDetailsRequestTypeJavaLangStringTrimEqualsIgnoreCase0 = requestDetailsRequestTypeJavaLangStringTrim.equalsIgnoreCase("0");
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(requestDetailsRequestTypeJavaLangStringTrimEqualsIgnoreCase0) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Example: a requestType value of " 0 " trims to "0" and gives VISIBLE, while "1"
                // or null gives GONE.
                requestDetailsRequestTypeEqualsIgnoreCase0ViewVISIBLEViewGONE = ((requestDetailsRequestTypeJavaLangStringTrimEqualsIgnoreCase0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (requestDetails != null) {
                        // read requestDetails.bloodGroup
                        requestDetailsBloodGroup = requestDetails.bloodGroup;
                    }
                    updateRegistration(2, requestDetailsBloodGroup);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // bloodGroupDropDown is rebound only when bloodGroup, requestDetails or the
            // full-invalidation bit changed. The purpose and requestType bits alone skip it.
            com.lorverio.rrblood.common.binding.BindingAdapters.bindSpinner(this.bloodGroupDropDown, requestDetailsBloodGroup, false);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The text is first set from the purpose string, then bindEditText receives the
            // observable itself.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPurpose, requestDetailsPurposeJavaLangObjectJavaLangString);
            com.lorverio.rrblood.common.binding.BindingAdapters.bindEditText(this.etPurpose, requestDetailsPurpose);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // mboundView2 is the LinearLayout in slot 2. It is shown only while requestType trims
            // to "0".
            this.mboundView2.setVisibility(requestDetailsRequestTypeEqualsIgnoreCase0ViewVISIBLEViewGONE);
            com.lorverio.rrblood.common.binding.BindingAdapters.bindSpinner(this.requestDropDown, requestDetailsRequestType, true);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only bit 0x20 attaches the listener, so it is set on the first bind and after
            // invalidateAll, not on model changes.
            this.submit.setOnClickListener(mCallback9);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter presenter = mPresenter;
        // requestDetails
        com.lorverio.rrblood.ui.home.model.RequestDetails requestDetails = mRequestDetails;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The presenter and model are read at click time, so the click uses whatever was set last.
        // With no presenter the click does nothing, and a null requestDetails is still passed on.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            // sourceId is not checked, because submit is the only view wired to this callback.
            presenter.onSubmitButtonClick(requestDetails);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): requestDetails.purpose
        flag 1 (0x2L): requestDetails.requestType
        flag 2 (0x4L): requestDetails.bloodGroup
        flag 3 (0x8L): presenter
        flag 4 (0x10L): requestDetails
        flag 5 (0x20L): null
        flag 6 (0x40L): requestDetails.requestType.get().trim().equalsIgnoreCase("0")?View.VISIBLE:View.GONE
        flag 7 (0x80L): requestDetails.requestType.get().trim().equalsIgnoreCase("0")?View.VISIBLE:View.GONE
    flag mapping end*/
}
