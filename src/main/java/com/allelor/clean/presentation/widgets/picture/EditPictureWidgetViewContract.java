/*
 * View contract that receives the remove flags for text and photo and whether a wallpaper reset is
 * allowed.
 */
package com.allelor.clean.presentation.widgets.picture;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface EditPictureWidgetViewContract extends ViewContract {

    void setup();

    void dismiss();

    void updateRemoveText(boolean remove);

    void updateRemovePhoto(boolean remove);

    void setCanResetWallpaper(boolean set);
}
