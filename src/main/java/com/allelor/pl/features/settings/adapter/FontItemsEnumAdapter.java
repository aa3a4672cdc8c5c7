/*
 * Maps a FontSize to the matching theme style resource.
 */
package com.allelor.pl.features.settings.adapter;

import com.allelor.R;
import com.allelor.entities.settings.FontSize;

public class FontItemsEnumAdapter {

    public static int getThemeResource(FontSize fontSizeEnum){
        if(fontSizeEnum == FontSize.SMALL){
            return R.style.HowdyTheme_Base_Small;
        }
        else if(fontSizeEnum == FontSize.MEDIUM){
            return R.style.HowdyTheme_Base_Medium;
        }
        else if(fontSizeEnum == FontSize.LARGE){
            return R.style.HowdyTheme_Base_Large;
        }
        else{
            // A null or unmatched value falls back to the medium theme.
            return R.style.HowdyTheme_Base_Medium;
        }
    }
}
