/*
 * Declares an empty class with no fields or methods.
 */
package com.allelor.pl.features.profile.addchannel.view.addchannelview;

public class AddChannelItemType {

}
