/*
 * Stores the picture widget's settings in shared preferences under five keys (picture type,
 * picture value, text drawable, and two hide flags). Each read, write, reset and toggle is exposed
 * as an RxJava Observable built with fromCallable, so no preference is touched until subscription.
 * Every read supplies a default, which makes an untouched store behave as if updateReset had run.
 * The toggles keep the two hide flags from both being set, and readCanResetFlag reports whether
 * any stored value has left its default. buildSchemaPair and applyRotation only build SchemaPair
 * values from image URIs through ImageUtil and touch no preferences.
 */
package com.allelor.clean.legacy.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.Pair;

import com.allelor.R;
import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.data.settings.SharedPreferencesRepoInterface;
import com.allelor.entities.setwallpaper.SchemaPair;
import com.allelor.entities.widget.PictureWidgetType;
import com.allelor.usecase.widgets.picture.PictureWidgetRepository;
import com.allelor.util.ImageUtil;

import java.util.concurrent.Callable;

import rx.Observable;

public class PictureWidgetDataSource implements PictureWidgetRepository {

    /**
     * Used only by the ImageUtil calls made inside the callables; preference access goes through
     * the repo below.
     */
    private Context context;
    /**
     * Built once in the constructor from the same context; every preference read and write in this
     * class goes through it.
     */
    private final SharedPreferencesRepoInterface sharedPreferencesRepo;

    /**
     * Each public key below is paired with a private default, which reads return when the key is
     * unset and updateReset writes back.
     */
    public static final String PICTURE_WIDGET_NO_PICTURE_FLAG = "PICTURE_WIDGET_NO_PICTURE_FLAG";
    private final boolean DEFAULT_NO_PICTURE_FLAG = false;

    public static final String PICTURE_WIDGET_NO_TEXT_FLAG = "PICTURE_WIDGET_NO_TEXT_FLAG";
    private final boolean DEFAULT_NO_TEXT_FLAG = false;

    public static final String PICTURE_WIDGET_PICTURE_URL = "PICTURE_WIDGET_PICTURE_URL";
    /**
     * The value stored when no picture has been chosen; readCanResetFlag counts any other stored
     * string as a change.
     */
    private final String DEFAULT_PICTURE_URL = "0";

    public static final String PICTURE_WIDGET_TEXT_DRAWABLE = "PICTURE_WIDGET_TEXT_DRAWABLE";
    /**
     * Stored as a drawable resource id, so a reset restores this resource's id.
     */
    private final int DEFAULT_TEXT_DRAWABLE = R.drawable.ic_canvy_title;

    /**
     * The type is persisted as the int from toIndexInt(), not as the enum, and readPictureType
     * emits that int.
     */
    public static final String PICTURE_WIDGET_TYPE = "PICTURE_WIDGET_TYPE";
    private final PictureWidgetType DEFAULT_PICTURE_TYPE = PictureWidgetType.CANVY;

    public PictureWidgetDataSource(Context context) {
        this.context = context;
        this.sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    /**
     * Keeps the first two parts of the given pair and replaces the third with the string form of
     * the second URI from ImageUtil.buildSchemaUris; the first URI of that pair is not used.
     */
    @Override
    public Observable<SchemaPair> buildSchemaPair(final SchemaPair pictureSchemaPair) {
        return Observable.fromCallable(new Callable<SchemaPair>() {
            @Override
            public SchemaPair call() throws Exception {
                Pair<Uri, Uri> uriPair = ImageUtil.buildSchemaUris(context);
                return new SchemaPair(pictureSchemaPair.first, pictureSchemaPair.second, uriPair.second.toString());
            }
        });
    }

    @Override
    public Observable<SchemaPair> applyRotation(final String pictureSchema) {
        return Observable.fromCallable(new Callable<SchemaPair>() {
            @Override
            public SchemaPair call() throws Exception {
                // ImageUtil returns a new URI for the processed image; the result pairs it as
                // first with the untouched input string as both second and third.
                Uri rotatedUri = ImageUtil.handleSamplingAndRotationBitmap(context, Uri.parse(pictureSchema));

                String imageUri = rotatedUri.toString();

                return new SchemaPair(imageUri, pictureSchema, pictureSchema);
            }
        });
    }

    @Override
    public Observable<String> updatePicture(final PictureWidgetType pictureType,
                                            final String pictureValue) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Type and value are written in two separate updates, type first; an exception
                // from the second leaves the new type stored beside the old value and reaches the
                // subscriber through onError.
                sharedPreferencesRepo.update(PICTURE_WIDGET_TYPE, Integer.class, pictureType.toIndexInt());
                sharedPreferencesRepo.update(PICTURE_WIDGET_PICTURE_URL, String.class, pictureValue);
                return pictureValue;
            }
        });
    }

    @Override
    public Observable<Integer> readTextDrawable() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return sharedPreferencesRepo.query(PICTURE_WIDGET_TEXT_DRAWABLE, Integer.class, DEFAULT_TEXT_DRAWABLE);
            }
        });
    }

    @Override
    public Observable<String> readPictureValue() {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return sharedPreferencesRepo.query(PICTURE_WIDGET_PICTURE_URL, String.class, DEFAULT_PICTURE_URL);
            }
        });
    }

    @Override
    public Observable<Boolean> readCanResetFlag() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // True as soon as any of the five stored values differs from its default; ||
                // short-circuits, so later keys are not read once one differs. Example: on an
                // untouched store every query returns its default and the result is false; after
                // updatePicture stores any string other than the default value, the last clause
                // alone makes it true.
                return sharedPreferencesRepo.query(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class,
                        DEFAULT_NO_PICTURE_FLAG)
                        ||
                        sharedPreferencesRepo.query(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class,
                                DEFAULT_NO_TEXT_FLAG)
                        ||
                        sharedPreferencesRepo.query(PICTURE_WIDGET_TYPE, Integer.class,
                                DEFAULT_PICTURE_TYPE.toIndexInt()) != DEFAULT_PICTURE_TYPE.toIndexInt()
                        ||
                        sharedPreferencesRepo.query(PICTURE_WIDGET_TEXT_DRAWABLE, Integer.class,
                                DEFAULT_TEXT_DRAWABLE) != DEFAULT_TEXT_DRAWABLE
                        ||
                        !sharedPreferencesRepo.query(PICTURE_WIDGET_PICTURE_URL, String.class,
                                DEFAULT_PICTURE_URL).equals(DEFAULT_PICTURE_URL);
            }
        });
    }

    @Override
    public Observable<Boolean> readNoPictureFlag() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return sharedPreferencesRepo.query(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class,
                        DEFAULT_NO_PICTURE_FLAG);
            }
        });
    }

    @Override
    public Observable<Boolean> readNoTextFlag() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return sharedPreferencesRepo.query(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class,
                        DEFAULT_NO_TEXT_FLAG);
            }
        });
    }

    @Override
    public Observable<Boolean> updateReset() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Writes every key back to its default, so a following readCanResetFlag yields
                // false; the emitted value is always true, and repo errors arrive through onError
                // instead.
                sharedPreferencesRepo.update(PICTURE_WIDGET_PICTURE_URL, String.class, DEFAULT_PICTURE_URL);
                sharedPreferencesRepo.update(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class, DEFAULT_NO_PICTURE_FLAG);
                sharedPreferencesRepo.update(PICTURE_WIDGET_TEXT_DRAWABLE, Integer.class, DEFAULT_TEXT_DRAWABLE);
                sharedPreferencesRepo.update(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class, DEFAULT_NO_TEXT_FLAG);
                sharedPreferencesRepo.update(PICTURE_WIDGET_TYPE, Integer.class, DEFAULT_PICTURE_TYPE.toIndexInt());
                return true;
            }
        });
    }

    @Override
    public Observable<Boolean> switchRemovePicture() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The stored flag is read, flipped and written back, and the new state is what
                // gets emitted.
                boolean newRemovePictureValue =
                        !sharedPreferencesRepo.query(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class,
                                DEFAULT_NO_PICTURE_FLAG);
                sharedPreferencesRepo.update(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class, newRemovePictureValue);

                boolean oldRemoveTextValue = sharedPreferencesRepo.query(PICTURE_WIDGET_NO_TEXT_FLAG,
                        Boolean.class, DEFAULT_NO_TEXT_FLAG);
                // Turning the picture flag on while the text flag is already on clears the text
                // flag, so this call never leaves both set. Example: picture false and text true
                // become picture true and text false, emitting true. Turning the flag off leaves
                // the text flag untouched.
                if (newRemovePictureValue && oldRemoveTextValue) {
                    sharedPreferencesRepo.update(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class, DEFAULT_NO_TEXT_FLAG);
                }

                return newRemovePictureValue;
            }
        });
    }

    @Override
    public Observable<Boolean> switchRemoveText() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean newRemoveTextValue =
                        !sharedPreferencesRepo.query(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class,
                                DEFAULT_NO_TEXT_FLAG);
                sharedPreferencesRepo.update(PICTURE_WIDGET_NO_TEXT_FLAG, Boolean.class, newRemoveTextValue);

                boolean oldRemovePictureValue = sharedPreferencesRepo.query(PICTURE_WIDGET_NO_PICTURE_FLAG,
                        Boolean.class, DEFAULT_NO_PICTURE_FLAG);
                // Mirror of switchRemovePicture: turning the text flag on while the picture flag
                // is on clears the picture flag. Example: text false and picture true become text
                // true and picture false, emitting true.
                if (newRemoveTextValue && oldRemovePictureValue) {
                    sharedPreferencesRepo.update(PICTURE_WIDGET_NO_PICTURE_FLAG, Boolean.class,
                            DEFAULT_NO_PICTURE_FLAG);
                }

                return newRemoveTextValue;
            }
        });
    }

    @Override
    public Observable<Integer> readPictureType() {
        return Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Emits the stored index int, or the CANVY default's index when nothing is stored.
                return sharedPreferencesRepo.query(PICTURE_WIDGET_TYPE, Integer.class, DEFAULT_PICTURE_TYPE.toIndexInt());
            }
        });
    }
}
