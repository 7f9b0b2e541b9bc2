/*
 * Presenter for content_main's buttons; HomeActivity implements it and passes itself to the
 * binding.
 */
package com.lorverio.rrblood.ui.home;

/**
 * What content_main's two floating buttons call on the home screen.
 */
public interface HomeActivityContract {

    interface Presenter {

        void onAddClicked();

        void onCurrentLocationClicked();
    }
}
