/*
 * Maps any throwable, which it ignores, to Preconditions3.immediateResult(null) through one shared
 * instance.
 */
package unnamed;

public final class FailureHandler implements ErrorMapper {

    public static final ErrorMapper INSTANCE = new FailureHandler();

    @Override
    public final ParsedResult apply(Object throwable) {
        return Preconditions3.immediateResult(null);
    }
}
