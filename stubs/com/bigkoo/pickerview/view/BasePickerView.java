/* Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: see OptionsPickerView. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;
import com.solvovia.flq.R;

/**
 * A bar (cancel, title, submit) over a row of wheels, shown in a dialog or over the screen's
 * decor view. Submit hands the picks on, then both buttons close it.
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final LinearLayout contentContainer;
    private FrameLayout rootView;
    private Dialog mDialog;

    protected BasePickerView(PickerOptions options, int wheelsId) {
        mPickerOptions = options;
        contentContainer = new LinearLayout(options.context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(options.bgColorWheel);
        contentContainer.setClickable(true);

        RelativeLayout topBar = new RelativeLayout(options.context);
        topBar.setId(R.id.rv_topbar);
        topBar.setBackgroundColor(options.bgColorTitle);
        topBar.addView(barText(R.id.btnCancel, options.textContentCancel, options.textColorCancel,
                options.textSizeSubmitCancel), barParams(RelativeLayout.ALIGN_PARENT_LEFT));
        topBar.addView(barText(R.id.tvTitle, options.textContentTitle, options.textColorTitle,
                options.textSizeTitle), barParams(RelativeLayout.CENTER_IN_PARENT));
        topBar.addView(barText(R.id.btnSubmit, options.textContentConfirm, options.textColorConfirm,
                options.textSizeSubmitCancel), barParams(RelativeLayout.ALIGN_PARENT_RIGHT));
        topBar.findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        topBar.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        contentContainer.addView(topBar);

        wheels = new LinearLayout(options.context);
        wheels.setId(wheelsId);
        contentContainer.addView(wheels);

        if (options.isDialog) {
            mDialog = new Dialog(options.context);
            mDialog.setCancelable(options.cancelable);
            mDialog.setContentView(contentContainer);
        } else {
            rootView = new FrameLayout(options.context);
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            rootView.setOnClickListener(v -> {
                if (mPickerOptions.cancelable) {
                    dismiss();
                }
            });
        }
    }

    private TextView barText(int id, String text, int color, int size) {
        TextView view = new TextView(mPickerOptions.context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        int padding = (int) (12 * mPickerOptions.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static RelativeLayout.LayoutParams barParams(int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(rule);
        return params;
    }

    /** A wheel styled from the options, added to the row. */
    protected WheelView addWheel(boolean cyclic, String label) {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setCyclic(cyclic);
        wheel.setLabel(label);
        wheel.isCenterLabel(mPickerOptions.isCenterLabel);
        wheel.setAlphaGradient(mPickerOptions.isAlphaGradient);
        wheel.setTypeface(mPickerOptions.font);
        wheel.setTextSize(mPickerOptions.textSizeContent);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the picks to the listener. */
    protected abstract void returnData(View v);

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /** The dialog that holds the picker, or null when it shows over the screen. */
    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * Shows and hides at once with no animation, unlike the library, whose panel slides in from
     * the bottom and back out.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            ViewGroup decor = mPickerOptions.decorView != null ? mPickerOptions.decorView
                    : (ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView();
            decor.addView(rootView);
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
