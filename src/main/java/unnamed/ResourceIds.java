/*
 * Holds a three-entry and a one-entry array of attribute ids, with named constants for the
 * positions in them.
 */
package unnamed;

/** Attribute arrays and the indices of their entries. */
public final class ResourceIds {
    public static final int ATTRS_FIRST_INDEX;
    public static final int ATTRS_SECOND_INDEX;
    public static final int ATTRS_THIRD_INDEX;
    public static final int SINGLE_ATTR_INDEX;
    public static final int[] ATTRS;
    public static final int[] SINGLE_ATTR;

    static {
        // Each index constant matches an array position; for example, ATTRS_SECOND_INDEX is 1 and
        // selects ATTRS[1].
        ATTRS_FIRST_INDEX = 0;
        ATTRS_SECOND_INDEX = 1;
        ATTRS_THIRD_INDEX = 2;
        SINGLE_ATTR_INDEX = 0;
        ATTRS = new int[]{2130772230, 2130772231, 2130772232};
        SINGLE_ATTR = new int[]{2130772019};
    }
}
