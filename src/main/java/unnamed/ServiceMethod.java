/*
 * Turns a call on a service method into a result. invoke wraps the arguments in a new OkHttpCall
 * built from the request factory, call factory and response converter, and adapt then decides what
 * the caller receives. One variant returns whatever its call adapter produces. The two suspend
 * variants take the continuation from the last argument and await either the whole response or
 * only its body. Every invoke builds a fresh call, so no call is shared between invocations.
 */
package unnamed;

import dagger.internal.Preconditions;

public abstract class ServiceMethod<ResponseT, ReturnT> extends MethodInvoker<ReturnT> {


    /**
     * All three fields are fixed at construction and shared by every variant.
     */
    public final RequestFactory2 requestFactory;
    public final HttpCall.CallFactory callFactory;
    public final ResponseConverter<ResponseBody, ResponseT> responseConverter;


    public ServiceMethod(RequestFactory2 requestFactory,
                         HttpCall.CallFactory callFactory,
                         ResponseConverter<ResponseBody, ResponseT> responseConverter) {

        this.requestFactory = requestFactory;
        this.callFactory = callFactory;
        this.responseConverter = responseConverter;
    }


    @SuppressWarnings("unchecked")
    @Override
    public final ReturnT invoke(Object[] args) {

        // args goes to adapt unchanged, so the suspend variants can still find the continuation at
        // its end.
        Call<ResponseT> call = new OkHttpCall<>(requestFactory, args, callFactory, responseConverter);
        return adapt(call, args);
    }


    public abstract ReturnT adapt(Call<ResponseT> call, Object[] args);


    public static final class CallAdapterMethod<ResponseT, ReturnT> extends ServiceMethod<ResponseT, ReturnT> {


        public final CallAdapter<ResponseT, ReturnT> callAdapter;


        public CallAdapterMethod(RequestFactory2 requestFactory,
                                 HttpCall.CallFactory callFactory,
                                 ResponseConverter<ResponseBody, ResponseT> responseConverter,
                                 CallAdapter<ResponseT, ReturnT> callAdapter) {

            super(requestFactory, callFactory, responseConverter);
            this.callAdapter = callAdapter;
        }


        @Override
        public ReturnT adapt(Call<ResponseT> call, Object[] args) {
            // args is not used here, and the adapter alone shapes the return value.
            return callAdapter.adapt(call);
        }
    }

    public static final class SuspendResponseMethod<ResponseT> extends ServiceMethod<ResponseT, Object> {


        public final CallAdapter<ResponseT, Call<ResponseT>> callAdapter;


        public SuspendResponseMethod(RequestFactory2 requestFactory,
                                     HttpCall.CallFactory callFactory,
                                     ResponseConverter<ResponseBody, ResponseT> responseConverter,
                                     CallAdapter<ResponseT, Call<ResponseT>> callAdapter) {

            super(requestFactory, callFactory, responseConverter);
            this.callAdapter = callAdapter;
        }


        @Override
        public Object adapt(Call<ResponseT> call, Object[] args) {

            // The adapter must itself return a Call, which is awaited here instead of being
            // returned.
            Call<ResponseT> adaptedCall = callAdapter.adapt(call);
            // The continuation must be the last argument, so args must be non-empty. For example,
            // for arguments (id, continuation) it is args[1].
            Continuation continuation = (Continuation) args[args.length - 1];

            try {
                return Preconditions.awaitResponse(adaptedCall, continuation);
            }
            catch (Exception error) {
                // An exception thrown while starting the wait does not reach the caller. It is
                // passed with the continuation to failure, and failure's result is returned
                // instead.
                return Preconditions.failure(error, continuation);
            }
        }
    }


    public static final class SuspendBodyMethod<ResponseT> extends ServiceMethod<ResponseT, Object> {


        public final CallAdapter<ResponseT, Call<ResponseT>> callAdapter;
        /**
         * Fixed per method, this flag selects the nullable-body await or the plain await.
         */
        public final boolean isBodyNullable;


        public SuspendBodyMethod(RequestFactory2 requestFactory,
                                 HttpCall.CallFactory callFactory,
                                 ResponseConverter<ResponseBody, ResponseT> responseConverter,
                                 CallAdapter<ResponseT, Call<ResponseT>> callAdapter,
                                 boolean isBodyNullable) {

            super(requestFactory, callFactory, responseConverter);
            this.callAdapter = callAdapter;
            this.isBodyNullable = isBodyNullable;
        }


        @Override
        public Object adapt(Call<ResponseT> call, Object[] args) {

            Call<ResponseT> adaptedCall = callAdapter.adapt(call);
            //noinspection unchecked
            Continuation<ResponseT> continuation = (Continuation) args[args.length - 1];

            try {

                // Both helpers receive the same adapted call and continuation, and only the flag
                // decides which one runs.
                return isBodyNullable ? Preconditions.awaitNullable(adaptedCall, continuation)
                                      : Preconditions.await(adaptedCall, continuation);
            }
            catch (Exception error) {
                // As in the response variant, a thrown exception goes through failure with the
                // continuation.
                return Preconditions.failure(error, continuation);
            }
        }
    }
}
