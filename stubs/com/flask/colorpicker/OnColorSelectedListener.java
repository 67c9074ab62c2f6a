// Stand-in for the colour picker library's "colour selected" listener.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    /** A colour of the wheel was picked. */
    void onColorSelected(int selectedColor);
}
