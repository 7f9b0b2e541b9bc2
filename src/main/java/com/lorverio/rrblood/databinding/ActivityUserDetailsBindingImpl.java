/*
 * Links the user-details form views to a UserDetail model and a UserDetailContract.Presenter. Six
 * observable fields of UserDetail are each registered in a local slot. A change in a slot sets one
 * bit in mDirtyFlags, and executeBindings later copies and clears those bits and pushes only the
 * affected values into the views. Two click listeners forward to the presenter. Each listener
 * passes a fixed id into _internalCallbackOnClick, which reads the current presenter when the
 * click happens. All access to mDirtyFlags is done while holding the lock on this.
 */
package com.lorverio.rrblood.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorverio.rrblood.R;

/**
 * Also acts as the click target for the two OnClickListener instances, which call back into
 * _internalCallbackOnClick with their source id.
 */
public class ActivityUserDetailsBindingImpl extends ActivityUserDetailsBinding implements com.lorverio.rrblood.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is given a fixed slot, from 8 to 28, in the bindings array that mapBindings
        // fills. Slots 0 to 7 hold the root and the views that carry bindings, so the casts in the
        // constructor depend on these exact numbers.
        sViewsWithIds.put(R.id.flag, 8);
        sViewsWithIds.put(R.id.rel_profimg, 9);
        sViewsWithIds.put(R.id.prof_img, 10);
        sViewsWithIds.put(R.id.et_last_name, 11);
        sViewsWithIds.put(R.id.et_email, 12);
        sViewsWithIds.put(R.id.lin_bloodgroup, 13);
        sViewsWithIds.put(R.id.et_blood, 14);
        sViewsWithIds.put(R.id.et_sign, 15);
        sViewsWithIds.put(R.id.radio_blood, 16);
        sViewsWithIds.put(R.id.btn_o, 17);
        sViewsWithIds.put(R.id.btn_a, 18);
        sViewsWithIds.put(R.id.btn_b, 19);
        sViewsWithIds.put(R.id.btn_ab, 20);
        sViewsWithIds.put(R.id.btn_plus, 21);
        sViewsWithIds.put(R.id.tv_gender_label, 22);
        sViewsWithIds.put(R.id.rb_male, 23);
        sViewsWithIds.put(R.id.rb_female, 24);
        sViewsWithIds.put(R.id.tv_time_label, 25);
        sViewsWithIds.put(R.id.rb_grater, 26);
        sViewsWithIds.put(R.id.rb_lesser, 27);
        sViewsWithIds.put(R.id.create_profile_button, 28);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Sends clicks with source id 2, which routes to onLocationClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Sends clicks with source id 1, which routes to onDobButtonClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityUserDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 29 slots, which covers the tagged views at 0 to 7 plus the id-mapped views
        // at 8 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityUserDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, one for each case in onFieldChange. The views
        // are handed to the base class in its constructor's parameter order, not in index order.
        super(bindingComponent, root, 6
            , (android.widget.Spinner) bindings[2]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.ToggleButton) bindings[21]
            , (android.widget.Button) bindings[28]
            , (android.support.v7.widget.AppCompatTextView) bindings[14]
            , (android.support.v7.widget.AppCompatEditText) bindings[12]
            , (android.support.v7.widget.AppCompatEditText) bindings[1]
            , (android.support.v7.widget.AppCompatEditText) bindings[11]
            , (android.support.v7.widget.AppCompatEditText) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.RadioGroup) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[22]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[25]
            );
        // The views in slots 0 to 7 have their binding tags cleared once they are mapped.
        this.bloodGroupDropDown.setTag(null);
        this.etFirstName.setTag(null);
        this.etPincode.setTag(null);
        this.genderRadioGroup.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.selectBirthDateButton.setTag(null);
        this.timeRadioGroup.setTag(null);
        this.tvLocationPicker.setTag(null);
        // Registers this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 1);
        // Marks flag 0x100 and schedules a pass, so the first executeBindings runs every block,
        // including the one that attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR-ed in. No bits are lost, because every mask
                // tested in executeBindings includes 0x100.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any flag is still waiting to be consumed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to the presenter and id 3 to the user detail. Any other id returns false,
        // which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setPresenter((com.lorverio.rrblood.ui.userdetail.UserDetailContract.Presenter) variable);
        }
        else if (3 == variableId) {
            setUserdetail((com.lorverio.rrblood.ui.userdetail.model.UserDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.lorverio.rrblood.ui.userdetail.UserDetailContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Flag 0x40 is left out of the outer 0x1bf mask in executeBindings. A presenter-only
            // change therefore reads no model data, and clicks pick up the new presenter directly.
            mDirtyFlags |= 0x40L;
        }
        // Uses the same id (1) that setVariable accepts for the presenter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setUserdetail(@Nullable com.lorverio.rrblood.ui.userdetail.model.UserDetail Userdetail) {
        this.mUserdetail = Userdetail;
        synchronized(this) {
            // Flag 0x80 is part of every field mask. Replacing the whole UserDetail therefore
            // re-reads all six observables and re-registers them against the new object.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. For example,
        // slot 3 is dob, so a dob change reaches onChangeUserdetailDob and sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeUserdetailIsGrater((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUserdetailPincode((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 2 :
                return onChangeUserdetailFirstName((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 3 :
                return onChangeUserdetailDob((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 4 :
                return onChangeUserdetailBloodGroup((com.lorverio.rrblood.common.binding.ObservableString) object, fieldId);
            case 5 :
                return onChangeUserdetailIsMale((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserdetailIsGrater(android.databinding.ObservableBoolean UserdetailIsGrater, int fieldId) {
        // Only fieldId 0 sets the flag. Any other field id returns false, and no rebind is asked
        // for.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other handlers: field id 0 sets flag 0x2, which later refreshes
     * etPincode.
     */
    private boolean onChangeUserdetailPincode(com.lorverio.rrblood.common.binding.ObservableString UserdetailPincode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserdetailFirstName(com.lorverio.rrblood.common.binding.ObservableString UserdetailFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserdetailDob(com.lorverio.rrblood.common.binding.ObservableString UserdetailDob, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserdetailBloodGroup(com.lorverio.rrblood.common.binding.ObservableString UserdetailBloodGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 sets flag 0x20, which later refreshes genderRadioGroup.
     */
    private boolean onChangeUserdetailIsMale(android.databinding.ObservableBoolean UserdetailIsMale, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during this pass
        // sets fresh bits and is handled by a later pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorverio.rrblood.ui.userdetail.UserDetailContract.Presenter presenter = mPresenter;
        com.lorverio.rrblood.ui.userdetail.model.UserDetail userdetail = mUserdetail;
        android.databinding.ObservableBoolean userdetailIsGrater = null;
        com.lorverio.rrblood.common.binding.ObservableString userdetailPincode = null;
        com.lorverio.rrblood.common.binding.ObservableString userdetailFirstName = null;
        com.lorverio.rrblood.common.binding.ObservableString userdetailDob = null;
        com.lorverio.rrblood.common.binding.ObservableString userdetailBloodGroup = null;
        java.lang.String utilConvertDateToDobFormatUserdetailDobGet = null;
        java.lang.String userdetailDobGet = null;
        android.databinding.ObservableBoolean userdetailIsMale = null;

        // The mask 0x1bf covers every flag except 0x40, the presenter. The presenter is read here
        // but never pushed into a view.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // The mask 0x181 combines isGrater (0x1), userdetail (0x80) and the full invalidate
            // (0x100). For example, after setUserdetail the flags are 0x80, and 0x80 & 0x181 is
            // non-zero, so this block runs.
            if ((dirtyFlags & 0x181L) != 0) {

                    // If userdetail is null, the observable stays null. The slot is then
                    // registered with null and the radio group adapter receives null.
                    if (userdetail != null) {
                        // read userdetail.isGrater
                        userdetailIsGrater = userdetail.isGrater;
                    }
                    // Ties slot 0 to the current isGrater object, so its later changes arrive as
                    // onFieldChange case 0.
                    updateRegistration(0, userdetailIsGrater);


                    if (userdetailIsGrater != null) {
                        // read UserdetailIsGrater.get()
                        userdetailIsGrater.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (userdetail != null) {
                        // read userdetail.pincode
                        userdetailPincode = userdetail.pincode;
                    }
                    updateRegistration(1, userdetailPincode);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (userdetail != null) {
                        // read userdetail.firstName
                        userdetailFirstName = userdetail.firstName;
                    }
                    updateRegistration(2, userdetailFirstName);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (userdetail != null) {
                        // read userdetail.dob
                        userdetailDob = userdetail.dob;
                    }
                    updateRegistration(3, userdetailDob);


                    // A null dob observable leaves userdetailDobGet null, and that null is still
                    // passed to convertDateToDobFormat.
                    if (userdetailDob != null) {
                        // read UserdetailDob.get()
                        userdetailDobGet = userdetailDob.get();
                    }


                    // read com.lorverio.rrblood.util.Util.convertDateToDobFormat(UserdetailDob.get())
                    utilConvertDateToDobFormatUserdetailDobGet = com.lorverio.rrblood.util.Util.convertDateToDobFormat(userdetailDobGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (userdetail != null) {
                        // read userdetail.bloodGroup
                        userdetailBloodGroup = userdetail.bloodGroup;
                    }
                    updateRegistration(4, userdetailBloodGroup);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (userdetail != null) {
                        // read userdetail.isMale
                        userdetailIsMale = userdetail.isMale;
                    }
                    updateRegistration(5, userdetailIsMale);


                    if (userdetailIsMale != null) {
                        // read UserdetailIsMale.get()
                        userdetailIsMale.get();
                    }
            }
        }
        // View updates run only after all reads and registrations above are done. Each one is
        // gated by the same mask as the read that produced its value.
        if ((dirtyFlags & 0x190L) != 0) {

            // Flag 0x10 (bloodGroup) or a userdetail or full invalidate pushes the blood group
            // into the spinner.
            com.lorverio.rrblood.common.binding.BindingAdapters.bindSpinner(this.bloodGroupDropDown, userdetailBloodGroup, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            com.lorverio.rrblood.common.binding.BindingAdapters.bindEditText(this.etFirstName, userdetailFirstName);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.lorverio.rrblood.common.binding.BindingAdapters.bindEditText(this.etPincode, userdetailPincode);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.lorverio.rrblood.common.binding.BindingAdapters.bindRadioGroup(this.genderRadioGroup, userdetailIsMale);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // The button shows the formatted dob string, not the raw value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.selectBirthDateButton, utilConvertDateToDobFormatUserdetailDobGet);
        }
        // The listeners are fixed objects, so they are attached only on a full invalidate (0x100),
        // not on every data change.
        if ((dirtyFlags & 0x100L) != 0) {

            this.selectBirthDateButton.setOnClickListener(mCallback5);
            this.tvLocationPicker.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.lorverio.rrblood.common.binding.BindingAdapters.bindRadioGroup(this.timeRadioGroup, userdetailIsGrater);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        com.lorverio.rrblood.ui.userdetail.UserDetailContract.Presenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // The source ids match those given to the OnClickListener instances in the constructor.
        // mPresenter is read at click time, and a null presenter makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onDobButtonClick();
                }
                break;
            }
            case 2: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onLocationClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userdetail.isGrater
        flag 1 (0x2L): userdetail.pincode
        flag 2 (0x4L): userdetail.firstName
        flag 3 (0x8L): userdetail.dob
        flag 4 (0x10L): userdetail.bloodGroup
        flag 5 (0x20L): userdetail.isMale
        flag 6 (0x40L): presenter
        flag 7 (0x80L): userdetail
        flag 8 (0x100L): null
    flag mapping end*/
}
