package model;

/**
 * One row of picture_tbl. Entries with the same path are equal, whatever their other fields.
 */
public final class PictureEntry {
    /** 0 asset path, 1 file path. */
    public int type;
    /** 1 in the wallpaper, -1 out. */
    public int dynamic;
    public String path;
    /**
     * picture_tbl's _id. Updates use it to find this row.
     */
    public long id;

    public PictureEntry() {
    }

    public PictureEntry(int type, int dynamic, String path, long id) {
        this.type = type;
        this.dynamic = dynamic;
        this.path = path;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PictureEntry)) return false;
        String other = ((PictureEntry) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Uses only the path, as equals does, so hashed collections treat entries with the same
        // path as one.
        return path == null ? 0 : path.hashCode();
    }
}
