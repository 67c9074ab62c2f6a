package unnamed;

/**
 * Told which preset filter the user picked in FilterItemAdapter.
 */
public interface FilterSelectListener {
    void onFilterChanged(ImageFilter filter);
}
