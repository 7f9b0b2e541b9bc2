/*
 * Gives typed access to the home screen layout: static inflate and bind factories build a binding
 * for R.layout.activity_home through DataBindingUtil, and each instance exposes the pbLoader
 * progress bar and a presenter slot. Each factory without a component argument forwards to its
 * sibling with DataBindingUtil.getDefaultComponent(), and every result is cast to this type. A
 * subclass's setPresenter writes mPresenter, and getPresenter reads it back.
 */
package com.lorverio.rrblood.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.home.HomeActivityContract;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoader;

  /**
   * Bindable so its changes can be announced by property id; it stays null until setPresenter
   * runs.
   */
  @Bindable
  protected HomeActivityContract.Presenter mPresenter;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the progress bar is found by the caller and
   * only stored here.
   */
  protected ActivityHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pbLoader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoader = pbLoader;
  }

  public abstract void setPresenter(@Nullable HomeActivityContract.Presenter presenter);

  @Nullable
  public HomeActivityContract.Presenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_home, root, attachToRoot, component);
  }

  @Nullable
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view comes back detached and without parent layout
    // params.
    return (ActivityHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_home, null, false, component);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from activity_home instead of inflating a new one.
    return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
  }
}
