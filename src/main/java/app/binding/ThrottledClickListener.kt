/*
 * Click listener that passes the view it was constructed with to the consumer, ignoring the
 * clicked view argument.
 */
package app.binding

import android.view.View
import com.sina.lib.common.util.ViewConsumer

class ThrottledClickListener(val view: View, val consumer: ViewConsumer) : View.OnClickListener {
    override fun onClick(v: View) {
        consumer.accept(view)
    }
}
