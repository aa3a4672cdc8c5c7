/*
 * Turns one recorded UI action into a CommunicationActionModel. It copies the action's timestamp,
 * type, view mode and position, and adds the caller's action count plus the time elapsed since
 * startTime.
 */
package com.allelor.pl.features.analytics.log.mapper;

import com.allelor.pl.features.analytics.log.model.ActionEventModelBuilder;
import com.allelor.pl.features.analytics.log.model.CommunicationActionModel;
import com.allelor.pl.features.analytics.log.model.UIActionModel;

import java.util.concurrent.TimeUnit;

public class ActionEventMapper {

    public static CommunicationActionModel from(UIActionModel uiActionModel, int actions, long startTime) {
        return new ActionEventModelBuilder()
                .setActions(actions)
                .setTimestamp(uiActionModel.getTimestamp())
                .setDuration((int) (TimeUnit.MILLISECONDS.toSeconds(uiActionModel.getTimestamp() - startTime)))
                .setViewMode(uiActionModel.getMetaContactsViewMode())
                .setContactPosition(uiActionModel.getMetaContactPosition())
                .setStartedAction(uiActionModel.getActionType())
                .createActionEventModel();
    }
}
