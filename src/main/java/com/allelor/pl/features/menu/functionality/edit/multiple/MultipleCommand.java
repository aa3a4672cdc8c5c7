/*
 * Base for commands that act on a list of contacts. It holds the activity, exposed as context, and
 * the list for subclasses, each of which defines execute.
 */
package com.allelor.pl.features.menu.functionality.edit.multiple;

import android.app.Activity;

import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.features.menu.functionality.Command;

import java.util.List;

public abstract class MultipleCommand implements Command {
    protected Activity context;
    protected List<ContactEntity> contactEntities;

    public MultipleCommand(Activity activity, List<ContactEntity> contactEntities) {
        this.context = activity;
        this.contactEntities = contactEntities;
    }

    @Override
    public abstract void execute();
}
