package unnamed;

/**
 * Tags that the app puts on its network requests.
 */
public enum RequestTag {
    DEFAULT
}
