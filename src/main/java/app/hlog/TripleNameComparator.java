/*
 * Orders kotlin Triple objects by their third element, read as a String, in natural lexicographic
 * order.
 */
package app.hlog;

import java.util.Comparator;

import kotlin.Triple;

public final class TripleNameComparator implements Comparator {

    public static final TripleNameComparator instance = new TripleNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Triple a = (Triple) o1;
        Triple b = (Triple) o2;
        HLogConfigHelper helper = HLogConfigHelper.INSTANCE;
        String aName = (String) a.getThird();
        String bName = (String) b.getThird();
        // A third element that is not a String throws ClassCastException, and a null one throws
        // NullPointerException.
        return aName.compareTo(bName);
    }
}
