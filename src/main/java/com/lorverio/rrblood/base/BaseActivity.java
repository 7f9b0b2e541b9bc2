/*
 * Gives every screen a short Snackbar on its content root, android.R.id.content, showing the given
 * message.
 */
package com.lorverio.rrblood.base;

import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
