/*
 * Supplies the Bluetooth tab bar with fragments taken directly from a list the caller passes in,
 * and gives each tab a fixed title by position. The count and the items come from the list. The
 * titles come from string resources, and position 5 is switched by the isWM15 flag.
 */
package us.cyvinia.ucsmobile.configuration.online.bluetooth;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.security.InvalidParameterException;
import java.util.List;

import us.cyvinia.ucsmobile.R;

/**
 * Attach tab fragment state on bottom nav bar
 */

public class BTFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	public interface Listener {
		void onFragmentSelected();
	}

	private final Context mContext;
	/**
	 * Stored as given, not copied, so getItem and getCount read the caller's list on every call.
	 */
	private final List<Fragment> mFragmentList;
	private boolean isWM15;

	/**
	 * Pager adapter to attach fragments to bluetooth navigation bar
	 *
	 * @param context         context
	 * @param fragmentManager fragment manager
	 * @param fragmentList    list of fragments
	 * @param isWM15          is WM15 variant
	 */
	public BTFragmentStatePagerAdapter(final Context context, final FragmentManager fragmentManager, final List<Fragment> fragmentList, final boolean isWM15) {
		super(fragmentManager);
		this.mContext = context;
		this.mFragmentList = fragmentList;
		this.isWM15 = isWM15;
	}

	@Override
	public Fragment getItem(final int position) {
		return mFragmentList.get(position);
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles cover positions 0 to 6 only, and any other position throws
		// InvalidParameterException. A list longer than seven fragments therefore has no title for
		// the extra pages.
		switch (position) {
			case 0:
				return mContext.getString(R.string.tab_title_home);
			case 1:
				return mContext.getString(R.string.tab_title_voltage);
			case 2:
				return mContext.getString(R.string.tab_title_current);
			case 3:
				return mContext.getString(R.string.tab_title_power);
			case 4:
				return mContext.getString(R.string.tab_title_energy);
			case 5:
				// Example: with isWM15 true, position 5 shows title_status; with false, it shows
				// title_tcd_schema.
				if (isWM15)
					return mContext.getString(R.string.title_status);
				else
					return mContext.getString(R.string.title_tcd_schema);
			case 6:
				return mContext.getString(R.string.title_alarm_status);
			default:
				throw new InvalidParameterException("Fragment is not valid");
		}
	}
}
