/*
 * Reads and writes list fields at raw offsets of an object through UnsafeAccess. A list whose
 * isMutable flag is false is copied before it is handed out for writing. getMutableList and
 * mergeLists check that flag, and makeImmutable clears it.
 */
package unnamed;

import java.util.List;

public final class MutableListSchema extends ListSchema
{
    public MutableListSchema(final SchemaToken token) {
        super(null);
    }
    
    public static <E> CopyableList<E> readList(final Object target, final long offset) {
        return (CopyableList<E>)UnsafeAccess.getObject(target, offset);
    }
    
    @Override
    public final <L> List<L> getMutableList(final Object target, final long offset) {
        CopyableList<L> list = readList(target, offset);
        if (!((MutabilityTrackedList)list).isMutable) {
            final int size = list.size();
            // Writes never touch a frozen list: an empty list is copied with capacity 10, any
            // other with double its size, e.g. size 4 gives 8.
            list = list.copyWithCapacity((size == 0) ? 10 : (size << 1));
            UnsafeAccess.putObject(target, offset, list);
        }
        return list;
    }
    
    @Override
    public final void makeImmutable(final Object target, final long offset) {
        ((MutabilityTrackedList)readList(target, offset)).isMutable = false;
    }
    
    @Override
    public final <E> void mergeLists(final Object target, final Object source, final long offset) {
        final CopyableList<Object> list = readList(target, offset);
        final CopyableList<Object> list2 = readList(source, offset);
        final int size = list.size();
        final int size2 = list2.size();
        CopyableList<Object> merged = list;
        if (size > 0) {
            merged = list;
            if (size2 > 0) {
                merged = list;
                if (!((MutabilityTrackedList)list).isMutable) {
                    merged = list.copyWithCapacity(size + size2);
                }
                merged.addAll(list2);
            }
        }
        // If the target is empty, the source list object itself is stored; if the source is empty,
        // the target is kept as is.
        final CopyableList<Object> list3 = (size > 0) ? merged : list2;
        UnsafeAccess.putObject(target, offset, list3);
    }
}
