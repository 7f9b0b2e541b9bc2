/*
 * Declares the abstract binding for the blood-request fragment layout. It holds two spinners, a
 * purpose edit text, a submit button and a location picker text view. It also holds two bindable
 * variables, a request-dialog presenter and a RequestDetails object. A concrete subclass supplies
 * both setters, and the getters return whatever was last stored. The static inflate and bind
 * methods reach DataBindingUtil with the fragment_blood_request layout id and either the default
 * component or a given one.
 */
package com.lorverio.rrblood.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.home.model.RequestDetails;

public abstract class FragmentBloodRequestBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final Spinner bloodGroupDropDown;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText etPurpose;
    @NonNull
    public final Spinner requestDropDown;
    @NonNull
    public final Button submit;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView tvLocationPicker;
    /**
     * Both variables are written only through the abstract setters and may be null until set.
     */
    @Bindable
    protected com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter mPresenter;
    @Bindable
    protected RequestDetails mRequestDetails;

    /**
     * The five views are assigned once to final fields, in the order the subclass passes them.
     */
    protected FragmentBloodRequestBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        Spinner bloodGroupDropDown,
        android.support.v7.widget.AppCompatEditText etPurpose,
        Spinner requestDropDown,
        Button submit,
        android.support.v7.widget.AppCompatTextView tvLocationPicker) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bloodGroupDropDown = bloodGroupDropDown;
        this.etPurpose = etPurpose;
        this.requestDropDown = requestDropDown;
        this.submit = submit;
        this.tvLocationPicker = tvLocationPicker;
    }
    public abstract void setPresenter(@Nullable com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter Presenter);
    @Nullable
    public com.lorverio.rrblood.ui.home.RequestDialogContract.Presenter getPresenter() {
        return mPresenter;
    }
    public abstract void setRequestDetails(@Nullable RequestDetails RequestDetails);
    @Nullable
    public RequestDetails getRequestDetails() {
        return mRequestDetails;
    }

    @NonNull
    public static FragmentBloodRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBloodRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated layout is added to root; when it is false, root
        // only supplies layout parameters.
        return DataBindingUtil.<FragmentBloodRequestBinding>inflate(inflater, R.layout.fragment_blood_request, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static FragmentBloodRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBloodRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Uses no parent and no attachment, so the caller adds the returned root view.
        return DataBindingUtil.<FragmentBloodRequestBinding>inflate(inflater, R.layout.fragment_blood_request, null, false, bindingComponent);
    }


    @NonNull
    public static FragmentBloodRequestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentBloodRequestBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Casts the base class's bind result for an existing view of this layout.
        return (FragmentBloodRequestBinding)bind(bindingComponent, view, R.layout.fragment_blood_request);
    }

}
