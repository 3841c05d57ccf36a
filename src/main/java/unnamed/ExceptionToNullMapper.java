/*
 * Maps any error, whatever its type, to an already completed task with a null result, through one
 * shared instance.
 */
package unnamed;

public final class ExceptionToNullMapper implements ErrorMapper {

    public static final ErrorMapper INSTANCE = new ExceptionToNullMapper();


    @Override
    public final Task mapError(Object error) {
        return Assertions.completedTask(null);
    }
}
