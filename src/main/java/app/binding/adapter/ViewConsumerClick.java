/*
 * Click listener that passes the View captured at construction, not the clicked View, to the
 * stored ViewConsumer on every click.
 */
package app.binding.adapter;

import android.view.View;

import com.sina.lib.common.util.ViewConsumer;

public final class ViewConsumerClick implements View.OnClickListener {
    public final ViewConsumer consumer;
    public final View view;

    public ViewConsumerClick(ViewConsumer consumer, View view) {
        this.consumer = consumer;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        consumer.accept(view);
    }
}
