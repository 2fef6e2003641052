/*
 * Builds the quit prompt on create: the title names the game, and a grid lists each recommended id
 * that matches a known game. Exit and a tapped recommendation dismiss the dialog and call the
 * listener. The cancel button or the back key cancels it, which calls onCancel. Every close runs
 * the dismiss listener, which removes the feed ad from the ad container.
 */
package com.cmcm.cmgame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.RecommendManager;
import com.cmcm.cmgame.feedad.FeedAdController;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.image.ImageLoader;

import java.util.List;

/**
 * Asked when the player leaves a game: leave, play one of the games recommended, or go on
 * playing. It shows the game-end feed ad under the recommendations.
 */
public class QuitDialog extends Dialog {
    private final Activity activity;
    /**
     * Ids are looked up when the dialog is created, so games unknown at that moment are left out.
     */
    private final List<String> recommendIds;
    private final String gameName;
    private final String gameId;
    private final QuitDialogListener listener;

    public interface QuitDialogListener {
        void onExit();

        void onPlayGame(String gameId);

        void onCancel();
    }

    /** The type tells the kind of page the dialog leaves; only the game page (2) uses it. */
    public QuitDialog(Activity activity, int type, List<String> recommendIds, String gameName,
                      String gameId, QuitDialogListener listener) {
        super(activity);
        this.activity = activity;
        this.recommendIds = recommendIds;
        this.gameName = gameName;
        this.gameId = gameId;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cmgame_sdk_dialog_quit);
        ((TextView) findViewById(R.id.cmgame_sdk_quit_title)).setText(
                activity.getString(R.string.cmgame_sdk_quit_title, gameName));
        GridLayout grid = findViewById(R.id.cmgame_sdk_recommend_grid);
        // An id with no matching game is skipped, so the grid may hold fewer items than there are
        // ids, or none at all.
        for (final String id : recommendIds) {
            GameInfo game = RecommendManager.getGameInfo(id);
            if (game == null) {
                continue;
            }
            // Inflated against the grid for its layout params but not attached; addView below
            // attaches it.
            View item = LayoutInflater.from(activity).inflate(R.layout.cmgame_sdk_item_quit_recommend, grid, false);
            ((TextView) item.findViewById(R.id.cmgame_sdk_recommend_name)).setText(game.getName());
            ImageLoader.loadImage(activity, game.getIconUrlSquare(), (ImageView) item.findViewById(R.id.cmgame_sdk_recommend_icon),
                    R.drawable.cmgame_sdk_default_loading_game);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the dialog window is gone whatever
                    // the listener does next.
                    dismiss();
                    listener.onPlayGame(id);
                }
            });
            grid.addView(item);
        }
        // The heading is hidden when no recommendation matched, for example three ids none of
        // which is in the game list.
        findViewById(R.id.cmgame_sdk_recommend_title).setVisibility(grid.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.cmgame_sdk_quit_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Exit calls dismiss, not cancel, so onCancel is not called on this path.
                listener.onExit();
            }
        });
        findViewById(R.id.cmgame_sdk_quit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel fires the cancel listener and then dismisses, so both onCancel and the ad
                // removal run.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every way the dialog closes, so the ad is removed each time.
                FeedAdController.getInstance().dismissAd();
            }
        });
        // The container and game go to the shared controller, which the dismiss listener above
        // later asks to remove the ad.
        FeedAdController.getInstance().showAd((ViewGroup) findViewById(R.id.cmgame_sdk_quit_ad_container), gameName, gameId);
    }
}
