/*
 * Computes the effectiveness widget's data by zipping four score streams into one view model and
 * handing it to the view. When the widget is not purchased it hands null instead, so the view
 * shows a preview. start() launches the parent's purchase read, starts the interaction-stats
 * change listener and re-reads the scores on every change; stop() stops that listener. Taps open
 * the expanded dialog when purchased and the shop preview otherwise. bind() must run before any
 * read, since every callback casts the stored view.
 */
package com.allelor.pl.features.widgets.stats.efficacy.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessPresenterContract;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessViewModel;
import com.allelor.clean.presentation.widgets.stats.efficacy.EffectivenessWidgetViewContract;
import com.allelor.entities.widget.EffectivenessCategory;
import com.allelor.pl.features.widgets.stats.StatsWidgetPresenter;
import com.allelor.usecase.billing.ReadShopItemsUsecase;
import com.allelor.usecase.stats.AttemptabilityScoreUsecase;
import com.allelor.usecase.stats.AvailabilityScoreUsecase;
import com.allelor.usecase.stats.EffectivenessCategoryUsecase;
import com.allelor.usecase.stats.EffectivenessScoreUsecase;
import com.allelor.usecase.stats.TotalInteractionStatsChangeUsecase;
import com.allelor.usecase.widgets.OpenPreviewExpandedDialogUsecase;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.efficacy.OpenExpandedEffectivenessDialogUsecase;

import rx.Observable;
import rx.SingleSubscriber;

public class EffectivenessPresenter extends StatsWidgetPresenter implements EffectivenessPresenterContract {

    private static final String TAG = EffectivenessPresenter.class.getName();
    private final TotalInteractionStatsChangeUsecase totalInteractionStatsChangeUsecase;
    private final EffectivenessScoreUsecase effectivenessScoreUsecase;
    private final EffectivenessCategoryUsecase effectivenessCategoryUsecase;
    private final AvailabilityScoreUsecase availabilityScoreUsecase;
    private final AttemptabilityScoreUsecase attemptabilityScoreUsecase;
    private final OpenExpandedEffectivenessDialogUsecase openExpandedEffectivenessDialogUsecase;


    /**
     * Shared by every read. It checks the inherited isPurchased flag when the result arrives and
     * passes either the view model or null, which the fragment turns into a fixed preview item.
     */
    private SingleSubscriber<EffectivenessViewModel> readEffectivenessSubscriber = new SingleSubscriber<EffectivenessViewModel>() {

        @Override
        public void onSuccess(EffectivenessViewModel viewModel) {
            if (isPurchased)
                view().loadViewModel(viewModel);
            else view().loadViewModel(null);
        }

        @Override
        public void onError(Throwable error) {
            handleError(error);
        }
    };


    /**
     * The dialog's result is ignored; only failures are forwarded to the view.
     */
    private final SingleSubscriber<Boolean> openExpandedEffectivenessDialogSubscriber = new SingleSubscriber<Boolean>() {

        @Override
        public void onSuccess(Boolean success) {

        }

        @Override
        public void onError(Throwable error) {
            handleError(error);

        }
    };


    public EffectivenessPresenter(TotalInteractionStatsChangeUsecase totalInteractionStatsChangeUsecase, EffectivenessScoreUsecase effectivenessScoreUsecase, EffectivenessCategoryUsecase effectivenessCategoryUsecase, AvailabilityScoreUsecase availabilityScoreUsecase, AttemptabilityScoreUsecase attemptabilityScoreUsecase, OpenExpandedEffectivenessDialogUsecase openExpandedEffectivenessDialogUsecase, ReadShopItemsUsecase readShopItemsUsecase, OpenPreviewExpandedDialogUsecase openPreviewExpandedDialogUsecase, ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase) {
        super(readShopItemsUsecase, openPreviewExpandedDialogUsecase, readPurchasedWidgetsUsecase);
        this.totalInteractionStatsChangeUsecase = totalInteractionStatsChangeUsecase;
        this.effectivenessScoreUsecase = effectivenessScoreUsecase;
        this.effectivenessCategoryUsecase = effectivenessCategoryUsecase;
        this.availabilityScoreUsecase = availabilityScoreUsecase;
        this.attemptabilityScoreUsecase = attemptabilityScoreUsecase;
        this.openExpandedEffectivenessDialogUsecase = openExpandedEffectivenessDialogUsecase;
        this.widgetId = "effectiveness_score_widget";
    }

    @Override
    public void bind(@NonNull ViewContract viewContract) {
        // Stores the view that view() later casts to EffectivenessWidgetViewContract, so the bound
        // object must implement that contract.
        this.view = viewContract;
    }

    @Override
    public void start() {
        super.start();
        // The change listener is started before subscribing to its stream. Each emitted int is
        // ignored and only triggers a full re-read through refresh(int); stream errors go to the
        // view.
        totalInteractionStatsChangeUsecase.getDataChangeListener().start();
        subscriptions
                        .add(totalInteractionStatsChangeUsecase
                                .execute()
                                .subscribe(this::refresh,
                                        this::handleError));


    }

    @Override
    public void stop() {
        super.stop();
        // Pairs with start() so that change notifications end when the presenter stops.
        totalInteractionStatsChangeUsecase.getDataChangeListener().stop();

    }


    /**
     * Adapter that lets the change stream's int items drive refresh(); the value itself is
     * discarded.
     */
    private void refresh(int not_used_data) {
        refresh();
    }

    @Override
    public void refresh() {
        readEffectivenessSubscription();
    }

    /**
     * Each score is a fraction turned into a rounded percent: 0.734f times 100 is 73.4, which
     * Math.round makes 73. The category is stored by its ordinal. toSingle expects exactly one
     * zipped item, so an empty or multi-item result ends in the shared subscriber's onError.
     */
    private void readEffectivenessSubscription() {
        subscriptions
                .add(Observable.zip(
                        effectivenessScoreUsecase.execute(),
                        effectivenessCategoryUsecase.execute(),
                        availabilityScoreUsecase.execute(),
                        attemptabilityScoreUsecase.execute(),
                        (Float effectiveness, EffectivenessCategory type, Float availabilityScore, Float attemptabilityScore) ->
                                new EffectivenessViewModel(Math.round(effectiveness * 100), type.ordinal(), Math.round(availabilityScore * 100), Math.round(attemptabilityScore * 100)))
                        .toSingle()
                        .subscribe(readEffectivenessSubscriber));

    }


    private EffectivenessWidgetViewContract view() {
        return (EffectivenessWidgetViewContract) view;
    }

    /**
     * Errors are not handled here; every failure is passed to the view to display.
     */
    @Override
    public void handleError(Throwable throwable) {
        view().handleError(throwable);
    }


    @Override
    public void onWidgetTapped() {
        // Nothing has been loaded into the view yet, so there is no item to expand.
        if (view().getWidgetItem() == null)
            return;

        // Purchased widgets open the expanded dialog with the current item. Others fall back to
        // the parent's shop preview, which shows a network error toast if the shop item is
        // missing.
        if (isPurchased)
            subscriptions
                    .add(openExpandedEffectivenessDialogUsecase
                            .setStatsWidgetItem(view().getWidgetItem())
                            .execute()
                            .toSingle()
                            .subscribe(openExpandedEffectivenessDialogSubscriber));
        else openPreview();

    }


    @Override
    public void setup() {
        // Called by the fragment from onCreateView to load the first values, independently of
        // start().
        readEffectivenessSubscription();
    }
}
