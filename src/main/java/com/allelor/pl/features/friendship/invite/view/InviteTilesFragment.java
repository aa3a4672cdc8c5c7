/*
 * Hosts a grid of invite tiles inside the shared contacts container layout, with its scroll
 * buttons hidden and pull-to-refresh disabled. onCreateView supplies the RecyclerView and a
 * controller listener that ignores every event. setContext and setTilesListener must run before
 * setData, because setData hands their current values, plus the items, to a new InvitesGridLoader.
 * getTilesAdapter reads from that loader, so setData must have run first.
 */
package com.allelor.pl.features.friendship.invite.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.allelor.R;
import com.allelor.pl.contacts.OnContactsControllerListener;
import com.allelor.pl.contacts.view.TilesGridLoader;
import com.allelor.pl.features.friendship.invite.model.InvitesGridLoader;
import com.allelor.pl.features.tiles.view.TilesAdapter;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.ArrayList;
import java.util.List;

public class InviteTilesFragment extends Fragment {

    /**
     * Untyped list. It is empty after onCreate and replaced by whatever setData receives.
     */
    private List dataList;
    private Context context;
    private TilesListener tilesListener;
    private TilesGridLoader gridLoader;
    /**
     * onCreateView also assigns this directly through findViewById.
     */
    @BindView(R.id.contacts_grid)
    RecyclerView recyclerView;
    private OnContactsControllerListener controllerListener;

    public static InviteTilesFragment newInstance() {
        return new InviteTilesFragment();
    }

    /**
     * The stored context is what setData passes to the loader. The no-argument factory leaves it
     * null unless setContext is called.
     */
    public static InviteTilesFragment newInstance(Context context) {
        InviteTilesFragment fragment = new InviteTilesFragment();
        fragment.setContext(context);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dataList = new ArrayList();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        //inflating the custom layout "contacts_container.xml"
        View view = inflater.inflate(R.layout.contacts_container, container, false);

        //hides the scroll buttons and disables pull-to-refresh of the shared layout
        view.findViewById(R.id.scroll_to_top).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.scroll_to_bottom).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.swipe_refresh).setEnabled(false);

        //obtaining the recyclerview used to display the tiles
        recyclerView = (RecyclerView) view.findViewById(R.id.contacts_grid);
        // All three callbacks are empty, so loading and scrolling events from the loader have no
        // effect here.
        controllerListener = new OnContactsControllerListener() {
            @Override
            public void onContactsLoaded() {
            }

            @Override
            public void onScrollStateChanged() {
            }

            @Override
            public void onContactsScrolling(int firstVisibleItemPosition) {
            }
        };

        return view;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTilesListener(TilesListener tilesListener) {
        this.tilesListener = tilesListener;
    }

    public void setData(List items) {

        this.dataList = items;

        // Each call builds a fresh loader and replaces the previous one. The recycler view and
        // listener are null if this runs before onCreateView.
        this.gridLoader = new InvitesGridLoader(
                context,
                this.recyclerView,
                this.controllerListener,
                this.tilesListener,
                this.dataList
        );

    }

    /**
     * Returns the adapter of the most recent loader. The loader field is null until setData has
     * been called.
     */
    public TilesAdapter getTilesAdapter() {
        return this.gridLoader.getAdapter();
    }
}
