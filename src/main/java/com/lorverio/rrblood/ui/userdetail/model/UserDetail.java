/*
 * Binding model for the profile form: four text fields filled from the layout and two flags, read
 * by UserDetailActivity when it builds the registration request. Each flag is sent as 0 when true
 * and 1 when false.
 */
package com.lorverio.rrblood.ui.userdetail.model;

import android.databinding.ObservableBoolean;

import com.lorverio.rrblood.common.binding.ObservableString;

public class UserDetail {

    public final ObservableString firstName = new ObservableString();
    public final ObservableString pincode = new ObservableString();
    public final ObservableString dob = new ObservableString();
    public final ObservableString bloodGroup = new ObservableString();
    // true checks the first radio of each group (male, more than 90 days)
    public final ObservableBoolean isMale = new ObservableBoolean(true);
    public final ObservableBoolean isGrater = new ObservableBoolean(true);
}
