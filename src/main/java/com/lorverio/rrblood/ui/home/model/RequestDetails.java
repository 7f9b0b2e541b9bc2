/*
 * Holds the form's three values as final observables, so the binding keeps the same objects while
 * the adapters change their text.
 */
package com.lorverio.rrblood.ui.home.model;

import com.lorverio.rrblood.common.binding.ObservableString;

/**
 * The quick request form. requestType holds the spinner position as "0" (receiver) or "1" (donor),
 * bloodGroup the chosen group's text.
 */
public class RequestDetails {

    public final ObservableString purpose = new ObservableString();
    public final ObservableString requestType = new ObservableString();
    public final ObservableString bloodGroup = new ObservableString();
}
