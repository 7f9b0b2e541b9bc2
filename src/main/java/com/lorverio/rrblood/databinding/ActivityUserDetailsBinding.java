/*
 * Gives typed access to the user details layout. The abstract class holds final references to
 * twenty-eight views of the form, plus two bindable variables, presenter and userdetail. Static
 * inflate and bind factories build instances for R.layout.activity_user_details through
 * DataBindingUtil, fall back to the default component when none is given, and cast each result to
 * this type. Writing either variable goes through an abstract setter left to a subclass, while the
 * getters only return the stored fields.
 */
package com.lorverio.rrblood.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.lorverio.rrblood.R;
import com.lorverio.rrblood.ui.userdetail.UserDetailContract;
import com.lorverio.rrblood.ui.userdetail.model.UserDetail;

public abstract class ActivityUserDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Spinner bloodGroupDropDown;

  @NonNull
  public final RadioButton btnA;

  @NonNull
  public final RadioButton btnAb;

  @NonNull
  public final RadioButton btnB;

  @NonNull
  public final RadioButton btnO;

  @NonNull
  public final ToggleButton btnPlus;

  @NonNull
  public final Button createProfileButton;

  /**
   * etBlood, like etSign, is an AppCompatTextView rather than the AppCompatEditText used by the
   * other et fields.
   */
  @NonNull
  public final AppCompatTextView etBlood;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etFirstName;

  @NonNull
  public final AppCompatEditText etLastName;

  @NonNull
  public final AppCompatEditText etPincode;

  @NonNull
  public final AppCompatTextView etSign;

  @NonNull
  public final RelativeLayout flag;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final LinearLayout linBloodgroup;

  @NonNull
  public final ImageView profImg;

  @NonNull
  public final RadioGroup radioBlood;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbGrater;

  @NonNull
  public final RadioButton rbLesser;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RelativeLayout relProfimg;

  @NonNull
  public final Button selectBirthDateButton;

  @NonNull
  public final RadioGroup timeRadioGroup;

  @NonNull
  public final AppCompatTextView tvGenderLabel;

  @NonNull
  public final AppCompatTextView tvLocationPicker;

  @NonNull
  public final AppCompatTextView tvTimeLabel;

  @Bindable
  protected UserDetailContract.Presenter mPresenter;

  /**
   * Holds the UserDetail passed to setUserdetail and stays null until then.
   */
  @Bindable
  protected UserDetail mUserdetail;

  /**
   * Parameters are matched to fields by position, not by name, so the caller must pass views in
   * exactly this order. Eight RadioButtons, four AppCompatEditTexts and five AppCompatTextViews
   * share types, so swapping two of them, say btnA and btnB, still compiles and silently binds the
   * wrong view.
   */
  protected ActivityUserDetailsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Spinner bloodGroupDropDown, RadioButton btnA, RadioButton btnAb,
      RadioButton btnB, RadioButton btnO, ToggleButton btnPlus, Button createProfileButton,
      AppCompatTextView etBlood, AppCompatEditText etEmail, AppCompatEditText etFirstName,
      AppCompatEditText etLastName, AppCompatEditText etPincode, AppCompatTextView etSign,
      RelativeLayout flag, RadioGroup genderRadioGroup, LinearLayout linBloodgroup,
      ImageView profImg, RadioGroup radioBlood, RadioButton rbFemale, RadioButton rbGrater,
      RadioButton rbLesser, RadioButton rbMale, RelativeLayout relProfimg,
      Button selectBirthDateButton, RadioGroup timeRadioGroup, AppCompatTextView tvGenderLabel,
      AppCompatTextView tvLocationPicker, AppCompatTextView tvTimeLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bloodGroupDropDown = bloodGroupDropDown;
    this.btnA = btnA;
    this.btnAb = btnAb;
    this.btnB = btnB;
    this.btnO = btnO;
    this.btnPlus = btnPlus;
    this.createProfileButton = createProfileButton;
    this.etBlood = etBlood;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPincode = etPincode;
    this.etSign = etSign;
    this.flag = flag;
    this.genderRadioGroup = genderRadioGroup;
    this.linBloodgroup = linBloodgroup;
    this.profImg = profImg;
    this.radioBlood = radioBlood;
    this.rbFemale = rbFemale;
    this.rbGrater = rbGrater;
    this.rbLesser = rbLesser;
    this.rbMale = rbMale;
    this.relProfimg = relProfimg;
    this.selectBirthDateButton = selectBirthDateButton;
    this.timeRadioGroup = timeRadioGroup;
    this.tvGenderLabel = tvGenderLabel;
    this.tvLocationPicker = tvLocationPicker;
    this.tvTimeLabel = tvTimeLabel;
  }

  /**
   * Declared abstract: storing the value and any refresh are left to the subclass, while
   * getPresenter only reads mPresenter.
   */
  public abstract void setPresenter(@Nullable UserDetailContract.Presenter presenter);

  @Nullable
  public UserDetailContract.Presenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the same split as the presenter: the subclass writes mUserdetail and the getter reads it.
   */
  public abstract void setUserdetail(@Nullable UserDetail userdetail);

  @Nullable
  public UserDetail getUserdetail() {
    return mUserdetail;
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if DataBindingUtil returns a binding of this type for
    // activity_user_details; attachToRoot decides whether the new view is added to root.
    return (ActivityUserDetailsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_user_details, root, attachToRoot, component);
  }

  @Nullable
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the view is created detached, and the caller must add
    // getRoot() to a hierarchy itself.
    return (ActivityUserDetailsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_user_details, null, false, component);
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from activity_user_details rather than inflating a new one.
    return (ActivityUserDetailsBinding)bind(component, view, R.layout.activity_user_details);
  }
}
