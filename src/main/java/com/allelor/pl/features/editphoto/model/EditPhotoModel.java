/*
 * Supplies the photo editing screen's data operations as RxJava observables: collecting candidate
 * pictures for the user or a contact, saving the chosen one, and clearing or drawing placeholder
 * pictures. Remote candidates from Facebook, Instagram, Google+, LinkedIn and image searches are
 * downloaded to local files through ImageUtil.downloadImageWithData. Each chain then drops results
 * without a localUri and stamps the surviving PictureViewModel with its PictureProvider. Local
 * candidates come from the Room picture history or from a relation's stored profile picture.
 * Saving writes the picture to the device contact and, for remote providers, records it in the
 * history through the shared updatePictureListUsecase, which copyDefaultPicture and
 * updatePhotoForUser also use.
 */
package com.allelor.pl.features.editphoto.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;
import android.util.SparseArray;

import com.allelor.R;
import com.allelor.data.algorithm.contact.ContactDataSource;
import com.allelor.data.algorithm.contact.ContactPicturesDataSource;
import com.allelor.data.user.profile.UserPicturesDataSource;
import com.allelor.dl.connection.ApiManager;
import com.allelor.dl.connection.api.facebook.model.FacebookFriendsResponse;
import com.allelor.dl.connection.api.facebook.model.FacebookPictureResponse;
import com.allelor.dl.connection.api.facebook.model.FacebookUser;
import com.allelor.dl.connection.api.gplus.model.GooglePlusPerson;
import com.allelor.dl.connection.api.gsearch.GoogleSearchRecord;
import com.allelor.dl.connection.api.instagram.model.InstagramUserResponse;
import com.allelor.dl.connection.api.linkedin.model.LinkedinUserResponse;
import com.allelor.dl.connection.server.model.response.FacebookNodeResponse;
import com.allelor.dl.connection.server.model.response.RecentMediaResponse;
import com.allelor.dl.connection.server.model.response.UpdatePictureResponse;
import com.allelor.dl.interactor.ContactRelationJointInteractor;
import com.allelor.dl.interactor.DeviceContactInteractor;
import com.allelor.dl.interactor.MyProfileInteractor;
import com.allelor.dl.interactor.RelationInteractor;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.dao.ContactsHelper;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.device.contacts.data.dao.DeviceContactsHelper;
import com.allelor.entities.algorithm.Contact;
import com.allelor.entities.friend.ContactRelationJoint;
import com.allelor.entities.relations.Relation;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.pl.features.editphoto.interfaces.EditPhotoMVP;
import com.allelor.pl.features.main.auth.AuthBroadcast;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.usecase.contactpicture.LoadPictureListUsecase;
import com.allelor.usecase.contactpicture.UpdatePictureListUsecase;
import com.allelor.util.CanvyUtils;
import com.allelor.util.ImageUtil;
import com.allelor.util.LetterProvider;
import com.allelor.util.RxJavaUtil;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class EditPhotoModel implements EditPhotoMVP.ModelOps {

    private static final String TAG = EditPhotoModel.class.getSimpleName();
    /**
     * Swapped in for the sz=50 query parameter of Google+ photo URLs, e.g. a URL ending in ?sz=50
     * becomes one ending in ?sz=640; a URL without sz=50 is downloaded unchanged.
     */
    private static final String GOOGLE_PLUS_PHOTO_SIZE = "sz=640";

    private final Context context;
    private final MyProfileInteractor myProfileInteractor;
    private final ContactRelationJointInteractor contactRelationJointInteractor;
    private final RelationInteractor relationInteractor;
    /**
     * One instance is shared by updatePhotoForContact, copyDefaultPicture and updatePhotoForUser,
     * all of which record pictures into the history kept by the contact, user and file data
     * sources passed to it in the constructor.
     */
    private final UpdatePictureListUsecase updatePictureListUsecase;

    /**
     * Builds its own interactors and the history use case from the context and the app's Room
     * database, so the context is the only outside dependency.
     */
    public EditPhotoModel(Context context) {
        this.context = context;
        myProfileInteractor = new MyProfileInteractor(context);
        contactRelationJointInteractor = new ContactRelationJointInteractor();
        relationInteractor = new RelationInteractor(context);
        updatePictureListUsecase = new UpdatePictureListUsecase(new ContactPicturesDataSource(CanvyApp.getRoomDb()),
                new UserPicturesDataSource(CanvyApp.getRoomDb()), new PicturesFilesDataSource(context));
    }

    @Override
    public Observable<PictureViewModel> fetchFacebookProfilePhoto() {
        Log.d(TAG, "fetchFacebookProfilePhoto: ");
        // With no Facebook API the caller gets a stream that completes without items instead of an
        // error; otherwise the current user's Profile Pictures album supplies up to three
        // pictures.
        if (ApiManager.facebookApi(context) != null)
            return RxJavaUtil.ioToUiObservable(facebookAlbumsObservable("me"));
        else
            return Observable.empty();
    }

    @Override
    public Observable<PictureViewModel> fetchInstagramProfilePhoto() {
        Log.d(TAG, "fetchInstagramProfilePhoto: ");
        // With no Instagram API the stream completes empty; otherwise it emits the profile picture
        // plus up to three recent images.
        if (ApiManager.instagramApi(context) != null)
            return RxJavaUtil.ioToUiObservable(instagramMediaObservable());
        else
            return Observable.empty();
    }

    @Override
    public Observable<PictureViewModel> fetchGooglePlusProfilePhoto() {
        Log.d(TAG, "fetchGooglePlusProfilePhoto: ");
        // retry up to three times, waiting one second longer after each failure
        Observable<GooglePlusPerson> gPlusPersonObservable = ApiManager.googlePlusApi(context).getCurrentPerson()
                .retryWhen(errors -> errors.zipWith(Observable.range(1, 3), (error, attempt) -> attempt)
                        .flatMap(attempt -> {
                            com.allelor.util.Log.d(TAG,
                                    "fetchGooglePlusProfilePhoto: retried after " + String.valueOf(attempt) + "seconds.");
                            // attempt is 1, 2 and then 3, so the retries wait 1 s, 2 s and 3 s.
                            // After the third retry range(1, 3) is used up, the zipped stream
                            // completes, and retryWhen then completes the whole chain without
                            // items and without an error.
                            return Observable.timer(attempt.intValue(), TimeUnit.SECONDS);
                        }));
        // The person's photo URL is enlarged, then downloaded to a new temp file name, and the
        // filter below both drops failed downloads and tags the rest as GPLUS, so the filter has a
        // side effect the emitted values rely on.
        return RxJavaUtil.ioToUiObservable(gPlusPersonObservable
                .map(GooglePlusPerson::getPhotoUrl)
                .map(url -> url.replace("sz=50", GOOGLE_PLUS_PHOTO_SIZE))
                .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                .filter(pictureViewModel ->{
                    // A null result or a null localUri means the download did not produce a local
                    // file; only successful downloads are tagged and emitted.
                    if (pictureViewModel != null && pictureViewModel.localUri != null) {
                        pictureViewModel.provider = PictureProvider.GPLUS;
                        return true;
                    }
                    return false;
                }));
    }

    @Override
    public Observable<PictureViewModel> fetchLinkedinProfilePhoto() {
        Log.d(TAG, "fetchLinkedinProfilePhoto: ");
        if (ApiManager.linkedinApi(context) != null) {
            Observable<LinkedinUserResponse> linkedinUserObservable = ApiManager.linkedinApi(context).getCurrentUser();
            // Only the first of the user's picture URLs is downloaded; a null or empty URL list
            // turns the chain into an empty stream before any download.
            return RxJavaUtil.ioToUiObservable(linkedinUserObservable
                    .map(LinkedinUserResponse::getPictureUrls)
                    .filter(pictureUrls -> pictureUrls != null && pictureUrls.getValues().size() > 0)
                    .map(pictureUrls -> pictureUrls.getValues().get(0))
                    .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                    .filter(pictureViewModel ->{
                        if (pictureViewModel != null && pictureViewModel.localUri != null) {
                            pictureViewModel.provider = PictureProvider.LINKEDIN;
                            return true;
                        }
                        return false;
                    }));
            }else
            return Observable.empty();
    }

    @Override
    public Observable<PictureViewModel> fetchPhotoFromFacebook(String name) {
        Log.d(TAG, "fetchPhotoFromFacebook: " + name);
        if (ApiManager.facebookApi(context) != null) {
            Observable<FacebookFriendsResponse> response = ApiManager.facebookApi(context).getFriends();
            // Every friend whose name passes checkName against the space-separated parts of name
            // is used, and each match contributes its own Profile Pictures album results, so two
            // matching friends can yield up to six pictures.
            return RxJavaUtil.ioToUiObservable(response
                    .map(FacebookFriendsResponse::getData)
                    .flatMapIterable(facebookUsers -> facebookUsers)
                    .filter(user -> checkName(name.split(" "), user.getName()))
                    .map(FacebookUser::getId)
                    .flatMap(new Func1<String, Observable<PictureViewModel>>() {
                        @Override
                        public Observable<PictureViewModel> call(String id) {
                            return facebookAlbumsObservable(id);
                        }
                    }));
        } else
            return Observable.empty();
    }

    @Override
    public Observable<PictureViewModel> fetchPhotoFromGooglePlus(String name) {
        Log.d(TAG, "fetchPhotoFromGooglePlus: " + name);
        if (ApiManager.googlePlusApi(context) != null) {
            // retry up to three times, waiting one second longer after each failure
            Observable<List<GooglePlusPerson>> response = ApiManager.googlePlusApi(context).loadVisiblePersons()
                    .retryWhen(errors -> errors.zipWith(Observable.range(1, 3), (error, attempt) -> attempt)
                            .flatMap(attempt -> {
                                com.allelor.util.Log.d(TAG,
                                        "fetchGooglePlusProfilePhoto: retried after " + String.valueOf(attempt) + "seconds.");
                                return Observable.timer(attempt.intValue(), TimeUnit.SECONDS);
                            }));
            // Uses the same retry policy as fetchGooglePlusProfilePhoto; every visible person
            // whose display name passes checkName contributes one enlarged photo tagged GPLUS.
            return RxJavaUtil.ioToUiObservable(response
                    .flatMapIterable(googlePlusPeople -> googlePlusPeople)
                    .filter(person -> checkName(name.split(" "), person.getDisplayName()))
                    .map(GooglePlusPerson::getPhotoUrl)
                    .map(url -> url.replace("sz=50", GOOGLE_PLUS_PHOTO_SIZE))
                    .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                    .filter(pictureViewModel ->{
                        if (pictureViewModel != null && pictureViewModel.localUri != null) {
                            pictureViewModel.provider = PictureProvider.GPLUS;
                            return true;
                        }
                        return false;
                    }));
        } else
            return Observable.empty();
    }

    @Override
    public Observable<PictureViewModel> fetchPhotoFromCanvy(long contactEntityId) {
        Log.d(TAG, "fetchPhotoFromCanvy: " + contactEntityId);
        // Only the first joint for the contact is used. A contact with no joint yields an empty
        // stream. Joints hold the Room contact's id, found here by the contact entity id.
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(contactEntityId))
                .filter(contact -> contact != null)
                .map(contact -> contactRelationJointInteractor.findContactRelationJointByContactId(contact.getId()))
                .filter(contactRelationJoints -> !contactRelationJoints.isEmpty())
                .map(contactRelationJoints -> contactRelationJoints.get(0))
                .flatMap(new Func1<ContactRelationJoint, Observable<Relation>>() {
                    @Override
                    public Observable<Relation> call(ContactRelationJoint contactRelationJoint) {
                        // findRelationById returns an Observable, hence flatMap. The emitted
                        // relation's profile picture local path and url become a CANVY candidate,
                        // with pictureHash and pictureSize passed as 0L.
                        return relationInteractor.findRelationById(contactRelationJoint.relationId);
                    }
                })
                .map(relation -> new PictureViewModel(PictureProvider.CANVY, Uri.fromFile(new File(relation.profile.picture.localPath)),
                        relation.profile.picture.url, 0L, 0L)));
    }

    @Override
    public Observable<PictureViewModel> fetchPhotoFromHistory(Long contactId) {
        Log.d(TAG, "fetchPhotoFromHistory: " + contactId);
        // Each stored history picture becomes a STORAGE candidate carrying its saved source URI,
        // hash and size; updatePhotoForContact does not record STORAGE pictures into the history
        // again.
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            LoadPictureListUsecase usecase = new LoadPictureListUsecase(new ContactPicturesDataSource(CanvyApp.getRoomDb()),
                    new UserPicturesDataSource(CanvyApp.getRoomDb()), new PicturesFilesDataSource(context));
            // contactId is a contact entity id and is resolved to the Room contact whose id keys
            // the history. Without such a contact the callable emits null, which the filter below
            // drops just like an empty list, leaving an empty stream.
            Contact contact = new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(contactId);
            return contact != null ? usecase.execute(contact.getId()) : null;
        })).filter(contactPictures -> contactPictures != null && !contactPictures.isEmpty())
                .flatMapIterable(pictures -> pictures)
                .map(contactPicture -> new PictureViewModel(PictureProvider.STORAGE,
                        Uri.fromFile(new File(contactPicture.getLocalPath())),
                        contactPicture.getSourceUri(), contactPicture.getPictureHash(),
                        contactPicture.getPictureSize()));
    }

    @Override
    public Observable<PictureViewModel> fetchPhotoFromHistory() {
        Log.d(TAG, "fetchPhotoFromHistory: user profile");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            LoadPictureListUsecase usecase = new LoadPictureListUsecase(new ContactPicturesDataSource(CanvyApp.getRoomDb()),
                    new UserPicturesDataSource(CanvyApp.getRoomDb()), new PicturesFilesDataSource(context));
            // The no-argument execute loads the user's own picture history instead of a contact's;
            // an empty list gives an empty stream.
            return usecase.execute();
        })).filter(contactPictures -> !contactPictures.isEmpty())
                .flatMapIterable(pictures -> pictures)
                .map(contactPicture -> new PictureViewModel(PictureProvider.STORAGE,
                        Uri.fromFile(new File(contactPicture.getLocalPath())),
                        contactPicture.getSourceUri(), contactPicture.getPictureHash(),
                        contactPicture.getPictureSize()));
    }

    @Override
    public Observable<PictureViewModel> searchPhotoOnFacebookByPublicData(ArrayList<String> names, ArrayList<String> validators) {
        Log.d(TAG, "searchPhotoOnFacebook: ");
        // The search emits candidate URLs; null or empty ones are dropped before downloading, and
        // each successful download is tagged FACEBOOK.
        return RxJavaUtil.ioToUiObservable(
                ApiManager.facebookHttps(context).searchByPublicData(names, validators)
                        .filter(url -> url != null && !url.isEmpty())
                        .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                        .filter(pictureViewModel ->{
                            if (pictureViewModel != null && pictureViewModel.localUri != null) {
                                pictureViewModel.provider = PictureProvider.FACEBOOK;
                                return true;
                            }
                            return false;
                        }));
    }

    @Override
    public Observable<PictureViewModel> searchPhotoOnGoogleImages(ArrayList<String> names, String domain) {
        Log.d(TAG, "searchPhotoOnGoogleImages: " + domain);
        // Records of 200000 bytes or more are skipped before download, e.g. 150000 passes and
        // 250000 does not. The face check runs last because it reads localUri, which the preceding
        // filter guarantees is non-null, and it drops pictures without one large face.
        return RxJavaUtil.ioToUiObservable(
            ApiManager.googleSearchApi(context).searchByPublicData(domain, names)
                    .flatMapIterable(googleSearchRecords -> googleSearchRecords)
                    .filter(record -> record.getByteSize() < 200000)
                    .map(GoogleSearchRecord::getImageUri)
                    .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                    .filter(pictureViewModel ->{
                        if (pictureViewModel != null && pictureViewModel.localUri != null) {
                            pictureViewModel.provider = PictureProvider.GOOGLEIMAGES;
                            return true;
                        }
                        return false;
                    })
                    .filter(pictureViewModel -> pictureHasFace(pictureViewModel.localUri)));
    }

    @Override
    public Observable<Uri> updatePhotoForContact(int provider, PictureViewModel pictureViewModel, LocalContactData contactData) {
        Log.d(TAG, "updatePhotoForContact: ");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            DeviceContactInteractor deviceContactInteractor =new DeviceContactInteractor();
            // Writes the picture into the device contact, then reads back the photo URI the
            // contacts store now holds and copies that image locally; the copy supplies the hash
            // and size recorded in the history.
            deviceContactInteractor.addPictureToContact(context, contactData.getDeviceContactId(), pictureViewModel.localUri);
            Uri parsedUriForContact = Uri.parse(DeviceContactsHelper.getPhotoUriForContact(context, contactData.getDeviceContactId()));
            PictureViewModel copied = ImageUtil.copyPictureWithData(context, parsedUriForContact, PictureProvider.DEFAULT);
            if (copied != null && copied.localUri != null) {
                Contact contactForPicture = new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(contactData.getContactId());
                // The history is updated only when the Room contact exists and the picture came
                // from a remote provider: STORAGE pictures come from the history itself and
                // DEFAULT ones are recorded by copyDefaultPicture. This call passes false as the
                // last flag, where copyDefaultPicture passes true.
                if (contactForPicture != null && pictureViewModel.provider != PictureProvider.DEFAULT
                        && pictureViewModel.provider != PictureProvider.STORAGE) {
                    updatePictureListUsecase.execute(contactForPicture.getId(), copied.localUri.getPath(),
                            pictureViewModel.sourceUri, parsedUriForContact.toString(),
                            copied.pictureHash, copied.pictureSize, false);
                }
                // Both branches emit the picture's original localUri, not the copied one, so the
                // result does not show whether the copy or the history update happened.
                return pictureViewModel.localUri;
            }
            return pictureViewModel.localUri;
        }));
    }

    @Override
    public Observable<UpdatePictureResponse> updatePhotoForUser(PictureViewModel pictureViewModel) {
        Log.d(TAG, "updatePhotoForUser: ");
        // The upload and the history update are both delegated to myProfileInteractor, which
        // receives the shared use case; unlike the contact methods this goes through
        // networkToUiObservable with the context.
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.addProfilePhoto(pictureViewModel, updatePictureListUsecase), context);
    }

    @Override
    public Observable<UpdatePictureResponse> clearImageForUser() {
        Log.d(TAG, "clearImageForUser: ");
        // The user's picture is cleared through the profile interactor, and its server response is
        // emitted unchanged.
        return RxJavaUtil.networkToUiObservable(myProfileInteractor.clearProfilePhoto(), context);
    }

    @Override
    public Observable<Long> clearImageForContact(LocalContactData contactData) {
        Log.d(TAG, "clearImageForContact: ");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            // The photo is cleared on the raw contact, but the value emitted is the device contact
            // id, not the raw contact id.
            DeviceContactsHelper.clearRawContactPhoto(context, contactData.getDeviceRawContactId());
            return contactData.getDeviceContactId();
        }));
    }

    @Override
    public Observable<Bitmap> drawDefaultPhoto(long deviceContactId) {
        Log.d(TAG, "drawDefaultPhoto: ");
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> {
            LetterProvider letterProvider = new LetterProvider(context);
            ContactEntity contactEntity = ContactsHelper.getContactByDeviceContactId(context, deviceContactId);
            // A contact found by device id gets a letter tile of its initials in its own color,
            // CONTACT_IMAGE_SIZE square; otherwise the bundled default_user_picture drawable is
            // converted and returned.
            if (contactEntity != null) {
                SettingsInteractor settingsInteractor = new SettingsInteractor(context);
                // The background is white_1 unless the palette is MONOCHROME or transparent tiles
                // are on, which gives grey_1; e.g. a colored palette with opaque tiles gives
                // white_1.
                int backgroundColor = settingsInteractor.getColorPalette() != ColorPalette.MONOCHROME && !settingsInteractor.getTransparentTiles() ?
                        CanvyUtils.Colors.getColor(context, R.color.white_1) : CanvyUtils.Colors.getColor(context, R.color.grey_1);
                return letterProvider.produceLetterBitmap(contactEntity.getInitials(), contactEntity.getColor(), backgroundColor, ImageUtil.CONTACT_IMAGE_SIZE, ImageUtil.CONTACT_IMAGE_SIZE);
            } else
                return CanvyUtils.Image.drawableToBitmap(context, R.drawable.default_user_picture);
        }));
    }

    @Override
    public Observable<PictureViewModel> copyDefaultPicture(Uri pictureUri, LocalContactData contactData) {
        Log.d(TAG, "copyDefaultPicture: ");
        // Copies the picture locally with the DEFAULT provider; a failed copy, a null result or a
        // null localUri, leaves an empty stream.
        return RxJavaUtil.ioToUiObservable(Observable.fromCallable(() -> ImageUtil.copyPictureWithData(context, pictureUri, PictureProvider.DEFAULT))
        .filter(pictureViewModel -> pictureViewModel != null && pictureViewModel.localUri != null)
        .map(pictureViewModel -> {
            // With contact data, the copy is recorded in that contact's history with pictureUri as
            // both source and device URI and true as the final flag; without contact data, or when
            // no Room contact matches, the copy is only emitted.
            if (contactData != null) {
                Contact contactForPicture = new ContactDataSource(CanvyApp.getRoomDb()).findByContactEntityId(contactData.getContactId());
                if (contactForPicture != null)
                    updatePictureListUsecase.execute(contactForPicture.getId(), pictureViewModel.localUri.getPath(),
                            pictureUri.toString(), pictureUri.toString(),
                            pictureViewModel.pictureHash, pictureViewModel.pictureSize, true);
            }
            return pictureViewModel;
        }));
    }

    @Override
    public Observable<Uri> applyRotation(Uri uri) {
        Log.d(TAG, "applyRotation: ");
        return RxJavaUtil.ioToUiObservable(
                Observable.fromCallable(() -> ImageUtil.handleSamplingAndRotationBitmap(context, uri)));
    }

    @Override
    public Observable<Pair<Uri, Uri>> buildSchemaUri() {
        Log.d(TAG, "buildSchemaUri: ");
        return RxJavaUtil.ioToUiObservable(
                Observable.fromCallable(() -> ImageUtil.buildSchemaUris(context)));
    }

    @Override
    public void localLogout() {
        Log.d(TAG, "localLogout: ");
        // Logout is signalled only through the AUTH_LOGOUT broadcast; this method clears no data
        // itself.
        AuthBroadcast.sendBroadcast(context, "AUTH_LOGOUT");
    }

    @Override
    public void deleteTempFiles() {
        Log.d(TAG, "deleteTempFiles: ");
        // Removes the whole TEMP_DIR child directory in one call.
        ImageUtil.deleteCanvyChildDirectory(context, ImageUtil.TEMP_DIR);
    }

    @Override
    public void deletePhotoFiles() {
        Log.d(TAG, "deletePhotoFiles: ");

    }

    /**
     * Decides whether a downloaded picture shows one dominant face; used only as the last filter
     * of searchPhotoOnGoogleImages, so its result decides which search hits reach the screen.
     */
    private boolean pictureHasFace(Uri imageUri) {
        FaceDetector detector = new FaceDetector.Builder(context)
                .setTrackingEnabled(false)
                .setProminentFaceOnly(true)
                .setMode(FaceDetector.ACCURATE_MODE)
                .build();
        // When the detector cannot run, the picture is accepted without a check, so image searches
        // still return results; the detector is released here because this return comes before the
        // try block and its finally.
        if(!detector.isOperational()){
            detector.release();
            return true;
        }
        try {
            InputStream stream = context.getContentResolver().openInputStream(imageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap != null) {
                SparseArray<Face> faces = detector.detect(new Frame.Builder().setBitmap(bitmap).build());
                // Zero faces, several faces, or a stream that does not decode to a bitmap all
                // reject the picture.
                if(faces.size() == 1) {
                    // e.g. for a 500x400 bitmap the thresholds are 200 wide and 160 high, so a
                    // face 150 wide and 170 high passes on height alone.
                    Face face = faces.valueAt(0);
                    // accept a single face covering at least 40% of the picture in either dimension
                    if((face.getHeight() >= bitmap.getHeight() * 0.4 || face.getWidth() >= bitmap.getWidth() * 0.4)){
                        stream.close();
                        return true;
                    }
                }
            }
            stream.close();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally{
            // Every path through the try block releases the detector here.
            detector.release();
        }
    }

    /**
     * userId is me or a friend's id. Only albums named exactly Profile Pictures are kept, and
     * limit(3) stops after the first three pictures across all such albums, before the per-picture
     * lookup, so at most three getPicture calls and downloads happen per user.
     */
    private Observable<PictureViewModel> facebookAlbumsObservable(String userId) {
        Log.d(TAG, "facebookAlbumsObservable: " + userId);
        return ApiManager.facebookApi(context).getAlbums(userId)
                .flatMapIterable(new Func1<FacebookNodeResponse, Iterable<FacebookNodeResponse.Datum>>() {
                    @Override
                    public Iterable<FacebookNodeResponse.Datum> call(FacebookNodeResponse response) {
                        return response.data;
                    }
                })
                .filter(data -> data.name.equals("Profile Pictures"))
                .flatMap(new Func1<FacebookNodeResponse.Datum, Observable<FacebookNodeResponse>>() {
                    @Override
                    public Observable<FacebookNodeResponse> call(FacebookNodeResponse.Datum album) {
                        return ApiManager.facebookApi(context).getAlbumPictures(album.id);
                    }
                })
                .flatMapIterable(new Func1<FacebookNodeResponse, Iterable<FacebookNodeResponse.Datum>>() {
                    @Override
                    public Iterable<FacebookNodeResponse.Datum> call(FacebookNodeResponse response) {
                        return response.data;
                    }
                })
                .limit(3)
                .flatMap(new Func1<FacebookNodeResponse.Datum, Observable<FacebookPictureResponse>>() {
                    @Override
                    public Observable<FacebookPictureResponse> call(FacebookNodeResponse.Datum datum) {
                        return ApiManager.facebookApi(context).getPicture(datum.id);
                    }
                })
                .map(pictureResponse -> pictureResponse.data.url)
                .map(url -> ImageUtil.downloadImageWithData(context, url, ImageUtil.buildTempFilename(context)))
                .filter(pictureViewModel -> {
                    if (pictureViewModel == null || pictureViewModel.localUri == null)
                        return false;
                    pictureViewModel.provider = PictureProvider.FACEBOOK;
                    return true;
                });
    }

    /**
     * Each source emits pairs whose first value is the image URL; only that URL is used for
     * downloading, and the second value is not read.
     */
    private Observable<PictureViewModel> instagramMediaObservable() {
        Log.d(TAG, "instagramMediaObservable: ");
        Observable<Pair<String, String>> profileObservable =
                ApiManager.instagramApi(context).getCurrentUser()
                        .map(InstagramUserResponse::getData)
                        .map(data -> new Pair<>(data.getProfilePicture(), "profile"));
        // Keeps recent items of type image, at most three, so together with the profile picture at
        // most four downloads happen.
        Observable<Pair<String, String>> recentMediaObservable =
                ApiManager.instagramApi(context).getCurrentUserRecentMedia()
                        .flatMapIterable(new Func1<RecentMediaResponse, Iterable<RecentMediaResponse.RecentMedia>>() {
                            @Override
                            public Iterable<RecentMediaResponse.RecentMedia> call(RecentMediaResponse response) {
                                return response.data;
                            }
                        })
                        .filter(media -> media.type.equals("image"))
                        .limit(3)
                        .map(media -> new Pair<>(media.images.standardResolution.url, media.createdTime));

        // mergeDelayError lets items from one source through even when the other fails, delivering
        // the error only after both sources finish.
        return Observable.mergeDelayError(profileObservable, recentMediaObservable).map(pair ->
                ImageUtil.downloadImageWithData(context, pair.first, ImageUtil.buildTempFilename(context)))
                .filter(pictureViewModel -> {
                    if (pictureViewModel == null || pictureViewModel.localUri == null)
                        return false;
                    pictureViewModel.provider = PictureProvider.INSTAGRAM;
                    return true;
                });
    }

    /**
     * Returns true only if every part of names occurs somewhere in name, ignoring case and order;
     * e.g. the parts ann and lee match Annabel Leeds but not Ann Smith.
     */
    private boolean checkName(String[] names, String name) {
        for (String n : names)
            if (!name.toLowerCase().contains(n.toLowerCase()))
                return false;
        return true;
    }

}
