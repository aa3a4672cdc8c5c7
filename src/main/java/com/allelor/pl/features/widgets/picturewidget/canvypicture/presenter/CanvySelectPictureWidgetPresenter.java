/*
 * Presenter for choosing one of the built-in widget pictures. init sets up the view and then reads
 * the stored picture type. Only when that type is CANVY is the stored value read, converted and
 * shown as the selected index; otherwise the selection is set to -1. A click saves CANVY with the
 * enum's index string and then reads the type again, so the view reflects what was stored. bind
 * must run before init, because every callback reaches the view through view().
 */
package com.allelor.pl.features.widgets.picturewidget.canvypicture.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.clean.presentation.widgets.picture.CanvySelectPictureWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.picture.CanvySelectPictureWidgetViewContract;
import com.allelor.clean.presentation.widgets.picture.converter.CanvyPictureWidgetViewModelConverter;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.model.CanvySelectWidgetPictureEnum;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetTypeUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetValueUsecase;
import com.allelor.usecase.widgets.picture.UpdatePictureWidgetPictureUsecase;

import rx.SingleSubscriber;

public class CanvySelectPictureWidgetPresenter extends AbstractPresenter implements CanvySelectPictureWidgetPresenterContract {

    private final UpdatePictureWidgetPictureUsecase updatePictureUsecase;
    private final ReadPictureWidgetTypeUsecase readPictureType;
    private final ReadPictureWidgetValueUsecase readPictureValue;

    public CanvySelectPictureWidgetPresenter(UpdatePictureWidgetPictureUsecase updatePictureUsecase,
                                             ReadPictureWidgetTypeUsecase readPictureType,
                                             ReadPictureWidgetValueUsecase readPictureValue) {
        this.updatePictureUsecase = updatePictureUsecase;
        this.readPictureType = readPictureType;
        this.readPictureValue = readPictureValue;
    }

    private void readPictureTypeSubscription() {
        // toSingle makes the read deliver exactly one value; an empty stream or one with several
        // values goes to onError instead.
        subscriptions.add(readPictureType.execute().map(type -> PictureWidgetType.fromIndex(type)).toSingle().subscribe(new SingleSubscriber<PictureWidgetType>() {
            @Override
            public void onSuccess(PictureWidgetType value) {
                // Any type other than CANVY means none of these pictures is current, which the
                // view receives as -1.
                if (value == PictureWidgetType.CANVY)
                    readPictureValueSubscription();
                else
                    view().setSelectedImage(-1);
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    private void readPictureValueSubscription() {
        // The stored value reaches the view only as the value of the IndexViewModel the converter
        // builds.
        subscriptions.add(readPictureValue.execute().map(value -> new CanvyPictureWidgetViewModelConverter(value).convert()).toSingle().subscribe(new SingleSubscriber<IndexViewModel>() {
            @Override
            public void onSuccess(IndexViewModel value) {
                view().setSelectedImage(value.getValue());
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    /**
     * The cast relies on bind having received a CanvySelectPictureWidgetViewContract; any other
     * ViewContract throws ClassCastException on first use.
     */
    private CanvySelectPictureWidgetViewContract view() {
        return (CanvySelectPictureWidgetViewContract) view;
    }

    @Override
    public void init() {
        view().setup();
        readPictureTypeSubscription();
    }

    @Override
    public void start() {
    }

    @Override
    public void onImageClicked(CanvySelectWidgetPictureEnum pictureEnum) {
        // toString gives the index, so choosing Wallpaper3 saves CANVY with "2".
        subscriptions.add(updatePictureUsecase.setPicture(PictureWidgetType.CANVY, pictureEnum.toString())
                .execute().toSingle().subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String value) {
                        // Reading the type back, instead of trusting the click, keeps the
                        // selection in line with storage.
                        readPictureTypeSubscription();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                        // Reading again after a failed save restores the selection to whatever is
                        // still stored.
                        readPictureTypeSubscription();
                    }
                }));
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }
}
