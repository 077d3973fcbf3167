/*
 * Shows the base-block alarm card: a header, a three-column grid with one cell per alarm status,
 * and two legend entries, one for triggered and one for not triggered. Each legend entry is shown
 * only when at least one alarm of that kind exists. setDataOnView splits the card's alarm list
 * into the two groups to set legend visibility. It then hands the whole list to the nested
 * adapter, which colors and numbers each cell. The adapter is created on the first bind and reused
 * for later binds of the same holder.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.BaseBlockAlarmCard;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class BaseBlockAlarmCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.card_header_text_view)
    TextView mCardHeaderTextView;

    @BindView(R.id.tcd_channel_alarm_status_recycler_view)
    RecyclerView mTcdChannelAlarmStatusRecyclerView;

    @BindView(R.id.triggered_circle)
    CircleView mTriggeredCircle;

    @BindView(R.id.triggered_text_view)
    TextView mTriggeredTextView;

    @BindView(R.id.not_triggered_circle)
    CircleView mNotTriggeredCircle;

    @BindView(R.id.not_triggered_text_view)
    TextView mNotTriggeredTextView;

    /**
     * Null until the first setDataOnView; afterwards it is kept for the life of this holder and
     * given each new card's list.
     */
    TcdLoadAlarmStatusAdapter mAdapter;

    public BaseBlockAlarmCardViewHolder(View itemView, Context context) {
        super(itemView, context);

        // The fields used here were already bound by the base constructor's ButterKnife.bind call.
        // Giving a bound field an initializer would reset it after super returns. Nested scrolling
        // is turned off so the grid does not take part in scrolling with the enclosing list.
        mTcdChannelAlarmStatusRecyclerView.setNestedScrollingEnabled(false);
        mTcdChannelAlarmStatusRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }


    @Override
    public void setDataOnView(int position) {
        BaseBlockAlarmCard baseBlockAlarmCard = (BaseBlockAlarmCard) dashboardCard;

        mCardHeaderTextView.setText(mContext.getString(R.string.label_base_block_alarms));

        // Guava's filter returns a lazy view, so newArrayList copies the matching items. The alarm
        // list must not be null, because filter rejects null. Example: statuses [triggered, not,
        // not] give one triggered and two not triggered, so both legends show; an empty list hides
        // both.
        List<AlarmStatus> triggeredList = Lists.newArrayList(Iterables.filter(baseBlockAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
            @Override
            public boolean apply(AlarmStatus alarmStatus) {
                return alarmStatus.isTriggered();
            }
        }));
        if (triggeredList.size() == 0) {
            mTriggeredCircle.setVisibility(View.GONE);
            mTriggeredTextView.setVisibility(View.GONE);
        } else {
            mTriggeredCircle.setVisibility(View.VISIBLE);
            mTriggeredTextView.setVisibility(View.VISIBLE);
        }

        List<AlarmStatus> notTriggeredList = Lists.newArrayList(Iterables.filter(baseBlockAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
            @Override
            public boolean apply(AlarmStatus alarmStatus) {
                return !alarmStatus.isTriggered();
            }
        }));
        if (notTriggeredList.size() == 0) {
            mNotTriggeredCircle.setVisibility(View.GONE);
            mNotTriggeredTextView.setVisibility(View.GONE);
        } else {
            mNotTriggeredCircle.setVisibility(View.VISIBLE);
            mNotTriggeredTextView.setVisibility(View.VISIBLE);
        }

        // Swapping the list and calling notifyDataSetChanged makes the grid recount items and
        // rebind every cell when the holder is reused for another card.
        if (mAdapter == null) {
            mAdapter = new TcdLoadAlarmStatusAdapter(baseBlockAlarmCard.getAlarmStatusList());
            mTcdChannelAlarmStatusRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setAlarmStatusList(baseBlockAlarmCard.getAlarmStatusList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-static inner class, so it reads the outer holder's mContext for inflating layouts and
     * for strings and colors.
     */
    class TcdLoadAlarmStatusAdapter extends RecyclerView.Adapter<TcdLoadAlarmStatusAdapter.ViewHolder> {

        /**
         * Holds the card's list itself, not a copy; item count and positions come from it
         * directly.
         */
        private List<AlarmStatus> alarmStatusList;

        public TcdLoadAlarmStatusAdapter(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        /**
         * Does not refresh the grid on its own; the caller must follow it with a notify call, as
         * setDataOnView does.
         */
        public void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tcd_alarm_status, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AlarmStatus alarmStatus = alarmStatusList.get(position);

            if (alarmStatus.getName() != null) {
                // The number shown is the id plus one, so id 0 appears as alarm 1 in the
                // label_virtual_alarm_numbered format. A null name skips the label, circle and
                // text color, leaving the reused cell as it was.
                holder.alarmStatusTextView.setText(String.format(mContext.getString(R.string.label_virtual_alarm_numbered), alarmStatus.getId() + 1));

                // Triggered gives a red circle and red text; not triggered gives a grey circle and
                // black text.
                holder.alarmStatusCircleView.setCircleColor(alarmStatus.isTriggered() ? ContextCompat.getColor(mContext, R.color.triggeredRed) : ContextCompat.getColor(mContext, R.color.notTriggeredGrey));
                holder.alarmStatusTextView.setTextColor(alarmStatus.isTriggered() ? ContextCompat.getColor(mContext, R.color.triggeredRed) : ContextCompat.getColor(mContext, R.color.blackTextColor));
            }
        }

        @Override
        public int getItemCount() {
            return alarmStatusList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.alarm_status_triggered_circle_view)
            CircleView alarmStatusCircleView;

            @BindView(R.id.alarm_status_text_view)
            LoaderTextView alarmStatusTextView;

            /**
             * ButterKnife.bind fills both fields through the matching _ViewBinding class before
             * the adapter binds any data.
             */
            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
