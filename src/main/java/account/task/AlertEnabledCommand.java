/*
 * Marks alerts as enabled: a one-time command that, the first time it runs, stores true under the
 * alert-enabled key in the common preference category.
 */
package account.task;

import app.account.SettingsMenuBuilder;

public class AlertEnabledCommand extends OneTimeCommand {

    public AlertEnabledCommand() {
        super(false, null);
    }

    @Override
    public boolean execute() {
        if (!super.execute()) {
            return false;
        }
        SettingsMenuBuilder.getInstance().putPref(
                "commonCategory",
                "alertEnabledKey",
                true
        );
        return true;
    }
}
