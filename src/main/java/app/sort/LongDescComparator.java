package app.sort;

import java.util.Comparator;

/**
 * Orders Longs from largest to smallest. For example, compare(3, 5) returns 1, so 5 sorts before
 * 3. Both values are unboxed, so a null element throws NullPointerException.
 */
public class LongDescComparator implements Comparator {

    public LongDescComparator (boolean desc) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Long x = (Long) lhs;
        Long y = (Long) rhs;
        return x < y ? 1 : (x > y ? -1 : 0);
    }
}
