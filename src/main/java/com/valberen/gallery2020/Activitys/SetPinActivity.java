package com.valberen.gallery2020.Activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valberen.gallery2020.R;

import unnamed.BaseActivity;

/**
 * Sets a four-digit PIN in the "MyGallery" preferences. Started from MainActivity it sets the app
 * PIN ("pin", "ispwdset"); started from BinUnhideActivty with the "hiddenfolder" extra it sets the
 * hidden-folder PIN ("hpin", "ispwdhiddenset").
 */
public class SetPinActivity extends BaseActivity implements View.OnClickListener {

    EditText pinField, confirmField;
    Button saveButton;
    SharedPreferences prefs;
    boolean hiddenFolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pin);
        pinField = findViewById(R.id.pinField);
        confirmField = findViewById(R.id.confirmField);
        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        prefs = getSharedPreferences("MyGallery", Context.MODE_PRIVATE);
        hiddenFolder = getIntent().getBooleanExtra("hiddenfolder", false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveButton) {
            savePin();
        }
    }

    /**
     * Stores the PIN only when both fields hold the same four digits; otherwise toasts and
     * stores nothing.
     */
    private void savePin() {
        String pin = pinField.getText().toString();
        String confirm = confirmField.getText().toString();
        if (!pin.matches("[0-9]{4}")) {
            Toast.makeText(this, "Enter a four-digit pin", Toast.LENGTH_SHORT).show();
        } else if (!pin.equals(confirm)) {
            Toast.makeText(this, "Pins do not match", Toast.LENGTH_SHORT).show();
            confirmField.setText("");
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            if (hiddenFolder) {
                editor.putString("hpin", pin);
                editor.putString("ispwdhiddenset", "yes");
            } else {
                editor.putString("pin", pin);
                editor.putString("ispwdset", "yes");
            }
            editor.commit();
            Toast.makeText(this, "Pin Saved", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
