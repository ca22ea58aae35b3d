/*
 * A command not started by the user that succeeds only when the inherited one-time check passes.
 */
package com.sina.mail.command;

public class FirstTimeLaunchCmd extends OneTimeCommand{
    public FirstTimeLaunchCmd(){
        super(false,null);
    }

    @Override
    public boolean execute(){
        if(!super.execute())
            return false;


        return true;
    }
}
