/*
 * Shows one page of selectable tiles in a grid built on the shared contacts layout, with that
 * layout's scroll buttons and refresh turned off. setData builds an InvitesGridLoader over the
 * bound RecyclerView using the stored listener and tiles. getTilesAdapter exposes that loader's
 * adapter so the activity can read and change selections. Call order matters: setTilesListener
 * before setData, and setData before getTilesAdapter.
 */
package com.allelor.pl.features.friendship.managerelation.view;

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
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class ManageRelationTileFragment extends Fragment {
    private static final String TAG = ManageRelationTileFragment.class.getSimpleName();

    @BindView(R.id.contacts_grid)
    RecyclerView rvTiles;

    private List<InviteTile> tileModels;
    private TilesGridLoader gridLoader;
    private TilesListener tilesListener;

    public ManageRelationTileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty list so the field is non-null until setData replaces it.
        tileModels = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contacts_container, container, false);
        ButterKnife.bind(this, v);
        // The shared contacts layout has scroll buttons and pull-to-refresh that this page does
        // not use, so they are hidden and disabled.
        v.findViewById(R.id.scroll_to_top).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.scroll_to_bottom).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.swipe_refresh).setEnabled(false);
        return v;
    }

    /**
     * The loader receives the listener stored at this moment, so a later setTilesListener does not
     * reach a loader that already exists.
     */
    public void setData(List<InviteTile> tileModels, Context context) {
        this.tileModels = tileModels;
        // The load and scroll callbacks are empty because this page does not react to them.
        gridLoader = new InvitesGridLoader(context, this.rvTiles, new OnContactsControllerListener() {
            @Override
            public void onContactsLoaded() {

            }

            @Override
            public void onContactsScrolling(int scrollDirection) {

            }

            @Override
            public void onScrollStateChanged() {

            }
        }, tilesListener, this.tileModels);
    }

    public void setTilesListener(TilesListener tilesListener) {
        this.tilesListener = tilesListener;
    }

    /**
     * gridLoader is null until setData runs, so calling this earlier throws a
     * NullPointerException.
     */
    public TilesAdapter getTilesAdapter() {
        return gridLoader.getAdapter();
    }
}
