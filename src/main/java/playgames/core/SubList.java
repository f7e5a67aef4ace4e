/*
 * Window view over a parent ImmutableList covering size elements starting at offset, with no copy.
 * get checks the index against the window's own size, then shifts it by offset into the parent.
 * Nested sublists are rebased onto the parent, so with offset 2 and size 3, subList(1, 2) becomes
 * parent.subList(3, 4).
 */
package playgames.core;

public final class SubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int size;

    public SubList(ImmutableList list, int offset, int size) {
        this.parent = list;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final int getEndIndex() {
        return parent.getStartIndex() + offset + size;
    }

    @Override
    public final int getStartIndex() {
        return parent.getStartIndex() + offset;
    }

    @Override // java.util.List
    public final Object get(int i) {
        // Checked against the window size first, since the parent's own check would accept indexes
        // past this window's end.
        GamesUtils.checkElementIndex(i, this.size);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final Object[] getInternalArray() {
        // Shares the parent's array; this view owns no storage of its own.
        return parent.getInternalArray();
    }

    @Override // java.util.List
    public final ImmutableList subList(int i, int i2) {
        GamesUtils.checkPositionIndexes(i, i2, this.size);
        int i3 = this.offset;
        return this.parent.subList(i + i3, i2 + i3);
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.size;
    }
}
