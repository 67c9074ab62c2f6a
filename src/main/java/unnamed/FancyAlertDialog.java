/*
 * Builds and shows a custom alert dialog from the fancyalertdialog layout, with a title, message,
 * optional icon, two buttons, colors and an entry animation theme. Builder collects the settings
 * through chained setters; build() creates the Dialog, binds each setting to its view, shows it at
 * once and returns a FancyAlertDialog that copies the settings but holds no reference to the shown
 * Dialog. Unset numeric settings stay 0, which the builder reads as "keep the layout's own value".
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.gallery2020.R;

/**
 * Settings copied from the Builder; they are stored for reading back and take no part in showing
 * the dialog.
 */
@SuppressWarnings("unused")
public class FancyAlertDialog {

    private String title, message, positiveText, negativeText;
    private Activity activity;
    private ButtonListener positiveListener, negativeListener;
    private Visibility iconVisibility;
    private int iconRes, positiveColor, negativeColor, backgroundColor;
    private AnimationStyle animation;
    private boolean cancelable;

    /**
     * Copies every Builder field one to one; called only from build() after the dialog is shown.
     */
    private FancyAlertDialog(Builder builder) {
        title = builder.title;
        message = builder.message;
        activity = builder.activity;
        iconRes = builder.iconRes;
        animation = builder.animation;
        iconVisibility = builder.iconVisibility;
        positiveListener = builder.positiveListener;
        negativeListener = builder.negativeListener;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        positiveColor = builder.positiveColor;
        negativeColor = builder.negativeColor;
        backgroundColor = builder.backgroundColor;
        cancelable = builder.cancelable;
    }

    /**
     * Setters return this so calls can be chained before build().
     */
    public static class Builder {

        private String title, message, positiveText, negativeText;
        private Activity activity;
        private ButtonListener positiveListener, negativeListener;
        private Visibility iconVisibility;
        private int iconRes, positiveColor, negativeColor, backgroundColor;
        private AnimationStyle animation;
        private boolean cancelable;

        /**
         * The activity is required because the Dialog is created on it.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * The resource id and its visibility are set together; without this call iconRes stays 0
         * and the icon is hidden.
         */
        public Builder setIcon(int icon, Visibility visibility) {
            this.iconRes = icon;
            this.iconVisibility = visibility;
            return this;
        }

        public Builder setAnimation(AnimationStyle animation) {
            this.animation = animation;
            return this;
        }

        public Builder setPositiveListener(ButtonListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(ButtonListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Defaults to false when never called, so the dialog cannot be dismissed with back or an
         * outside tap.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Shows the dialog as a side effect, so each call puts a new dialog on screen.
         */
        public FancyAlertDialog build() {
            Dialog dialog;
            // Each animation style maps to a dialog theme; a null animation falls back to the
            // default dialog theme.
            if (animation == AnimationStyle.POP) {
                dialog = new Dialog(activity, R.style.PopTheme);
            } else if (animation == AnimationStyle.SIDE) {
                dialog = new Dialog(activity, R.style.SideTheme);
            } else if (animation == AnimationStyle.SLIDE) {
                dialog = new Dialog(activity, R.style.SlideTheme);
            } else {
                dialog = new Dialog(activity);
            }
            // Must run before setContentView, since window features are requested before content
            // is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window lets the layout's own shaped background show instead of the
            // default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(R.layout.fancyalertdialog);

            View background = dialog.findViewById(R.id.background);
            TextView titleView = dialog.findViewById(R.id.title);
            TextView messageView = dialog.findViewById(R.id.message);
            ImageView iconView = dialog.findViewById(R.id.icon);
            Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
            Button positiveBtn = dialog.findViewById(R.id.positiveBtn);

            titleView.setText(title);
            messageView.setText(message);

            // A null text leaves the label defined in the layout.
            if (positiveText != null) {
                positiveBtn.setText(positiveText);
            }

            // Zero means unset; the cast requires the button background to be a GradientDrawable,
            // or a ClassCastException is thrown.
            if (positiveColor != 0) {
                ((GradientDrawable) positiveBtn.getBackground()).setColor(positiveColor);
            }

            if (negativeColor != 0) {
                ((GradientDrawable) negativeBtn.getBackground()).setColor(negativeColor);
            }

            if (negativeText != null) {
                negativeBtn.setText(negativeText);
            }

            // Runs even when no icon was set, passing resource id 0.
            iconView.setImageResource(iconRes);

            // Any value other than Visible, null included, removes the icon from the layout.
            if (iconVisibility == Visibility.Visible) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }

            // A zero color keeps the layout's background.
            if (backgroundColor != 0) {
                background.setBackgroundColor(backgroundColor);
            }

            // Every positive click dismisses the dialog; a listener, when present, runs first.
            if (positiveListener != null) {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick();
                        dialog.dismiss();
                    }
                });
            } else {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // The negative button is made visible only when a listener is given; otherwise it
            // keeps the layout's visibility and gets no click handler.
            if (negativeListener != null) {
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick();
                        dialog.dismiss();
                    }
                });
            }

            dialog.show();
            return new FancyAlertDialog(this);
        }
    }
}
