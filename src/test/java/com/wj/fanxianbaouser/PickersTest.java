/*
 * Exercises the base library's wheel pickers and dialogs on a bare Activity. Each step shows one
 * dialog, turns its wheels and presses sure, and the listeners append their results to `handed`,
 * so an index into `handed` follows the order of the steps. A wheel is turned either with drag,
 * which scrolls it as a finger would, or with setCurrentItem. Each dialog is looked up through
 * ShadowDialog.getLatestDialog, so it must already be shown when shown() is called.
 */
package com.wj.fanxianbaouser;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.base.library.iosdialog.ActionSheetDialog;
import com.base.library.iosdialog.AlertDialog;
import com.fentero.datepicker.wheelview.BirthDatePickerDialog;
import com.fentero.datepicker.wheelview.DatePickerDialog;
import com.fentero.datepicker.wheelview.MonthPickerDialog;
import com.fentero.datepicker.wheelview.SingalChooseDialog;
import com.fentero.datepicker.wheelview.WheelView;
import com.wj.fanxianbaouser.view.ArealChooseDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base library's pickers and dialogs, and the rules of their results. */
public class PickersTest extends AppTestBase {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own screen and
     * an empty `handed` list.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> handed = new ArrayList<>();

    @Test
    public void eachPickerShowsScrollsAndHandsItsChoiceToItsListener() {
        // DatePickerDialog has no caller in the app: this is its caller.
        new DatePickerDialog(screen).builder()
                .setOnSureClick((now, date, v) -> handed.add(date)).show();
        Dialog dialog = shown();
        drag(wheel(dialog, R.id.day), 2);             // the day after tomorrow: every hour
        wheel(dialog, R.id.min).setCurrentItem(9);    // 09
        drag(wheel(dialog, R.id.sec), 3);             // 30
        sure(dialog);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        // The expected date comes from the test's own clock plus two days, formatted yyyy-MM-dd,
        // with the hour at 09 and the minute at 30 taken from the min and sec wheels.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 09:30", handed.get(0));

        List<JSONObject> provinces = backend.state().getJSONArray("provinces").toJavaList(JSONObject.class);
        List<JSONObject> cities = backend.state().getJSONArray("cities").toJavaList(JSONObject.class);
        // The dialog takes the backend's province and city lists, and its listener receives the
        // area text and then the province and city codes.
        new ArealChooseDialog(screen, provinces, cities).builder()
                .setOnSureClick((area, province, city, v) -> handed.add(area + "/" + province + "/" + city)).show();
        dialog = shown();
        drag(wheel(dialog, R.id.one), 1);
        wheel(dialog, R.id.two).setCurrentItem(1);
        sure(dialog);
        // One row down on the province wheel and then item 1 on the city wheel give the area text
        // together with codes 440000 and 440300.
        assertEquals("广东省 深圳市/440000/440300", handed.get(1));

        // SingalChooseDialog hands over the index in its array.
        new SingalChooseDialog(screen, new String[]{"男", "女", "保密"}).builder()
                .setOnSureClick((index, v) -> handed.add("" + index)).setOldValue(1).show();
        dialog = shown();
        drag(wheel(dialog, R.id.one), 1);
        sure(dialog);
        // The old value 1 preselects the second entry, and one row down lands on index 2, the
        // third entry, which the listener gets as a number.
        assertEquals("2", handed.get(2));

        new AlertDialog(screen).builder().setTitle("提示").setMsg("确定删除?")
                .setPositiveButton("", v -> handed.add("yes")).setNegativeButton("", null).show();
        dialog = shown();
        TextView yes = dialog.findViewById(R.id.btn_pos);
        assertEquals("确定", yes.getText().toString());
        click(yes);
        // Tapping the positive button both closes the dialog and runs its listener, whose "yes" is
        // checked below as handed index 3.
        assertFalse(dialog.isShowing());

        new ActionSheetDialog(screen).builder()
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, which -> handed.add("sheet " + which))
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, which -> handed.add("sheet " + which))
                .show();
        dialog = shown();
        // Tapping the second sheet item must close the sheet and pass 1 to that item's listener.
        click(((ViewGroup) dialog.findViewById(R.id.lLayout_content)).getChildAt(1));
        assertFalse(dialog.isShowing());
        assertEquals("yes", handed.get(3));
        assertEquals("sheet 1", handed.get(4));
    }

    @Test
    public void datePickerStartsTodayAtTheNextTenMinuteSlot() {
        // The clock reads 10:53, so today's first slot is 11:00.
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This finds the zone offset that makes local time read 10:53 now. At 02:00 UTC it is 653
        // - 120 = 533 minutes; at 23:00 UTC it is 653 - 1380 = -727 minutes.
        int minutes = 10 * 60 + 53 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "at 10:53"));
        try {
            new DatePickerDialog(screen).builder().setOnSureClick((now, date, v) -> handed.add(date)).show();
            sure(shown());
            // At 10:53 the first slot is rounded up to 11:00, and a plain sure must hand over
            // exactly that one value.
            assertEquals(List.of(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 11:00"), handed);
        } finally {
            // The default zone is global for the JVM, so it is put back even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void areaPickerStartsEachProvinceAtItsFirstCityAndNeedsACity() {
        List<JSONObject> provinces = backend.state().getJSONArray("provinces").toJavaList(JSONObject.class);
        List<JSONObject> cities = backend.state().getJSONArray("cities").toJavaList(JSONObject.class);
        // With these cities removed, the first province has no city to choose.
        cities.removeIf(city -> "110000".equals(city.getString("ProvinceCode"))); // 北京 has none yet
        new ArealChooseDialog(screen, provinces, cities).builder()
                .setOnSureClick((area, province, city, v) -> handed.add(area + "/" + city)).show();
        Dialog dialog = shown();
        sure(dialog);
        // Sure with no city selected keeps the dialog open and calls no listener, and the single
        // entry asserted at the end proves it.
        assertTrue(dialog.isShowing());
        drag(wheel(dialog, R.id.one), 1);
        wheel(dialog, R.id.two).setCurrentItem(1);    // 深圳
        // Moving the province wheel again resets the city wheel to the new province's first city,
        // so the earlier setCurrentItem(1) does not carry over.
        drag(wheel(dialog, R.id.one), 1);             // 浙江
        sure(dialog);
        assertEquals(List.of("浙江省 杭州市/330100"), handed);
    }

    @Test
    public void monthPickerCountsMonthsFromOctoberOnlyInTheStartYear() {
        // 2018 and 5 are the last year and month. The results show that the first year is 2016 and
        // that its months start at October, with months written unpadded.
        new MonthPickerDialog(screen, 2018, 5).builder()
                .setOnSureClick((now, date, v) -> handed.add(date)).show();
        Dialog dialog = shown();
        sure(dialog);
        // Two rows on from October is December, which gives "2016-12".
        drag(wheel(dialog, R.id.two), 2);
        sure(dialog);
        // The same month index one year on is March.
        wheel(dialog, R.id.one).setCurrentItem(1);
        sure(dialog);
        // The end year stops at its end month.
        drag(wheel(dialog, R.id.one), 1);
        // The 2018 month wheel runs only up to May, so five rows down stops at May.
        drag(wheel(dialog, R.id.two), 5);
        sure(dialog);
        assertEquals(List.of("2016-10", "2016-12", "2017-3", "2018-5"), handed);
    }

    @Test
    public void birthDatePickerRefillsTheDaysForTheMonth() {
        // The old value preselects 2000-01-31, which the first sure hands back unchanged.
        new BirthDatePickerDialog(screen).builder().setOldValue("2000-01-31")
                .setOnSureClick((now, date, v) -> handed.add(date)).show();
        Dialog dialog = shown();
        sure(dialog);
        // February 2000 has 29 days, so the selected day 31 comes back as 29.
        wheel(dialog, R.id.min).setCurrentItem(1);    // February of a leap year
        sure(dialog);
        // 2001 is not a leap year, so the day wheel is refilled to 28 days and the day drops to
        // 28.
        drag(wheel(dialog, R.id.day), 1);             // 2001
        sure(dialog);
        assertEquals(List.of("2000-01-31", "2000-02-29", "2001-02-28"), handed);
    }

    /**
     * This fails at once if the latest dialog was never shown or has already been dismissed.
     */
    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static WheelView wheel(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void sure(Dialog dialog) {
        click(dialog.findViewById(R.id.txt_sure));
    }

    /** A finger drags the wheel up by rows items; a row is 2.5 times the 18sp text. */
    private static void drag(WheelView wheel, int rows) {
        // The row height is cast to int before it is used, as in the wheel's own layout. At
        // density 1 and font scale 1, 18sp is 18px, and 18 × 2.5 gives 45.
        float row = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2.5f);
        // The drag starts six rows down and moves up by `rows` rows. With 45px rows, rows = 2
        // drags from 270 to 180.
        drag(wheel, row * 6, row * 6 - rows * row);
        // idle() runs the posted work before the next step reads the wheel.
        idle();
    }
}
