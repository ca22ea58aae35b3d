package loadstate

/**
 * The state of a load or an operation that its callers observe: running, done with data (more may
 * follow), done with the last page, empty, or failed.
 */
sealed class AdLoadState<out T> {
    companion object {
        fun <T> loading(): AdLoadState<T> = MoveLoading()

        fun <T> success(data: T?): AdLoadState<T> = MoveSucceeded(data)
    }
}

/** Running. */
class MoveLoading<out T> : AdLoadState<T>()

/** Done; [data] is the result, and a paged load may go on. */
data class MoveSucceeded<out T>(val data: T?) : AdLoadState<T>()

/** Done with the last page: [data] is its result, [key] the page it ends on. */
data class Content<out T>(val data: T?, val key: Any?) : AdLoadState<T>()

/** Done with nothing to show. */
class AdLoadLoading<out T> : AdLoadState<T>()

/** Failed: [key] names what failed (an account, a folder, a credential), [error] says why. */
data class AuthFailure<out T>(val key: Any?, val error: Throwable) : AdLoadState<T>()
