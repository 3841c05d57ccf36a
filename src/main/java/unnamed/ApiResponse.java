package unnamed;

import java.util.Objects;

/**
 * Pairs a raw response with either a parsed body or an error body. The factory fills only the body
 * side; the constructor accepts any combination unchecked.
 */
public final class ApiResponse<T> {

    public final RawResponse rawResponse;
    public final T body;
    public final RawBody errorBody;

    /**
     * No argument is null-checked here. A null rawResponse makes message(), isSuccessful() and
     * toString() throw NullPointerException later.
     */
    public ApiResponse(RawResponse rawResponse, T body, RawBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** Creates a successful response wrapping the given raw response. */
    public static <T> ApiResponse<T> success(
        T body, RawResponse rawResponse) {
        Objects.requireNonNull(rawResponse, "rawResponse == null");
        // The success side is enforced: an unsuccessful raw response is rejected with
        // IllegalArgumentException, so errorBody stays null.
        if (!rawResponse.isSuccessful()) throw new IllegalArgumentException("rawResponse must be successful response");
        // The body itself may be null; only the raw response is required.
        return new ApiResponse<>(rawResponse, body, null);
    }

    /** The message of the raw response. */
    public String message() {
        return rawResponse.message;
    }

    @Override
    public String toString() {
        return rawResponse.toString();
    }

    /** Returns true if the raw response was successful. */
    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }
}
