/*
 * Runs a command at most once per mark. Marks are kept in a string set in the "commonCategory"
 * shared preferences, under "onetimeCommand". execute rejects a mark that is already stored and
 * stores a new one. removeOneTime deletes the mark so the command can run again.
 */
package com.sina.mail.command;

import android.content.Context;
import androidx.annotation.NonNull;

import com.sina.lib.common.command.Command;
import com.sina.mail.MailApp;
import com.sina.mail.model.proxy.PushSettingsManager;

import java.util.HashSet;

public class OneTimeCommand extends Command {
    /**
     * 该命令执行的标记。
     * 执行时记录在SharedPreferences中，已存在则命令不再执行。
     */
    private String mark;


    /**
     * constructor
     */
    public OneTimeCommand(boolean fromUser, String causedByThread){
        super(fromUser, causedByThread);
        mark = identifier.toString();
    }

    @Override
    public boolean execute() {
        if(!super.execute())
            return false;

        PushSettingsManager.getInstance();
        if (MailApp.getInstance().getSharedPreferences("commonCategory", Context.MODE_PRIVATE).getStringSet("onetimeCommand", new HashSet<String>()).contains(mark)) {
            // A mark that is already recorded ends the command as unsuccessful, so subclasses see
            // false and skip their work.
            missionCompleted(false);
            return false;
        }else{
            // The mark is stored before a subclass does its work, so a later failure still counts
            // as a run unless removeOneTime is called.
            PushSettingsManager.getInstance().addToStringSet("onetimeCommand", mark);
            return true;
        }
    }


    public void removeOneTime(){
        PushSettingsManager.getInstance().removeFromStringSet("onetimeCommand", mark);
    }

    //constructor that sets the mark explicitly
    public OneTimeCommand(boolean fromUser, String causedByThread, @NonNull String mark){
        super(fromUser, causedByThread);
        this.mark = mark;
    }
}
