package unnamed;

/** One row of a result list: its type ("post") and the object it shows. */
public class ListItem {
    public final String type;
    public final Object data;

    public ListItem(String type, Object data) {
        this.type = type;
        this.data = data;
    }
}
