// Stand-in for the ElegantNumberButton widget (not served anywhere): "-" number "+" in a row, the number never below 1.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElegantNumberButton extends LinearLayout {

    private int number = 1;
    private final TextView numberView;

    /**
     * Layout attributes such as a start number or range are ignored here, while the real widget
     * reads them; the count always starts at 1.
     */
    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Button minus = new Button(context);
        minus.setText("-");
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        numberView.setText(String.valueOf(number));
        Button plus = new Button(context);
        plus.setText("+");

        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(minus, params);
        addView(numberView, new LayoutParams(params));
        addView(plus, new LayoutParams(params));

        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (number > 1) {
                    number--;
                    numberView.setText(String.valueOf(number));
                }
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                numberView.setText(String.valueOf(number));
            }
        });
    }

    public String getNumber() {
        return String.valueOf(number);
    }
}
