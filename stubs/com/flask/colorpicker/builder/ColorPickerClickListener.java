// Stand-in for the colour picker library's positive-button listener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** The positive button was pressed: the selected colour and every colour offered. */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
