/*
 * Turns one `HistoryLogEntity` into a `GeneralLogNotificationViewModel` for the notification log
 * list. The constructor precomputes the date line and both tile colour filters from the item,
 * using the channel, time and colour repositories; `convert` then copies the item's fields plus
 * those precomputed values into a new entry model. Each converter instance handles exactly one
 * item.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.graphics.ColorFilter;
import android.text.format.DateUtils;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.general.ColorRepository;
import com.allelor.usecase.time.TimeRepository;

class GeneralLogNotificationViewModelConverter extends ViewModelConverter<HistoryLogEntity, GeneralLogNotificationViewModel> {

    private final ChannelRepositoryOld channelRepository;
    private final TimeRepository timeRepository;
    private final ColorRepository colorRepository;

    private String dateTimeText = "";
    private ColorFilter contactIconColorFilter;
    private ColorFilter contactWhiteColorFilter;

    GeneralLogNotificationViewModelConverter(ChannelRepositoryOld channelRepository,
                                             TimeRepository timeRepository,
                                             ColorRepository colorRepository,
                                             HistoryLogEntity item) {
        super(item);
        this.channelRepository = channelRepository;
        this.timeRepository = timeRepository;
        this.colorRepository = colorRepository;

        // Both builders read `item`, which the superclass constructor receives, so they run after
        // `super(item)`.
        buildDateTimeText();
        buildColors();
    }

    @Override
    public GeneralLogNotificationViewModel convert() {
        return new GeneralLogNotificationViewModel(item.contactsId, item.photoUri, item.name, item.channelType, item.idHolder,
                item.date, item.count, item.match, dateTimeText,
                contactIconColorFilter, contactWhiteColorFilter);
    }

    /**
     * Example: count 3, a non-zero date and channel SMS give "(3) " + the SMS channel name + " • "
     * + the relative time; with count 1 the "(n) " prefix is dropped.
     */
    private void buildDateTimeText() {
        StringBuilder stringBuilder = new StringBuilder();

        if (item.count > 1) {
            stringBuilder.append("(");
            stringBuilder.append(item.count);
            stringBuilder.append(") ");
        }

        // A zero date skips the channel or address prefix entirely, but the relative-time text is
        // still appended for that date.
        if (item.date != 0L) {
            // When the address equals the name, or for SMS, the channel name is shown instead of
            // repeating the address.
            if (item.idHolder.equals(item.name) || item.channelType == ChannelType.SMS) {
                stringBuilder.append(channelRepository.getChannelName(item.channelType));
                stringBuilder.append(" • ");
            } else {
                stringBuilder.append(item.idHolder);
                stringBuilder.append(" • ");
            }
        }

        // Asks for relative time with one-second resolution and a transition point of 52 weeks, in
        // abbreviated form.
        stringBuilder.append(timeRepository.getRelativeDateTimeString(item.date, DateUtils.SECOND_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS * 52, DateUtils.FORMAT_ABBREV_RELATIVE));

        dateTimeText = stringBuilder.toString();
    }

    /**
     * The icon filter depends on `idHolder`, so entries with the same address get the same tint;
     * the white filter is the same for every item.
     */
    private void buildColors() {
        //noinspection unchecked
        contactIconColorFilter = (ColorFilter) colorRepository.getColorFilterSrcAtop(item.idHolder);
        //noinspection unchecked
        contactWhiteColorFilter = (ColorFilter) colorRepository.getWhiteColorFilterSrcAtop();
    }
}
