/*
 * Orders File objects by last-modified time, newest first, through a shared stateless instance.
 */
package app.hlog;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator implements Comparator {

    public static final FileLastModifiedComparator instance = new FileLastModifiedComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        // For example, f1 at 100 and f2 at 200 give offset 100, so compare returns 1 and f1 sorts
        // after the newer f2.
        long offset = f2.lastModified() - f1.lastModified();
        // Mapping the long difference to -1, 0 or 1 avoids casting it to int, which could flip its
        // sign.
        return (offset < 0) ? -1 : ((offset > 0) ? 1 : 0);
    }
}
