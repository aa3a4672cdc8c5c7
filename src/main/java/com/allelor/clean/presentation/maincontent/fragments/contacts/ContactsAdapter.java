/*
 * Feeds a RecyclerView with contact tiles in three layouts, using each item's type directly as the
 * layout resource to inflate. newItems rebuilds the list: it pairs consecutive small contacts into
 * group items and, when allowed, turns an unpaired small contact into a rectangle tile. Selection
 * is kept by contact id in a map separate from the list, so it survives list rebuilds and is
 * reapplied to incoming items. The touch, channel and notification listeners look up the contact
 * id from the holder's adapter position when the event happens. They then pass that id to the
 * fragment's gesture listener.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.allelor.R;
import com.allelor.clean.presentation.maincontent.tile.TileViewHolder;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.pl.features.tiles.model.TileSpaceEnumAdapter;
import com.allelor.util.GlideApp;
import com.allelor.util.GlideRequest;
import com.allelor.util.palette.PaletteBitmap;
import com.allelor.util.transformations.BitmapTransformationFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ContactsAdapter extends RecyclerView.Adapter<TileViewHolder<TileViewModelItem>> {

    /**
     * Items in adapter order. A small group item takes one position but holds up to two contacts.
     * getItems hands out this same list object.
     */
    private List<TileViewModelItem> contactViewModelItems;

    /**
     * Selected contact ids. A key being present means the contact is selected, and its value is
     * always true. Keys are ids rather than positions, so selection outlives newItems.
     */
    private ArrayMap<Long, Boolean> selectedTiles;

    private ContactsFragment.ContactGestureListener listener;

    private final Context context;

    private final GlideRequest<PaletteBitmap> glideRequest;

    private SettingsInteractor settingsInteractor;

    private final RequestManager requestManager;

    /**
     * Pixel sizes taken from the tile spacing setting. They are passed into each holder when it is
     * created, so holders that already exist keep the old values after setupTiles runs again.
     */
    private int tileCornerRadius;
    private int tileElevation;
    private int tileSpacing;

    /**
     * Built by updateTransformation and passed to every holder for contact images.
     */
    private MultiTransformation<Bitmap> bitmapMultiTransformation;

    private DisplayTilesContent displayTilesContent;
    private DisplayContactName displayContactName;
    /**
     * Lets newItems replace a lone small contact that comes before a larger tile with a rectangle
     * tile. It is false until setAllowsDimensionChange is called.
     */
    private boolean allowsDimensionChange;

    ContactsAdapter(Context context, ContactsFragment.ContactGestureListener listener) {
        this.contactViewModelItems = new ArrayList<>();
        this.selectedTiles = new ArrayMap<>();
        this.context = context;
        this.listener = listener;
        this.settingsInteractor = new SettingsInteractor(context);

        // A plain Glide manager, plus a shared request that decodes images to PaletteBitmap and
        // caches them on disk with DiskCacheStrategy.ALL. Both are passed to every holder.
        this.requestManager = Glide.with(context);
        this.glideRequest = GlideApp.with(context)
                .as(PaletteBitmap.class)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // This must run in the constructor, because onCreateViewHolder reads the tile sizes,
        // display settings and transformation it fills in.
        setupTiles();
    }

    /**
     * Reads the settings again. Only holders created afterwards see the new values.
     */
    void setupTiles() {
        TilesSpacing tilesSpace = settingsInteractor.getTilesSpace(context);
        tileCornerRadius = TileSpaceEnumAdapter.getRadiusInPixels(tilesSpace, context);
        tileElevation = TileSpaceEnumAdapter.getElevationInPixels(tilesSpace, context);
        tileSpacing = TileSpaceEnumAdapter.getSpacingInPixels(tilesSpace, context);
        displayTilesContent = settingsInteractor.getDisplayTilesContent();
        displayContactName = settingsInteractor.getDisplayContactName();
        updateTransformation();
    }

    private void updateTransformation() {
        // The factory may return null. In that case CenterCrop is applied alone; otherwise the
        // factory's transformation and CenterCrop are applied in that order.
        Transformation transformation = new BitmapTransformationFactory(context).create();
        if (transformation != null) {
            bitmapMultiTransformation = new MultiTransformation<>(transformation, new CenterCrop());
        } else {
            bitmapMultiTransformation = new MultiTransformation<>(new CenterCrop());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type returned here is also the layout resource id that onCreateViewHolder inflates
        // and switches on.
        return contactViewModelItems.get(position).getType();
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false);

        // In each case the tile gets a touch listener and its channel button gets a click
        // listener. A small group has two child tiles, each with its own listeners. The flag
        // passed is false for contact_small_1 and true for contact_small_2, so taps resolve to the
        // left or the right contact. The group's outer itemView gets no touch listener.
        switch (viewType) {
            case R.layout.contact_rectangle_item_2:
                RectangleContactViewHolder holder = new RectangleContactViewHolder(view, tileCornerRadius, tileElevation, bitmapMultiTransformation, displayTilesContent, displayContactName, glideRequest, requestManager);
                holder.itemView.setOnTouchListener(createTileTouchListener(holder));
                View presenceButton = holder.itemView.findViewById(R.id.channel_app);
                presenceButton.setOnClickListener(createOnChannelClickListener(holder));
                return holder;
            case R.layout.contact_large_item_2:
                LargeContactViewHolder contactViewHolder = new LargeContactViewHolder(view, tileCornerRadius, tileElevation, bitmapMultiTransformation, displayTilesContent, displayContactName, glideRequest, requestManager);
                contactViewHolder.itemView.setOnTouchListener(createTileTouchListener(contactViewHolder));
                presenceButton = contactViewHolder.itemView.findViewById(R.id.channel_app);
                presenceButton.setOnClickListener(createOnChannelClickListener(contactViewHolder));
                return contactViewHolder;
            case R.layout.contact_small_item_group_2:
                SmallGroupContactViewHolder smallGroupContactViewHolder =
                        new SmallGroupContactViewHolder(view, tileCornerRadius, tileElevation, tileSpacing, bitmapMultiTransformation, displayTilesContent, displayContactName, glideRequest, requestManager);
                view = smallGroupContactViewHolder.itemView.findViewById(R.id.contact_small_1);
                view.setOnTouchListener(createTileTouchListener(smallGroupContactViewHolder));
                presenceButton = view.findViewById(R.id.channel_app);
                presenceButton.setOnClickListener(createOnChannelClickListener(smallGroupContactViewHolder, false));
                view = smallGroupContactViewHolder.itemView.findViewById(R.id.contact_small_2);
                view.setOnTouchListener(createTileTouchListener(smallGroupContactViewHolder, true));
                presenceButton = view.findViewById(R.id.channel_app);
                presenceButton.setOnClickListener(createOnChannelClickListener(smallGroupContactViewHolder, true));
                return smallGroupContactViewHolder;
            default:
                // Any type other than the three layouts stops here with an exception.
                throw new IllegalArgumentException("Oops, viewType " + viewType + " not expected!");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        // Notification listeners are set on every bind, after binding. The exact class comparison
        // means only these two holder classes get them, and small groups get none.
        holder.bind(contactViewModelItems.get(position));
        if (holder.getClass() == RectangleContactViewHolder.class) {
            RectangleContactViewHolder viewHolder = (RectangleContactViewHolder) holder;
            if (viewHolder.contactViewHolder.contactNotifications != null) {
                View notification = viewHolder.contactViewHolder.contactNotifications;
                if (notification != null) notification.setOnClickListener(createOnNotificationClickListener(viewHolder));
            }
        } else if (holder.getClass() == LargeContactViewHolder.class) {
            LargeContactViewHolder viewHolder = (LargeContactViewHolder) holder;
            if (viewHolder.contactViewHolder.contactNotifications != null) {
                View notification = viewHolder.contactViewHolder.contactNotifications;
                if (notification != null) notification.setOnClickListener(createOnNotificationClickListener(viewHolder));
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return contactViewModelItems.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return contactViewModelItems.size();
    }

    @Override
    public void onViewRecycled(@NonNull TileViewHolder holder) {
        super.onViewRecycled(holder);
        // Lets the holder release its bound content before the RecyclerView reuses it.
        holder.clear();
    }

    /**
     * Searches linearly through plain contact items and both halves of each group, skipping a
     * missing right half. Returns the first match, or null if no item holds the id.
     */
    @Nullable
    ContactViewModelItem getContactViewModelItemByModelId(long id) {
        for (TileViewModelItem viewModel : contactViewModelItems) {
            if (viewModel instanceof ContactViewModelItem) {
                if (viewModel.getId() == id)
                    return (ContactViewModelItem) viewModel;
            } else if (viewModel instanceof SmallGroupContactViewModel) {
                SmallGroupContactViewModel smallGroupContactViewModel = (SmallGroupContactViewModel) viewModel;
                if (smallGroupContactViewModel.getViewModelLeft().getId() == id)
                    return smallGroupContactViewModel.getViewModelLeft();
                if (smallGroupContactViewModel.getViewModelRight() != null && smallGroupContactViewModel.getViewModelRight().getId() == id)
                    return smallGroupContactViewModel.getViewModelRight();
            }
        }
        return null;
    }

    /**
     * Returns the position of the item that contains the contact. Both halves of a group therefore
     * map to the same position. Returns -1 when nothing matches.
     */
    int getPositionByContactViewModelItemId(long id) {
        for (TileViewModelItem viewModel : contactViewModelItems) {
            if (viewModel instanceof ContactViewModelItem) {
                if (viewModel.getId() == id)
                    return contactViewModelItems.indexOf(viewModel);
            } else if (viewModel instanceof SmallGroupContactViewModel) {
                SmallGroupContactViewModel smallGroupContactViewModel = (SmallGroupContactViewModel) viewModel;
                if (smallGroupContactViewModel.getViewModelLeft().getId() == id)
                    return contactViewModelItems.indexOf(viewModel);
                if (smallGroupContactViewModel.getViewModelRight() != null && smallGroupContactViewModel.getViewModelRight().getId() == id)
                    return contactViewModelItems.indexOf(viewModel);
            }
        }
        return -1;
    }

    /**
     * Toggles the id: the first call selects it and the second call deselects it. It does not
     * change any item's selected flag or notify the view, so the caller has to refresh the
     * affected tile.
     */
    void selectTile(long id) {
        if (selectedTiles.get(id) == null)
            selectedTiles.put(id, true);
        else
            selectedTiles.remove(id);
    }

    // Consecutive small contacts are paired into group tiles; a lone small contact
    // followed by a larger tile may be turned into a rectangle tile.
    void newItems(List<TileViewModelItem> items) {
        List<TileViewModelItem> newItems = new ArrayList<>();
        SmallGroupContactViewModel smallGroupContactViewModel = null;
        for (TileViewModelItem item : items) {
            // Only sets the flag to true. Items whose id is not in the map keep whatever selected
            // flag they arrived with.
            if (selectedTiles.get(item.getId()) != null) item.setSelected(true);
            // Take the input S1, S2, S3, L, where S is small and L is larger. S1 opens group(S1).
            // S2 fills it and closes it. S3 opens group(S3). When L arrives with group(S3) still
            // open, that group is either converted (see below) or left half empty.
            if (item instanceof SmallContactViewModel) {
                if (smallGroupContactViewModel != null) {
                    smallGroupContactViewModel.setViewModelRight((SmallContactViewModel) item);
                    smallGroupContactViewModel = null;
                } else {
                    smallGroupContactViewModel = new SmallGroupContactViewModel((SmallContactViewModel) item, null);
                    newItems.add(smallGroupContactViewModel);
                }
            } else {
                // The open group is looked for in the current list first; if found there, it is
                // replaced there and that position is notified. Otherwise it is replaced in
                // newItems. For the example, the result is group(S1,S2), rect(S3), L. A lone small
                // contact at the very end is never converted, because only a following non-small
                // item triggers the conversion.
                if (smallGroupContactViewModel != null && allowsDimensionChange) {
                    int smallGroupContactViewModelPosition = contactViewModelItems.indexOf(smallGroupContactViewModel);
                    if (smallGroupContactViewModelPosition >= 0) {
                        contactViewModelItems.set(smallGroupContactViewModelPosition, map(smallGroupContactViewModel.getViewModelLeft()));
                        notifyItemChanged(smallGroupContactViewModelPosition);
                        smallGroupContactViewModel = null;
                    } else {
                        smallGroupContactViewModelPosition = newItems.indexOf(smallGroupContactViewModel);
                        if (smallGroupContactViewModelPosition >= 0) {
                            newItems.set(smallGroupContactViewModelPosition, map(smallGroupContactViewModel.getViewModelLeft()));
                            smallGroupContactViewModel = null;
                        }
                    }
                }
                newItems.add(item);
            }
        }

        // The list is refilled in place rather than reassigned, so any list returned earlier by
        // getItems stays the live one. notifyDataSetChanged then redraws every position.
        contactViewModelItems.clear();
        contactViewModelItems.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setAllowsDimensionChange(boolean allowsDimensionChange) {
        this.allowsDimensionChange = allowsDimensionChange;
    }

    /**
     * Copies every listed field of the small model into a rectangle model, including its id and
     * selected flag. Id-based lookups and selection therefore still find the converted contact.
     */
    private RectangleContactViewModel map (final SmallContactViewModel smallContactViewModel) {
        return new ContactViewModelBuilder()
                .setContactId(smallContactViewModel.getId())
                .setFriendId(smallContactViewModel.getFriendId())
                .setHasInvitation(smallContactViewModel.hasInvitation())
                .setName(smallContactViewModel.getName())
                .setInitials(smallContactViewModel.getInitials())
                .setPhotoUrl(smallContactViewModel.getPhotoUrl())
                .setChannelName(smallContactViewModel.getChannelName())
                .setChannelImageResource(smallContactViewModel.getChannelImageResource())
                .setChannelDirectionImageResource(smallContactViewModel.getChannelDirectionImageResource())
                .setFormattedDate(smallContactViewModel.getFormattedDate())
                .setAvatarResource(smallContactViewModel.getAvatarResource())
                .setTextColor(smallContactViewModel.getTextColor())
                .setBackgroundColor(smallContactViewModel.getBackgroundColor())
                .setNameBackgroundColor(smallContactViewModel.getNameBackgroundColor())
                .setCallNotifications(smallContactViewModel.getCallNotifications())
                .setMessageNotifications(smallContactViewModel.getMessageNotifications())
                .setFavorite(smallContactViewModel.isFavorite())
                .setSelected(smallContactViewModel.isSelected())
                .setScore(smallContactViewModel.getScore())
                .setDebug(smallContactViewModel.isDebug())
                .createRectangleContactViewModel();
    }

    /**
     * Clears the flag on every item and notifies each position. It calls indexOf once per item, so
     * the cost grows with the square of the item count.
     */
    void clearSelectedTiles() {
        for (TileViewModelItem contactViewModelItem : contactViewModelItems) {
            contactViewModelItem.setSelected(false);
            notifyItemChanged(contactViewModelItems.indexOf(contactViewModelItem));
        }
        selectedTiles.clear();
    }

    int selectedTilesCount() {
        return selectedTiles.size();
    }

    /**
     * Returns the map's key set, which is a view of the map. Later toggles and clears show up in
     * it.
     */
    Set<Long> selectedTiles() {
        return selectedTiles.keySet();
    }

    boolean isSelectedTile(long id) {
        return selectedTiles.get(id) != null;
    }

    int getTileSpacing() {
        return tileSpacing;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    List<TileViewModelItem> getItems() {
        return this.contactViewModelItems;
    }

    //-------------------------------------------------------------
    //                  CLICK LISTENERS
    //-------------------------------------------------------------

    private View.OnTouchListener createTileTouchListener(final TileViewHolder viewHolder) {
        return createTileTouchListener(viewHolder,false);
    }

    /**
     * The id is worked out at click time from the holder's current position. A holder rebound to
     * another row therefore reports the contact it now shows.
     */
    private View.OnClickListener createOnChannelClickListener(final TileViewHolder viewHolder) {
        return (v) -> listener.onChannelClick(getTileId(viewHolder,false));
    }

    private View.OnClickListener createOnChannelClickListener(final TileViewHolder viewHolder, final boolean isSecond) {
        return (v) -> listener.onChannelClick(getTileId(viewHolder,isSecond));
    }

    private View.OnClickListener createOnNotificationClickListener(final TileViewHolder viewHolder) {
        return (v) -> listener.onNotificationClick(getTileId(viewHolder,false));
    }

    /**
     * Creates one GestureDetector per listener. The pressed state is set by hand on down and
     * cleared on up or cancel. The detector's result is returned, and because onDown returns true
     * the whole gesture is consumed.
     */
    private View.OnTouchListener  createTileTouchListener(final TileViewHolder tileViewHolder,final boolean isSecondContact) {
        final GestureDetector detector = new GestureDetector(context,
                new ContactHolderGestureListener(tileViewHolder,isSecondContact), null, false);
        return (view,event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        view.setPressed(true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view.setPressed(false);
                    }
                    return detector.onTouchEvent(event);
                };}

    /**
     * A small group resolves to its right or left contact's id depending on isSecond. When the
     * holder has no adapter position, NO_POSITION itself is returned and the listener receives it
     * as the id.
     */
    private long getTileId(RecyclerView.ViewHolder viewHolder,boolean isSecond) {
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            TileViewModelItem contactViewModelItem = getItems().get(adapterPosition);
            if (contactViewModelItem instanceof SmallGroupContactViewModel) {
                return isSecond ? ((SmallGroupContactViewModel) contactViewModelItem).getViewModelRight().getId()
                        : ((SmallGroupContactViewModel) contactViewModelItem).getViewModelLeft().getId();
            } else {
                return contactViewModelItem.getId();
            }
        } else {
            return adapterPosition;
        }
    }

    /**
     * Turns detector callbacks into tile click, double-tap and long-press calls on the fragment
     * listener. It carries the holder and the group half it was created for.
     */
    private class ContactHolderGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final TileViewHolder viewHolder;
        private boolean isSecond;

        ContactHolderGestureListener(final TileViewHolder viewHolder, boolean isSecond) {
            this.viewHolder = viewHolder;
            this.isSecond = isSecond;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the detector tracking the gesture, so later taps and
            // long presses reach this listener.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This fires only after the detector has ruled out a double tap, so a double tap never
            // also produces a single click.
            listener.onTileClick(getTileId(viewHolder, isSecond));
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            listener.onTileDoubleTap(getTileId(viewHolder, isSecond));
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onTileLongPress(getTileId(viewHolder, isSecond), getView(), e.getX(), e.getY());
        }

        /**
         * Gives the long-press listener the child tile for the touched half of a group, and the
         * whole itemView otherwise. It also falls back to itemView when the holder has no adapter
         * position.
         */
        private View getView() {
            int adapterPosition = viewHolder.getAdapterPosition();
            View view = viewHolder.itemView;
            if (adapterPosition != RecyclerView.NO_POSITION) {
                TileViewModelItem item = getItems().get(adapterPosition);
                if (item instanceof SmallGroupContactViewModel) {
                    view = isSecond ? viewHolder.itemView.findViewById(R.id.contact_small_2)
                            : viewHolder.itemView.findViewById(R.id.contact_small_1);
                } else {
                    view = viewHolder.itemView;
                }
            }
            return view;
        }
    }
}
