/*
 * Wraps one InviteTilesFragment as a pager page. It forwards tile data, the tap listener, and
 * select and unselect calls to the fragment or its tiles adapter. It also holds the shared header
 * views and the fab image resource for its page.
 */
package com.allelor.pl.features.sharecontact.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.pl.features.friendship.invite.view.InviteTilesFragment;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.view.TilesListener;

import java.util.List;

public class SendContactReceivePageHolder {


    private InviteTilesFragment fragment;


    private TextView title_text_view;
    private TextView right_contact_name_textView;

    private ImageView fab_button;

    private int buttonDrawable;

    /**
     * Each holder creates its own fragment, so every page keeps separate tiles and selection.
     */
    SendContactReceivePageHolder(Context context) {
        this.fragment = InviteTilesFragment.newInstance();
        fragment.setContext(context);
    }



    void setViews( TextView title_text_view, TextView right_contact_name_textView, ImageView fab_button) {

        this.title_text_view = title_text_view;
        this.right_contact_name_textView = right_contact_name_textView;
        this.fab_button = fab_button;
    }

    void setButtonDrawable(int buttonDrawable) {
        this.buttonDrawable = buttonDrawable;
    }

    void setData(List<Tile> tiles) {
        fragment.setData(tiles);
    }

    InviteTilesFragment getFragment() {
        return fragment;
    }

    void setTilesListener(TilesListener tilesListener) {
        fragment.setTilesListener(tilesListener);
    }

    /**
     * Selection goes through the fragment's tiles adapter, which also keeps the list returned by
     * getSelected.
     */
    void select(Tile tile, ImageView imageView) {
        fragment.getTilesAdapter().selectTile(tile, imageView);
    }

    public void unSelect(Tile tile) {
        fragment.getTilesAdapter().unSelectTile(tile);
    }

    public List<Tile> getSelected() {
        return fragment.getTilesAdapter().getSelectedTiles();
    }

    /**
     * Needs setViews first, since fab_button stays null until then; it puts this page's stored
     * resource on the shared fab.
     */
    public void updatePage() {

        fab_button.setImageResource(buttonDrawable);
    }
}
