// Stand-in for the colour picker library's "colour selected" listener, under the name the app uses.
package unnamed;

public interface vd {
    /** A colour of the wheel was picked. */
    void a(int selectedColor);
}
