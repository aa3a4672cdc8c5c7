/*
 * Base for commands that act on one contact by id. It holds the activity, the contact id, and
 * whether the activity should be finished after the action.
 */
package com.allelor.pl.features.menu.functionality.edit.single;

import android.app.Activity;

import com.allelor.pl.features.menu.functionality.Command;

public abstract class SingleCommand implements Command {
    protected final Activity activity;
    protected final long contactId;
    protected final boolean finishActivity;

    public SingleCommand(Activity activity, long contactId, boolean finishActivity) {
        this.activity = activity;
        this.contactId = contactId;
        this.finishActivity = finishActivity;
    }
}
