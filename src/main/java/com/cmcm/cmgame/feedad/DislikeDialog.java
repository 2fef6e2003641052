/*
 * Builds its content in code: a vertical list with one padded text row per filter word. Tapping a
 * row closes the dialog and passes that word to the optional callback.
 */
package com.cmcm.cmgame.feedad;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * Lets the player say why an ad row is unwanted: one line per reason the ad offers.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> words;
    /**
     * Optional; it may be set any time before a row is tapped.
     */
    private DislikeSelectCallback callback;

    public interface DislikeSelectCallback {
        void onSelected(FilterWord filterWord);
    }

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    public void setDislikeSelectCallback(DislikeSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated: density 2.625 gives 42.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        for (final FilterWord word : words) {
            TextView item = new TextView(getContext());
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when no callback is set.
                    dismiss();
                    if (callback != null) {
                        callback.onSelected(word);
                    }
                }
            });
            list.addView(item);
        }
        // The list is the whole content; no layout resource is used.
        setContentView(list);
    }
}
