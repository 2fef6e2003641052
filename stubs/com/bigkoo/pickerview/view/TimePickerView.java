/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: see OptionsPickerView. */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.solvovia.flq.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for year (1900 to 2100), month, day, hours, minutes and seconds, as the type shows them,
 * starting at now; the days follow the month picked.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheelViews = new WheelView[6];

    public TimePickerView(PickerOptions options) {
        super(options, R.id.timepicker);
        // The range is always 1900 to 2100 and the start is always now, with the fixed labels
        // above; the library takes its range, start date and labels from the options.
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        Calendar now = Calendar.getInstance();
        int[] values = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            wheelViews[i] = addWheel(false, LABELS[i]);
            wheelViews[i].setAdapter(new ArrayWheelAdapter<>(numbers(ranges[i][0], ranges[i][1])));
            wheelViews[i].setCurrentItem(values[i] - ranges[i][0]);
            wheelViews[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheelViews[0].setOnItemSelectedListener(index -> fitDays());
        wheelViews[1].setOnItemSelectedListener(index -> fitDays());
        fitDays();
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private Calendar picked(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wheelViews[0].getCurrentItem(), wheelViews[1].getCurrentItem(), day,
                wheelViews[3].getCurrentItem(), wheelViews[4].getCurrentItem(), wheelViews[5].getCurrentItem());
        return calendar;
    }

    private void fitDays() {
        int day = wheelViews[2].getCurrentItem();
        wheelViews[2].setAdapter(new ArrayWheelAdapter<>(numbers(1, picked(1).getActualMaximum(Calendar.DAY_OF_MONTH))));
        wheelViews[2].setCurrentItem(day);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked(wheelViews[2].getCurrentItem() + 1).getTime(), v);
        }
    }
}
