/*
 * Fills a tiles grid with invite tiles. The constructor stores the given list and then calls
 * initAndSetup. The overridden init hooks build a default data group holding the tiles, an
 * InvitesAdapter over that group, and a two-column staggered layout manager.
 */
package com.allelor.pl.features.friendship.invite.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.view.TilesGridLoader;
import com.allelor.pl.features.friendship.invite.view.InvitesAdapter;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TilesDataGroupDefault;
import com.allelor.pl.features.tiles.view.TilesListener;
import com.allelor.pl.ui.views.StaggeredAnimatedGridLayoutManager;

import java.util.List;

public class InvitesGridLoader extends TilesGridLoader {
    private List<InviteTile> data;

    public InvitesGridLoader(Context context,
                             RecyclerView recyclerView,
                             OnContactsControllerListener listener,
                             TilesListener adapterListener,
                             List<InviteTile> data) {
        super(context, recyclerView, listener, adapterListener);
        // Assigned before initAndSetup, so the list is already in place whenever
        // initTilesDataGroup reads it during setup.
        this.data = data;
        initAndSetup(0, 0);
    }

    /*
     *  Init
     */
    @Override
    protected void initAdapter() {
        // Reads tilesDataGroup, so the data group has to exist before this hook runs. Tile spacing
        // is reloaded from the context straight after the adapter is created.
        contactsAdapter = new InvitesAdapter(tilesDataGroup, adapterListener);
        contactsAdapter.reloadTilesSpacing(context);
    }

    @Override
    protected void initTilesDataGroup() {
        tilesDataGroup = new TilesDataGroupDefault(context);

        // A null or empty list leaves an empty group rather than failing. The group is created
        // before this check, so it is never null once the method returns.
        if(data == null || data.size() == 0) return;

        // Tiles are added in list order, so the grid shows them in the order the caller supplied.
        for(Tile tile : data) {
            tilesDataGroup.addItem(tile);
        }
    }

    @Override
    protected void initLayoutManager() {
        // two columns, vertical orientation
        layoutManager = new StaggeredAnimatedGridLayoutManager(2, 1);
    }
}
