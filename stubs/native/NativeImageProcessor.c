/* Stand-in for the photo-filter library's native image processor. System.loadLibrary("NativeImageProcessor")
 * finds this library; the preset filters in stubs/ do their pixel work in Java, so it exports nothing more. */
int JNI_OnLoad(void *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return 0x00010006; /* JNI_VERSION_1_6 */
}
