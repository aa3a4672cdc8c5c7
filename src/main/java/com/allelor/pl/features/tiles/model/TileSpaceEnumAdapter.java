/*
 * Converts the density-independent spacing, corner radius and elevation of a TilesSpacing setting
 * into pixels, each by multiplying by the display density and adding 0.5 before truncating, so the
 * value is rounded to the nearest pixel.
 */
package com.allelor.pl.features.tiles.model;

import android.content.Context;
import android.os.Build;

import com.allelor.entities.settings.TilesSpacing;

public class TileSpaceEnumAdapter {

	static public int getSpacingInPixels(TilesSpacing tilesSpacing, Context ctx){
		float scale = ctx.getResources().getDisplayMetrics().density;
		int pixels = tilesSpacing.getSpacing()==0? 0 :(int) (tilesSpacing.getSpacing()*scale + 0.5f);
		// Odd results are raised by one; for example spacing 3 at density 1.5 gives 4.5 + 0.5 = 5,
		// which becomes 6.
		pixels = (pixels%2!=0)? pixels+1 : pixels;
		
		return pixels; // rounded up to an even number of pixels
	}
	
	static public int getRadiusInPixels(TilesSpacing tilesSpacing, Context ctx){

        // no corner radius before Lollipop
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return 0;
		
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (tilesSpacing.getRadius()!=0)? (int) (tilesSpacing.getRadius()*scale + 0.5f) : 0;
    }
	
	static public int getElevationInPixels(TilesSpacing tilesSpacing, Context ctx){
        float scale = ctx.getResources().getDisplayMetrics().density;
        return tilesSpacing.getElevation()==0? 0 : (int) (tilesSpacing.getElevation()*scale + 0.5f);
    }
}
