/*
 * Actions that the login layout calls through data binding; UserLoginActivity implements them.
 */
package com.lorverio.rrblood.ui.login;

public interface UserLoginContract {

    interface Presenter {
        void onProceedButtonClick(String phoneNumber, String phoneCode);

        void onEditPhoneNumberClick();

        void onResendCodeButtonClick();

        void onVerifyOtpButtonClick(String otp);
    }
}
