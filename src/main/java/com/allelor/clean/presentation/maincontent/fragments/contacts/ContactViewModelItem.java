/*
 * Holds the display data of one contact tile, which ContactViewHolder reads when binding.
 * Subclasses supply the tile variant. Every value is set in the constructor, and selection is the
 * only one changed afterwards, through setSelected from the tile interface. The call and message
 * icons used for notification badges are the same drawables for every item.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

import com.allelor.R;
import com.allelor.clean.presentation.maincontent.tile.TileViewModelItem;

public abstract class ContactViewModelItem implements TileViewModelItem {

    /**
     * Stored as the card's tag when the tile is bound.
     */
    private final long contactId;
    /**
     * Above zero means the friendship marker is shown.
     */
    private final long friendId;
    private final boolean hasInvitation;
    private final String name;
    private final String initials;
    /**
     * Null sends the holder down the non-photo path. Non-null makes the card transparent and loads
     * the image.
     */
    private final String photoUrl;
    private final String channelName;
    private final int channelImageResource;
    private final int avatarResource;
    /**
     * Colour ints: textColor for the name and initials, backgroundColor for the card without a
     * photo, nameBackgroundColor for the name strip when no vibrant palette colour is used.
     */
    private final int textColor;
    private final int backgroundColor;
    private final int nameBackgroundColor;
    /**
     * The holder shows badges only when the sum of the two counts is above zero.
     */
    private final int callNotifications;
    private final int messageNotifications;
    private boolean favorite;
    /**
     * Not final, so selection can change in place without rebuilding the item.
     */
    private boolean selected;
    private final double score;

    private boolean debug;

    /**
     * Package-private, so only subclasses in this package can call it.
     */
    ContactViewModelItem(long contactId,
                         long friendId,
                         boolean hasInvitation,
                         String name,
                         String initials,
                         String photoUrl,
                         String channelName,
                         int channelImageResource,
                         int avatarResource,
                         int textColor,
                         int backgroundColor,
                         int nameBackgroundColor,
                         int callNotifications,
                         int messageNotifications,
                         boolean favorite,
                         boolean selected,
                         double score,
                         boolean debug) {
        this.contactId = contactId;
        this.friendId = friendId;
        this.hasInvitation = hasInvitation;
        this.name = name;
        this.initials = initials;
        this.photoUrl = photoUrl;
        this.channelName = channelName;
        this.channelImageResource = channelImageResource;
        this.avatarResource = avatarResource;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.nameBackgroundColor = nameBackgroundColor;
        this.callNotifications = callNotifications;
        this.messageNotifications = messageNotifications;
        this.favorite = favorite;
        this.selected = selected;
        this.score = score;
        this.debug = debug;
    }

    public long getContactId() {
        return contactId;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean hasInvitation() {
        return hasInvitation;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelImageResource() {
        return channelImageResource;
    }

    public int getAvatarResource() {
        return avatarResource;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getNameBackgroundColor() {
        return nameBackgroundColor;
    }

    public int getCallNotifications() {
        return callNotifications;
    }

    public int getMessageNotifications() {
        return messageNotifications;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The holder reads this flag in bind to show or hide the selection overlay.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public double getScore() {
        return score;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Prints every stored field for logging; a missing photo URL or name prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "ContactViewModelItem{" +
                "contactId=" + contactId +
                ", friendId=" + friendId +
                ", hasInvitation=" + hasInvitation +
                ", name='" + name + '\'' +
                ", initials='" + initials + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelImageResource=" + channelImageResource +
                ", avatarResource=" + avatarResource +
                ", textColor=" + textColor +
                ", backgroundColor=" + backgroundColor +
                ", nameBackgroundColor=" + nameBackgroundColor +
                ", callNotifications=" + callNotifications +
                ", messageNotifications=" + messageNotifications +
                ", score=" + score +
                ", favorite=" + favorite +
                ", selected=" + selected +
                ", debug=" + debug +
                '}';
    }

    /**
     * The call icon is used in separate mode, or in combined mode when calls outnumber messages;
     * otherwise the message icon below is used.
     */
    public int getCallImageResource() {
        return R.drawable.ic_missed_call;
    }

    public int getMessageImageResource() {
        return R.drawable.ic_missed_message;
    }

}
