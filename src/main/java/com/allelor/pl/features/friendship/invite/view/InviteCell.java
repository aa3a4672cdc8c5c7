/*
 * A tile cell for the invite screens that caches its child views by id once, at construction, so
 * they can be filled later without repeated lookups. It hands the InvitesAdapter's tile data group
 * and a true flag to TileCell, and keeps the same adapter typed as a TilesAdapter.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.tiles.view.TileCell;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

public class InviteCell extends TileCell {
  TilesAdapter contactsAdapter;

  AppCompatImageView centerImageView;
  TextView nameTextView;
  TextView initialsTextView;
  AppCompatImageView appImageView;
  public AppCompatImageView contactImageView;
  CardView contentView;

  View bottom_layout;
  TextView channel_contact_text;
  TextView text_view_middle;
  View canvy_notification_layout;
  public InviteCell(InvitesAdapter myTilesAdapter, View contentView, RecyclerView.ViewHolder holder, int groupPosition,
                    TilesListener tilesListener) {
    // The adapter's tile data group is passed to TileCell together with the holder, the group
    // position and the listener.
    super(myTilesAdapter, contentView, myTilesAdapter.getTilesDataGroup(), holder, groupPosition, tilesListener, true);
    this.contactsAdapter = myTilesAdapter;
    // Plain findViewById returns null for an id missing from the layout, so these fields can be
    // null, unlike ButterKnife's required bindings.
    this.centerImageView = (AppCompatImageView) contentView.findViewById(R.id.center_image_view);
    this.nameTextView = (TextView) contentView.findViewById(R.id.contact_name);
    this.initialsTextView = (TextView) contentView.findViewById(R.id.contact_initials);
    this.appImageView = (AppCompatImageView) contentView.findViewById(R.id.contact_app);
    this.contactImageView = (AppCompatImageView) contentView.findViewById(R.id.contact_image);
    // The root view must be a CardView, or this cast throws ClassCastException.
    this.contentView = (CardView) contentView;
    bottom_layout = contentView.findViewById(R.id.bottom_layout);
    channel_contact_text = (TextView) contentView.findViewById(R.id.channel_contact_text);
    text_view_middle = (TextView) contentView.findViewById(R.id.text_view_middle);
    canvy_notification_layout = contentView.findViewById(R.id.canvy_notification_layout);
  }
}
