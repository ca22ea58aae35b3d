package androidx.activity.result.contract

import android.content.Context
import android.content.Intent

public abstract class ActivityResultContract<I, O> {
	/**
	 * The value is wrapped so that a null O can still be a valid result, distinct from a null
	 * SynchronousResult.
	 */
	public class SynchronousResult<T>(
		public val value: T,
	)
	public open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
	public abstract fun createIntent(context: Context, input: I): Intent
	/**
	 * Convert result obtained from an activity to an output type.
	 *
	 * @param resultCode returned by an activity.
	 * @param intent the result data.
	 */
	public abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
