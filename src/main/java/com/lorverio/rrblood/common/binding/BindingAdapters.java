/*
 * Each adapter first brings value and view into line, with an empty value copying the view and a
 * set value moving the view. It then attaches a listener that copies each later user change into
 * the value. A null value skips all of this, so no listener is attached. The only shared state is
 * the weak map from each EditText to its current watcher, which lets bindEditText detach the
 * watcher it added on an earlier call.
 */
package com.lorverio.rrblood.common.binding;

import android.databinding.ObservableBoolean;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Two-way bindings called by the generated *BindingImpl classes: the view shows the value and the
 * user's input goes back into it. A value still empty takes what the view already shows.
 */
public class BindingAdapters {

    // The watcher each EditText has now, so a rebind replaces it instead of adding another.
    private static final Map<EditText, TextWatcher> sTextWatchers = new WeakHashMap<>();

    /**
     * byPosition: the value is the selected position as a string ("0", "1", ...); otherwise it is
     * the selected item's text (e.g. "A+").
     */
    public static void bindSpinner(Spinner spinner, final ObservableString value, final boolean byPosition) {
        if (value == null) {
            return;
        }
        // Empty value: the spinner's current row is copied in, e.g. row 0 with byPosition gives
        // "0"; with no row selected the value stays empty.
        if (TextUtils.isEmpty(value.get())) {
            int selected = spinner.getSelectedItemPosition();
            if (selected != AdapterView.INVALID_POSITION) {
                value.set(valueAt(spinner, selected, byPosition));
            }
        } else {
            // Set value: the first row whose value matches is selected; with no match the spinner
            // keeps its row and the value keeps its text.
            for (int i = 0; i < spinner.getCount(); i++) {
                if (valueAt(spinner, i, byPosition).equals(value.get())) {
                    if (i != spinner.getSelectedItemPosition()) {
                        spinner.setSelection(i);
                    }
                    break;
                }
            }
        }
        // Replaces any earlier listener, as a spinner holds only one, so rebinding does not stack
        // writers.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                value.set(valueAt(parent, position, byPosition));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private static String valueAt(AdapterView<?> adapterView, int position, boolean byPosition) {
        // The item goes through String.valueOf, so a null item reads as "null".
        return byPosition ? String.valueOf(position) : String.valueOf(adapterView.getItemAtPosition(position));
    }

    public static void bindEditText(EditText editText, final ObservableString value) {
        if (value == null) {
            return;
        }
        // The old watcher goes first, so setting the text here doesn't write back into a value.
        TextWatcher old = sTextWatchers.get(editText);
        if (old != null) {
            editText.removeTextChangedListener(old);
        }
        String text = editText.getText().toString();
        // An empty value adopts non-empty text; a set value overwrites differing text, so the
        // value wins once it has one.
        if (TextUtils.isEmpty(value.get())) {
            if (!text.isEmpty()) {
                value.set(text);
            }
        } else if (!text.equals(value.get())) {
            editText.setText(value.get());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                value.set(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // Weak keys let an EditText that is gone drop its entry without this map keeping it alive.
        sTextWatchers.put(editText, watcher);
    }

    /**
     * true checks the group's first RadioButton, false the second; checking one sets the value.
     */
    public static void bindRadioGroup(RadioGroup radioGroup, final ObservableBoolean value) {
        if (value == null) {
            return;
        }
        // Only RadioButton children count, so other views in the group are skipped; at least two
        // are needed, since index 0 and 1 are read.
        List<RadioButton> buttons = new ArrayList<>();
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i) instanceof RadioButton) {
                buttons.add((RadioButton) radioGroup.getChildAt(i));
            }
        }
        final int firstId = buttons.get(0).getId();
        // Attached before the check below, so that check fires it; it writes the value it was
        // built from, leaving it unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                value.set(checkedId == firstId);
            }
        });
        int wanted = value.get() ? firstId : buttons.get(1).getId();
        if (radioGroup.getCheckedRadioButtonId() != wanted) {
            radioGroup.check(wanted);
        }
    }
}
