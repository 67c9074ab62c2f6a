package unnamed;

/**
 * How a FancyAlertDialog enters the screen.
 */
public enum AnimationStyle {
    POP, SIDE, SLIDE
}
