/*
 * Callback that receives the snooze option the user picked.
 */
package com.allelor.pl.features.overlayfloating.snooze.snoozemenu;

import com.allelor.entities.ovelay.SnoozeEnum;

public interface SnoozeChangeListener {

    void onSnoozeSelected(SnoozeEnum snoozeEnum);
}
