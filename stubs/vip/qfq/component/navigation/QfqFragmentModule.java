// Replacement for the maker's app-frame SDK: one page of the main screen (its name, label and fragment).
package vip.qfq.component.navigation;

import androidx.fragment.app.Fragment;

public class QfqFragmentModule {

    private final String name;
    private final String label;
    private final Fragment fragment;

    public QfqFragmentModule(String name, String label, Fragment fragment) {
        this.name = name;
        this.label = label;
        this.fragment = fragment;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
