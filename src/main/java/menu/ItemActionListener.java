package menu;

/**
 * Told the id of the PopupMenu2 row that was tapped.
 */
public interface ItemActionListener {
    /**
     * Called after the popup has been dismissed.
     */
    void onOptionClick(int id);
}
