package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** The phone number (Activity1) and the SMS code (Activity2). */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestSupport {

    private static Activity1 enterNumber(String number) {
        Activity1 activity = start(Activity1.class);
        EditText phone = activity.findViewById(R.id.edt_act1_phone);
        shadowOf(activity).setCurrentFocus(phone);
        phone.setText(number);
        return activity;
    }

    @Test
    public void newNumberIsSavedAndAsksForTheCode() {
        Activity1 activity = enterNumber("09121111111");
        assertTrue(visible(activity, R.id.btn_ok));
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> next(activity) != null);
        // Unpaid: the operator accepted the request but the number is not subscribed.
        assertEquals(Activity2.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("989121111111", settings().getString("mobile", ""));
        assertEquals("0", server.user("989121111111").get("vas_enabled"));
    }

    @Test
    public void subscribedNumberGoesStraightToBodyData() {
        server.subscribe("989122222222");
        Activity1 activity = enterNumber("09122222222");
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> next(activity) != null);
        assertEquals(Activity3.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void failedRequestsLetTheUserTryAgain() throws Exception {
        // The operator request fails after the number check has answered (its answer is queued).
        Activity1 activity = enterNumber("09126666666");
        activity.findViewById(R.id.btn_ok).performClick();
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        int queued = queue.internalGetSize();
        long end = System.currentTimeMillis() + 15000;
        while (queue.internalGetSize() == queued && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        server.stop();
        try {
            waitFor(() -> activity.findViewById(R.id.btn_ok).isEnabled());
            assertFalse(visible(activity, R.id.loading));
            assertNull(next(activity));

            Activity1 again = enterNumber("09126666666");
            again.findViewById(R.id.btn_ok).performClick();
            waitFor(() -> again.findViewById(R.id.btn_ok).isEnabled());
            assertFalse(visible(again, R.id.loading));
            assertTrue(toast().startsWith("عملیات با خطا مواجه شد"));

            Activity2 code = codeScreen("989126666666");
            enterCode(code, "1234");
            code.findViewById(R.id.btn_ok).performClick();
            waitFor(() -> code.findViewById(R.id.btn_ok).isEnabled());
            assertFalse(visible(code, R.id.loading));
        } finally {
            startServer();
        }
    }

    @Test
    public void okShowsOnlyForElevenDigits() {
        Activity1 activity = enterNumber("0912111111");
        assertFalse(visible(activity, R.id.btn_ok));
        ((EditText) activity.findViewById(R.id.edt_act1_phone)).append("1");
        assertTrue(visible(activity, R.id.btn_ok));
    }

    private static Activity2 codeScreen(String mobile) {
        settings().edit().putString("mobile", mobile).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
        return start(Activity2.class);
    }

    private static void enterCode(Activity2 activity, String code) {
        EditText field = activity.findViewById(R.id.edt_act2_code);
        shadowOf(activity).setCurrentFocus(field);
        field.setText(code);
    }

    @Test
    public void wrongCodeIsClearedWithALongToast() {
        Activity2 activity = codeScreen("989123333333");
        enterCode(activity, "1234");
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("", text(activity, R.id.edt_act2_code));
        assertNull(next(activity));
        assertEquals("", settings().getString("register", ""));
    }

    @Test
    public void confirmedCodeRegistersAndOpensBodyData() {
        server.subscribe("989124444444");
        Activity2 activity = codeScreen("989124444444");
        enterCode(activity, "5678");
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> next(activity) != null);
        Intent intent = next(activity);
        assertEquals(Activity3.class.getName(), intent.getComponent().getClassName());
        assertEquals("act2", intent.getStringExtra("adjustAct"));
        assertEquals("ok", settings().getString("register", ""));
    }

    @Test
    public void onlyAnSmsFromTheOperatorFillsTheCode() {
        Activity2 activity = codeScreen("989125555555");
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.edt_act2_code));
        activity.sendBroadcast(sms("9831111111", "کد شما 4321 است"));
        waitFor(() -> true);
        assertEquals("", text(activity, R.id.edt_act2_code));
        activity.sendBroadcast(sms("9830000000", "کد شما 1234 است"));
        waitFor(() -> true);
        assertEquals("1234", text(activity, R.id.edt_act2_code));
    }

    @Test
    public void retryGoesBack() {
        Activity2 activity = codeScreen("989125555555");
        activity.findViewById(R.id.btn_retry).performClick();
        assertTrue(activity.isFinishing());
    }

    /** An SMS_RECEIVED intent with one SMS-DELIVER PDU (UCS-2 text) from the given number. */
    private static Intent sms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(from.length());
        pdu.write(0x81);
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x08); // UCS-2
        byte[] stamp = {0x62, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00};
        pdu.write(stamp, 0, stamp.length);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }
}
