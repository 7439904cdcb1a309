// Replacement for the maker's app-frame SDK: the main screen base with its page list, bottom bar and splash hooks.
package vip.qfq.component;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import vip.qfq.component.navigation.QfqFragmentModule;
import vip.qfq.component.navigation.QfqPager;
import vip.qfq.component.splash.QfqSplashManager;

/**
 * Sets the content from getLayoutId(), builds the pages, then starts the splash.
 * Pages come from the string-array "qfq_main_pages", each item "name|fragment class|label".
 */
public abstract class QfqBaseMainActivity extends AppCompatActivity implements QfqSplashManager.SplashCallback {

    protected QfqPager qfqPager;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onMainActivityCreate(savedInstanceState);
        loadingSplash();
    }

    protected void onMainActivityCreate(@Nullable Bundle savedInstanceState) {
        Resources res = getResources();
        int arrayId = res.getIdentifier("qfq_main_pages", "array", getPackageName());
        String[] items = arrayId != 0 ? res.getStringArray(arrayId) : new String[0];
        int containerId = res.getIdentifier("qfq_page_container", "id", getPackageName());
        LinearLayout bottomBar = findViewById(res.getIdentifier("qfq_bottom_bar", "id", getPackageName()));

        FragmentManager fm = getSupportFragmentManager();
        List<QfqFragmentModule> pages = new ArrayList<>();
        for (String item : items) {
            String[] parts = item.split("\\|");
            String name = parts[0];
            // After a recreation the manager has restored the fragment under its name.
            Fragment fragment = fm.findFragmentByTag(name);
            if (fragment == null) {
                fragment = fm.getFragmentFactory().instantiate(getClassLoader(), parts[1]);
            }
            pages.add(new QfqFragmentModule(name, parts.length > 2 ? parts[2] : name, fragment));
        }

        qfqPager = new QfqPager(fm, containerId, pages, bottomBar);
        if (bottomBar != null) {
            for (int i = 0; i < pages.size(); i++) {
                final int pos = i;
                TextView tab = new TextView(this);
                tab.setText(pages.get(i).getLabel());
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(v -> qfqPager.setCurPage(pos));
                bottomBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        }
        if (!pages.isEmpty()) {
            qfqPager.setCurPage(0);
        }
    }

    protected void loadingSplash() {
        QfqSplashManager.getInstance().registerQfqSplashCallback(this);
        QfqSplashManager.startSplash(this, null);
    }

    @Override
    public void onSplashLoaded() {
        onAdLoaded();
    }

    protected void onAdLoaded() {
    }

    @Override
    public void onAdFinished(int from) {
    }

    public void setAutoRefreshSettings(boolean autoRefresh) {
    }

    public boolean needLoadThreeDayNoInstallList() {
        return true;
    }
}
