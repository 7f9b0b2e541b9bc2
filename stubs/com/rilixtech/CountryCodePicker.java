// Stand-in for the CountryCodePicker widget (not served anywhere): shows the selected calling code, which is +91.
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountryCodePicker extends TextView {

    /**
     * Always 91; the real picker lets users choose.
     */
    private final String selectedCode = "91";

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCode;
    }
}
