/*
 * Bottom sheet dialog that acts as the view for the wallpaper presenter. onCreate reads the
 * full-screen flag from the arguments, then gets the presenter from InjectionFactory and binds
 * itself to it. onCreateView binds views and calls init, which calls back into setup to build the
 * horizontal list before any selection can arrive. Selection updates from the presenter go
 * straight to the adapter, and the full-screen flag only changes window flags in setupDialog.
 */
package com.allelor.pl.features.backgroundpicture.canvywallpaper.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.canvywallpaper.CanvyWallpaperPresenterContract;
import com.allelor.clean.presentation.canvywallpaper.CanvyWallpaperViewContract;
import com.allelor.clean.presentation.mvp.AbstractBottomSheetDialogFragment;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.util.CanvyUtils;

public class CanvyWallpaperBottomSheet extends AbstractBottomSheetDialogFragment implements CanvyWallpaperViewContract {
    public static final String TAG = CanvyWallpaperBottomSheet.class.getName();
    private static final String ARG_IS_FULL_SCREEN = "isFullScreen";
    private boolean isFullScreen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CanvyWallpaperAdapter adapter;

    /**
     * The flag goes into both the field and the arguments; after the framework recreates the
     * fragment only the arguments remain, and onCreate reads them back.
     */
    public static CanvyWallpaperBottomSheet newInstance(boolean isFullScreen) {
        CanvyWallpaperBottomSheet fragment = new CanvyWallpaperBottomSheet();
        fragment.isFullScreen = isFullScreen;
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FULL_SCREEN, isFullScreen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to false when the key is absent.
            isFullScreen = getArguments().getBoolean(ARG_IS_FULL_SCREEN, false);
        }

        // Assigns the inherited presenter field; binding here lets onCreateView call init.
        presenter = InjectionFactory.provideCanvyWallpaperPresenter(getActivity(), (AppCompatActivity) getActivity());
        presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_canvy_wallpaper, container, false);
        // Views must be bound before init, because init calls setup, which uses recyclerView.
        ButterKnife.bind(this, view);

        presenter().init();
        return view;
    }

    @Override
    public void setup() {
        adapter = new CanvyWallpaperAdapter(getActivity(), presenter());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The 16 dp spacing is converted to pixels before it reaches the decoration.
        recyclerView.addItemDecoration(new CanvyWallpaperAdapter.WallpaperItemDecoration(CanvyUtils.Metrics.dpToPx(getActivity(), 16)));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Errors from the presenter produce no visible response.
     */
    @Override
    public void handleError(Throwable error) {

    }

    @Override
    public void setSelectedWallpaperImage(int imageResId) {
        // Relies on the adapter that setup created during init.
        adapter.setSelectedWallpaperImage(imageResId);
    }

    public void setWallpaper(CanvyWallpaperEnum imageResId) {
    }

    /**
     * Casts the inherited presenter field to this feature's contract.
     */
    private CanvyWallpaperPresenterContract presenter() {
        return (CanvyWallpaperPresenterContract) presenter;
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClicked() {
        dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Clearing the dim keeps the content behind the sheet at full brightness.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Full-screen and translucent status bar flags are added only when the sheet was created
        // with isFullScreen true.
        if(isFullScreen) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
