/*
 * Drives RegisterActivity under Robolectric with the shared server running. A valid name and phone
 * bring up a confirmation dialog that its confirm button closes. The input checks toast the first
 * failure in order, and a reply is dropped once the handler's weak reference is cleared. The
 * consult icon and the return button navigate.
 */
package com.example.swyh;

import android.app.Dialog;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity register;

    @Before
    public void open() throws Exception {
        // Starts the server and sets its address property before the activity is built, since the
        // submit call goes there.
        Host.server();
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    private void submitAndToast(String toast) {
        register.findViewById(R.id.tv_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validFormShowsConfirmationThatItsButtonCloses() throws Exception {
        type(R.id.et_name, "张三");
        type(R.id.et_phone, "13812345678");
        register.findViewById(R.id.tv_btn).performClick();
        // The dialog shows only after the server replies, and that reply comes from another
        // thread.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void replyAfterScreenCollectedIsDropped() throws Exception {
        type(R.id.et_name, "张三");
        type(R.id.et_phone, "13812345678");
        // Clears the weak reference before submitting; the test passes if the reply then arrives
        // without an exception.
        Host.collect(register, "myHandle");
        register.findViewById(R.id.tv_btn).performClick();
        Host.settle();
    }

    @Test
    public void checksToastFirstFailureInOrder() {
        submitAndToast("姓名不能为空!");
        type(R.id.et_name, "张三");
        submitAndToast("电话不能为空!");
        type(R.id.et_phone, "12012345678");
        // Eleven digits, but the second digit 2 fails the format rule, so only the format check
        // can fail here.
        submitAndToast("电话格式不正确!");
    }

    @Test
    public void consultIconOpensFreeConsultAndReturnGoesBack() throws Exception {
        register.findViewById(R.id.iv_zxkf).performClick();
        FreeZxActivity consult = (FreeZxActivity) Host.follow(register);
        assertEquals("免费咨询", consult.mTitle.getText().toString());
        consult.mReturn.performClick();
        assertTrue(consult.isFinishing());
        // Once the consult screen has closed, the register screen's own return button finishes it
        // too.
        register.mReturn.performClick();
        assertTrue(register.isFinishing());
    }
}
