/*
 * Draws a card of labelled values as a two-column grid, using a RecyclerView nested inside the
 * dashboard card. The holder builds its inner adapter on the first bind, and later binds give that
 * same adapter the new card's values and refresh it. Each cell parses its value string as a whole
 * number, divides it by the value's scale factor and formats the result with its unit.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.FourValueCard;
import us.cyvinia.ucsmobile.model.dashboard.SimpleValue;
import us.cyvinia.ucsmobile.utils.ui.SpaceItemDecoration;

public class FourValueCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.four_value_recycler_view)
    RecyclerView mFourValueRecylerView;

    /**
     * Created on the first bind and then kept, so a recycled holder reuses it for whatever card it
     * is bound to next.
     */
    FourValueAdapter mAdapter;

    public FourValueCardViewHolder(View view, Context context) {
        super(view, context);
        // Keeps the inner grid out of nested scrolling, so scroll gestures are left to the outer
        // dashboard list.
        mFourValueRecylerView.setNestedScrollingEnabled(false);
        mFourValueRecylerView.addItemDecoration(new SpaceItemDecoration(1));
        mFourValueRecylerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    @Override
    public void setDataOnView(int position) {
        FourValueCard dashboardCard = (FourValueCard) this.dashboardCard;

        if (mAdapter == null) {
            mAdapter = new FourValueAdapter(dashboardCard.getValues());
            mFourValueRecylerView.setAdapter(mAdapter);
        } else {
            // The list is swapped and the whole grid is redrawn, since the new card's values may
            // differ in both count and content.
            mAdapter.setSimpleValues(dashboardCard.getValues());
            mAdapter.notifyDataSetChanged();
        }
    }

    class FourValueAdapter extends RecyclerView.Adapter<FourValueAdapter.ViewHolder> {

        private List<SimpleValue> simpleValues;

        FourValueAdapter(List<SimpleValue> simpleValues) {
            this.simpleValues = simpleValues;
        }

        void setSimpleValues(List<SimpleValue> simpleValues) {
            this.simpleValues = simpleValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_simple_value, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SimpleValue value = simpleValues.get(position);

            // A value that is not a whole number, such as "12.5", makes Long.valueOf throw, and
            // the cell then shows the not-a-number label.
            try {
                // "--" marks a missing reading
                if ("--".equals(value.getValue())) {
                    holder.valueTextView.setText("-- " + value.getUnit());
                } else {
                    // Example: value "1234" with scale factor 100 and unit "V" becomes 1234 via
                    // Long.valueOf, then 1234 / 100 = 12.34, which is formatted through
                    // label_number_unit with "V". A null value clears the text.
                    holder.valueTextView.setText(value.getValue() == null ?
                            null : String.format(mContext.getString(R.string.label_number_unit),
                            GetValueToDisplay(value.getValue(), value.getScaleFactor()),
                            value.getUnit())
                    );
                }
            } catch (NumberFormatException e) {
                holder.valueTextView.setText(mContext.getString(R.string.label_not_a_number));
            }
            holder.keyTextView.setText(value.getLabel());
        }

        private float GetValueToDisplay(String value, float scaleFactory) {
            // Long.valueOf accepts only a base-ten integer, so decimals, spaces or an empty string
            // throw NumberFormatException, which onBindViewHolder catches. The division is in
            // float, so a scale factor of 0 gives infinity or NaN instead of throwing.
            return (float) Long.valueOf(value) / scaleFactory;
        }

        @Override
        public int getItemCount() {
            // Assumes a non-null list, because setDataOnView passes the card's getValues()
            // straight through.
            return simpleValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.key_text_view)
            TextView keyTextView;

            @BindView(R.id.value_text_view)
            LoaderTextView valueTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills keyTextView and valueTextView through the row's generated ViewBinding
                // class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
