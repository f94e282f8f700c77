/* Stand-in for the host API's IndexedObjectSet: the objects of an index table, iterated in index order. */
package net.runelite.api;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class IndexedObjectSet<T> implements Iterable<T> {
    private final T[] objects;
    private final int[] indices;
    private final int count;

    public IndexedObjectSet(T[] objects, int[] indices, int count) {
        this.objects = objects;
        this.indices = indices;
        this.count = count;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public T next() {
                if (next >= count) {
                    throw new NoSuchElementException();
                }
                return objects[indices[next++]];
            }
        };
    }
}
