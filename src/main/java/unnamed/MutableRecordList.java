/*
 * A raw List that also adds, reads and lists RecordItem entries and returns a reversed
 * MutableRecordList.
 */
package unnamed;

import java.util.List;

public interface MutableRecordList extends List {
    void addItem(RecordItem item);

    Object getItem(int index);

    List<?> getItemList();

    MutableRecordList reversed();
}
