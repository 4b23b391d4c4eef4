/*
 * Hosts five tab fragments in one container and routes bottom-bar checks, jump requests from
 * fragments and login events to them. onCreate builds every fragment up front, then checks the
 * home tab, which runs the RadioGroup listener and adds the first fragment. Network replies go to
 * fragment setters and CacheData, and setters that need a view are called only when the fragment's
 * view exists. Member info is fetched on every resume and on a login event, and the personal
 * centre then redraws from CacheData.person.
 */
package com.ixnelix.hongxiuzhao.hotshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.hotshow.activity.BaseActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.BannersBean;
import com.ixnelix.hongxiuzhao.hotshow.model.HotKeywordBean;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageEvent;
import com.ixnelix.hongxiuzhao.hotshow.model.Person;
import com.ixnelix.hongxiuzhao.hotshow.myinterface.OnFragmentInteractionListener;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentBenefit;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentGroup;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentHome;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentPersonalCenter;
import com.ixnelix.hongxiuzhao.hotshow.ui.FragmentRabbitHome;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.misc.LsLog;
import com.ixnelix.hongxiuzhao.network.HttpRequest;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: one bottom tab for each of home, benefit, rabbit, friend circle and personal
 * centre. A tab's fragment is added the first time it is chosen and hidden while another shows.
 * At start it fetches the banners, the hot keyword and, when logged in, the member info.
 */
public class MainActivity extends BaseActivity implements OnFragmentInteractionListener {

    private static final String TAG = "MainActivity";
    /**
     * The order must match the fragments array built in onCreate, since a tab's index here picks
     * the fragment at the same index; fragments[4] is taken to be the personal centre.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_benefit, R.id.tab_rabbit,
            R.id.tab_group, R.id.tab_personal};

    private FragmentHome fragmentHome;
    private FragmentBenefit fragmentBenefit;
    private Fragment[] fragments;
    /**
     * The fragment now shown; null until the first tab is checked.
     */
    private Fragment current;
    private RadioGroup tabs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        fragmentHome = FragmentHome.newInstance(null, null);
        fragmentBenefit = FragmentBenefit.newInstance(null, null);
        // Created eagerly but not attached; showTab adds each one on its first visit.
        fragments = new Fragment[]{fragmentHome, fragmentBenefit, FragmentRabbitHome.newInstance(null, null),
                FragmentGroup.newInstance(null, null), FragmentPersonalCenter.newInstance(null, null)};
        tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked id to its index: R.id.tab_group sits at index 3 and shows
            // fragments[3], the group fragment. An id not in the list, such as -1 after a cleared
            // check, shows nothing.
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // Must come after the fragments exist, because checking fires the listener at once and
        // shows the home tab.
        tabs.check(R.id.tab_home);
        EventBus.getDefault().register(this);
        getBanners();
        getHotKeyword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat login posts no event, so the member info is fetched again on each return.
        getMemberInfo();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Hides the current fragment and shows the chosen one in a single transaction; a fragment not
     * yet added is added to the container instead, so its view is created only on the first visit.
     */
    private void showTab(int index) {
        Fragment fragment = fragments[index];
        // RadioGroup.check reports the same tab twice.
        if (fragment == current) {
            return;
        }
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            tran.hide(current);
        }
        if (fragment.isAdded()) {
            tran.show(fragment);
        } else {
            tran.add(R.id.container, fragment);
        }
        tran.commit();
        // Updated after commit so the next call hides this fragment.
        current = fragment;
    }

    private void getBanners() {
        HttpRequest.getMainPageBanner(this, (code, bannersBean) -> {
            // Both tabs get the same banner data; a non-zero code leaves them unchanged.
            if (code == 0) {
                fragmentHome.setBanners(bannersBean);
                fragmentBenefit.setBanners(bannersBean);
            }
        });
    }

    private void getHotKeyword() {
        HttpRequest.ResponseListener<HotKeywordBean> listener = (code, hotKeywordBean) -> {
            if (code == 0) {
                // Cached even when the home view is missing, so the value outlives this reply.
                CacheData.hotKeywordBean = hotKeywordBean;
                // setHotKeywrod writes into the search box, which exists only once the view does.
                if (fragmentHome.getView() != null) {
                    fragmentHome.setHotKeywrod(hotKeywordBean);
                }
            }
        };
        HttpRequest.getHotKeyword(listener);
    }

    private void getMemberInfo() {
        if (!CacheData.isLogin()) {
            return;
        }
        HttpRequest.ResponseListener<Person> listener = (code, person) -> {
            LsLog.i(TAG, "getMemberInfo code = " + code);
            // Both the transport code and the server's own result must be 0; otherwise the cached
            // person stays as it was.
            if (code == 0 && person.getResult() == 0) {
                CacheData.person = person;
                // The centre drew at its start, before this reply.
                if (fragments[4].getView() != null) {
                    ((FragmentPersonalCenter) fragments[4]).initdata();
                }
            }
        };
        HttpRequest.getMemberInfo(this, listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == MessageEvent.LOGIN_SUCCESSED) {
            getMemberInfo();
        }
    }

    /**
     * Goes back to the home tab (the rabbit tab's "get radishes" link).
     */
    public void jumpMain() {
        tabs.check(R.id.tab_home);
    }

    @Override
    public void onFragmentInteraction(Bundle bundle) {
        // The check fires the tab listener, so the rabbit fragment is shown through showTab just
        // like a bar click; any other value under this key does nothing.
        if ("rabbotHome".equals(bundle.getString(Constant.JUMP_FRAGMENT))) {
            tabs.check(R.id.tab_rabbit);
        }
    }
}
