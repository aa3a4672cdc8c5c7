/*
 * Renders a preview of the home screen that does not react to input. It inflates
 * contacts_preview_layout into itself and keeps two parts: an ImageView that shows the background,
 * and a RecyclerView grid that a ContactsGridLoader fills. Callers push contacts with loadContacts
 * and change the background with loadDefaultWallpaper or either loadBackgroundImage overload. Each
 * background method first clears what the ImageView showed before. The tile and controller
 * listeners given to the loader ignore every callback, so taps and scrolls in the grid trigger
 * nothing here.
 */
package com.allelor.pl.features.backgroundpicture.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.view.ContactTileListener;
import com.allelor.pl.contacts.view.ContactsGridLoader;
import com.allelor.pl.features.main.ContactsAction;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.util.CanvyUtils;

import java.util.List;

public class ContactsPreviewLayout extends FrameLayout {

    private RecyclerView contacts_grid;
    private ImageView imageView;
    /**
     * Created once in setupRecyclerView and then used by loadContacts and refresh; every
     * constructor runs init, so it is set before any public method is called.
     */
    private ContactsGridLoader gridLoader;
    private OnContactsControllerListener controllerListener;
    private TilesListener tilesListener;

    public ContactsPreviewLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public ContactsPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactsPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContactsPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Order matters: the inflated content must be added before findViewById can find imageView or
     * contacts_grid among the children, and the grid must be found before the loader is built.
     * Inflating with no parent and then calling addView gives the content FrameLayout's default
     * match-parent layout params.
     */
    private void init() {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.contacts_preview_layout, null, false));
        imageView = (ImageView) findViewById(R.id.imageView);
        setupRecyclerView();
        setupContacts();
    }

    private void setupRecyclerView() {
        contacts_grid = (RecyclerView) findViewById(R.id.contacts_grid);
        tilesListener = new ContactTileListener() {
            @Override
            public void onTileClick(View v, Tile tile) {

            }

            @Override
            public void onTileDoubleClick(View v, Tile tile) {

            }

            @Override
            public void onTileLongClick(View v, Tile tile, float x, float y) {

            }

            @Override
            public void onContactChannelIconClick(View view, Tile tile) {

            }

            @Override
            public void onTileSelection(View v, Tile dataObject, List<Tile> selectedItems, float x, float y) {

            }
        };
        controllerListener = new OnContactsControllerListener() {
            @Override
            public void onContactsLoaded() {

            }

            @Override
            public void onScrollStateChanged() {

            }

            @Override
            public void onContactsScrolling(int dy) {

            }
        };
        gridLoader = new ContactsGridLoader(getContext(), contacts_grid, controllerListener, tilesListener,
                0, 0);
    }

    private void setupContacts() {
    }

    /**
     * Hands the list to the loader as a quick refresh, then asks it to recompute tile spacing for
     * the new content.
     */
    public void loadContacts(List<ContactEntity> contactEntityList) {
        gridLoader.contactsUpdateFinished(contactEntityList, ContactsAction.CONTACTS_QUICK_REFRESH);
        gridLoader.notifyContactsSpacingChanged();
    }

    public void refresh() {
        gridLoader.notifyContactsSpacingChanged();
    }

    public void loadDefaultWallpaper() {
        // Resource id 0 clears the drawable, so only the background colour stays visible.
        imageView.setImageResource(0);
        imageView.setBackgroundColor(CanvyUtils.Colors.getColor(getContext(), R.color.main_background_color));
    }

    public void loadBackgroundImage(Uri uri) {
        // Colour 0 is fully transparent. Clearing both the colour and the drawable stops an
        // earlier background from showing while Glide loads asynchronously, and a null uri leaves
        // the view empty. The scale type is not set here, so it keeps whatever the XML or an
        // earlier resource load set.
        imageView.setBackgroundColor(0);
        imageView.setImageResource(0);
        if (uri != null) {
            Glide.with(getContext()).load(uri).into(imageView);
        }
    }

    public void loadBackgroundImage(int resourceId) {
        imageView.setBackgroundColor(0);
        // Centre-crop fills the whole view, and this scale type stays in place for later loads.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resourceId);
    }
}
