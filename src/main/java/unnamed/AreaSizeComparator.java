/*
 * Orders by index * 270804861, the stored index as read; Integer.compare avoids overflow that
 * subtracting would risk.
 */
package unnamed;

import java.util.Comparator;

/** Orders sizes by index. */
public class AreaSizeComparator implements Comparator<AreaSize> {
    @Override
    public int compare(AreaSize first, AreaSize second) {
        return Integer.compare(first.index * 270804861, second.index * 270804861);
    }
}
