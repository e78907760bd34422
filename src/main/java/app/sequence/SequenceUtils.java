/*
 * Collects a sequence into a List. No elements give Kotlin's shared empty list, one element gives
 * a single-element list, and more give an ArrayList.
 */
package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class SequenceUtils extends SequenceBase {
    public static List toList(Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) return EmptyList.INSTANCE;

        Object next = iterator.next();
        // Looking one element ahead lets the single-element case skip the ArrayList; a sequence
        // holding only "a" returns listOf("a").
        if (!iterator.hasNext()) return CollectionsKt.listOf(next);

        ArrayList list = new ArrayList();
        list.add(next);

        while (iterator.hasNext()) {
            list.add(iterator.next());
        }

        return list;
    }
}
