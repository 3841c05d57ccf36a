/*
 * A shared StringMerger whose merge ignores both inputs and returns null.
 */
package unnamed;

public final class NoOpMerger implements StringMerger {

    public static final StringMerger NO_OP = new NoOpMerger();

    @Override
    public final String merge(String trueString, String falseString) {
        return null;
    }

}
