/*
 * Bottom sheet dialog that hosts the wallpaper picker and acts as its presenter's view. onCreate
 * restores the full-screen flag and obtains and binds the presenter. onCreateView binds the views
 * and then calls the presenter's init. setup builds the adapter, the layout manager and the
 * spacing. setSelectedImage uses the adapter that setup creates, so setup must run before it.
 * setupDialog applies window flags using the flag restored in onCreate. A nested layout manager
 * sets a custom smooth-scroll speed for the horizontal list.
 */
package com.allelor.pl.features.widgets.picturewidget.canvypicture.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractBottomSheetDialogFragment;
import com.allelor.clean.presentation.widgets.picture.CanvySelectPictureWidgetViewContract;
import com.allelor.pl.features.widgets.picturewidget.canvypicture.presenter.CanvySelectPictureWidgetPresenter;
import com.allelor.util.CanvyUtils;

public class CanvySelectPictureWidgetBottomSheet extends AbstractBottomSheetDialogFragment implements CanvySelectPictureWidgetViewContract
{
    public static final String TAG = CanvySelectPictureWidgetBottomSheet.class.getName();

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private CanvySelectPictureWidgetAdapter adapter;

    /**
     * Bundle key for the full-screen flag.
     */
    private static final String ARG_FULL_SCREEN = "arg_full_screen";

    /**
     * Set by newInstance and kept in the arguments Bundle, so it is restored when the fragment
     * is re-created.
     */
    private boolean isFullScreen;

    /**
     * Writes the flag both to the field and to the arguments. The field is correct at once, and
     * the arguments restore it if the fragment is re-created through its no-argument constructor.
     */
    public static CanvySelectPictureWidgetBottomSheet newInstance(boolean fullScreen)
    {
        CanvySelectPictureWidgetBottomSheet fragment = new CanvySelectPictureWidgetBottomSheet();

        fragment.isFullScreen = fullScreen;

        Bundle args = new Bundle();
        args.putBoolean(ARG_FULL_SCREEN, fullScreen);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Reads the flag back from the arguments; false applies if the key is absent.
        if (getArguments() != null)
            isFullScreen = getArguments().getBoolean(ARG_FULL_SCREEN, false);

        // The activity is passed twice, once as a context and once cast to AppCompatActivity, so a
        // host that is not an AppCompatActivity makes this cast throw ClassCastException.
        this.presenter = InjectionFactory.provideCanvySelectPictureWidgetPresenter(getActivity(), (AppCompatActivity) getActivity());
        this.presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View layoutView = inflater.inflate(R.layout.dialog_select_canvy_picture_widget, container, false);
        // Views must be bound before init, since setup uses recyclerView.
        ButterKnife.bind(this, layoutView);

        presenter().init();

        return layoutView;
    }

    @Override
    public void setup()
    {
        // The adapter receives the presenter so that it can report taps on pictures.
        adapter = new CanvySelectPictureWidgetAdapter(getActivity(), presenter());

        recyclerView.setLayoutManager(new SelectPictureLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        //20dp spacing between items in horizontal RecyclerView
        int spacingInPixels = CanvyUtils.Metrics.dpToPx(getActivity(), 20);
        recyclerView.addItemDecoration(new CanvySelectPictureWidgetAdapter.CanvySelectPictureWidgetItemDecoration(spacingInPixels));
    }

    @Override
    public void setSelectedImage(int wallpaperResId)
    {
        // Forwards a resource id; this needs the adapter that setup creates.
        adapter.setSelectedWallpaperImage(wallpaperResId);
    }

    @Override
    public void handleError(Throwable e)
    {

    }

    private CanvySelectPictureWidgetPresenter presenter()
    {
        // Casts the inherited presenter field to the concrete type assigned in onCreate.
        return (CanvySelectPictureWidgetPresenter) this.presenter;
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        super.setupDialog(dialog, style);

        // Clearing FLAG_DIM_BEHIND keeps the content behind the sheet undimmed.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // FLAG_FULLSCREEN hides the status bar and FLAG_TRANSLUCENT_STATUS lets content draw under
        // it. onCreate runs before the dialog is set up, so isFullScreen is already restored here.
        if (isFullScreen)
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    /// Click Event's Handling ///
    /// ----------------------- ///

    @OnClick(R.id.back_button)
    public void onBackButtonClicked(){ this.dismiss(); }

    /// Auxillary Classes ///
    /// ----------------- ///

    public static class SelectPictureLayoutManager extends LinearLayoutManager
    {
        private Context mContext;

        /**
         * Holds the value dpToPx returns for 100, used as a scroll-speed constant rather than as a
         * length.
         */
        private final float milliseconds;

        public SelectPictureLayoutManager(Context context, int orientation, boolean reverseLayout)
        {
            super(context, orientation, reverseLayout);

            this.mContext = context;

            this.milliseconds = CanvyUtils.Metrics.dpToPx(context, 100);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
        {
            // Builds a new scroller on each call. The anonymous subclass reuses this manager's
            // vector computation, so direction follows orientation and reverse layout.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this.mContext)
            {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition)
                {
                    return SelectPictureLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Milliseconds per pixel is the constant divided by densityDpi. If dpToPx returns
                // 300 at 480 dpi, that is 0.625 ms per pixel, so a 1000 px scroll takes about 625
                // ms.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
                {
                    /** Determine the speed of scroll (the less milliseconds for inch - the faster scroll) */
                    return SelectPictureLayoutManager.this.milliseconds / displayMetrics.densityDpi;
                }
            };

            // startSmoothScroll stops any smooth scroll already running before starting this one.
            smoothScroller.setTargetPosition(position);

            startSmoothScroll(smoothScroller);
        }
    }
}
