/*
 * Shows the drawer options as rows of a RecyclerView, each with the option's name and icon. Row
 * holders are bound with ButterKnife and register themselves as their row's click listener. A
 * click is mapped back to the row's current adapter position, and the option at that position is
 * passed to the listener supplied at construction.
 */
package com.allelor.pl.features.drawer.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allelor.R;

import java.util.List;

class NavigationDrawerRecyclerViewAdapter
        extends RecyclerView.Adapter<NavigationDrawerRecyclerViewAdapter.DrawerItemHolder> {

    private final Context context;
    /**
     * Stored as given, not copied; changes to this list need a matching notify call on the
     * adapter.
     */
    private final List<NavigationDrawerOption> models;
    private final OnOptionClickListener listener;
    /**
     * Kept so that a clicked row view can be mapped back to its holder and adapter position.
     */
    private final RecyclerView recyclerView;

    interface OnOptionClickListener{
        void onOptionClick(NavigationDrawerOption option);
    }

    NavigationDrawerRecyclerViewAdapter(Context context,
                                               OnOptionClickListener listener,
                                               RecyclerView recyclerView,
                                               List<NavigationDrawerOption> models) {
        this.context = context;
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.models = models;
    }

    @Override
    public DrawerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.drawer_item, parent, false);
        return new DrawerItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final DrawerItemHolder holder, int position) {

        NavigationDrawerOption option = models.get(position);

        holder.tvName.setText(option.getName());
        holder.ivIcon.setImageResource(option.getDrawableId());
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Not static, so each holder reads the adapter's models, listener and recyclerView directly.
     */
    final class DrawerItemHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener{

        @BindView(R.id.tv_drawer_item_name)
        TextView tvName;
        @BindView(R.id.iv_drawer_item_image)
        ImageView ivIcon;

        DrawerItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at click time rather than stored at bind time, so it stays
            // correct after items move; NO_POSITION means the row is being removed or the data
            // changed without a layout pass, and the click is ignored.
            int adapterPosition = recyclerView.getChildViewHolder(v).getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            NavigationDrawerOption option = models.get(adapterPosition);

            listener.onOptionClick(option);
        }

    }
}
