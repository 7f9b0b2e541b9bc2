/*
 * Actions the profile layout calls through data binding; UserDetailActivity implements both.
 */
package com.lorverio.rrblood.ui.userdetail;

public interface UserDetailContract {

    interface Presenter {
        void onDobButtonClick();

        void onLocationClick();
    }
}
