package unnamed;

/**
 * One step of the block cipher over a shared state.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
