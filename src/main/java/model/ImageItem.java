package model;

/**
 * A device image offered by the adder grid.
 */
public final class ImageItem {
    /**
     * Matched against picture_tbl's path column when rows are deleted.
     */
    public String path;
    /** 0 not yet checked, 1 in the picture list, -1 not in it. */
    public int state;
}
