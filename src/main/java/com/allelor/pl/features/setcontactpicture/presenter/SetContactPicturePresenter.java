/*
 * Drives the set-contact-picture screen between its activity view, the contact model and four use
 * cases. init must run first: it stores the received image path and prepares the view.
 * loadContacts then fills the tile list, and onSearchTextChanged replaces it with search results.
 * The checkmark starts a chain that rotates the image, builds its schema URIs and opens a crop
 * screen. After cropping, updatePictureToContact saves the picture and closes the view. Every
 * subscription goes into the inherited subscriptions collection.
 */
package com.allelor.pl.features.setcontactpicture.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.setcontactpicture.SetContactPictureMvpContract;
import com.allelor.pl.features.setcontactpicture.model.SetContactPictureModel;
import com.allelor.usecase.contactpicture.UpdatePictureToContactUsecase;
import com.allelor.usecase.setwallpaper.ApplyImageRotationUsecase;
import com.allelor.usecase.setwallpaper.BuildSchemaUriUsecase;
import com.allelor.usecase.setwallpaper.OpenCropViewUsecase;
import com.allelor.util.RxJavaUtil;

import java.util.List;

import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;

public class SetContactPicturePresenter extends AbstractPresenter implements SetContactPictureMvpContract.PresenterOps {
    private final static String TAG = SetContactPicturePresenter.class.getName();
    private final SetContactPictureModel model;
    /**
     * Set by init and read by onCheckMarkClicked; it is still null if the checkmark runs before
     * init.
     */
    private String receivedPathUri;
    private final ApplyImageRotationUsecase applyImageRotationUsecase;
    private final BuildSchemaUriUsecase buildSchemaUriUsecase;
    private final OpenCropViewUsecase openCropViewUsecase;
    private final UpdatePictureToContactUsecase updatePictureToContactUsecase;
    /**
     * Holds the newest search so the next keystroke can cancel it.
     */
    private Subscription searchSubscription;

    public SetContactPicturePresenter(Context context, ApplyImageRotationUsecase applyImageRotationUsecase,
                                         BuildSchemaUriUsecase buildSchemaUriUsecase, OpenCropViewUsecase openCropViewUsecase,
                                         UpdatePictureToContactUsecase updatePictureToContactUsecase) {
        model = new SetContactPictureModel(context);
        this.applyImageRotationUsecase = applyImageRotationUsecase;
        this.buildSchemaUriUsecase = buildSchemaUriUsecase;
        this.openCropViewUsecase = openCropViewUsecase;
        this.updatePictureToContactUsecase = updatePictureToContactUsecase;
    }

    /**
     * Shows the blocking loader, which loadContacts hides once tiles arrive or loading fails.
     */
    @Override
    public void init(String receivedPathUri) {
        this.receivedPathUri = receivedPathUri;

        view().setup();
        view().showBlockingLoader();
        view().setLeftPicture(receivedPathUri);
    }

    /**
     * Passes a null search text to request the unfiltered contact list, then calls setupContacts
     * for the first fill of the tile list.
     */
    public void loadContacts() {
        //Fetching contacts from the db
        subscriptions.add(RxJavaUtil.ioToUiObservable(model.getContactEntities(null)).subscribe(new Subscriber<List<InviteTile>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view().hideBlockingLoader();
                view().handleError(e);

            }

            @Override
            public void onNext(List<InviteTile> tiles) {
                //Setting up the contacts tiles
                view().setupContacts(tiles);
                view().hideBlockingLoader();
            }
        }));
    }

    /**
     * Each step starts only after the previous one succeeds. The rotation use case yields a
     * SchemaPair, which feeds the URI builder, and the builder's second and third values feed the
     * crop screen. Any failure stops the chain and goes to handleError, which in the activity only
     * hides the loader.
     */
    public void onCheckMarkClicked() {
        view().showBlockingLoader();

        subscriptions.add(applyImageRotationUsecase.setPathUri(receivedPathUri).execute().toSingle().subscribe(new SingleSubscriber<SchemaPair>() {


            @Override
            public void onSuccess(SchemaPair schemaPair) {
                subscriptions.add(buildSchemaUriUsecase.setPath(schemaPair).execute().toSingle().subscribe(new SingleSubscriber<SchemaPair>() {


                    @Override
                    public void onSuccess(SchemaPair schemaPair) {
                        subscriptions.add(openCropViewUsecase.setUri(schemaPair.second, schemaPair.third, 1, 1).execute().toSingle()
                                .subscribe(new SingleSubscriber<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // The loader is shown again while the crop screen is open; the
                                // activity hides it in onActivityResult.
                                view().showBlockingLoader();
                            }

                            @Override
                            public void onError(Throwable error) {
                                view().handleError(error);
                            }
                        }));
                    }

                    @Override
                    public void onError(Throwable error) {
                        view().handleError(error);
                    }
                }));
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    /**
     * Unsubscribing the previous search first keeps an older, slower query from calling
     * updateContacts after a newer one. Each result replaces the tiles through updateContacts
     * rather than setting the page up again.
     */
    public void onSearchTextChanged(String searchText) {

        //Fetching contacts from the db using searchText
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        subscriptions.add(searchSubscription = RxJavaUtil.ioToUiObservable(model.getContactEntities(searchText)).subscribe(new Subscriber<List<InviteTile>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view().handleError(e);
            }

            @Override
            public void onNext(List<InviteTile> tiles) {
                //Setting up the contacts tiles
                view().updateContacts(tiles);
            }
        }));
    }

    @Override
    public void start() {

    }


    /**
     * Any bound view that is not a RequiredViewOps makes this cast throw ClassCastException.
     */
    private SetContactPictureMvpContract.RequiredViewOps view() {
        return (SetContactPictureMvpContract.RequiredViewOps) view;
    }

    /**
     * On success the loader is hidden, a toast confirms the update, and destroy(true) closes the
     * screen with a refresh result. On failure only handleError runs.
     */
    @Override
    public void updatePictureToContact(String path, long contactId) {
        view().showBlockingLoader();
        subscriptions.add(updatePictureToContactUsecase.setData(path, contactId).execute().toSingle().subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                view().hideBlockingLoader();
                view().showSuccessfullyPictureUpdated();
                view().destroy(true);
            }

            @Override
            public void onError(Throwable error) {
                view().handleError(error);
            }
        }));
    }

    @Override
    public void cleanup() {

    }

    /**
     * Stores the view that view() casts; it must be bound before init or any callback reaches
     * view().
     */
    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }
}
