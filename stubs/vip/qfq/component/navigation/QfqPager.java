// Replacement for the maker's app-frame SDK: the main screen's pages, switched by showing one fragment and hiding the rest.
package vip.qfq.component.navigation;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class QfqPager {

    private final FragmentManager fragmentManager;
    private final List<QfqFragmentModule> pages;
    private final ViewGroup bottomBar;

    public QfqPager(FragmentManager fragmentManager, List<QfqFragmentModule> pages, ViewGroup bottomBar) {
        this.fragmentManager = fragmentManager;
        this.pages = pages;
        this.bottomBar = bottomBar;
    }

    public List<QfqFragmentModule> getPages() {
        return pages;
    }

    public QfqFragmentModule getPage(String name) {
        int pos = getPagePos(name);
        return pos >= 0 ? pages.get(pos) : null;
    }

    public int getPagePos(String name) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the page at pos and hides the others; the fragment hears it in onHiddenChanged.
     */
    public void setCurPage(int pos) {
        if (pos < 0 || pos >= pages.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == pos) {
                transaction.show(pages.get(i).getFragment());
            } else {
                transaction.hide(pages.get(i).getFragment());
            }
        }
        transaction.commitNowAllowingStateLoss();
        if (bottomBar != null) {
            for (int i = 0; i < bottomBar.getChildCount(); i++) {
                bottomBar.getChildAt(i).setSelected(i == pos);
            }
        }
    }
}
