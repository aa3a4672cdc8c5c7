/*
 * Describes a selection of contacts for a menu. Each getter branches on how many entities were
 * passed: one entity gives that contact's own name, initials, photo, colour and last event date,
 * and several give group placeholders. Subclasses supply only buildCircles. The SettingsInteractor
 * created in the constructor is read only when choosing the default avatar.
 */
package com.allelor.pl.features.menu.adapter;

import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.pl.features.menu.circle.view.CircleView;

import java.util.List;

abstract class BaseMenuAdapter implements MenuAdapter {

	protected final List<ContactEntity> entities;
	protected final AppCompatActivity context;
	protected final SettingsInteractor settingsInteractor;

	BaseMenuAdapter(AppCompatActivity context, List<ContactEntity> entities) {
		this.context = context;
		this.entities = entities;
		settingsInteractor = new SettingsInteractor(this.context);
	}

	@Override
	public String getName() {
		// Examples: one entity gives its own name, two give both names through x_and_y, and five
		// give the first name plus the count 4 through x_and_others. An empty list falls through
		// to the empty string.
		if (entities.size() == 1) {
			return entities.get(0)
					.getName();
		} else if (entities.size() == 2) {
			return String.format(context.getString(R.string.x_and_y), entities.get(0)
							  .getName(),
					entities.get(1)
							.getName());
		} else if (entities.size() > 2) {
			return String.format(context.getString(R.string.x_and_others), entities.get(0)
							  .getName(),
					entities.size() - 1 + "");
		}
		return "";
	}

	@Override
	public String getInitials() {
		if (entities.size() == 1) {
			return entities.get(0)
					.getInitials();
		}
		// Any count other than one, an empty list included, gets the literal N/A.
		return "N/A";
	}

	@Override
	public boolean hasPicture() {
		if (entities.size() == 1) {
			return entities.get(0) != null && entities.get(0)
							.getPhotoUri() != null;
		} else if (entities.size() > 1) {
			// Several contacts always report a picture, because getPicture returns the shared
			// multiple-contact drawable for them.
			return true;
		}
		return false;
	}

	@Override
	public Uri getPicture() {
		if (entities.size() == 1) {
			if (entities.get(0)
					.getPhotoUri() != null) {
				return Uri.parse(entities.get(0)
										 .getPhotoUri());
			}
			// With no stored photo, a packaged drawable is addressed by resource id. The plain
			// avatar is used for the MONOCHROME palette or transparent tiles, and the white
			// variant otherwise.
			return Uri.parse(
					"android.resource://com.allelor/" + (settingsInteractor.getColorPalette() == ColorPalette.MONOCHROME || settingsInteractor.getTransparentTiles() ? R.drawable.ic_contact_avatar : R.drawable.ic_contact_avatar_white));
		} else if (entities.size() > 1) {
			return Uri.parse("android.resource://com.allelor/" + R.drawable.ic_contact_multiple_avatar);
		}
		// An empty list gives null, which matches hasPicture returning false.
		return null;
	}

	@Override
	public int getColor() {
		if (entities.size() == 1 && entities.get(0) != null) {
			return entities.get(0)
					.getColor();
		}
		return ContextCompat.getColor(context, R.color.primary_light);
	}

	@Override
	public long getLastEventDate() {
		if (entities.size() == 1) {
			return entities.get(0)
					.getLastEventDate();
		}
		// Zero stands in for any count other than one, so group menus have no last event date.
		return 0;
	}

	@Override
	public boolean hasCloseCircle() {
		return entities.size() == 1;
	}

	@Override
	public abstract List<CircleView> buildCircles();

	protected static boolean hasValidChannels(ContactEntity entity) {
		List<ContactChannelEntity> contactChannelEntityList = entity.getContactChannelEntityList();
		// True only for two or more channels; a null list counts as none.
		return contactChannelEntityList != null && contactChannelEntityList.size() > 1;
	}
}
