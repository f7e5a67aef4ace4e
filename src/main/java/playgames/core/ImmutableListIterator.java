/*
 * Read-only list cursor over an ImmutableList that fixes the list's size when it is created. The
 * index stands between elements: next returns the element at index and then advances, while
 * previous first steps back and then returns that element. On [a, b] from 0, next gives a and
 * leaves index 1, and previous then gives a again and leaves index 0. set, remove and add always
 * throw.
 */
package playgames.core;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator implements ListIterator, Iterator {
    /**
     * Size taken once at construction; hasNext compares against this, not against a fresh size()
     * call.
     */
    public final int size;

    public int index;
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList list, int index) {
        int size = list.size();
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(GamesUtils.badPositionIndex("index", index, size));
        }
        this.size = size;
        this.index = index;
        this.list = list;
    }

    /**
     * Every element read goes through here, which delegates to the list's own get and its index
     * check.
     */
    public final Object getElement(int index) {
        return list.get(index);
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            this.index = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.index;
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        // Returns -1 at the start, as ListIterator requires.
        return this.index - 1;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
