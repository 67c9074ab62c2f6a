/*
 * Three crop outline choices; CropMask starts with HOLE.
 */
package unnamed;

public enum CropShape
{
    CIRCLE,
    HOLE,
    SQUARE;
}
