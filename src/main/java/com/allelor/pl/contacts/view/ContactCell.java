/*
 * Finds each subview of a contact cell once in the constructor and keeps it in a package-private
 * field. It also wires the click on the channel icon. The base TileCell gets the adapter's tile
 * data group, the view holder, the column index and the listener. The click handler looks up its
 * tile only when the click happens: by the holder's current layout position as the row and by
 * index as the column. A recycled holder therefore reports the tile it shows now. The listener
 * must be a ContactTileListener, or the cast fails on the first click.
 */
package com.allelor.pl.contacts.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.pl.features.tiles.view.TilesListener;

/**
 * Holds the views of a contact tile cell.
 *
 */
public class ContactCell extends TileCell {

    ContactsAdapter contactsAdapter;
    CardView contentView;

    TextView initialsTextView;
    TextView nameTextView;
    AppCompatImageView appImageView;
    LinearLayout contactNotificationsLayout;
    AppCompatImageView contactImageView;

    View debugLayout;
    TextView debugText1;
    TextView debugText2;


    /**
     * Contact bottom layout.
     */
    View bottom_layout;

    /**
     * Channel contact text.
     */
    TextView channel_contact_text;

    /**
     * Notification layout.
     */
    View canvy_notification_layout;

    /**
     * Call direction (incoming..)
     */
    AppCompatImageView ivCallDirection;

    /**
     * Time as text
     */
    TextView time_textView;

    LinearLayout bottom_channel_time_layout;

    public ContactCell(ContactsAdapter contactsAdapter,
                        View itemView,
                       RecyclerView.ViewHolder viewHolder,
                       int index,
                       final TilesListener listener) {
        // The adapter's tile data group is passed to the base class here and read again on each
        // click, so both use the same data.
        super(contactsAdapter, itemView, contactsAdapter.getTilesDataGroup(), viewHolder, index, listener);

        this.contactsAdapter = contactsAdapter;

        initialsTextView = itemView.findViewById(R.id.contact_initials);
        nameTextView = itemView.findViewById(R.id.contact_name);
        appImageView = itemView.findViewById(R.id.contact_app);
        contactNotificationsLayout = itemView.findViewById(R.id.contact_notifications);
        contactImageView = itemView.findViewById(R.id.contact_image);
        // The item's root view must be a CardView, or this cast throws.
        this.contentView = (CardView) itemView;

        // Debug views, looked up like the others. They are only stored here and not shown or
        // hidden.
        debugLayout = itemView.findViewById(R.id.contacts_layout);
        debugText1 = itemView.findViewById(R.id.contact_debug_text1);
        debugText2 = itemView.findViewById(R.id.contact_debug_text2);


        bottom_layout = itemView.findViewById(R.id.bottom_layout);

        channel_contact_text = itemView.findViewById(R.id.channel_contact_text);

        canvy_notification_layout = itemView.findViewById(R.id.canvy_notification_layout);

        ivCallDirection = itemView.findViewById(R.id.iv_call_direction);

        time_textView = itemView.findViewById(R.id.time_textView);

        bottom_channel_time_layout = itemView.findViewById(R.id.bottom_channel_time_layout);

        // The row comes from getLayoutPosition when clicked, not when bound, so it follows moves
        // of the holder in the list.
        appImageView.setOnClickListener(v -> {
            ((ContactTileListener)listener)
                    .onContactChannelIconClick(itemView, contactsAdapter.getTilesDataGroup()
                            .get(viewHolder.getLayoutPosition()).get(index));
        });
    }

}
