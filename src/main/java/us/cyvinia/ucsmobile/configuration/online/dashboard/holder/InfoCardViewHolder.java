/*
 * Fills the device info card with name, serial number and firmware text, and chooses the device
 * picture from the card's numeric id. A tap on the setup button is forwarded to the shared
 * listener.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.InfoCard;

public class InfoCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.device_name_text_view)
    LoaderTextView deviceNameTextView;

    @BindView(R.id.serial_number_text_view)
    LoaderTextView serialNumberTextView;

    @BindView(R.id.firmware_text_view)
    LoaderTextView firmwareTextView;

    @BindView(R.id.device_image_view)
    CircleImageView deviceImageView;

    public InfoCardViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void setDataOnView(int position) {
        InfoCard dashboardCard = (InfoCard) this.dashboardCard;

        deviceNameTextView.setText(dashboardCard.getDeviceName());
        serialNumberTextView.setText(dashboardCard.getSerialNumber());
        firmwareTextView.setText(dashboardCard.getFirmware());

        // A null id leaves the image as it is. Otherwise Short.parseShort must succeed, so an id
        // that is not a number within the short range throws NumberFormatException, which nothing
        // here catches.
        if (dashboardCard.getId() != null) {
            // pick the device image from its model id
            short value = Short.parseShort(dashboardCard.getId());
            // Several ids share one drawable. An id matching no case leaves the image unchanged,
            // and because holders are recycled that may be the picture set for an earlier card.
            switch (value) {
                case 65:
                case 165:
                    deviceImageView.setImageResource(R.drawable.ic_wm30);
                    break;
                case 66:
                    deviceImageView.setImageResource(R.drawable.ic_wm40);
                    break;
                case 99:
                    deviceImageView.setImageResource(R.drawable.ic_wm50);
                    break;
                case 98:
                    deviceImageView.setImageResource(R.drawable.ic_wm20);
                    break;
                case 120:
                case 121:
                    deviceImageView.setImageResource(R.drawable.ic_et112);
                    break;
                case 345:
                    deviceImageView.setImageResource(R.drawable.ic_et340);
                    break;
                case 335:
                case 336:
                    deviceImageView.setImageResource(R.drawable.ic_et330);
                    break;
                case 1680:
                case 1681:
                case 1682:
                case 1683:
                case 1684:
                case 1685:
                case 1686:
                case 1687:
                    deviceImageView.setImageResource(R.drawable.ic_wm15);
                    break;
            }

        }
    }

    @OnClick(R.id.setup_meter_button)
    public void onSetupMeterButtonClicked() {
        // Relies on the listener that DashboardCardAdapter sets on the holder during binding.
        listener.onSetupMeterClicked();
    }
}
