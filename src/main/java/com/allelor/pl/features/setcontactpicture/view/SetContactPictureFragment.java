/*
 * Shows one page of invite tiles in a RecyclerView grid that InvitesGridLoader builds. Data may
 * arrive before or after the view exists. setData stores the list and builds the loader only once
 * rvTiles is bound, and onCreateView replays setData with the stored list. updateData rewrites the
 * adapter's data in place and needs the loader to exist already. The tiles listener is handed to
 * the loader at construction, so setTilesListener must come before the grid is built.
 */
package com.allelor.pl.features.setcontactpicture.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.view.TilesGridLoader;
import com.allelor.pl.features.friendship.invite.model.InviteTile;
import com.allelor.pl.features.friendship.invite.model.InvitesGridLoader;
import com.allelor.pl.features.setcontactpicture.SetContactPictureMvpContract;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class SetContactPictureFragment extends Fragment {

    private static final String TAG = SetContactPictureFragment.class.getSimpleName();

    private TilesListener tilesListener;

    private TilesGridLoader gridLoader;

    @BindView(R.id.contacts_grid)
    RecyclerView rvTiles;

    /**
     * The last list received. It is kept so onCreateView can build the grid when data came in
     * before the view.
     */
    private List<InviteTile> tileModels;

    /**
     * This flag is only stored and returned here.
     */
    private boolean isSingleSelection;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_container, container, false);
        ButterKnife.bind(this, view);

        // The shared contacts_container layout's scroll buttons are hidden and its pull-to-refresh
        // is disabled for this page.
        view.findViewById(R.id.scroll_to_top).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.scroll_to_bottom).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.swipe_refresh).setEnabled(false);
        if (tileModels != null) {
            // Dropping the old loader makes setData build a new one around the RecyclerView that
            // was just bound.
            gridLoader = null;
            setData(tileModels, getActivity());
        }

        return view;
    }

    /**
     * Precondition: setData must already have built gridLoader with a bound view. The adapter's
     * data group is cleared, refilled tile by tile, and then fully refreshed.
     */
    public void updateData(List<InviteTile> tileModels) {
        this.tileModels = tileModels;
        gridLoader.getAdapter().getTilesDataGroup().clear();
        for (InviteTile tile : tileModels)
            gridLoader.getAdapter().getTilesDataGroup().addItem(tile);
        gridLoader.getAdapter().notifyDataSetChanged();
    }

    public void setData(List<InviteTile> tileModels, Context context) {
        this.tileModels = tileModels;
        // A null list becomes an empty list, so the loader always receives a non-null list.
        if (this.tileModels == null) {
            this.tileModels = new ArrayList<>();
        }

        // the grid can only be built once the views are bound
        if (rvTiles == null) {

            return;
        }

        // Only the first call after binding creates the loader. Later calls only replace
        // tileModels, and updateData is what pushes new tiles into an existing grid.
        if (gridLoader == null) {
            gridLoader = new InvitesGridLoader(context, rvTiles, new OnContactsControllerListener() {
                @Override
                public void onContactsScrolling(int pos) {
                    // At position 0 the keyboard stays. Any other position hides it through the
                    // host activity, which must implement RequiredViewOps or the cast throws.
                    if (pos == 0) {
                        return;
                    }
                    ((SetContactPictureMvpContract.RequiredViewOps) getActivity()).hideKeyboard();
                }

                @Override
                public void onContactsLoaded() {

                }

                @Override
                public void onScrollStateChanged() {


                }
            }, tilesListener, this.tileModels);
        }
    }


    public void setTilesListener(TilesListener tilesListener) {
        this.tilesListener = tilesListener;
    }

    /**
     * Returns the loader's adapter, so gridLoader must already be built.
     */
    public TilesAdapter getTilesAdapter() {
        return gridLoader.getAdapter();
    }


    public boolean isSingleSelection() {
        return isSingleSelection;
    }

    public void setIsSingleSelection(boolean isSingleSelection) {
        this.isSingleSelection = isSingleSelection;
    }



}
