/*
 * Turns one HistoryLogEntity into a GeneralLogEntityViewModel for the history-log list. The
 * constructor computes the row's date-time text and background color filter right away from the
 * entity and the channel, time and color repositories. convert then copies the entity's fields
 * plus those two prebuilt values into a new view model on each call.
 */
package com.allelor.clean.presentation.maincontent.fragments.log;

import android.graphics.ColorFilter;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;

import com.allelor.clean.presentation.mvp.ViewModelConverter;
import com.allelor.entities.channel.ChannelType;
import com.allelor.entities.historylog.HistoryLogEntity;
import com.allelor.usecase.channel.ChannelRepositoryOld;
import com.allelor.usecase.general.ColorRepository;
import com.allelor.usecase.time.TimeRepository;

class GeneralLogEntityViewModelConverter extends ViewModelConverter<HistoryLogEntity, GeneralLogEntityViewModel> {
    private final ChannelRepositoryOld channelRepository;
    private final TimeRepository timeRepository;
    private final ColorRepository colorRepository;
    @Nullable
    private String dateTimeText;
    @Nullable
    private ColorFilter contactDetailsBackgroundColorFilter;

    GeneralLogEntityViewModelConverter(ChannelRepositoryOld channelRepository, TimeRepository timeRepository, ColorRepository colorRepository, HistoryLogEntity entity) {
        super(entity);
        this.channelRepository = channelRepository;
        this.timeRepository = timeRepository;
        this.colorRepository = colorRepository;

        buildDateTimeText();
        buildColors();
    }

    @Override
    public GeneralLogEntityViewModel convert() {
        return new GeneralLogEntityViewModel(
                item.channelType,
                item.contactsId,
                item.photoUri,
                item.name,
                item.idHolder,
                item.directions,
                item.date,
                item.duration,
                item.count,
                item.match,
                item.isSeparator,
                item.day,
                dateTimeText,
                contactDetailsBackgroundColorFilter);
    }

    private void buildDateTimeText() {
        StringBuilder builder = new StringBuilder();

        // A grouped entry with count 3 starts with "(3) "; a count of 0 or 1 adds nothing.
        if (item.count > 1)
            builder.append("(").append(item.count).append(") ");

        // Rows whose day is null get a source prefix: the idHolder when it differs from the name
        // and the channel is not SMS, otherwise the channel's display name; rows with a day get no
        // prefix.
        if (item.day == null && !item.idHolder.equals(item.name) && item.channelType != ChannelType.SMS) {
            builder.append(item.idHolder).append(" • ");
        } else if (item.day == null) {
            builder.append(channelRepository.getChannelName(item.channelType)).append(" • ");
        }

        // The relative time always comes last, asked for with second resolution, a year transition
        // and abbreviated wording, so a count-2 non-SMS row whose idHolder differs from its name
        // reads "(2) ", the idHolder, " • ", then the time.
        dateTimeText = builder.append(timeRepository.getRelativeDateTimeString(item.date,
                DateUtils.SECOND_IN_MILLIS,
                DateUtils.YEAR_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE)).toString();
    }

    private void buildColors() {
        // The filter is looked up by idHolder and the result is cast to ColorFilter.
        contactDetailsBackgroundColorFilter = (ColorFilter) colorRepository.getColorFilterSrcAtop(item.idHolder);
    }
}
