/*
 * Declares the abstract binding for the content_main layout: two floating action buttons and a
 * bindable home presenter. Its static inflate and bind methods reach DataBindingUtil using either
 * the default component or a given one. The concrete subclass supplies setPresenter, which is the
 * only path shown here that stores mPresenter.
 */
package com.lorverio.rrblood.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.rrblood.R;

public abstract class ContentMainBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.support.design.widget.FloatingActionButton fabAdd;
    @NonNull
    public final android.support.design.widget.FloatingActionButton fabCurrentLocation;
    @Bindable
    protected com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter mPresenter;

    /**
     * Stores the two buttons once in final fields, so the subclass must pass them already cast
     * from its mapped views.
     */
    protected ContentMainBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        android.support.design.widget.FloatingActionButton fabAdd,
        android.support.design.widget.FloatingActionButton fabCurrentLocation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabAdd = fabAdd;
        this.fabCurrentLocation = fabCurrentLocation;
    }
    public abstract void setPresenter(@Nullable com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter Presenter);
    @Nullable
    public com.lorverio.rrblood.ui.home.HomeActivityContract.Presenter getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ContentMainBinding>inflate(inflater, R.layout.content_main, root, attachToRoot, bindingComponent);
    }
    @Nullable
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return DataBindingUtil.<ContentMainBinding>inflate(inflater, R.layout.content_main, null, false, bindingComponent);
    }


    @NonNull
    public static ContentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds an existing view against the content_main layout id and casts the result to this
        // type.
        return (ContentMainBinding)bind(bindingComponent, view, R.layout.content_main);
    }

}
