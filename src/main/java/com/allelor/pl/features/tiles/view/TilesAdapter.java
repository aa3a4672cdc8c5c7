/*
 * Binds each group of a TilesDataGroup to one RecyclerView row: a large holder shows the group's
 * first tile in one cell, a small holder shows up to two tiles and hides its second cell for a
 * one-tile group. Subclasses create cells and draw their content; on each bind this class first
 * applies spacing, corner radius and elevation from reloadTilesSpacing and redraws the selection
 * overlay from a map keyed by tile id.
 */
package com.allelor.pl.features.tiles.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.pl.features.tiles.model.Tile;
import com.allelor.pl.features.tiles.model.TileSpaceEnumAdapter;
import com.allelor.pl.features.tiles.model.TileType;
import com.allelor.pl.features.tiles.model.TilesDataGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TilesAdapter extends RecyclerView.Adapter<TilesAdapter.ViewHolderTile> {
    protected TilesDataGroup tilesDataGroup;
	protected TilesListener tilesListener;
	/**
	 * Tile id to the tile and the overlay view it was last drawn in, so selection survives view
	 * recycling and overlays can be cleared later.
	 */
	private HashMap<Long, Pair<Tile, ImageView>> selectedTilesMap;

    private static final String TAG_1 = "1";
    private static final String TAG_2 = "2";

	/**
	 * Filled by reloadTilesSpacing; until it runs they stay 0.
	 */
	private int tileSpacing;
	private int tileCornerRadius;
	private int tileElevation;

    public TilesAdapter(TilesDataGroup tilesDataGroup, TilesListener listener) {
		this.tilesListener = listener;
        this.tilesDataGroup= tilesDataGroup;
		selectedTilesMap = new HashMap<>();
    }

    public void setTilesDataGroup(TilesDataGroup tilesDataGroup) {
        this.tilesDataGroup = tilesDataGroup;
    }

    public TilesDataGroup getTilesDataGroup() {
        return this.tilesDataGroup;
    }

    @Override
    public void onBindViewHolder(ViewHolderTile holder, int position) {
		List<Tile> tiles = tilesDataGroup.get(position);
		
		if (holder instanceof ViewHolderLarge) {
            ViewHolderLarge viewHolderLarge = ((ViewHolderLarge)holder);

            updateCell(viewHolderLarge.cell, tiles.get(0));
		}
		else if (holder instanceof ViewHolderSmall) {
            ViewHolderSmall viewHolderSmall = ((ViewHolderSmall)holder);

            updateCell(viewHolderSmall.cell1, tiles.get(0));

            if (tiles.size() > 1) {
                viewHolderSmall.cell2.getItemView().setVisibility(View.VISIBLE);
                updateCell(viewHolderSmall.cell2, tiles.get(1));
            } else {
                // A recycled holder that once showed two tiles must hide its second cell again.
                viewHolderSmall.cell2.getItemView().setVisibility(View.GONE);
            }
		}
    }

    @Override
    public int getItemCount() {
		return tilesDataGroup.size();
    }

    @Override
    public long getItemId(int position) {
		// first tile id is the id of the data
		return tilesDataGroup.get(position).get(0).getId();
    }

    /**
     * cellIndex is the cell's place in its row: 0 for the only or first cell, 1 for the second.
     */
    abstract public TileCell createTileCell(View cell, RecyclerView.ViewHolder viewHolder, int cellIndex, int position);
	abstract public void updateCellView(TileCell cell, Tile tile);

	public class ViewHolderTile extends RecyclerView.ViewHolder {

        public ViewHolderTile(View itemView) {
            super(itemView);
        }
    }

	public class ViewHolderLarge extends ViewHolderTile {
        public TileCell cell;

        public ViewHolderLarge(View itemView, int position) {
            super(itemView);
            this.cell = createTileCell(itemView, this, position);
        }
    }

	public class ViewHolderSmall extends ViewHolderTile {
        public TileCell cell1;
        public TileCell cell2;

        public ViewHolderSmall(View itemView, View cell1, View cell2, int position) {
            super(itemView);

            // updateCellExterior reads these tags on every bind to pick the margin side.
            cell1.setTag(TAG_1);
            cell2.setTag(TAG_2);

            this.cell1 = createTileCell(cell1, this, 0, position);
            this.cell2 = createTileCell(cell2, this, 1, position);
        }
    }

    /**
     * Runs on every bind, so recycled views get shape, margins and overlay reapplied before the
     * subclass draws content.
     */
    private void updateCell(TileCell cell, Tile data)
    {
        updateCellExterior(cell);

        updateTileSelection(cell, data);

        updateCellView(cell, data);
    }

    private void updateCellExterior(TileCell cell) {
        // A null tag becomes the text null, matching neither tag, so an untagged cell keeps its
        // margins.
        String tag = cell.getItemView().getTag() + "";
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) cell.getItemView().getLayoutParams();

        // The space between the two cells adds both margins, e.g. 12 px for a tileSpacing of 6.
        if (tag.equals(TAG_1)) {
            params.rightMargin = tileSpacing;
        } else if (tag.equals(TAG_2)) {
            params.leftMargin = tileSpacing;
        }

        if (cell.getItemView() instanceof CardView) {
            ((CardView) cell.getItemView()).setRadius(tileCornerRadius);
            ((CardView) cell.getItemView()).setCardElevation(tileElevation);

            // Before Lollipop the support CardView sizes its shadow padding from the maximum
            // elevation, so it is raised to match.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                ((CardView) cell.getItemView()).setMaxCardElevation(tileElevation);
        }
    }

    /**
     * Unselected tiles get a cleared overlay, since a recycled cell may still show another tile's
     * check; selected ones are re-registered with this cell's overlay.
     */
    private void updateTileSelection(TileCell cell, Tile data) {
        if (isSelectedTile(data))
            updateSelectedTile(data, cell.getSelectImageView());
        else {
            cell.getSelectImageView().setImageResource(0);
            cell.getSelectImageView().setBackground(null);
        }
    }

    /**
     * Call before binding and after the spacing setting changes; rows keep old values until
     * rebound.
     */
    public void reloadTilesSpacing(Context ctx)
    {
	    SettingsInteractor settingsInteractor = new SettingsInteractor(ctx);

        TilesSpacing tilesSpace =  settingsInteractor.getTilesSpace(ctx);
        this.tileSpacing = TileSpaceEnumAdapter.getSpacingInPixels(tilesSpace, ctx);
        this.tileCornerRadius = TileSpaceEnumAdapter.getRadiusInPixels(tilesSpace, ctx);
        this.tileElevation = TileSpaceEnumAdapter.getElevationInPixels(tilesSpace, ctx);
    }

    public TileCell createTileCell(View cell, RecyclerView.ViewHolder viewHolder, int position) {
        return createTileCell(cell, viewHolder, 0 , position);
    }

    // == Methods for tiles selection ==

    public List<Tile> getSelectedTiles() {
        // Order follows HashMap iteration, not selection order.
        List<Tile> result = new ArrayList<>(selectedTilesMap.size());

        for (Map.Entry<Long, Pair<Tile, ImageView>> entry : selectedTilesMap.entrySet()) {
            result.add(entry.getValue().first);
        }

        return result;
    }

    public int getSelectedTilesCount() {
        return selectedTilesMap.size();
    }

    public boolean isSelectedTile(Tile tile) {
        return selectedTilesMap.containsKey(tile.getId());
    }

    public void unSelectTile(Tile tile) {
        Pair<Tile, ImageView> pair = selectedTilesMap.get(tile.getId());

        if (pair == null)
            return;

        pair.second.setImageResource(0);
        pair.second.setBackground(null);

        selectedTilesMap.remove(tile.getId());
    }

    /**
     * Replaces any earlier entry for the id; the icon follows the size type, with Simple falling
     * to the last branch.
     */
    public void selectTile(Tile tile, ImageView selectedView) {
        selectedTilesMap.put(tile.getId(), new Pair<Tile, ImageView>(tile, selectedView));

        selectedView.setBackgroundResource(R.drawable.canvy_gradient_transparent);

        if (tile.getTileType() == TileType.Rectangle) {
            selectedView.setImageResource(R.drawable.ic_small_check_selected_rectangle);
        } else if (tile.getTileType() == TileType.Large) {
            selectedView.setImageResource(R.drawable.ic_small_check_selected_large);
        } else {
            selectedView.setImageResource(R.drawable.ic_small_check_selected_small);
        }
    }


    public void clearSelectedTiles() {
        // Overlays are reset before the map is emptied, as the views are unreachable from here
        // afterwards.
        for (Map.Entry<Long, Pair<Tile, ImageView>> entry : selectedTilesMap.entrySet()) {
            entry.getValue().second.setImageResource(0);
            entry.getValue().second.setBackground(null);
        }
        selectedTilesMap.clear();
    }

    /**
     * Keeps the entry pointing at the overlay now showing the tile, so a later unselect or clear
     * resets the right view.
     */
    public void updateSelectedTile(Tile newTile, ImageView selectedView) {
        // Remove tile from selected tile, put the new tile in selected tiles:
        selectedTilesMap.remove(newTile.getId());
        selectTile(newTile, selectedView);
    }
}
