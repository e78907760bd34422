package app.collections;

import java.util.List;
import java.util.ListIterator;

import markers.CollectionMarker;

/**
 * ListIterator over a List stored as an Object field. The cursor is the index that next() reads.
 * add inserts at the cursor and moves past the new element. remove and set act on index cursor -
 * 1, the element returned by a preceding next().
 */
public final class IndexedListIterator implements ListIterator, CollectionMarker {

    public final Object list;

    public int cursor;

    public IndexedListIterator(int cursor, List listObj) {
        list = listObj;
        this.cursor = cursor;
    }

    @Override
    public final void add(Object obj) {

        ((List) list).add(cursor, obj);
        cursor = cursor + 1;
    }

    @Override
    public final boolean hasNext() {
        // With a list of size 3, the cursor values 0 to 2 have a next element; the cursor value 3
        // does not.
        return cursor < ((List) list).size();
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    /**
     * There is no bounds check here; reading past the end lets the list's get throw.
     */
    @Override
    public final Object next() {

        List list1 = (List) list;
        // Reads the element at the cursor and then advances: a cursor of 2 returns element 2 and
        // becomes 3.
        int i = cursor;
        cursor = i + 1;
        return list1.get(i);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        cursor = cursor - 1;
        return ((List) list).get(cursor);
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void remove() {
        // After next() moved the cursor from 2 to 3, this removes element 2 and sets the cursor
        // back to 2, so the following next() returns the element that shifted into index 2.
        cursor = cursor - 1;
        ((List) list).remove(cursor);
    }

    @Override
    public final void set(Object v) {
        ((List) list).set(cursor - 1, v);
    }
}
