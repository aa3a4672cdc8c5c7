/*
 * Maps each view mode to its localized display name from string resources.
 */
package com.allelor.pl.contacts.adapter;

import android.content.Context;

import com.allelor.R;
import com.allelor.entities.settings.ViewMode;

public class ViewModeAdapter {

	public static String getName(ViewMode viewMode, Context context) {
		switch (viewMode) {
			case PL:
				return context.getString(R.string.mode_pl);
			case LRU:
				return context.getString(R.string.mode_lru);
			case IL:
				return context.getString(R.string.mode_il);
			case ALPHABETICALLY:
				return context.getString(R.string.mode_alphabetically);
			case CUSTOM:
				return context.getString(R.string.mode_custom);
		}
		// Reached only for a mode with no case above, such as an enum value added later.
		throw new RuntimeException("Wrong view mode!");
	}
}
