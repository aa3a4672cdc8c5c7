/*
 * Collects the display values of one contact tile through chained setters, then creates a large,
 * rectangle or small contact view model from the same values. Each setter stores its argument and
 * returns the builder. The create methods pass all twenty values to the chosen constructor in one
 * fixed order and reset nothing. So one builder can produce several models, and a later create
 * call also sees any setters called in between. Values never set keep Java defaults: 0, false or
 * null.
 */
package com.allelor.clean.presentation.maincontent.fragments.contacts;

public class ContactViewModelBuilder {

    private long contactId;
    /**
     * The tile treats a friend id above zero as a friendship, so leaving it at 0 means no
     * friendship marker.
     */
    private long friendId;
    private boolean hasInvitation;
    private String name;
    private String initials;
    /**
     * Left null, the tile shows initials or an avatar instead of loading a photo.
     */
    private String photoUrl;
    private String channelName;
    private int channelImageResource;
    private int channelDirectionImageResource;
    private String formattedDate;
    private int avatarResource;
    private int textColor;
    private int backgroundColor;
    private int nameBackgroundColor;
    /**
     * These counts drive the tile's badges; with both left at 0 no badge is shown.
     */
    private int callNotifications;
    private int messageNotifications;
    private boolean favorite;
    private boolean selected;
    /**
     * The score is only shown on the tile when debug is true.
     */
    private double score;
    private boolean debug;

    public ContactViewModelBuilder setContactId(long contactId) {
        this.contactId = contactId;
        return this;
    }

    public ContactViewModelBuilder setFriendId(long friendId) {
        this.friendId = friendId;
        return this;
    }

    public ContactViewModelBuilder setHasInvitation(boolean hasInvitation) {
        this.hasInvitation = hasInvitation;
        return this;
    }

    public ContactViewModelBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ContactViewModelBuilder setInitials(String initials) {
        this.initials = initials;
        return this;
    }

    public ContactViewModelBuilder setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public ContactViewModelBuilder setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public ContactViewModelBuilder setChannelImageResource(int channelImageResource) {
        this.channelImageResource = channelImageResource;
        return this;
    }

    public ContactViewModelBuilder setChannelDirectionImageResource(int channelDirectionImageResource) {
        this.channelDirectionImageResource = channelDirectionImageResource;
        return this;
    }

    public ContactViewModelBuilder setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
        return this;
    }

    public ContactViewModelBuilder setAvatarResource(int avatarResource) {
        this.avatarResource = avatarResource;
        return this;
    }

    public ContactViewModelBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ContactViewModelBuilder setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ContactViewModelBuilder setNameBackgroundColor(int nameBackgroundColor) {
        this.nameBackgroundColor = nameBackgroundColor;
        return this;
    }

    public ContactViewModelBuilder setCallNotifications(int callNotifications) {
        this.callNotifications = callNotifications;
        return this;
    }

    public ContactViewModelBuilder setMessageNotifications(int messageNotifications) {
        this.messageNotifications = messageNotifications;
        return this;
    }

    public ContactViewModelBuilder setFavorite(boolean favorite) {
        this.favorite = favorite;
        return this;
    }

    public ContactViewModelBuilder setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public ContactViewModelBuilder setScore(double score) {
        this.score = score;
        return this;
    }

    public ContactViewModelBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * The argument order must match the LargeContactViewModel constructor. Several neighbouring
     * parameters share a type, such as the three colour ints, so a swap would still compile and
     * show wrong colours.
     */
    public LargeContactViewModel createLargeContactViewModel() {
        return new LargeContactViewModel(contactId, friendId, hasInvitation, name, initials, photoUrl, channelName, channelImageResource, channelDirectionImageResource,
                formattedDate, avatarResource, textColor, backgroundColor, nameBackgroundColor, callNotifications, messageNotifications, favorite, selected, score, debug);
    }

    /**
     * Same values and order as createLargeContactViewModel, producing the rectangle variant.
     */
    public RectangleContactViewModel createRectangleContactViewModel() {
        return new RectangleContactViewModel(contactId, friendId, hasInvitation, name, initials, photoUrl, channelName, channelImageResource, channelDirectionImageResource,
                formattedDate, avatarResource, textColor, backgroundColor, nameBackgroundColor, callNotifications, messageNotifications, favorite, selected, score, debug);
    }

    /**
     * Same values and order again, producing the small variant.
     */
    public SmallContactViewModel createSmallContactViewModel() {
        return new SmallContactViewModel(contactId, friendId, hasInvitation, name, initials, photoUrl, channelName, channelImageResource, channelDirectionImageResource,
                formattedDate, avatarResource, textColor, backgroundColor, nameBackgroundColor, callNotifications, messageNotifications, favorite, selected, score, debug);
    }
}
