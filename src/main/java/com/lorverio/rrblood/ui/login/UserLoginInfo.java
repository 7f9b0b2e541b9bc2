/*
 * Binding model for the login screen: three observable strings that start empty, plus listeners
 * that copy what the user enters into them. The phone number is updated after every edit. The OTP
 * is set only when the pin view reports entered data, so otp holds the pin value taken at that
 * moment.
 */
package com.lorverio.rrblood.ui.login;

import android.databinding.ObservableField;
import android.text.Editable;
import android.text.TextWatcher;

import com.goodiebag.pinview.Pinview;

public class UserLoginInfo {

    public final ObservableField<String> phoneNumber = new ObservableField<>("");
    public final ObservableField<String> phoneCode = new ObservableField<>("");
    public final ObservableField<String> otp = new ObservableField<>("");

    public final TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneNumber.set(s.toString());
        }
    };

    public final Pinview.PinViewEventListener pinViewEventListener = new Pinview.PinViewEventListener() {
        @Override
        public void onDataEntered(Pinview pinview, boolean fromUser) {
            otp.set(pinview.getValue());
        }
    };
}
