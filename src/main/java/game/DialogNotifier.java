/*
 * Asks the UI handler to open a numbered dialog by posting a Message to
 * EngineActivity.messageHandler, unless MyDialog.showDialog already marks that dialog with 1.
 * sendDialogMessage checks flag ID and sends what 19, while sendOffsetDialogMessage checks flag ID
 * + 20 and sends what 21. Both put the boxed ID in obj and set CGame.inDialog first.
 */
package game;

import android.os.Message;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.braratro.systemui.MyDialog;

/**
 *@ClassName DialogNotifier
 *@function 发送显示对话框的消息
 */
public final class DialogNotifier {

	/**
	 * @Name sendDialogMessage
	 * @Function 对应的对话框尚未显示时，发送显示对话框的消息
	 * @param ID
	 *            对话框序号 0-11
	 */
	public static void sendDialogMessage(int ID) {
		// Set before the shown check, so it becomes true even when the method returns without
		// sending anything.
		CGame.inDialog = true;
		Message wapMessage = Message.obtain();
		switch (ID) {
		case 0:
			wapMessage.obj = 0;
			// The boxed obj is unboxed to index the flags; a flag of 1 means the dialog is already
			// up, so the pooled message is dropped unsent.
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 1:
			wapMessage.obj = 1;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 2:
			wapMessage.obj = 2;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 3:
			wapMessage.obj = 3;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 4:
			wapMessage.obj = 4;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 5:
			wapMessage.obj = 5;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 6:
			wapMessage.obj = 6;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 7:
			wapMessage.obj = 7;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 8:
			wapMessage.obj = 8;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 9:
			wapMessage.obj = 9;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 10:
			wapMessage.obj = 10;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		case 11:
			wapMessage.obj = 11;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue()] == 1) {
				return;
			}
			wapMessage.what = 19;
			break;
		// An ID outside 0-11 still reaches the send below, with what left at 0 and obj null, since
		// obtain returns a cleared message.
		default:
			break;
		}
		EngineActivity.messageHandler.sendMessage(wapMessage);
	}

	// 与上面相同，但使用序号偏移 20 的显示标记
	public static void sendOffsetDialogMessage(int ID) {
		CGame.inDialog = true;
		Message wapMessage = Message.obtain();
		switch (ID) {
		case 0:
			wapMessage.obj = 0;
			// Offset 20 means these three dialogs use flags 20, 21 and 22.
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue() + 20] == 1) {
				return;
			}
			wapMessage.what = 21;
			break;
		case 1:
			wapMessage.obj = 1;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue() + 20] == 1) {
				return;
			}
			wapMessage.what = 21;
			break;
		case 2:
			wapMessage.obj = 2;
			if (MyDialog.showDialog[((Integer) wapMessage.obj).intValue() + 20] == 1) {
				return;
			}
			wapMessage.what = 21;
			break;
		// Here too an ID outside 0-2 sends a message with what 0 and obj null.
		default:
			break;
		}
		EngineActivity.messageHandler.sendMessage(wapMessage);
	}
}
