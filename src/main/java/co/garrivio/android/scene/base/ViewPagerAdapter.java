/*
 * A FragmentPagerAdapter backed by two parallel lists, one of fragments and one of titles, which
 * callers fill before the pager reads them. addFragment grows both lists together, but
 * addAllFragmentList and addTitleList each grow only one, so callers keep the indexes aligned.
 */
package co.garrivio.android.scene.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<String> fragmentTitleList = new ArrayList<>();

    protected FragmentManager manager = null;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);

        manager = fm;
    }

    /**
     * A negative index appends at the end; otherwise the list is inserted at index, which must not
     * exceed the current size.
     */
    public void addAllFragmentList(int index, List<Fragment> list){
        if(index < 0 ){
            fragmentList.addAll(list);
            return;
        }

        fragmentList.addAll(index,list);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    public void addTitleList(String title) {
        fragmentTitleList.add(title);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
    public List<Fragment> getFragmentList(){
        return fragmentList;
    }

    @Override
    public Fragment getItem(int pos) {
        // Positions past the end give null instead of throwing.
        if (pos < fragmentList.size()) {
            return fragmentList.get(pos);
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws when the title list is shorter than position.
        return fragmentTitleList.get(position);
    }

    public List<String> getTitleList() {
        return fragmentTitleList;
    }

    public void swapList(int index) {
        // Example: with 5 pages and index 7, posi is 2, so pages 1 and 2 swap in both lists. This
        // needs at least two pages, a non-negative index and lists of equal length; an empty
        // adapter makes the modulo throw.
        int posi = index % getCount();

        Collections.swap(fragmentList, 1, posi);
        Collections.swap(fragmentTitleList, 1, posi);

        notifyDataSetChanged();
    }
}
