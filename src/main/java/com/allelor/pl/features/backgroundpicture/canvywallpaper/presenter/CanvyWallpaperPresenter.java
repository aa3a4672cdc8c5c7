/*
 * Shows which bundled wallpaper is currently stored as the background and saves a new choice when
 * the user taps an image. init asks the view to build itself, then reads the stored background
 * type. Only when that type's index equals WALLPAPER's index does it read the stored wallpaper and
 * pass the converted value to the view; otherwise it passes -1. A tap writes WALLPAPER plus the
 * tapped enum's string, then re-reads the type whether the write succeeded or failed. bind must
 * run before any other call, because view() casts the stored view, and every subscription goes
 * into the inherited subscriptions collection.
 */
package com.allelor.pl.features.backgroundpicture.canvywallpaper.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.canvywallpaper.CanvyWallpaperPresenterContract;
import com.allelor.clean.presentation.canvywallpaper.CanvyWallpaperViewContract;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.CanvyWallpaperViewModelConverter;
import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.clean.presentation.settingstheme.WallpaperTypeViewModelConverter;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.usecase.settings.theme.ReadWallpaperFromCanvyWallpaperUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperTypeUsecase;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;

import rx.SingleSubscriber;

public class CanvyWallpaperPresenter extends AbstractPresenter implements CanvyWallpaperPresenterContract {

    private final UpdateWallpaperUsecase updateWallpaperUsecase;
    private final ReadWallpaperTypeUsecase readWallpaperTypeUsecase;
    private final ReadWallpaperFromCanvyWallpaperUsecase readWallpaperFromCanvyWallpaperUsecase;

    public CanvyWallpaperPresenter(UpdateWallpaperUsecase updateWallpaperUsecase, ReadWallpaperTypeUsecase readWallpaperTypeUsecase, ReadWallpaperFromCanvyWallpaperUsecase readWallpaperFromCanvyWallpaperUsecase) {
        this.updateWallpaperUsecase = updateWallpaperUsecase;
        this.readWallpaperTypeUsecase = readWallpaperTypeUsecase;
        this.readWallpaperFromCanvyWallpaperUsecase = readWallpaperFromCanvyWallpaperUsecase;
    }

    /**
     * First stage of the read: the stored background type is converted to an index model, and that
     * index decides whether the second stage runs.
     */
    private void readWallpaperTypeSubscription() {
        subscriptions.add(readWallpaperTypeUsecase.execute()
                .map(backgroundType -> new WallpaperTypeViewModelConverter(backgroundType).convert())
                .toSingle()
                .subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel model) {
                        // Compares plain ints, so the converter's index and
                        // BackgroundType.toIndexInt() must use the same numbering.
                        if (model.getValue() == BackgroundType.WALLPAPER.toIndexInt()) {
                            readWallpaperFromCanvyWallpaperSubscription();
                        } else {
                            // -1 is also the adapter's starting value, so while another background
                            // type is stored no item shows the check mark.
                            view().setSelectedWallpaperImage(-1);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
    }

    /**
     * Second stage, reached only when the stored type is WALLPAPER; the adapter compares the
     * converted value with each item's image resource id.
     */
    private void readWallpaperFromCanvyWallpaperSubscription() {
        subscriptions.add(readWallpaperFromCanvyWallpaperUsecase.execute()
                .map(index -> new CanvyWallpaperViewModelConverter(index).convert())
                .toSingle()
                .subscribe(new SingleSubscriber<IndexViewModel>() {
                    @Override
                    public void onSuccess(IndexViewModel model) {
                        view().setSelectedWallpaperImage(model.getValue());
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
    }

    /**
     * Nothing is loaded here; all loading starts from init.
     */
    @Override
    public void start() {

    }

    @Override
    public void init() {
        view().setup();
        // Reading comes after setup because the success callbacks call setSelectedWallpaperImage,
        // which uses the adapter that setup creates.
        readWallpaperTypeSubscription();
    }

    @Override
    public void onImageClicked(CanvyWallpaperEnum imageResId) {
        // The enum's toString is the stored value; the String emitted on success is ignored.
        subscriptions.add(updateWallpaperUsecase.setWallpaper(BackgroundType.WALLPAPER, imageResId.toString()).execute()
                .toSingle()
                .subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        readWallpaperTypeSubscription();
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                        // Re-reading after a failed write makes the view show the stored selection
                        // again, not the tapped image.
                        readWallpaperTypeSubscription();
                    }
                }));
    }

    @Override
    public void bind(@NonNull ViewContract view) {
        // Kept in the inherited field; view() casts it on every use.
        this.view = view;
    }

    /**
     * Throws ClassCastException if the bound view does not implement CanvyWallpaperViewContract.
     */
    private CanvyWallpaperViewContract view() {
        return (CanvyWallpaperViewContract) view;
    }
}
