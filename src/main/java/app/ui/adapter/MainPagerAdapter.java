/*
 * Serves the main pager's pages from a list of fragment arguments. Each position's fragment comes
 * from that entry's getFragmentInstance, and its title from the string resource id held in its
 * name field.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.eltalix.maotai.model.BaseFragmentArgs;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public List<BaseFragmentArgs> fragmentArgs;
    public Context context;

    public MainPagerAdapter(FragmentManager fm, Context context, List<BaseFragmentArgs> args) {
        super(fm);
        this.fragmentArgs = args;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArgs.get(position).getFragmentInstance();
    }

    @Override
    public int getCount() {
        return fragmentArgs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(fragmentArgs.get(position).name);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Left empty without calling super, so the base class's removal of a page's fragment when it
     * leaves the pager is skipped.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Also empty, so any state handed back for restoring is ignored.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
