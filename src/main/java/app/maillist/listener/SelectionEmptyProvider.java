package app.maillist.listener;

import com.sina.mail.controller.maillist.MessageListActivity;

import kotlin.jvm.functions.Function0;

 /**
  * Answers, as a boxed Boolean, whether the message adapter currently holds no messages at all.
  */
 public final class SelectionEmptyProvider implements Function0 {

    public final MessageListActivity activity;
    public SelectionEmptyProvider(MessageListActivity activity)
    {
        this.activity=activity;
    }

    public final Object invoke() {

        MessageListActivity activity=this.activity;
        // This checks the whole message list, not the selection.
        return activity.messageAdapter.messages.isEmpty();
    }
}
