/*
 * A slot array that grows on demand. A read past the end returns null, and a write past the end
 * copies the slots into a larger array before the volatile field is swapped.
 */
package util.concurrent.queue;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public final class ResizableArray {

    private volatile AtomicReferenceArray<Object> array;

    public ResizableArray(int size) {
        this.array = new AtomicReferenceArray<>(size);
    }

    public final int length() {
        return this.array.length();
    }

    public final Object getOrNull(int index) {
        final AtomicReferenceArray<Object> arr = this.array;
        return index < arr.length() ? arr.get(index) : null;
    }

    public final void ensureCapacityAndSet(int index, CoroutineScheduler.Worker value) {
        final AtomicReferenceArray<Object> arr = this.array;
        final int size = arr.length();

        if (index < size) {
            arr.set(index, value);
            return;
        }

        // The new length is the larger of index + 1 and twice the old length: with length 4, index
        // 5 gives 8 and index 12 gives 13.
        final AtomicReferenceArray<Object> copy = new AtomicReferenceArray<>(Math.max(index + 1, 2 * size));
        for (int i = 0; i < size; i++) {
            copy.set(i, arr.get(i));
        }
        copy.set(index, value);

        this.array = copy;
    }
}
