/*
 * Checks the contact form reached from the Me tab: it logs member 10101 in, opens the form, fills
 * the phone and message, taps two topics in turn and submits. It then waits for the confirmation
 * toast and reads the last contact record Server holds. The record must carry the module, phone,
 * content, member id and version that the page sent.
 */
package com.ixnelix.hongxiuzhao.hotshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnelix.hongxiuzhao.MeTab;
import com.ixnelix.hongxiuzhao.R;
import com.ixnelix.hongxiuzhao.Screens;
import com.ixnelix.hongxiuzhao.hotshow.MainActivity;
import com.ixnelix.hongxiuzhao.hotshow.activity.PersonalDetailActivity;
import com.ixnelix.stubs.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Test
    public void feedbackIsPostedWithItsTopic() {
        MeTab.logIn(10101);
        MainActivity main = MeTab.open().get();
        PersonalDetailActivity page = MeTab.tap(main, MeTab.centre(main).findViewById(R.id.call_us),
                PersonalDetailActivity.class).get();
        String shown = Screens.texts(page);
        // The first texts on screen, in layout order, are the title, a heading and the three topic
        // choices.
        assertTrue(shown, shown.startsWith("联系我们\n咨询方向\n线报合作\n代理问题\n其他\n"));

        ((EditText) page.findViewById(R.id.phone_informal)).setText("13800000101");
        // Two topics are tapped one after the other, so the ModuleId asserted below shows which
        // choice the page keeps after both clicks.
        page.findViewById(R.id.line_report_cooperation).performClick();
        page.findViewById(R.id.agent_problem).performClick();
        ((EditText) page.findViewById(R.id.content)).setText("想做代理，怎么申请？");
        page.findViewById(R.id.tv_sunmit).performClick();
        // The toast is the only sign on screen that the post has finished, so Server is read only
        // after it appears.
        assertTrue(Screens.waitFor(10000,
                () -> "已收到您的反馈，我们会安排尽快处理".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject stored = Server.lastContact().getAsJsonObject();
        assertEquals(10, stored.get("ModuleId").getAsInt());
        assertEquals("13800000101", stored.get("Phone").getAsString());
        assertEquals("想做代理，怎么申请？", stored.get("Content").getAsString());
        // MemberID comes from the logIn call at the top, and Version is sent as a string, not a
        // number.
        assertEquals(10101, stored.get("MemberID").getAsInt());
        assertEquals("101", stored.get("Version").getAsString());
    }
}
