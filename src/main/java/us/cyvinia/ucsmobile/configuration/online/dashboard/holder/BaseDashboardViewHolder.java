/*
 * Common base for dashboard card holders: it binds the subclass's annotated view fields at
 * construction and keeps the context for resources. It also stores the card and click listener,
 * which the adapter supplies before calling the subclass's setDataOnView.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;

public abstract class BaseDashboardViewHolder extends RecyclerView.ViewHolder {

    protected DashboardCardAdapter.Listener listener;
    protected final Context mContext;
    protected List<DashboardCard> dashboardCardList;
    protected DashboardCard dashboardCard;

    public BaseDashboardViewHolder(View itemView, Context context) {
        super(itemView);
        // Binding happens here, before subclass constructor bodies run, so subclasses may use
        // their bound views right after super.
        ButterKnife.bind(this, itemView);

        this.mContext = context;
    }

    public void initHolderVariables(DashboardCard dashboardCard) {
        this.dashboardCard = dashboardCard;
    }

    public void setListener(DashboardCardAdapter.Listener listener) {
        this.listener = listener;
    }

    public abstract void setDataOnView(int position);
}
