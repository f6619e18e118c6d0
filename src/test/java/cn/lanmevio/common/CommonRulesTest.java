/*
 * Unit tests, run under Robolectric against the real application context, for the shared helpers
 * the screens use. They cover phone and code validation, phone input grouping, and price and time
 * formatting. They also cover array-style and signed request parameters, and how a server reply or
 * network error reaches a subscriber. The rest check the double-click guard, search highlighting,
 * the date and minute pickers, and the cache identity of the rounded-corner image transform. Each
 * test states one rule through concrete inputs and expected outputs.
 */
package cn.lanmevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.lanmevio.common.utils.ClickUtils;
import cn.lanmevio.common.utils.HttpBaseParamsMap;
import cn.lanmevio.common.utils.HttpSendArrayUtils;
import cn.lanmevio.common.utils.PhoneUtils;
import cn.lanmevio.common.utils.PriceUtils;
import cn.lanmevio.common.utils.TimeUtils;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.http.HttpSubscriber;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.utils.word.BoldSearchUtils;
import cn.lanmevio.common.view.XBasePickerView;
import cn.lanmevio.common.view.XDatePickerView;
import cn.lanmevio.common.view.XTimePickerMinuteView;
import cn.lanmevio.common.view.ZpPhoneEditText;

import com.ateqi.http.utils.HttpBean;
import com.google.gson.JsonParseException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the common parts that the screens rest on, one test a rule, grouped by class. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {
    /**
     * The Robolectric application is the context for every view, dialog and stored value these
     * tests create.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneRules() {
        // A phone number here is eleven digits starting with 1; a leading 2 or only ten digits
        // fail. For these inputs the SMS code check accepts five digits and rejects six, and the
        // password check does the reverse.
        assertTrue(PhoneUtils.isPhoneNumber("13800000001"));
        assertFalse(PhoneUtils.isPhoneNumber("23800000001"));
        assertFalse(PhoneUtils.isPhoneNumber("1380000000"));
        // The middle four digits are masked, keeping the first three and the last four.
        assertEquals("138****0001", PhoneUtils.getHidePhone("13800000001"));
        assertTrue(PhoneUtils.isSmsCode("12345"));
        assertFalse(PhoneUtils.isSmsCode("123456"));
        assertFalse(PhoneUtils.isPassword("12345"));
        assertTrue(PhoneUtils.isPassword("123456"));
    }

    @Test
    public void phoneEditTextShowsThreeFourFourAndGivesDigits() {
        ZpPhoneEditText edit = new ZpPhoneEditText(context);
        edit.setText("13800138000");
        // Eleven digits are shown grouped 3-4-4 with spaces, while getPhoneText gives back the
        // bare digits.
        assertEquals("138 0013 8000", edit.getText().toString());
        assertEquals("13800138000", edit.getPhoneText());
    }

    @Test
    public void priceInFenKeepsLeadingZerosOfTheCents() {
        // Prices come in fen: 1005 becomes 10.05 with the leading zero of the cents kept. A whole
        // amount such as 100000 shows as 1000 with no decimal part, and zero shows as 0.
        assertEquals("10.05", PriceUtils.priceFormat(1005));
        assertEquals("1000", PriceUtils.priceFormat(100000));
        assertEquals("0", PriceUtils.priceFormat(0));
    }

    @Test
    public void timeFormatsSecondsAndDates() {
        Calendar c = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds so the stamp is an exact minute; stampToTime
        // takes seconds, hence the division by 1000.
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 9, 7);
        assertEquals("2026-03-05 09:07", TimeUtils.stampToTime(c.getTimeInMillis() / 1000));
        // A zero stamp gives an empty string rather than a date at the epoch.
        assertEquals("", TimeUtils.stampToTime(0));
        // dateToStamp and stampToDate round-trip a plain date.
        assertEquals("2026-03-05", TimeUtils.stampToDate(TimeUtils.dateToStamp("2026-03-05")));
    }

    @Test
    public void arrayParametersNameEachElement() {
        Map<String, Object> params = new HashMap<>();
        // oneArray names each element by its index, so type[0]=5 and type[1]=1.
        HttpSendArrayUtils.oneArray(params, "type", Arrays.asList(5, 1));
        // twoArray uses both indices: area[1][2] is the third value of the second list, 90.
        HttpSendArrayUtils.twoArray(params, "area", Arrays.asList(Arrays.asList(0), Arrays.asList(50, 70, 90)));
        // twoArray2 instead takes each inner list's first element as the outer index and numbers
        // the rest from zero, so (3, 31, 32) gives region[3][0]=31 and region[3][1]=32.
        HttpSendArrayUtils.twoArray2(params, "region", Arrays.asList(Arrays.asList(3, 31, 32)));
        assertEquals(5, params.get("type[0]"));
        assertEquals(1, params.get("type[1]"));
        assertEquals(0, params.get("area[0][0]"));
        assertEquals(90, params.get("area[1][2]"));
        assertEquals(32, params.get("region[3][1]"));
        // Eight keys in all: two from type, four from area and two from region. So the first
        // element of a twoArray2 list is not stored under a key of its own.
        assertEquals(8, params.size());
    }

    @Test
    public void requestParametersCarryTheClientAndTheSession() {
        // The session and token saved here are the values the parameter map is expected to pick
        // up.
        UserUtils.saveUserSession(context, "s-1");
        UserUtils.saveUserToken(context, "t-1");
        HttpBaseParamsMap params = new HttpBaseParamsMap(context, "/user/login");
        params.sign();
        assertEquals(6, params.get("come_from"));
        assertEquals("s-1", params.get("session_id"));
        assertEquals("t-1", params.get("token"));
        assertEquals(1, params.get("version"));
        // The url parameter is the path with five digits appended.
        assertTrue(((String) params.get("url")).matches("/user/login\\d{5}"));
        // sign() must add sign_code and dgf; their values are not checked.
        assertTrue(params.get("sign_code") != null && params.get("dgf") != null);
    }

    /**
     * Filled by the subscribers' callbacks and by the EventBus handler, in the order events
     * arrive.
     */
    private final List<String> results = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();

    /**
     * Receives MessageCountEvent only while this test object is registered with the default
     * EventBus.
     */
    @Subscribe
    public void onCount(MessageCountEvent event) {
        counts.add(event.getTotal());
    }

    /**
     * Each call builds a fresh subscriber. It records success as "ok " plus the result, and
     * failure as the code followed by the message.
     */
    private HttpSubscriber<String> subscriber() {
        return new HttpSubscriber<String>(context, false) {
            @Override
            public void onSuccess(String s) {
                results.add("ok " + s);
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                results.add(errcode + " " + errmsg);
            }
        };
    }

    /**
     * Builds a reply with the given errcode, errmsg and result, in the shape the subscriber
     * receives.
     */
    private static HttpBean<String> reply(int code, String msg, String result) {
        HttpBean<String> bean = new HttpBean<>();
        bean.errcode = code;
        bean.errmsg = msg;
        bean.result = result;
        return bean;
    }

    @Test
    public void replyCodesAndErrorsReachTheScreen() {
        // A stored user (uid 7) lets the test see that the 1001 reply removes it.
        UserBean user = new UserBean();
        user.uid = 7;
        UserUtils.saveUserInfo(context, user);
        // Registered only around the first two replies, so only a count posted while they are
        // handled lands in counts.
        EventBus.getDefault().register(this);
        subscriber().onNext(reply(0, "", "x"));
        // Code 1001 reaches onFail like any other code, and the stored user is gone afterwards.
        subscriber().onNext(reply(1001, "登录已失效", null));
        EventBus.getDefault().unregister(this);
        // Other nonzero codes pass through to onFail with the server's message.
        subscriber().onNext(reply(3, "手机号错误", null));
        // Exceptions map to local codes, each with its own message: unknown host 1000, timeout
        // 1001, JSON parse 1002 and anything else 1006.
        subscriber().onError(new UnknownHostException());
        subscriber().onError(new SocketTimeoutException());
        subscriber().onError(new JsonParseException("bad"));
        subscriber().onError(new IllegalStateException());
        assertEquals(Arrays.asList("ok x", "1001 登录已失效", "3 手机号错误", "1000 网络断开", "1001 请求超时", "1002 解析错误", "1006 未知错误"), results);
        assertNull(UserUtils.getUserInfo(context));
        // Exactly one count event, with total 0, was posted while the first two replies were
        // handled.
        assertEquals(Arrays.asList(0), counts);
    }

    @Test
    public void clickGuardBlocksASecondClickWithinASecond() {
        // The first click passes and an immediate second is refused; initTime resets the guard so
        // the next click passes again.
        ClickUtils clicks = new ClickUtils();
        assertTrue(clicks.isClick());
        assertFalse(clicks.isClick());
        clicks.initTime();
        assertTrue(clicks.isClick());
    }

    @Test
    public void searchMatchIsMarkedAtEveryOccurrence() {
        // Both occurrences of the keyword get a style span, the second starting at index 3, while
        // the text itself is unchanged.
        SpannableStringBuilder text = BoldSearchUtils.changeSearchContentStyle(context, R.color.common_c333333, "万科城万科", "万科");
        assertEquals("万科城万科", text.toString());
        StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(2, spans.length);
        assertEquals(3, text.getSpanStart(spans[1]));
    }

    @Test
    public void datePickerReturnsThePickedDayAtMidnight() {
        // 29 February of a leap year checks that the day column's range follows the chosen month
        // and year.
        XDatePickerView picker = new XDatePickerView(context, R.style.DialogTheme);
        Date[] picked = new Date[1];
        picker.setOnTimeSelectListener(date -> picked[0] = date);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.FEBRUARY, 29, 15, 30);
        picker.setTime(c.getTime());
        picker.show();
        // The day picker allows 29 days for February 2024.
        assertEquals(29, ((NumberPicker) picker.mPickers[XBasePickerView.DAY]).getMaxValue());
        click(picker.getWindow().getDecorView(), "确定");
        // The picker is expected to discard the 15:30, so the expected value is set to midnight of
        // the same day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        assertEquals(c.getTime(), picked[0]);
    }

    @Test
    public void minutePickerReturnsTheMinuteWithoutSeconds() {
        XTimePickerMinuteView picker = new XTimePickerMinuteView(context, R.style.DialogTheme);
        Date[] picked = new Date[1];
        picker.setOnTimeSelectListener(date -> picked[0] = date);
        Calendar c = Calendar.getInstance();
        c.clear();
        // Seconds are set to 30 so the test can see them reported as 0.
        c.set(2026, Calendar.DECEMBER, 16, 9, 45, 30);
        picker.setTime(c.getTime());
        picker.show();
        click(picker.getWindow().getDecorView(), "确定");
        c.set(Calendar.SECOND, 0);
        assertEquals(c.getTime(), picked[0]);
    }

    /**
     * Depth-first search for a TextView whose text equals the label, which is then clicked. It
     * returns performClick's result, and on false the search goes on to later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void roundTransformsOfDifferentRadiiStayApartInGlidesCaches() throws Exception {
        // Two radii must differ under equals and in the disk cache key, and equal radii must be
        // equal, so Glide keeps their cached results apart.
        cn.lanmevio.common.utils.glide.GlideRoundTransform small = new cn.lanmevio.common.utils.glide.GlideRoundTransform(4);
        cn.lanmevio.common.utils.glide.GlideRoundTransform large = new cn.lanmevio.common.utils.glide.GlideRoundTransform(8);
        assertFalse(small.equals(large));
        assertTrue(small.equals(new cn.lanmevio.common.utils.glide.GlideRoundTransform(4)));
        java.security.MessageDigest smallKey = java.security.MessageDigest.getInstance("SHA-256");
        java.security.MessageDigest largeKey = java.security.MessageDigest.getInstance("SHA-256");
        // Each transform writes its key into its own SHA-256 digest; differing digests mean
        // differing disk cache keys.
        small.updateDiskCacheKey(smallKey);
        large.updateDiskCacheKey(largeKey);
        assertFalse(Arrays.equals(smallKey.digest(), largeKey.digest()));
    }
}
