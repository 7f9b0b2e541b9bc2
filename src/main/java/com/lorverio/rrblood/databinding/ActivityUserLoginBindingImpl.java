/*
 * Connects the login layout's views to a login presenter and a UserLoginInfo holder. Clicks on
 * four views go to the presenter, and the holder supplies a phone-number text watcher and a PIN
 * event listener. Construction maps 26 views into an array, passes the typed ones to the base
 * class, builds four click callbacks and calls invalidateAll. Setters store a variable, OR a bit
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears the bits and
 * attaches only the listeners those bits select. Click callbacks come back through
 * _internalCallbackOnClick, which reads the presenter and holder as they are at click time.
 */
package com.lorverio.rrblood.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lorverio.rrblood.R;

/**
 * Implements the callback Listener interface so that each click callback built in the constructor
 * reports back here with its own numeric id.
 */
public class ActivityUserLoginBindingImpl extends ActivityUserLoginBinding implements com.lorverio.rrblood.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding to array slots 7 to 25. Slots 0 to 6 hold the
        // root and the six views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_registration, 7);
        sViewsWithIds.put(R.id.rel_img, 8);
        sViewsWithIds.put(R.id.img_landing, 9);
        sViewsWithIds.put(R.id.tv_hi, 10);
        sViewsWithIds.put(R.id.tv_get_started, 11);
        sViewsWithIds.put(R.id.cc_country_code, 12);
        sViewsWithIds.put(R.id.cml_proceed_layout, 13);
        sViewsWithIds.put(R.id.pb_processing, 14);
        sViewsWithIds.put(R.id.layout_verification, 15);
        sViewsWithIds.put(R.id.iv_otp_icon, 16);
        sViewsWithIds.put(R.id.tv_auto_verify, 17);
        sViewsWithIds.put(R.id.tv_phone_number, 18);
        sViewsWithIds.put(R.id.tv_label_pin, 19);
        sViewsWithIds.put(R.id.tv_not_received, 20);
        sViewsWithIds.put(R.id.rel_load, 21);
        sViewsWithIds.put(R.id.wait, 22);
        sViewsWithIds.put(R.id.load_img, 23);
        sViewsWithIds.put(R.id.cml_verify_layout, 24);
        sViewsWithIds.put(R.id.pb_verifying, 25);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityUserLoginBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 26 is one past the highest slot, 25, used by the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityUserLoginBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange always
        // returning false. Each cast index must match the slot its view was mapped to, for example
        // slot 1 for the phone number field and slot 12 for the country code picker.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.rilixtech.CountryCodePicker) bindings[12]
            , (com.lorverio.rrblood.ui.view.CircularMorphLayout) bindings[13]
            , (com.lorverio.rrblood.ui.view.CircularMorphLayout) bindings[24]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.ProgressBar) bindings[25]
            , (com.goodiebag.pinview.Pinview) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            );
        // Clears the tag on each view that was found by tag during mapping; setRootTag then ties
        // the root view to this binding.
        this.btResendCode.setTag(null);
        this.etPhoneNumber.setTag(null);
        this.ibEditNumber.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvOtp.setTag(null);
        this.tvProceed.setTag(null);
        this.tvVerify.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 2);
        // Each callback carries the id that _internalCallbackOnClick switches on, as attached in
        // executeBindings: 1 for the proceed text, 2 for the edit-number image, 3 for the resend
        // button and 4 for the verify text.
        mCallback1 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.lorverio.rrblood.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x4 so the first executeBindings attaches both the click listeners and the
        // holder's listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 or 0x2 bit is dropped. Nothing is
                // lost, because the 0x6 mask in executeBindings also matches 0x4. For example, a
                // pending 0x2 becomes 0x4 and both listener blocks still run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has taken and cleared every bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 4 are the same ones the setters pass to notifyPropertyChanged. Any other id
        // returns false and changes nothing.
        if (1 == variableId) {
            setPresenter((com.lorverio.rrblood.ui.login.UserLoginContract.Presenter) variable);
        }
        else if (4 == variableId) {
            setUserLoginInfo((com.lorverio.rrblood.ui.login.UserLoginInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lorverio.rrblood.ui.login.UserLoginContract.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches neither mask in executeBindings, so a presenter change triggers a
            // rebind that updates no view. The click handlers pick up the new presenter when they
            // read mPresenter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setUserLoginInfo(@Nullable com.lorverio.rrblood.ui.login.UserLoginInfo UserLoginInfo) {
        this.mUserLoginInfo = UserLoginInfo;
        synchronized(this) {
            // Bit 0x2 falls under the 0x6 mask, so the next executeBindings hands this holder's
            // watcher and PIN listener to the views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the holder's phoneNumber,
        // phoneCode or otp fields never trigger a rebind. Those values are read only when a button
        // is clicked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The setters use the same lock, so a setter running during binding leaves its bit for the
        // next pass instead of having it cleared here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorverio.rrblood.ui.login.UserLoginContract.Presenter presenter = mPresenter;
        com.lorverio.rrblood.ui.login.UserLoginInfo userLoginInfo = mUserLoginInfo;
        com.goodiebag.pinview.Pinview.PinViewEventListener userLoginInfoPinViewEventListener = null;
        android.text.TextWatcher userLoginInfoPhoneNumberWatcher = null;
        // With a null holder both listeners stay null, and they are still passed to the views
        // below whenever the 0x6 mask matches.
        if ((dirtyFlags & 0x6L) != 0 && userLoginInfo != null) {
            userLoginInfoPinViewEventListener = userLoginInfo.pinViewEventListener;
            userLoginInfoPhoneNumberWatcher = userLoginInfo.phoneNumberWatcher;
        }
        // Only 0x4 reaches this block, so the click listeners are attached by invalidateAll and
        // not by each setter. They stay valid because they look up the presenter on each click.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btResendCode.setOnClickListener(mCallback3);
            this.ibEditNumber.setOnClickListener(mCallback2);
            this.tvProceed.setOnClickListener(mCallback1);
            this.tvVerify.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.etPhoneNumber.addTextChangedListener(userLoginInfoPhoneNumberWatcher);
            this.pvOtp.setPinViewEventListener(userLoginInfoPinViewEventListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the callback in the constructor; an id with no case does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorverio.rrblood.ui.login.UserLoginContract.Presenter presenter = mPresenter;
                // userLoginInfo != null
                boolean userLoginInfoJavaLangObjectNull = false;
                // userLoginInfo
                com.lorverio.rrblood.ui.login.UserLoginInfo userLoginInfo = mUserLoginInfo;



                presenterJavaLangObjectNull = (presenter) != (null);
                userLoginInfoJavaLangObjectNull = (userLoginInfo) != (null);
                // Proceed needs a presenter, a holder and non-null phoneNumber and phoneCode
                // fields. If the phoneCode field is null, nothing is called even when a number has
                // been typed. The values held in those fields may still be null when passed on.
                if (((presenterJavaLangObjectNull) && (userLoginInfoJavaLangObjectNull))) {


                    android.databinding.ObservableField<java.lang.String> userLoginInfoPhoneNumber = userLoginInfo.phoneNumber;
                    if (userLoginInfoPhoneNumber != null) {
                        java.lang.String userLoginInfoPhoneNumberGet = userLoginInfoPhoneNumber.get();
                        android.databinding.ObservableField<java.lang.String> userLoginInfoPhoneCode = userLoginInfo.phoneCode;
                        if (userLoginInfoPhoneCode != null) {
                            // Passes the number first and the country code second, both as their
                            // current values.
                            presenter.onProceedButtonClick(userLoginInfoPhoneNumberGet, userLoginInfoPhoneCode.get());
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorverio.rrblood.ui.login.UserLoginContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                // Edit-number and resend need only a presenter.
                if (presenterJavaLangObjectNull) {


                    presenter.onEditPhoneNumberClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorverio.rrblood.ui.login.UserLoginContract.Presenter presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onResendCodeButtonClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                com.lorverio.rrblood.ui.login.UserLoginContract.Presenter presenter = mPresenter;
                // userLoginInfo != null
                boolean userLoginInfoJavaLangObjectNull = false;
                // userLoginInfo
                com.lorverio.rrblood.ui.login.UserLoginInfo userLoginInfo = mUserLoginInfo;



                presenterJavaLangObjectNull = (presenter) != (null);
                userLoginInfoJavaLangObjectNull = (userLoginInfo) != (null);
                // Verify passes the current OTP text; a null otp field makes the click do nothing.
                if (((presenterJavaLangObjectNull) && (userLoginInfoJavaLangObjectNull))) {


                    android.databinding.ObservableField<java.lang.String> userLoginInfoOtp = userLoginInfo.otp;
                    if (userLoginInfoOtp != null) {
                        presenter.onVerifyOtpButtonClick(userLoginInfoOtp.get());
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): userLoginInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
