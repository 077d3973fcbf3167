package us.cyvinia.ucsmobile.tcd.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.tcd.TcdLayout;

/**
 * Adapt list of available layout for a group of TCDs from a {@link List} of {@link TcdLayout} to a {@link RecyclerView}
 */
public class TcdLayoutAdapter extends RecyclerView.Adapter<TcdLayoutAdapter.ViewHolder> {
    /**
     * The list is kept by reference, so later changes to it need an adapter notification to show.
     */
    private List<TcdLayout> tcdLayouts;
    private Context mContext;
    private Listener mListener;

    /**
     * Interface definition for a callback to be invoked when a user interacts with the {@link TcdLayout} list
     */
    public interface Listener {
        /**
         * Called when the item vertical layout is clicked.
         * <p>{@link TcdLayoutAdapter#mListener} is called above in {@link TcdLayoutAdapter.ViewHolder#tcdContainerRelativeLayout} click listener
         */
        void onVerticalLayoutClicked();

        /**
         * Called when the item horizontal layout is clicked.
         * <p>{@link TcdLayoutAdapter#mListener} is called above in {@link TcdLayoutAdapter.ViewHolder#tcdContainerRelativeLayout} click listener
         */
        void onHorizontalLayoutClicked();
    }

    /**
     * Inits this adapter
     *
     * @param context     mContext where from injecting layout
     * @param tcdLayouts  {@link List} of {@link TcdLayout} to be injected
     * @param mListener   {@link Listener} where call its method in order to defines the user's choice of TCD alignment
     */
    public TcdLayoutAdapter(Context context, List<TcdLayout> tcdLayouts, Listener mListener) {
        // The context inflates the cards and resolves the vertical label for the click routing.
        mContext = context;
        this.tcdLayouts = tcdLayouts;
        this.mListener = mListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.card_view_tcd_layout, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position must be within the list. An empty list yields no cards and no binds.
        final TcdLayout tcdLayout = tcdLayouts.get(position);

        holder.tcdLayoutTitleTextView.setText(tcdLayout.getTitleResourceId());
        holder.tcdLayoutImageView.setImageResource(tcdLayout.getImageResourceId());

        // The orientation is chosen by comparing the shown title text, ignoring case, with the
        // vertical label. Any other title, including horizontal, triggers the horizontal callback.
        // Renaming that string or adding a third layout changes the routing.
        if (holder.tcdLayoutTitleTextView.getText().toString().equalsIgnoreCase(mContext.getString(R.string.label_tcd_layout_vertical)))
            // Vertical layout card has been selected
            holder.tcdContainerRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Callback listener
                    mListener.onVerticalLayoutClicked();
                }
            });

        else // Horizontal layout card has been selected
            holder.tcdContainerRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Callback listener
                    mListener.onHorizontalLayoutClicked();
                }
            });
    }

    @Override
    public int getItemCount() {
        return tcdLayouts.size();
    }

    /**
     * Provides a reference to the layout card
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // Bound by TcdLayoutAdapter$ViewHolder_ViewBinding
        RelativeLayout tcdContainerRelativeLayout;
        TextView tcdLayoutTitleTextView;
        ImageView tcdLayoutImageView;

        /**
         * Inits this Holder. Binds Views with Butterknife
         *
         * @param itemView the {@link View} container for this Holder
         */
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three fields below. The card layout must contain their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
