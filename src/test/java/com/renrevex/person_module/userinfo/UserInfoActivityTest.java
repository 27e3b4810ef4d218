/*
 * Checks that the user info page fills its contact rows from the server and writes the phone
 * number and real name back into UserManager. Both values are blanked before the page opens, so
 * the final assertions can pass only if the page stored fresh values.
 */
package com.renrevex.person_module.userinfo;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renrevex.base_module.utils.UserManager;
import com.renrevex.person_module.PersonTestHelper;
import com.renrevex.person_module.userinfo.view.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        PersonTestHelper.start();
        PersonTestHelper.login();
    }

    @After
    public void tearDown() {
        PersonTestHelper.stop();
    }

    @Test
    public void showsTheMembersContactWithTheNumberMaskedAndKeepsThem() throws Exception {
        UserManager.setPhoneNum("");
        UserManager.setMemberRealName("");
        UserInfoActivity page = PersonTestHelper.open("baobaowang://person_module/userInfo", null);
        View root = page.getWindow().getDecorView();
        // The contact name showing "Chen Lin" is taken as the sign that loading finished before
        // the other rows are read.
        PersonTestHelper.waitUntil(() -> "Chen Lin".equals(String.valueOf(PersonTestHelper.row(root, "联系人").getDetailText())));

        // The number keeps its first three and last four digits: 13800000001 shows as 138****0001.
        assertEquals("138****0001", PersonTestHelper.row(root, "联系电话").getDetailText().toString());
        assertEquals("ZhejiangHangzhouXihu18 Wensan Road", PersonTestHelper.row(root, "门店地址").getDetailText().toString());
        // UserManager holds the full number, not the masked one.
        assertEquals("13800000001", UserManager.getPhoneNum());
        assertEquals("Chen Lin", UserManager.getMemberRealName());
    }
}
