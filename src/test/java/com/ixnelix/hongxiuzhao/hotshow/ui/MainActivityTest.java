/*
 * Checks MainActivity's start-up loading and its tab switching. One test logs in before start and
 * waits for the member, the hot search keyword and the home banners, then switches tabs three
 * ways: a fragment-interaction bundle, a direct check on the RadioGroup, and jumpMain. The other
 * test shows that starting logged out loads no member until a login event is posted. The static
 * CacheData fields are reset first because the assertions read them.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.model.MessageEvent;
import com.ixnelix.hongxiuzhao.misc.Constant;
import com.ixnelix.hongxiuzhao.utils.CacheData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loggedOut() {
        // Clears the shared static cache, so the loads asserted below come from this test's
        // MainActivity rather than an earlier test.
        CacheData.SessionKey = null;
        CacheData.person = null;
        CacheData.hotKeywordBean = null;
    }


    /**
     * Returns the first fragment of the given type that is not hidden, or null when every such
     * fragment is hidden or none has been added; tab switching hides fragments rather than
     * removing them.
     */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void startLoadsBannersKeywordAndMemberAndTheTabsSwitch() {
        // The session is set before setup so that start-up already has a member to load.
        Screens.logIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentHome home = shown(main, FragmentHome.class);
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null && CacheData.hotKeywordBean != null
                && home.banners != null));
        assertEquals("红袖", CacheData.person.getInfo().getNickname());
        assertEquals("连衣裙", ((EditText) main.findViewById(R.id.et_search)).getText().toString());

        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(5, tabs.getChildCount());
        Bundle bundle = new Bundle();
        // The JUMP_FRAGMENT value rabbotHome, spelled as shown, selects the rabbit tab and hides
        // home.
        bundle.putString(Constant.JUMP_FRAGMENT, "rabbotHome");
        main.onFragmentInteraction(bundle);
        // A condition that is never true turns waitFor into a short pause that lets the fragment
        // switch settle.
        Screens.waitFor(100, () -> false);
        assertEquals(R.id.tab_rabbit, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main, FragmentRabbitHome.class).isVisible());
        assertTrue(home.isHidden());

        tabs.check(R.id.tab_benefit);
        Screens.waitFor(100, () -> false);
        assertTrue(shown(main, FragmentBenefit.class).banners != null);

        // jumpMain puts the home tab back and shows the same FragmentHome instance that was
        // hidden.
        main.jumpMain();
        Screens.waitFor(100, () -> false);
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        assertFalse(home.isHidden());
    }

    @Test
    public void memberInfoWaitsForTheLoginEvent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Pauses for a while to show that no member is loaded when there is no session and no
        // login event.
        Screens.waitFor(1000, () -> false);
        assertNull(CacheData.person);

        Screens.logIn(10001);
        // Member loading is triggered by this event, not by the session alone.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN_SUCCESSED, null));
        assertTrue(Screens.waitFor(10000, () -> CacheData.person != null));
        assertEquals(10001, CacheData.person.getInfo().getMemberID());
    }
}
