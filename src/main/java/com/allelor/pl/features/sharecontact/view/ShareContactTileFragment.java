/*
 * Shows a list of InviteTile items in a RecyclerView grid with its scroll buttons hidden and
 * pull-to-refresh turned off, and builds an InvitesGridLoader over it once both the data and the
 * bound view exist. setData can arrive before or after onCreateView: if the grid is not bound yet
 * it only keeps the list, and onCreateView later replays setData with it. updateData then refills
 * the existing loader's adapter in place, so setData must have built the loader first.
 * setTilesListener must be called before the loader is built, because the listener is passed to
 * the loader only when it is constructed.
 */
package com.allelor.pl.features.sharecontact.view;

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
import com.allelor.pl.features.friendship.managerelation.view.ManageRelationTileFragment;
import com.allelor.pl.features.sharecontact.ShareContactMVP;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class ShareContactTileFragment extends Fragment{

    private final static String TAG = ManageRelationTileFragment.class.getSimpleName();

    @BindView(R.id.contacts_grid)
    RecyclerView rvTiles;

    private TilesGridLoader gridLoader;
    private List<InviteTile> tileModels;
    private TilesListener tilesListener;
    private boolean isSingleSelection;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.contacts_container, container, false);
        // ButterKnife.bind fills rvTiles, and setData checks that field before it builds the
        // loader.
        ButterKnife.bind(this, v);
        v.findViewById(R.id.scroll_to_top).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.scroll_to_bottom).setVisibility(View.INVISIBLE);

        // Disable the swipe to refresh action
        View swipe = v.findViewById(R.id.swipe_refresh);
        swipe.setEnabled(false);

        // If the grid loader is null set the data
        if(gridLoader == null && tileModels != null) {
            // Replays data that came in through setData before the view existed, using the list
            // stored then, with the activity as context.
            setData(tileModels, getActivity());
        }

        return v;
    }


    public void updateData(List<InviteTile> tileModels) {
        // Rebinds the tiles in place by emptying the adapter's data group, refilling it item by
        // item and then redrawing the whole grid, so gridLoader must already have been built by
        // setData.
        this.tileModels = tileModels;

        this.gridLoader.getAdapter().getTilesDataGroup().clear();
        for(InviteTile tile : tileModels)
            this.gridLoader.getAdapter().getTilesDataGroup().addItem(tile);

        gridLoader.getAdapter().notifyDataSetChanged();
    }


    public void setData(List<InviteTile> tileModels, Context context) {
        this.tileModels = tileModels;
        // A null list becomes an empty one, so the loader never receives null.
        if(this.tileModels == null)
            this.tileModels = new ArrayList<>();

        // Before onCreateView has bound the grid there is nothing to attach to, so the list is
        // only kept for onCreateView to replay.
        if (rvTiles == null)
            return;

        // The loader is built only once, and later calls only replace the stored list, which the
        // existing loader does not pick up.
        if(gridLoader == null) {
            gridLoader = new InvitesGridLoader(context, rvTiles, new OnContactsControllerListener() {
                @Override
                public void onContactsLoaded() {

                }

                @Override
                public void onScrollStateChanged() {

                }

                @Override
                public void onContactsScrolling(int dy) {
                    // Any vertical scroll movement hides the keyboard through the host activity,
                    // which must implement ShareContactMVP.ViewOps or the cast fails.
                    if (dy != 0) {
                        ((ShareContactMVP.ViewOps) ShareContactTileFragment.this.getActivity()).hideKeyboard();
                    }
                }
            }, tilesListener, this.tileModels);
        }
    }

    public void setTilesListener(TilesListener tilesListener) {
        this.tilesListener = tilesListener;
    }


    public TilesAdapter getTilesAdapter() {
        // Valid only after setData has built the loader.
        return gridLoader.getAdapter();
    }

    public boolean isSingleSelection() {
        return isSingleSelection;
    }

    public void setIsSingleSelection(boolean isSingleSelection) {
        this.isSingleSelection = isSingleSelection;
    }
}
