/*
 * Shows a dashboard card that lays out a list of TCDs as a two-column grid. setDataOnView casts
 * the card, wraps its TCD list in a fresh TcdAdapter and attaches the adapter to the nested
 * RecyclerView. For each grid item, the adapter writes the TCD's one-based topology position,
 * serial number and state text. It also shows a warning icon whose click behaviour depends on the
 * warning type from ByteUtils. The adapter reads mContext from the outer holder, so it only works
 * inside that holder.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.TcdGroupedInfoCard;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.utils.ByteUtils;

public class TcdGroupedInfoCardViewHolder extends BaseDashboardViewHolder {

    RecyclerView mTcdSerialRecyclerView;

    TcdAdapter mAdapter;

    public TcdGroupedInfoCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        final TcdGroupedInfoCard dashboardCard = (TcdGroupedInfoCard)this.dashboardCard;
        // Each call builds a new adapter over the card's current list, so re-binding the card
        // replaces the whole grid and doesn't patch it.
        mAdapter = new TcdAdapter(dashboardCard.getTcdList());
        // Scrolling is left to the outer dashboard list; the grid only lays out its items.
        mTcdSerialRecyclerView.setNestedScrollingEnabled(false);
        mTcdSerialRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mTcdSerialRecyclerView.setAdapter(mAdapter);
    }

    class TcdAdapter extends RecyclerView.Adapter<TcdAdapter.ViewHolder> {

        private List<TcdOnline> tcdList;

        public TcdAdapter(List<TcdOnline> tcdList) {
            this.tcdList = tcdList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tcd_serial, parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TcdOnline tcdOnline = tcdList.get(position);
            // The topology position is zero-based and shown one-based, so position 0 appears as 1
            // in the label.
            holder.tcdTopologyTextView.setText(String.format(mContext.getString(R.string.label_tcd),
                    tcdOnline.getTopologyPosition() + 1));
            holder.tcdSerialTextView.setText(tcdOnline.getSerialNumber());
            // Only states 0, 1 and 2 have a label; any other state leaves the text the view
            // already had.
            switch (tcdOnline.getState()) {
                case 0:
                    holder.tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_not_configured));
                    break;
                case 1:
                    holder.tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_not_connected));
                    break;
                case 2:
                    holder.tcdStateTextView.setText(mContext.getString(R.string.label_tcd_state_operative));
                    break;
            }
            // Each branch sets both visibility and listener, because holders are recycled and
            // would otherwise keep the icon or toast of an earlier TCD.
            switch (ByteUtils.getWarningType(tcdOnline.getWarning())) {
                case NOTHING:
                    holder.tcdWarningImageView.setVisibility(View.GONE);
                    holder.tcdWarningImageView.setOnClickListener(null);
                    break;
                case DEVICE_NOT_CONFIGURED:
                    holder.tcdWarningImageView.setVisibility(View.VISIBLE);
                    holder.tcdWarningImageView.setOnClickListener(null);
                    break;
                case DEVICE_MOVED_FROM_CONFIG:
                    holder.tcdWarningImageView.setVisibility(View.VISIBLE);
                    holder.tcdWarningImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both positions are shown one-based: previous daisy-chain position 2
                            // and topology position 4 read "from position 3 to position 5".
                            Toast.makeText(mContext, "Warning moved TCD "+
                                            tcdOnline.getSerialNumber() + " from position "+
                                            (tcdOnline.getPreviousDaisyChainPosition() + 1) + " to position "+
                                            (tcdOnline.getTopologyPosition() + 1),
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                    });
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the list handed to the constructor, which the adapter keeps as
            // given.
            return tcdList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView tcdTopologyTextView;
            LoaderTextView tcdSerialTextView;
            LoaderTextView tcdStateTextView;
            ImageView tcdWarningImageView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
