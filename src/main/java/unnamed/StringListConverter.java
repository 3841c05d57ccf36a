package unnamed;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Room converter for label lists: the labels joined with commas (Blogger labels hold no comma),
 * "" for an empty list and NULL for a null list. A NULL column reads back as an empty list.
 */
public class StringListConverter {

    @TypeConverter
    public String listToString(List<String> list) {
        return list == null ? null : TextUtils.join(",", list);
    }

    @TypeConverter
    public List<String> stringToList(String value) {
        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }
}
