/*
 * Presenter the blood request form's binding calls; RequestDialogFragment implements it and reads
 * the form on submit.
 */
package com.lorverio.rrblood.ui.home;

import com.lorverio.rrblood.ui.home.model.RequestDetails;

/**
 * What fragment_blood_request's submit button calls.
 */
public interface RequestDialogContract {

    interface Presenter {

        void onSubmitButtonClick(RequestDetails requestDetails);
    }
}
