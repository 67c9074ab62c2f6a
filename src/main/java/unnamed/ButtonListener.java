package unnamed;

/**
 * Click callback of a FancyAlertDialog button.
 */
public interface ButtonListener {
    void onClick();
}
