package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import us.cyvinia.ucsmobile.R;

public class SettingListFragment_ViewBinding implements Unbinder {
  private SettingListFragment target;

  public SettingListFragment_ViewBinding(final SettingListFragment target, View source) {
    this.target = target;

    target.mSettingRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_setting, "field 'mSettingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingRecyclerView = null;
  }
}
