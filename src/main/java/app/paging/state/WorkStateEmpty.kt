/*
 * Work state for EMPTY status; all instances compare equal through the base equals.
 */
package app.paging.state

import com.sina.lib.common.paging.Status

class WorkStateEmpty<T>() : WorkState<T>(Status.EMPTY)
