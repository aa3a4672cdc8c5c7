/*
 * Callbacks for contacts loading, scroll-state changes and scroll position.
 */
package com.allelor.pl.contacts;

public interface OnContactsControllerListener {
	
	void onContactsLoaded();
	void onScrollStateChanged();
	void onContactsScrolling(int firstVisibleItem);
}
