/*
 * Builds and controls the popup of theme categories that opens from the widget's overflow icon.
 * The constructor inflates the layout, fills a vertical RecyclerView with six fixed rows and sets
 * up a PopupWindow, so each public method can use them immediately. A row click runs a
 * ViewModeChangeCommand that calls back into the ThemeChangeListener, while the buy button calls
 * the presenter directly. The owner pushes state in through setIsPurchased and
 * setSelectedCategory.
 */
package com.allelor.pl.features.widgets.theme.view.overflow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.allelor.R;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetPresenterContract;
import com.allelor.entities.widget.ThemeCategory;

import java.util.ArrayList;
import java.util.List;

public class OverflowThemeView {
    private final Context context;
    private final ThemeChangeListener listener;
    private final ThemeWidgetPresenterContract presenter;
    private PopupWindow popUp;
    private OverflowThemeAdapter adapter;
    private RecyclerView recyclerView;
    private View anchorView;
    private boolean isPurchased;
    private View buyToActivateView;

    public OverflowThemeView(Context context, ThemeChangeListener listener, ThemeWidgetPresenterContract presenter, View anchorView) {
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;
        this.anchorView = anchorView;
        create();
    }

    /**
     * Hides the buy button when purchased and shows it otherwise, resizing the popup to match. The
     * adapter is not notified here, so rows show the new flag only at the next rebind, for example
     * the one setSelectedCategory triggers.
     */
    public void setIsPurchased(boolean isPurchased) {
        this.isPurchased = isPurchased;
        if (isPurchased) {
            buyToActivateView.setVisibility(View.GONE);
            popUp.setHeight((int) context.getResources().getDimension(R.dimen.theme_overflow_height));
        } else {
            buyToActivateView.setVisibility(View.VISIBLE);
            popUp.setHeight((int) context.getResources().getDimension(R.dimen.theme_overflow_height_purchased));
        }
        adapter.setIsPurchased(this.isPurchased);
    }

    private void create() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the PopupWindow supplies the container.
        View root = inflater.inflate(R.layout.overflow_theme, null, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.rv_arrangement);
        buyToActivateView = root.findViewById(R.id.buyToActivateView);
        // The buy action skips the listener and goes straight to the presenter.
        buyToActivateView.setOnClickListener((view) -> presenter.onBuyClicked());

        initRecycleView();
        initPopup(root);
    }

    private void initPopup(View root) {
        popUp = new PopupWindow(root);
        popUp.setWidth((int) context.getResources().getDimension(R.dimen.theme_overflow_width));
        // Starts at the same height setIsPurchased(false) applies, so before the first purchase
        // update the popup is sized for the unpurchased state.
        popUp.setHeight((int) context.getResources().getDimension(R.dimen.theme_overflow_height_purchased));

        // PopupWindow.setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            popUp.setElevation(context.getResources().getDimension(R.dimen.theme_overflow_elevation));
        }

        popUp.setTouchable(true);
        popUp.setFocusable(true);

        // Before API 23 a PopupWindow without a background drawable does not react to outside
        // touches, so a transparent one is set to let outside taps dismiss it.
        if (Build.VERSION.SDK_INT < 23) {
            popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        popUp.setOutsideTouchable(true);
    }

    public void setSelectedCategory(ThemeCategory category) {
        adapter.setSelectedCategory(category);
        // notifyDataSetChanged rebinds every row, so each row picks up both the new selection and
        // any purchase flag stored earlier.
        adapter.notifyDataSetChanged();
    }

    public void show() {
        // x is the anchor's left edge plus half its width, and y is its top plus one and a half
        // heights, both taken from getX/getY relative to the anchor's parent. For example, an
        // anchor 48x48 at (600, 40) places the popup's top-left at (624, 112).
        popUp.showAtLocation(anchorView,
                Gravity.LEFT | Gravity.TOP,
                (int) anchorView.getX() + anchorView.getWidth() / 2,
                (int) anchorView.getY() + anchorView.getHeight() + anchorView.getHeight() / 2);
    }

    private void initRecycleView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        // The list is fixed at six rows, so its size never changes and the RecyclerView can skip
        // relayout when rows change.
        recyclerView.setHasFixedSize(true);

        adapter = new OverflowThemeAdapter(buildData());

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * List order is display order. CUSTOM has no row, and the view holder keeps MONOCHROME and
     * ORIGINAL clickable without a purchase.
     */
    private List<OverflowThemeDataHolder> buildData() {
        List<OverflowThemeDataHolder> arrangeOrientationDataHolders = new ArrayList<>();
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_monochrome,
                R.drawable.theme_monochrome_check,
                context.getString(R.string.theme_monochrome),
                new ViewModeChangeCommand(listener, ThemeCategory.MONOCHROME),
                ThemeCategory.MONOCHROME));
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_pastel,
                R.drawable.theme_pastel_check,
                context.getString(R.string.theme_pale),
                new ViewModeChangeCommand(listener, ThemeCategory.PALE),
                ThemeCategory.PALE));
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_colorful,
                R.drawable.theme_colorful_check,
                context.getString(R.string.theme_original),
                new ViewModeChangeCommand(listener, ThemeCategory.ORIGINAL),
                ThemeCategory.ORIGINAL));
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_dark_colorful,
                R.drawable.theme_dark_colorful_check,
                context.getString(R.string.theme_vivid),
                new ViewModeChangeCommand(listener, ThemeCategory.VIVID),
                ThemeCategory.VIVID));
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_sepia,
                R.drawable.theme_sepia_check,
                context.getString(R.string.theme_vintage),
                new ViewModeChangeCommand(listener, ThemeCategory.VINTAGE),
                ThemeCategory.VINTAGE));
        arrangeOrientationDataHolders.add(new OverflowThemeDataHolder(
                R.drawable.theme_transparent,
                R.drawable.theme_transparent_check,
                context.getString(R.string.theme_transparent),
                new ViewModeChangeCommand(listener, ThemeCategory.TRANSPARENT),
                ThemeCategory.TRANSPARENT));

        return arrangeOrientationDataHolders;
    }

    public boolean isShowing() {
        return popUp.isShowing();
    }

    public void dismiss() {
        popUp.dismiss();
    }
}
