/*
 * A dashboard holder whose setDataOnView writes nothing, so the card shows only its inflated
 * layout.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.view.View;

public class TcdInfoHiddenCardViewHolder extends BaseDashboardViewHolder {

    public TcdInfoHiddenCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        // Nothing to display
    }
}
