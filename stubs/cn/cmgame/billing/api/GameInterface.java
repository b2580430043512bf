package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Stand-in for the billing SDK, which is not rebuilt here. It keeps nothing, leaves music on,
 * says where the more-games list would open, asks before exiting, and answers every billing
 * unpaid (2) unless a test has set the next answer.
 */
public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object extra);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    private static int nextResult = 2;

    /** For tests only: the answer of the next doBilling. */
    public static void setNextBillingResult(int resultCode) {
        nextResult = resultCode;
    }

    public static void initializeApp(Activity activity) {
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Context context) {
        Toast.makeText(context, "更多游戏列表将在此打开", Toast.LENGTH_SHORT).show();
    }

    public static void exit(Context context, final GameExitCallback callback) {
        new AlertDialog.Builder(context).setTitle("退出游戏？")
            .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.onConfirmExit();
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    callback.onCancelExit();
                }
            }).show();
    }

    public static void doBilling(Context context, boolean useSdkUi, boolean repeated, String billingIndex,
            String cpParam, IPayCallback callback) {
        final int result = nextResult;
        nextResult = 2;
        callback.onResult(result, billingIndex, null);
    }
}
