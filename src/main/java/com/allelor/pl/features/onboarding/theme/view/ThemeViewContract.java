/*
 * Callbacks the onboarding theme slide implements: two set spinner positions from stored indices,
 * two choose a path-based or an index-based preview background, and two fill and redraw the
 * contact preview.
 */
package com.allelor.pl.features.onboarding.theme.view;

import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.dl.local.contact.data.entity.ContactEntity;

import java.util.List;

public interface ThemeViewContract extends ViewContract {

    void loadTilesSpacingIndex(IndexViewModel indexValue);
    void loadColorPaletteIndex(IndexViewModel indexValue);

    void loadStorageWallpaper(StringViewModel pathValue);
    void loadCanvyWallpaper(IndexViewModel indexValue);

    void loadPreviewContact(List<ContactEntity> contacts);
    void refreshPreview();
}
