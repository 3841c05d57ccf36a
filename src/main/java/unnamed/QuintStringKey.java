/*
 * An immutable key of five strings compared field by field, with a hashCode that treats null
 * fields as 0.
 */
package unnamed;

import androidx.annotation.Nullable;

public class QuintStringKey {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public QuintStringKey(String s1, String s2, String s3, String s4, String s5) {
        this.first = s1;
        this.second = s2;
        this.third = s3;
        this.fourth = s4;
        this.fifth = s5;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean flag = true;
        if (this == other) {
            return true;
        } else if (other != null && QuintStringKey.class == other.getClass()) {
            QuintStringKey quintstring = (QuintStringKey) other;
            return !ArrayUtil.equal(this.first, quintstring.first) || !ArrayUtil.equal(this.second, quintstring.second) || !ArrayUtil.equal(this.third, quintstring.third) || !ArrayUtil.equal(this.fourth, quintstring.fourth) || !ArrayUtil.equal(this.fifth, quintstring.fifth) ? false : flag;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from 527, which is 17 times 31, and folds in each field with factor 31. With all
        // five fields null, the result is 527 times 31 to the fourth, 486695567, still within int
        // range.
        int i = 527 + (this.first != null ? this.first.hashCode() : 0);
        i = 31 * i + (this.second != null ? this.second.hashCode() : 0);
        i = 31 * i + (this.third != null ? this.third.hashCode() : 0);
        i = 31 * i + (this.fourth != null ? this.fourth.hashCode() : 0);
        i = 31 * i + (this.fifth != null ? this.fifth.hashCode() : 0);
        return i;
    }
}
