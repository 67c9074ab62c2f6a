/*
 * Icon visibility flag read by FancyAlertDialog.Builder.setIcon; only Visible shows the icon.
 */
package unnamed;

@SuppressWarnings("unused")
public enum Visibility {
    Visible, Gone
}
