/*
 * Carries out, by message code, the UI changes the game requests. Each what value shows or closes
 * a numbered dialog on CGame.dialog, switches the form on EngineActivity.formManager, shows or
 * hides buttons on the score and fail dialogs, or toggles the game frame layout. The handler is
 * created in EngineActivity.onCreate, so every case runs on the UI thread. Codes with no case are
 * ignored.
 */
package com.Zentadex.PyramidRune.engine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.braratro.systemui.MyDialog;
import com.bellebex.gameEngine.Form.GameRunForm;
import com.a.a.BannerAdManager;

import game.CGame;

final class EngineMessageHandler
        extends Handler {
    /**
     * Kept from construction; handleMessage reads the static EngineActivity fields instead.
     */
    final EngineActivity activity;

    EngineMessageHandler(
            EngineActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(
            Message msg) {
        switch (msg.what) {
            case 1:
                // Only the string "true" acts; inDialog is set again here before dialog 0 is
                // shown, to match the false value that onKeyDown set before posting.
                if (msg.obj.toString().equals("true")) {
                    CGame.inDialog = true;
                    CGame.dialog.showDialog(0, null);
                }
                break;
            case 2:
                if (msg.obj.toString().equals("true")) {
                    EngineActivity.formManager.switchForm(1);
                }
                break;
            case 10:
                // Sets the score dialog buttons. With levelFlag 0, restart, menu, more and rate
                // are shown, and next is hidden only on levels 5, 14, 22, 30, 38 and 48. With
                // levelFlag 1, restart is always hidden, and next is hidden on levels 49, 51, 55,
                // 58, 61 and 64. Any other levelFlag changes nothing.
                switch (CGame.levelFlag) {
                    case 0:
                        if (CGame.currentLevel == 48 || CGame.currentLevel == 5 || CGame.currentLevel == 14 || CGame.currentLevel == 22
                                || CGame.currentLevel == 30 || CGame.currentLevel == 38) {
                            MyDialog.scorerestart.setVisibility(View.VISIBLE);
                            MyDialog.scoremenu.setVisibility(View.VISIBLE);
                            MyDialog.scorerenext.setVisibility(View.GONE);
                        }
                        else {

                            MyDialog.scorerestart.setVisibility(View.VISIBLE);
                            MyDialog.scoremenu.setVisibility(View.VISIBLE);
                            MyDialog.scorerenext.setVisibility(View.VISIBLE);
                        }

                        MyDialog.scoremore.setVisibility(View.VISIBLE);
                        MyDialog.scorerate.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        if (CGame.currentLevel == 49 || CGame.currentLevel == 51 || CGame.currentLevel == 55 || CGame.currentLevel == 58
                                || CGame.currentLevel == 61 || CGame.currentLevel == 64) {
                            MyDialog.scorerestart.setVisibility(View.GONE);
                            MyDialog.scoremenu.setVisibility(View.VISIBLE);
                            MyDialog.scorerenext.setVisibility(View.GONE);
                        }
                        else {
                            MyDialog.scorerestart.setVisibility(View.GONE);
                            MyDialog.scoremenu.setVisibility(View.VISIBLE);
                            MyDialog.scorerenext.setVisibility(View.VISIBLE);
                        }

                        MyDialog.scoremore.setVisibility(View.VISIBLE);
                        MyDialog.scorerate.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 11:
                MyDialog.failrate.setVisibility(View.GONE);
                MyDialog.failmore.setVisibility(View.GONE);
                MyDialog.failrestart.setVisibility(View.GONE);
                MyDialog.failmenu.setVisibility(View.GONE);
                break;
            // Dialog 1 or 2, chosen by levelWon.
            case 12:
                // inDialog is set before either dialog is shown.
                CGame.inDialog = true;
                if (CGame.levelWon) {
                    CGame.dialog.showDialog(1, null);
                }
                else {
                    CGame.dialog.showDialog(2, null);
                }
                break;
            case 13:
                // Reverses case 11 by showing all four fail buttons.
                MyDialog.failrate.setVisibility(View.VISIBLE);
                MyDialog.failmore.setVisibility(View.VISIBLE);
                MyDialog.failrestart.setVisibility(View.VISIBLE);
                MyDialog.failmenu.setVisibility(View.VISIBLE);
                break;
            case 14:
                EngineActivity.formManager.switchForm(3);
                break;
            case 9:
                // Hides every score button that case 10 can show.
                MyDialog.scoremore.setVisibility(View.GONE);
                MyDialog.scorerate.setVisibility(View.GONE);
                MyDialog.scorerestart.setVisibility(View.GONE);
                MyDialog.scoremenu.setVisibility(View.GONE);
                MyDialog.scorerenext.setVisibility(View.GONE);
                break;
            case 16:
                // Closes dialog 7, the one that case 23 shows; PauseDelayThread sends this code
                // after its wait.
                CGame.dialog.closeDialog(7);
                break;

            case 17:
                // Returns to whatever form FormManager reports as the previous one.
                EngineActivity.formManager.switchForm(EngineActivity.formManager
                        .getPreviousIndex());

                break;
            case 18:
                EngineActivity.formManager.switchForm(8);
                break;

            case 19:
                // Cases 19 to 23 pass msg.obj as the argument for dialogs 3 to 7.
                CGame.dialog.showDialog(3, msg.obj);
                break;
            case 20:
                CGame.dialog.showDialog(4, msg.obj);
                break;
            case 21:
                CGame.dialog.showDialog(5, msg.obj);
                break;
            case 22:
                CGame.dialog.showDialog(6, msg.obj);
                break;
            case 23:
                CGame.dialog.showDialog(7, msg.obj);
                break;
            case 24:
                // When ads are suppressed, nothing happens and pendingDialogType keeps its value.
                if (!EngineActivity.instance.adsSuppressed) {
                    BannerAdManager.getInstance(EngineActivity.instance).showAd("gamepause");
                    // When the ad returns, onResume shows the spinner and PauseDelayThread
                    // restarts the win animation and shows its buttons.
                    EngineActivity.pendingDialogType = 0;
                }
                break;
            case 0:
                // Any obj other than the string "true" hides the frame layout.
                if (msg.obj.toString().equals("true")) {
                    GameRunForm.frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    GameRunForm.frameLayout.setVisibility(View.GONE);
                }
                break;
        }

    }
}
