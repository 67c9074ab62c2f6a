// Stand-in for the colour picker library's positive-button listener, under the name the app uses.
package unnamed;

import android.content.DialogInterface;

public interface vg {
    /** The positive button was pressed: the selected colour and every colour offered. */
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
