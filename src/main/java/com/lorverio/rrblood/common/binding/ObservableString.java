/*
 * Wraps one String that starts null; set compares with TextUtils.equals, where two nulls count as
 * equal, and only then stores and notifies, so a view echoing the same text back does not notify
 * again.
 */
package com.lorverio.rrblood.common.binding;

import android.databinding.BaseObservable;
import android.text.TextUtils;

/**
 * An observable String for two-way data binding: set() notifies the bindings only on a change.
 */
public class ObservableString extends BaseObservable {

    private String value;

    public ObservableString() {
    }

    public String get() {
        return value;
    }

    public void set(String value) {
        if (!TextUtils.equals(this.value, value)) {
            this.value = value;
            notifyChange();
        }
    }

    public static String convertToString(ObservableString observableString) {
        return observableString == null ? null : observableString.get();
    }
}
