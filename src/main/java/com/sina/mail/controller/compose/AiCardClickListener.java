package com.sina.mail.controller.compose;

import android.view.View;

/**
 * Click handler for the AI card; it keeps no state.
 */
public final class AiCardClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        // Only reads the dialog's static field; the click does nothing else.
        int state = ComposeAiCardDialog.dialogState;
    }
}
