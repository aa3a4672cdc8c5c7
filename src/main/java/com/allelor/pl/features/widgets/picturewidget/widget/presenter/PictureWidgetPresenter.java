/*
 * Drives the picture widget view. On start it runs two independent read chains through use cases
 * and pushes the results to the view. The no-text flag either clears the title with resource 0 or
 * reads a text drawable. The no-picture flag either loads resource 0 or reads the picture type,
 * and that read then triggers the value read. A purchased-items list sets canEdit, which decides
 * which edit flow an edit click opens. A change stream reruns both chains when one of five
 * preference keys changes. Every subscription goes into the inherited subscriptions collection,
 * and bind must run before any callback touches view().
 */
package com.allelor.pl.features.widgets.picturewidget.widget.presenter;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.clean.presentation.widgets.picture.PictureWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.picture.PictureWidgetViewContract;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.model.CanvySelectWidgetPictureEnum;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.widgets.ReadPurchasedWidgetsUsecase;
import com.allelor.usecase.widgets.picture.OpenEditAppHeaderUsecase;
import com.allelor.usecase.widgets.picture.OpenEditPictureWidgetUsecase;
import com.allelor.usecase.widgets.picture.PictureWidgetChangeUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoPictureFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetNoTextFlagUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetTextDrawableUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetTypeUsecase;
import com.allelor.usecase.widgets.picture.ReadPictureWidgetValueUsecase;
import com.allelor.util.Log;

import java.util.List;

import rx.SingleSubscriber;

public class PictureWidgetPresenter extends AbstractPresenter implements PictureWidgetPresenterContract {

    private final static String TAG = PictureWidgetPresenter.class.getName();

    private final OpenEditPictureWidgetUsecase openEditPictureWidgetUsecase;
    private final OpenEditAppHeaderUsecase openEditAppHeaderUsecase;
    private final ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase;
    private final PictureWidgetChangeUsecase pictureWidgetChangeUsecaseUsecase;
    private final ReadPictureWidgetValueUsecase readPictureWidgetValueUsecase;
    private final ReadPictureWidgetNoPictureFlagUsecase readPictureWidgetNoPictureFlagUsecase;
    private final ReadPictureWidgetNoTextFlagUsecase readPictureWidgetNoTextFlagUsecase;
    private final ReadPictureWidgetTextDrawableUsecase readPictureWidgetTextDrawableUsecase;
    private final ReadPictureWidgetTypeUsecase readPictureWidgetTypeUsecase;

    /**
     * Written only by handleShopItemsSuccess and false until that list arrives, so an edit click
     * before then opens the app-header flow.
     */
    private boolean canEdit;

    /**
     * Cached by the type read so that the value read it starts can choose how to load; null until
     * the first type read succeeds.
     */
    private PictureWidgetType pictureWidgetType;


    /**
     * Parameter order differs from field order: the type reader comes fifth and the no-text flag
     * reader last, so callers must follow this signature.
     */
    public PictureWidgetPresenter(
            OpenEditPictureWidgetUsecase openEditPictureWidgetUsecase,
            OpenEditAppHeaderUsecase openEditAppHeaderUsecase,
            ReadPurchasedWidgetsUsecase readPurchasedWidgetsUsecase,
            PictureWidgetChangeUsecase pictureWidgetChangeUsecaseUsecase,
            ReadPictureWidgetTypeUsecase readPictureWidgetTypeUsecase,
            ReadPictureWidgetValueUsecase readPictureWidgetValueUsecase,
            ReadPictureWidgetTextDrawableUsecase readPictureWidgetTextDrawableUsecase,
            ReadPictureWidgetNoPictureFlagUsecase readPictureWidgetNoPictureFlagUsecase,
            ReadPictureWidgetNoTextFlagUsecase readPictureWidgetNoTextFlagUsecase) {
        this.openEditPictureWidgetUsecase = openEditPictureWidgetUsecase;
        this.openEditAppHeaderUsecase = openEditAppHeaderUsecase;
        this.readPurchasedWidgetsUsecase = readPurchasedWidgetsUsecase;
        this.pictureWidgetChangeUsecaseUsecase = pictureWidgetChangeUsecaseUsecase;
        this.readPictureWidgetTypeUsecase = readPictureWidgetTypeUsecase;
        this.readPictureWidgetValueUsecase = readPictureWidgetValueUsecase;
        this.readPictureWidgetTextDrawableUsecase = readPictureWidgetTextDrawableUsecase;
        this.readPictureWidgetNoPictureFlagUsecase = readPictureWidgetNoPictureFlagUsecase;
        this.readPictureWidgetNoTextFlagUsecase = readPictureWidgetNoTextFlagUsecase;
    }


    @Override
    public void setup() {
        view().setup();

    }

    @Override
    public void dismiss() {
        view().dismiss();

    }

    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;

    }

    /**
     * Both widget chains and the purchase and change subscriptions are set up before the data
     * change listener is started, so the change subscription already exists when the listener
     * begins.
     */
    @Override
    public void start() {
        reloadWidget();
        readShopItemsSubscription();
        settingsChangeSubscription();

        getDataChangeListener().start();
    }

    @Override
    public void stop() {
        // Stops the same listener that start began, keeping the two calls paired.
        super.stop();

        getDataChangeListener().stop();
    }

    /**
     * The two chains do not wait for each other; each one ends in its own view call.
     */
    private void reloadWidget() {
        readPictureWidgetNoTextFlagSubscription();
        readPictureWidgetNoPictureFlagSubscription();
    }


    private void readShopItemsSubscription() {
        subscriptions.add(readPurchasedWidgetsUsecase.execute()
                .subscribe(this::handleShopItemsSuccess, this::handleError));
    }

    /**
     * canEdit is reset first, then becomes true only on an exact, case-sensitive match. For
     * example, [a, picture_widget] gives true, [Picture_Widget] gives false, and a null or empty
     * list gives false.
     */
    private void handleShopItemsSuccess(List<String> purchasedGoods) {
        canEdit = false;
        if (purchasedGoods != null && purchasedGoods.size() > 0) {
            for (String product : purchasedGoods) {
                if ("picture_widget".equals(product)) {
                    canEdit = true;
                    break;
                }
            }
        }
    }

    private void openEditPictureWidgetSubscription() {
        // A successful result is ignored; only a failure reaches the view.
        subscriptions.add(openEditPictureWidgetUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {

            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    private void openEditAppHeaderSubscription() {
        subscriptions.add(openEditAppHeaderUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {

            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    /**
     * The stored index is converted with PictureWidgetType.fromIndex and cached before the value
     * read starts, because the value handler reads the cached type.
     */
    private void readPictureWidgetTypeUsecaseSubscription() {
        subscriptions.add(readPictureWidgetTypeUsecase.execute().map(PictureWidgetType::fromIndex).toSingle().subscribe(new SingleSubscriber<PictureWidgetType>() {
            @Override
            public void onSuccess(PictureWidgetType pictureWidgetType) {
                PictureWidgetPresenter.this.pictureWidgetType = pictureWidgetType;
                readPictureWidgetValueUsecaseSubscription();
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    /**
     * Only runs from the type callback, so pictureWidgetType has normally been set by the time
     * this result arrives.
     */
    private void readPictureWidgetValueUsecaseSubscription() {
        subscriptions.add(readPictureWidgetValueUsecase.execute().toSingle().subscribe(new SingleSubscriber<String>() {
            @Override
            public void onSuccess(String value) {
                // Exceptions thrown while resolving or loading the image are only logged, whereas
                // errors from the use case itself go to view().handleError.
                try {
                    // If the type is unknown or the value is null or empty, nothing is loaded and
                    // the previous image stays. NONE loads resource 0 and ignores the value,
                    // STORAGE passes the value through as a path, and CANVY resolves it through
                    // CanvySelectWidgetPictureEnum.fromIndex to an image resource.
                    if (pictureWidgetType != null && value != null && !value.isEmpty()) {
                        if (PictureWidgetPresenter.this.pictureWidgetType == PictureWidgetType.NONE) {
                            view().loadImage(0);
                        } else if (PictureWidgetPresenter.this.pictureWidgetType == PictureWidgetType.STORAGE) {
                            view().loadImage(value);
                        } else if (PictureWidgetPresenter.this.pictureWidgetType == PictureWidgetType.CANVY) {
                            view().loadImage(CanvySelectWidgetPictureEnum.fromIndex(value).getImageResId());
                        }
                    }
                } catch (Throwable ex) {
                    Log.e(TAG, "readPictureWidgetValueUsecaseSubscriber", ex);
                }
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    private void readPictureWidgetNoPictureFlagSubscription() {
        subscriptions.add(readPictureWidgetNoPictureFlagUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // True shows resource 0 and skips the type and value reads entirely; false
                // continues the chain.
                if (value) {
                    view().loadImage(0);
                } else {
                    readPictureWidgetTypeUsecaseSubscription();
                }
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    private void readPictureWidgetNoTextFlagSubscription() {
        subscriptions.add(readPictureWidgetNoTextFlagUsecase.execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // True clears the title with resource 0; false goes on to read the text drawable.
                if (value) {
                    view().loadText(0);
                } else {
                    readPictureWidgetTextDrawableUsecaseSubscription();
                }
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    private void readPictureWidgetTextDrawableUsecaseSubscription() {
        subscriptions.add(readPictureWidgetTextDrawableUsecase.execute().toSingle().subscribe(new SingleSubscriber<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                // The integer is passed as a resource id to loadText(int).
                view().loadText(value);
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    /**
     * Casts the field set by bind; the bound view must implement PictureWidgetViewContract, or
     * every callback here fails with ClassCastException.
     */
    private PictureWidgetViewContract view() {
        return (PictureWidgetViewContract) view;
    }

    /**
     * Each emitted change is wrapped in a StringViewModel and handled by setSettingsChange; stream
     * errors go to the view.
     */
    private void settingsChangeSubscription() {
        subscriptions.add(pictureWidgetChangeUsecaseUsecase.execute()
                .map(StringViewModel::new)
                .subscribe(this::setSettingsChange, this::handleError));
    }

    /**
     * Only the five picture-widget keys rerun both chains. For example, PICTURE_WIDGET_TYPE
     * reloads, while any other key or a null or empty value is ignored.
     */
    private void setSettingsChange(StringViewModel settingsChanged) {
        Log.d(TAG, settingsChanged.getValue());
        final String pref = settingsChanged.getValue();
        if (pref == null || pref.isEmpty()) {
            return;
        }
        if (pref.equals("PICTURE_WIDGET_TYPE")
                || pref.equals("PICTURE_WIDGET_NO_PICTURE_FLAG")
                || pref.equals("PICTURE_WIDGET_NO_TEXT_FLAG")
                || pref.equals("PICTURE_WIDGET_PICTURE_URL")
                || pref.equals("PICTURE_WIDGET_TEXT_DRAWABLE")) {

            reloadWidget();
        }

    }

    /**
     * Users who bought picture_widget get the picture editor; everyone else gets the app-header
     * flow.
     */
    @Override
    public void onEditClicked() {
        if (canEdit) {
            openEditPictureWidgetSubscription();
        } else {
            openEditAppHeaderSubscription();
        }
    }

    private void handleError(Throwable error) {
        view().handleError(error);
    }

    /**
     * Taken from the same use case whose execute stream feeds settingsChangeSubscription.
     */
    private DataChangeListener getDataChangeListener() {
        return pictureWidgetChangeUsecaseUsecase.getDataChangeListener();
    }

}
