// Replacement for the maker's app-frame SDK: the main screen's pages, switched by showing one fragment and hiding the rest;
// a page's fragment is attached the first time that page is shown.
package vip.qfq.component.navigation;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class QfqPager {

    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<QfqFragmentModule> pages;
    private final ViewGroup bottomBar;

    public QfqPager(FragmentManager fragmentManager, int containerId, List<QfqFragmentModule> pages, ViewGroup bottomBar) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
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
     * Shows the page at pos, attaching it on its first showing, and hides the others; a shown fragment hears it in
     * onHiddenChanged.
     */
    public void setCurPage(int pos) {
        if (pos < 0 || pos >= pages.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            QfqFragmentModule page = pages.get(i);
            if (i == pos && !page.getFragment().isAdded()) {
                transaction.add(containerId, page.getFragment(), page.getName());
            } else if (i == pos) {
                transaction.show(page.getFragment());
            } else if (page.getFragment().isAdded()) {
                transaction.hide(page.getFragment());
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
