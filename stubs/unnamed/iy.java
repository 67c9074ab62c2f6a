// Stand-in for the PinLockView library's PIN listener (com.andrognito.pinlockview), under the name
// the app uses for it.
package unnamed;

public interface iy {
    /** The PIN reached the set length. */
    void a(String pin);

    /** The PIN was emptied by the delete key. */
    void a();

    /** A key changed the PIN; pinLength is its new length. */
    void a(int pinLength, String intermediatePin);
}
