/*
 * Implements ColorRepository on Android by resolving color strings through
 * CanvyUtils.Colors.stringColor with the stored Context and wrapping the result in PorterDuff
 * color filters.
 */
package com.allelor.clean.presentation.general;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.allelor.usecase.general.ColorRepository;
import com.allelor.util.CanvyUtils;

public class ColorDataSource implements ColorRepository
{
    private final Context context;


    public ColorDataSource( Context context )
    {
        this.context = context;
    }

    @Override
    public Integer getColor( String color )
    {
        return CanvyUtils.Colors.stringColor( context, color );
    }

    @Override
    public ColorFilter getColorFilterDstOver( String color )
    {
        // DST_OVER paints the color only behind the drawable's existing pixels, so it fills the
        // transparent areas.
        return new PorterDuffColorFilter( CanvyUtils.Colors.stringColor( context, color ), PorterDuff.Mode.DST_OVER );
    }

    @Override
    public ColorFilter getColorFilterSrcAtop( String color )
    {
        // SRC_ATOP tints only where the drawable already has pixels, keeping its alpha shape.
        return new PorterDuffColorFilter( CanvyUtils.Colors.stringColor( context, color ), PorterDuff.Mode.SRC_ATOP );
    }

    @Override
    public ColorFilter getWhiteColorFilterSrcAtop()
    {
        // A fixed opaque white ARGB value, so no lookup through the Context is needed.
        return new PorterDuffColorFilter( 0xffffffff, PorterDuff.Mode.SRC_ATOP );
    }

}
