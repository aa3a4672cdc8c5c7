/*
 * Computes the usage figures that the analytics export reports: how much outside traffic (calls,
 * SMS, third-party messages) is not Canvy's, which logged UI actions were communications, a
 * snapshot of user settings, and counts over the contact list. The three getTotal helpers feed
 * getExternalVsTotalEventsRatio and turn any DAOException into 0, so a failed query counts as no
 * events rather than stopping the export. The two budget counters,
 * contactsWithGreaterInteractionPercent and mainContacts, walk the contact list in the caller's
 * order, so their result depends on how that list is sorted. The class holds no state, so its
 * methods can be called in any order.
 */
package com.allelor.pl.features.analytics.common;

import android.content.Context;
import android.util.Pair;

import com.allelor.bl.exceptions.DAOException;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.dao.CallsHelper;
import com.allelor.dl.local.device.sms.data.dao.SmsHelper;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.analytics.log.UIActionsLog;
import com.allelor.pl.features.analytics.log.mapper.ActionEventMapper;
import com.allelor.pl.features.analytics.log.model.CommunicationActionModel;
import com.allelor.pl.features.analytics.log.model.UIActionModel;
import com.allelor.pl.features.analytics.log.model.UIActionType;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AnalyticsCommon {

    private final static String TAG = AnalyticsCommon.class.getSimpleName();

    /**
     * Sums calls, SMS and third-party messages since lastExportDate, then returns the share of
     * that total not covered by Canvy events. Example: 40 + 50 + 10 = 100 external events and 25
     * Canvy events give (100 - 25) / 100 = 0.75. If Canvy events outnumber external ones the
     * result is negative.
     */
    public double getExternalVsTotalEventsRatio(Context context, long lastExportDate) {
        int extraEvents = getTotalCalls(context, lastExportDate) + getTotalSms(context, lastExportDate)
                + getTotalThirdParty(context, lastExportDate);

        // The zero check also covers the case where all three queries failed, because each helper
        // returns 0 on DAOException.
        if (extraEvents == 0) return 0; //to avoid the divide by 0

        double absoluteValue = extraEvents - CanvyApp.getAppsController().getTotalCanvyEvents();

        return (absoluteValue) / extraEvents;
    }

    /**
     * Keeps only the four contact-tap and channel-selection action types and maps each one with
     * its 1-based position in the full log, not in the filtered list. For the log [TAP_CONTACT,
     * other, DOUBLE_TAP_CONTACT], the positions are 1 and 3.
     */
    public List<CommunicationActionModel> getCommunicationAction(UIActionsLog uiLog) {
        List<UIActionModel> logs = uiLog.getLogs();

        List<CommunicationActionModel> communications = new ArrayList<>();

        for (int index = 0; index < logs.size(); ++index) {
            // The switch has no default, so every other action type is skipped.
            switch (logs.get(index).getActionType()) {
                case TAP_CONTACT:
                case TAP_CONTACT_CHANNEL:
                case DOUBLE_TAP_CONTACT:
                case SELECT_CONTEXT_MENU_CHANNEL:
                    communications.add(ActionEventMapper.from(logs.get(index), index + 1, uiLog.getStartTime()));
                    break;
            }
        }

        return communications;
    }

    /**
     * Returns the action types of at most limit leading log entries. Because the loop stops only
     * when index equals limit - 1, a limit of 0 or less never matches and the whole log is
     * returned.
     */
    public List<UIActionType> getFirstActions(UIActionsLog uiLog, int limit) {
        List<UIActionType> actions = new ArrayList<>();

        for (int index = 0; index < uiLog.getLogs().size(); ++index) {
            actions.add(uiLog.getLogs().get(index).getActionType());
            if (index == (limit - 1)) break;
        }

        return actions;
    }

    /**
     * Builds a new SettingsInteractor on each call and returns 20 label/value pairs in a fixed
     * order. Enum settings are reduced to their name() strings, and font size and blur are first
     * mapped through FontSize.fromValue and BlurIntensity.fromBlurValue. The other values are
     * stored as the interactor returns them.
     */
    public List<Pair<String, Object>> getSettingsValues(Context context) {
        List<Pair<String, Object>> result = new ArrayList<>();
        SettingsInteractor settingsInteractor = new SettingsInteractor(context);

        result.add(new Pair<String, Object>("Tiles without picture", settingsInteractor.getDisplayTilesContent().toString()));
        result.add(new Pair<String, Object>("Double tap contact for default action", settingsInteractor.getContactActionOnDoubleTap()));
        result.add(new Pair<String, Object>("Long tap dialer for search", settingsInteractor.getDialerActionOnTap()));
        result.add(new Pair<String, Object>("Contacts dimension may change", settingsInteractor.getDynamicContactDimension()));
        result.add(new Pair<String, Object>("Number of large contacts", settingsInteractor.getMaxLargeCells()));
        result.add(new Pair<String, Object>("Quick launch floating icon", settingsInteractor.isQuickFloatingIcon()));
        result.add(new Pair<String, Object>("Dynamic sort mode", settingsInteractor.getDynamicSortModeChange()));
        result.add(new Pair<String, Object>("Days offset", settingsInteractor.getDaysOffset().name()));
        result.add(new Pair<String, Object>("Display unknown numbers", settingsInteractor.getDisplayUnknownNumbers().name()));
        result.add(new Pair<String, Object>("Font size", FontSize.fromValue(settingsInteractor.getFontSize()).name()));
        result.add(new Pair<String, Object>("Tiles design", settingsInteractor.getTilesSpace(context).name()));
        result.add(new Pair<String, Object>("Display contact name", settingsInteractor.getDisplayContactName().name()));
        result.add(new Pair<String, Object>("Default display", settingsInteractor.getViewMode().name()));
        result.add(new Pair<String, Object>("Blur intensity", BlurIntensity.fromBlurValue(settingsInteractor.getBlurIntensity()).name()));
        result.add(new Pair<String, Object>("Color intensity", settingsInteractor.getColorPalette().name()));
        result.add(new Pair<String, Object>("Background type", settingsInteractor.getBackgroundType().name()));
        result.add(new Pair<String, Object>("Transparent tiles", settingsInteractor.getTransparentTiles()));
        result.add(new Pair<String, Object>("PL Type", settingsInteractor.getPLType().name()));
        result.add(new Pair<String, Object>("ChannelMenu usage", settingsInteractor.isMenuUsage()));
        result.add(new Pair<String, Object>("Tap behavior", settingsInteractor.getInteractionMode().name()));

        return result;
    }

    /**
     * Counts contacts that have at least one Phone channel; the break makes sure a contact with
     * several phones is counted once.
     */
    public int contactsWithPhone(List<ContactEntity> contacts) {
        int count = 0;
        for (ContactEntity contact : contacts) {
            for (ContactChannelEntity channel : contact.getContactChannelEntityList()) {
                if (channel.getChannelType() == ChannelType.Phone) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    public int contactsWithPictures(List<ContactEntity> contacts) {
        int count = 0;
        for (ContactEntity contact : contacts) {
            if (contact.getPhotoUri() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * The cutoff is now minus weeks × 7 days, so weeks = 2 means the last 14 days. A contact
     * counts once if any channel's last event is strictly after that instant.
     */
    public int contactsWithInteractionLastWeeks(List<ContactEntity> contacts, int weeks) {
        int count = 0;
        long timeDelta = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(weeks * 7);

        for (ContactEntity contact : contacts) {
            for (ContactChannelEntity channel : contact.getContactChannelEntityList()) {
                if (channel.getLastEventDate() > timeDelta) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /**
     * percent is a fraction, not 0–100. Only positive levels add to the total, so limit = total ×
     * percent. The second pass takes contacts in list order until the next one would push the
     * running sum past limit, then stops. For levels [50, 30, 20] and percent 0.8: the limit is
     * 80, 50 and 30 fit exactly, 20 would make 100, so the result is 2.
     */
    public int contactsWithGreaterInteractionPercent(List<ContactEntity> contacts, double percent) {
        double totalPoints = 0.0;
        double subTotal = 0.0;
        int count = 0;

        for (ContactEntity contact : contacts) {
            if (contact.getTotalInteractionLevel() > 0) {
                totalPoints += contact.getTotalInteractionLevel();
            }
        }

        double limit = totalPoints * percent;

        for (ContactEntity contact : contacts) {
            if (subTotal + contact.getTotalInteractionLevel() <= limit) {
                subTotal += contact.getTotalInteractionLevel();
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Uses the same 70% budget walk, but a contact is counted and added to subTotal only if it has
     * at least 3 channel interactions and is registered. A contact that fails these checks is
     * skipped without using budget, yet its level is still tested against the limit. For [50
     * unregistered, 30, 20] the limit is 70, 50 is skipped, 30 and 20 both fit, so the result is
     * 2.
     */
    public int mainContacts(List<ContactEntity> contacts) {
        double totalPoints = 0.0;
        double subTotal = 0.0;
        int count = 0;

        for (ContactEntity contact : contacts) {
            if (contact.getTotalInteractionLevel() > 0) {
                totalPoints += contact.getTotalInteractionLevel();
            }
        }

        double limit = totalPoints * 0.7;

        for (ContactEntity contact : contacts) {
            if (subTotal + contact.getTotalInteractionLevel() <= limit) {
                if (getChannelInteractions(contact) >= 3 && contact.isRegistered()) {
                    subTotal += contact.getTotalInteractionLevel();
                    count++;
                }
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Adds incoming, new and outgoing interaction counts across all channels; a null channel list
     * yields 0 so mainContacts can use it on any contact.
     */
    private int getChannelInteractions(ContactEntity entity) {
        if (entity.getContactChannelEntityList() == null) {
            return 0;
        }

        int count = 0;
        for (ContactChannelEntity channel : entity.getContactChannelEntityList()) {
            count += (channel.getInteractionsIn() + channel.getInteractionsNew() + channel.getInteractionsOut());
        }

        return count;
    }

    /**
     * The cast to double comes before the division so that 3 / 4 gives 75.0 instead of 0. A zero
     * denominator produces Infinity or NaN, which is passed on to decimalFormat.
     */
    public double asPercent(int numerator, int denominator) {
        return CanvyUtils.Text.decimalFormat((double) numerator / denominator * 100d);
    }

    /**
     * Returning 0 on DAOException keeps getExternalVsTotalEventsRatio running even when the call
     * log cannot be read.
     */
    public int getTotalCalls(Context context, long lastDate) {
        try {
            return CallsHelper.getTotalOfCalls(context, lastDate);
        } catch (DAOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getTotalSms(Context context, long lastDate) {
        try {
            return SmsHelper.getTotalOfSms(context, lastDate);
        } catch (DAOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getTotalThirdParty(Context context, long lastDate) {
        try {
            return AppsMessageHistoryHelper.getTotalOfMessages(context, lastDate);
        } catch (DAOException e) {
            e.printStackTrace();
            return 0;
        }
    }

}
