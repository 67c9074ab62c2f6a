// Stand-in for the PinLockView library's PIN listener (com.andrognito.pinlockview).
package com.andrognito.pinlockview;

public interface PinLockListener {
    /** The PIN reached the set length. */
    void onComplete(String pin);

    /** The PIN was emptied by the delete key. */
    void onEmpty();

    /** A key changed the PIN; pinLength is its new length. */
    void onPinChange(int pinLength, String intermediatePin);
}
