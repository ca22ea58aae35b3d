/*
 * Runs a mission at most once per mark. Before the subclass does its work, execute checks a
 * persistent string set of marks that have already run. If the mark is found, the mission
 * completes with failure and execute returns false. Otherwise the mark is added and execute
 * returns true.
 */
package account.task;

import android.content.Context;
import androidx.annotation.NonNull;

import app.mission.Mission;
import app.account.SettingsMenuBuilder;

import com.sina.mail.MailApp;

import java.util.HashSet;
import java.util.Objects;

public class OneTimeCommand extends Mission {

    /**
     * The key stored in the "onetimeCommand" set. Commands that share a mark share one run.
     */
    private String mark;

    public OneTimeCommand(boolean isLightWeight, String identifier) {
        super(isLightWeight, identifier);
        // Without an explicit mark, the identifier in string form becomes the key.
        mark = this.identifier.toString();
    }


    /**
     * @return true to run actual command
     */
    @Override
    public boolean execute() {
        if (!super.execute()) {
            return false;
        }

        SettingsMenuBuilder settings = SettingsMenuBuilder.getInstance();
        Objects.requireNonNull(settings);
        // Reads the marks that already ran from private shared preferences. A missing set
        // reads as empty.
        boolean cancel = MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE)
                .getStringSet("onetimeCommand", new HashSet<>())
                .contains(mark);
        // Stops subclasses because they return as soon as super.execute() is false.
        if (cancel) {
            missionCompleted(false);
            return false;
        }
        // The mark is recorded before the subclass runs, so the command counts as done even if its
        // own work later fails.
        SettingsMenuBuilder.getInstance()
                .addToStringSet(
                        "commonCategory",
                        "onetimeCommand",
                        mark
                );
        return true;
    }

    /**
     * Takes the mark out of the set so that the next execute runs again.
     */
    public void removeOneTime() {
        SettingsMenuBuilder.getInstance().removeFromStringSet("commonCategory", "onetimeCommand", mark);
    }

    public OneTimeCommand(boolean isLightWeight, String identifier, @NonNull String mark) {
        super(isLightWeight, identifier);
        this.mark = mark;
    }
}
