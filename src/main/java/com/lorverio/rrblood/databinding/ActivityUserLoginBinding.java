/*
 * Base type for the login screen binding. It holds final references to every named view in
 * activity_user_login and the two bindable variables, the login info and the presenter. A subclass
 * supplies the views through the constructor and implements the two abstract setters. The static
 * inflate and bind methods create or attach a binding through DataBindingUtil for the
 * activity_user_login layout, using the default component unless one is passed.
 */
package com.lorverio.rrblood.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.goodiebag.pinview.Pinview;
import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.login.UserLoginContract;
import com.lorverio.rrblood.ui.login.UserLoginInfo;
import com.lorverio.rrblood.ui.view.CircularMorphLayout;
import com.rilixtech.CountryCodePicker;

/**
 * Callers get view references and variable getters from here. Storing a new value and scheduling a
 * rebind is left to the subclass setters.
 */
public abstract class ActivityUserLoginBinding extends android.databinding.ViewDataBinding {

    /**
     * Protected so the subclass setter can store the value that getUserLoginInfo returns.
     */
    @Bindable
    protected UserLoginInfo mUserLoginInfo;
    @Bindable
    protected UserLoginContract.Presenter mPresenter;
    @NonNull
    public final Button btResendCode;
    @NonNull
    public final CountryCodePicker ccCountryCode;
    @NonNull
    public final CircularMorphLayout cmlProceedLayout;
    @NonNull
    public final CircularMorphLayout cmlVerifyLayout;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final ImageView ibEditNumber;
    @NonNull
    public final ImageView imgLanding;
    @NonNull
    public final ImageView ivOtpIcon;
    @NonNull
    public final ConstraintLayout layoutRegistration;
    @NonNull
    public final ConstraintLayout layoutVerification;
    @NonNull
    public final ImageView loadImg;
    @NonNull
    public final ProgressBar pbProcessing;
    @NonNull
    public final ProgressBar pbVerifying;
    @NonNull
    public final Pinview pvOtp;
    @NonNull
    public final RelativeLayout relImg;
    @NonNull
    public final RelativeLayout relLoad;
    @NonNull
    public final TextView tvAutoVerify;
    @NonNull
    public final TextView tvGetStarted;
    @NonNull
    public final TextView tvHi;
    @NonNull
    public final TextView tvLabelPin;
    @NonNull
    public final TextView tvNotReceived;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvProceed;
    @NonNull
    public final TextView tvVerify;
    @NonNull
    public final TextView wait;

    /**
     * The views must arrive in this exact parameter order. _localFieldCount is passed on unchanged
     * as the number of observable slots the subclass uses.
     */
    protected ActivityUserLoginBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button btResendCode
        , CountryCodePicker ccCountryCode
        , CircularMorphLayout cmlProceedLayout
        , CircularMorphLayout cmlVerifyLayout
        , EditText etPhoneNumber
        , ImageView ibEditNumber
        , ImageView imgLanding
        , ImageView ivOtpIcon
        , ConstraintLayout layoutRegistration
        , ConstraintLayout layoutVerification
        , ImageView loadImg
        , ProgressBar pbProcessing
        , ProgressBar pbVerifying
        , Pinview pvOtp
        , RelativeLayout relImg
        , RelativeLayout relLoad
        , TextView tvAutoVerify
        , TextView tvGetStarted
        , TextView tvHi
        , TextView tvLabelPin
        , TextView tvNotReceived
        , TextView tvPhoneNumber
        , TextView tvProceed
        , TextView tvVerify
        , TextView wait
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btResendCode = btResendCode;
        this.ccCountryCode = ccCountryCode;
        this.cmlProceedLayout = cmlProceedLayout;
        this.cmlVerifyLayout = cmlVerifyLayout;
        this.etPhoneNumber = etPhoneNumber;
        this.ibEditNumber = ibEditNumber;
        this.imgLanding = imgLanding;
        this.ivOtpIcon = ivOtpIcon;
        this.layoutRegistration = layoutRegistration;
        this.layoutVerification = layoutVerification;
        this.loadImg = loadImg;
        this.pbProcessing = pbProcessing;
        this.pbVerifying = pbVerifying;
        this.pvOtp = pvOtp;
        this.relImg = relImg;
        this.relLoad = relLoad;
        this.tvAutoVerify = tvAutoVerify;
        this.tvGetStarted = tvGetStarted;
        this.tvHi = tvHi;
        this.tvLabelPin = tvLabelPin;
        this.tvNotReceived = tvNotReceived;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvProceed = tvProceed;
        this.tvVerify = tvVerify;
        this.wait = wait;
    }
    /**
     * The subclass is expected to store the value in mUserLoginInfo so that the getter reflects
     * it.
     */
    public abstract void setUserLoginInfo(@Nullable UserLoginInfo UserLoginInfo);
    @Nullable
    public UserLoginInfo getUserLoginInfo() {
        return mUserLoginInfo;
    }
    /**
     * Like the other setter, the subclass stores the value in mPresenter, and getPresenter reads
     * it back.
     */
    public abstract void setPresenter(@Nullable UserLoginContract.Presenter Presenter);
    @Nullable
    public UserLoginContract.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent, so any custom adapters come from whatever
        // component is set globally.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps activity_user_login to this binding type.
        return (ActivityUserLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_user_login, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a hierarchy.
        return (ActivityUserLoginBinding)DataBindingUtil.inflate(inflater, R.layout.activity_user_login, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityUserLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityUserLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of an inflated activity_user_login layout, or the cast to this
        // type fails.
        return (ActivityUserLoginBinding)bind(bindingComponent, view, R.layout.activity_user_login);
    }
}
