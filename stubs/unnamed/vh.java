// Stand-in for the colour picker library's dialog builder, under the name the app uses: a dialog
// holding the colour wheel (vb), an "ok" button that hands over the selected colour and a cancel
// button.
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class vh {

    private final Context context;
    private String title;
    private int density = 10;
    private vd selectedListener;
    private String positiveText;
    private vg positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private vh(Context context) {
        this.context = context;
    }

    public static vh a(Context context) {
        return new vh(context);
    }

    public vh a(String title) {
        this.title = title;
        return this;
    }

    /** Wheel type; the stand-in draws every type as a circle of swatches. */
    public vh a(vb.a type) {
        return this;
    }

    /** How many colours the wheel offers. */
    public vh a(int density) {
        this.density = density;
        return this;
    }

    public vh a(vd listener) {
        this.selectedListener = listener;
        return this;
    }

    public vh a(String text, vg listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public vh a(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /** Builds the dialog; the caller shows it. */
    public AlertDialog a() {
        final vb wheel = new vb(context, density);
        wheel.setListener(selectedListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(wheel);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (positiveListener != null) {
                        positiveListener.a(dialog, wheel.getSelectedColor(), wheel.getAllColors());
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
