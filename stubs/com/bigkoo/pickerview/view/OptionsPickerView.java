/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: an options
 * picker of up to three linked wheels and a time picker, built with their builders. Only what the app
 * calls.
 */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.solvovia.flq.R;

import java.util.List;

/**
 * Up to three wheels; the second shows the list of the first's pick and the third that of the
 * second's, so the lists are nested in parallel.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheelViews = new WheelView[3];
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options, R.id.optionspicker);
        for (int i = 0; i < 3; i++) {
            wheelViews[i] = addWheel(options.cyclic[i], options.labels[i]);
        }
        wheelViews[0].setOnItemSelectedListener(index -> fillSecond());
        wheelViews[1].setOnItemSelectedListener(index -> fillThird());
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheelViews[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        // Only the first wheel starts at a position taken from the options; the library also
        // starts the second and third wheels at option2 and option3.
        wheelViews[0].setCurrentItem(mPickerOptions.option1);
        wheelViews[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheelViews[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fillSecond();
    }

    private void fillSecond() {
        if (options2Items != null) {
            int i = wheelViews[0].getCurrentItem();
            refill(wheelViews[1], i < options2Items.size() ? options2Items.get(i) : null);
            fillThird();
        }
    }

    private void fillThird() {
        if (options3Items != null) {
            int i = wheelViews[0].getCurrentItem();
            int j = wheelViews[1].getCurrentItem();
            List<List<T>> areas = i < options3Items.size() ? options3Items.get(i) : null;
            refill(wheelViews[2], areas != null && j < areas.size() ? areas.get(j) : null);
        }
    }

    /** New items for a lower wheel: back to the first unless the old position is kept. */
    private void refill(WheelView wheel, List<T> items) {
        int old = wheel.getCurrentItem();
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(mPickerOptions.isRestoreItem ? 0 : old);
    }

    @Override
    protected void returnData(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheelViews[0].getCurrentItem(),
                    wheelViews[1].getCurrentItem(), wheelViews[2].getCurrentItem(), v);
        }
    }
}
