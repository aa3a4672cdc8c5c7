/*
 * Presents the social reciprocity widget on top of the shared stats widget presenter. It combines
 * a percentage and a reciprocity type into a view model. The view receives that model only when
 * isPurchased is set, and otherwise receives null. While started, every change in total
 * interaction stats triggers a full refresh. Tapping the widget opens either the expanded dialog
 * or the preview. A text of four call and SMS values is also built for the view. bind must come
 * first, because all results reach the view through a cast of the inherited view field.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityPresenterContract;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityViewModel;
import com.allelor.clean.presentation.widgets.stats.socialreciprocity.SocialReciprocityWidgetViewContract;
import com.allelor.pl.features.widgets.stats.StatsWidgetPresenter;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.stats.IncomingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.IncomingTotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingRatioCallsAndSmsUsecase;
import com.allelor.usecase.stats.OutgoingTotalCallsAndSmsUsecase;
import com.allelor.usecase.stats.TotalInteractionStatsChangeUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.socialreciprocity.OpenExpandedSocialReciprocityDialogUsecase;
import com.allelor.usecase.widgets.socialreciprocity.ReadSocialReciprocityPercentageUsecase;
import com.allelor.usecase.widgets.socialreciprocity.ReadSocialReciprocityTypeUsecase;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;

public class SocialReciprocityPresenter extends StatsWidgetPresenter implements SocialReciprocityPresenterContract {

    private static final String TAG = "com.allelor.pl.features.widgets.stats.socialreciprocity.presenter.SocialReciprocityPresenter";

    private final TotalInteractionStatsChangeUsecase totalInteractionStatsChangeUsecase;
    private final ReadSocialReciprocityPercentageUsecase readSocialReciprocityPercentageUsecase;
    private final ReadSocialReciprocityTypeUsecase readSocialReciprocityTypeUsecase;
    private final OpenExpandedSocialReciprocityDialogUsecase openExpandedSocialReciprocityDialogUsecase;
    /**
     * These four fields are used only by loadTestValues. Each one supplies one of the values
     * joined into its text.
     */
    private final IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecaseTEST;
    private final OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecaseTEST;
    private final IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecaseTEST;
    private final OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecaseTEST;

    public SocialReciprocityPresenter(
            TotalInteractionStatsChangeUsecase totalInteractionStatsChangeUsecase,
            ReadSocialReciprocityPercentageUsecase readSocialReciprocityPercentageUsecase,
            ReadSocialReciprocityTypeUsecase readSocialReciprocityTypeUsecase,
            OpenExpandedSocialReciprocityDialogUsecase openExpandedSocialReciprocityDialogUsecase,
            IncomingRatioCallsAndSmsUsecase incomingRatioCallsAndSmsUsecaseTEST,
            OutgoingRatioCallsAndSmsUsecase outgoingRatioCallsAndSmsUsecaseTEST,
            IncomingTotalCallsAndSmsUsecase incomingTotalCallsAndSmsUsecaseTEST,
            OutgoingTotalCallsAndSmsUsecase outgoingTotalCallsAndSmsUsecaseTEST,
            ReadShopItemsUsecase readShopItemsUsecase,
            OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase,
            ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase) {

        super(readShopItemsUsecase, openPreviewExpandedDialogUsecase, readPurchasedWidgetsUsecase);

        this.totalInteractionStatsChangeUsecase = totalInteractionStatsChangeUsecase;
        this.readSocialReciprocityPercentageUsecase = readSocialReciprocityPercentageUsecase;
        this.readSocialReciprocityTypeUsecase = readSocialReciprocityTypeUsecase;
        this.openExpandedSocialReciprocityDialogUsecase = openExpandedSocialReciprocityDialogUsecase;
        this.incomingRatioCallsAndSmsUsecaseTEST = incomingRatioCallsAndSmsUsecaseTEST;
        this.outgoingRatioCallsAndSmsUsecaseTEST = outgoingRatioCallsAndSmsUsecaseTEST;
        this.incomingTotalCallsAndSmsUsecaseTEST = incomingTotalCallsAndSmsUsecaseTEST;
        this.outgoingTotalCallsAndSmsUsecaseTEST = outgoingTotalCallsAndSmsUsecaseTEST;

        // The id is stored in the inherited widgetId field for the base presenter.
        widgetId = "interactivity_score_widget";
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Must run before the other calls, because view() casts this field and every result
        // handler goes through view().
        this.view = view;
    }

    @Override
    public void start() {
        super.start();
        // The change listener is started before subscribing, and stop() stops it again. Each
        // emission is an int that is passed to refresh(int).
        totalInteractionStatsChangeUsecase.getDataChangeListener().start();
        subscriptions.add(totalInteractionStatsChangeUsecase.execute().subscribe(this::refresh, this::handleError));
    }

    @Override
    public void stop() {
        super.stop();
        totalInteractionStatsChangeUsecase.getDataChangeListener().stop();
    }

    @Override
    public void setup() {
        readSocialReciprocitySubscription();
    }

    @Override
    public void refresh() {
        // Reloads both the reciprocity view model and the test text, whereas setup loads only the
        // view model.
        readSocialReciprocitySubscription();
        loadTestValues();
    }

    /**
     * Adapts the change stream's int values to a full refresh. The count itself is not used.
     */
    private void refresh(int interactionStatsSize) {
        refresh();
    }

    private void readSocialReciprocitySubscription() {
        // zip pairs the first percentage with the first type, and the percentage is rounded to a
        // whole number (72.5 becomes 73). toSingle errors if the pair stream emits nothing or more
        // than one pair, and that error reaches handleError.
        subscriptions.add(Observable.zip(readSocialReciprocityPercentageUsecase.execute(), readSocialReciprocityTypeUsecase.execute(), (percentage, socialReciprocityType) ->
                new SocialReciprocityViewModel(Math.round(percentage), socialReciprocityType)).toSingle().subscribe(readSocialReciprocitySubscriber));
    }

    /**
     * A single subscriber instance is shared by every read. It reads isPurchased when the result
     * arrives, not when the read starts.
     */
    private SingleSubscriber<SocialReciprocityViewModel> readSocialReciprocitySubscriber = new SingleSubscriber<SocialReciprocityViewModel>() {

        @Override
        public void onSuccess(SocialReciprocityViewModel socialReciprocityViewModel) {
            if (isPurchased) {
                view().loadViewModel(socialReciprocityViewModel);
            } else {
                // Without a purchase the view gets null instead of the data.
                view().loadViewModel(null);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            handleError(throwable);
        }
    };

    private SocialReciprocityWidgetViewContract view() {
        // Throws ClassCastException if the bound view does not implement
        // SocialReciprocityWidgetViewContract.
        return (SocialReciprocityWidgetViewContract) view;
    }

    @Override
    public void handleError(Throwable throwable) {
        view().handleError(throwable);
    }

    @Override
    public void onWidgetTapped() {
        // A tap before any item has been loaded does nothing.
        if(view().getWidgetItem() == null) {
            return;
        }

        if (isPurchased) {
            // The expanded dialog receives the view's current item. Its Boolean result is ignored,
            // and only errors are handled.
            subscriptions.add(openExpandedSocialReciprocityDialogUsecase
                    .setStatsWidgetItem(view().getWidgetItem())
                    .execute()
                    .toSingle()
                    .subscribe(openExpandedSocialReciprocityDialogSubscriber));
        } else {
            // Widgets that are not purchased open the inherited preview flow instead.
            openPreview();
        }
    }

    private SingleSubscriber<Boolean> openExpandedSocialReciprocityDialogSubscriber = new SingleSubscriber<Boolean>() {
        @Override
        public void onSuccess(Boolean b) {

        }

        @Override
        public void onError(Throwable throwable) {
            handleError(throwable);
        }
    };

    @Override
    public void refreshTEST() {
        // Does the same work as refresh().
        readSocialReciprocitySubscription();
        loadTestValues();
    }

    public void loadTestValues() {
        // Combines one value from each of the four use cases into four lines, such as "Incoming:
        // 12" and "Outgoing: 7" followed by the two ratios. Each line ends with a newline, and the
        // text is handed to the view.
        subscriptions.add(Observable.zip(incomingRatioCallsAndSmsUsecaseTEST.execute(),
                outgoingRatioCallsAndSmsUsecaseTEST.execute(),
                incomingTotalCallsAndSmsUsecaseTEST.execute(),
                outgoingTotalCallsAndSmsUsecaseTEST.execute(),
                (incomingRatio, outgoingRatio, incomingTotal, outgoingTotal) -> {
                    String text1 = "Incoming: " + String.valueOf(incomingTotal);
                    String text2 = "Outgoing: " + String.valueOf(outgoingTotal);
                    String text3 = "incomingRatio: " + String.valueOf(incomingRatio);
                    String text4 = "outgoingRatio: " + String.valueOf(outgoingRatio);

                    return text1 + '\n' + text2 + '\n' + text3 + '\n' + text4 + '\n';
                }).toSingle().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(String string) {
                // Only a successful result reaches the view.
                view().loadTestValues(string);
            }
        }));
    }
}
