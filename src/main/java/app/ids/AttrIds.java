/*
 * Declares two fixed int arrays of resource identifiers, one with two entries and one with seven,
 * shared as static constants.
 */
package app.ids;

public abstract class AttrIds {

    public static final int[] pairIds = {
        2063860328,
        2063860781
    };

    public static final int[] styleableIds = {
        16842931,
        2063860341,
        2063860342,
        2063860343,
        2063860388,
        2063860400,
        2063860401
    };
}
