/*
 * Maps integer keys to dialog objects and opens or closes them by key. initDialogList walks two
 * parallel arrays: it builds each class by reflection, gives it the activity through setContent
 * and stores it in a HashMap under the key at the same index. showDialog and closeDialog then
 * forward to the stored object. The static fields hold button references and flags that the dialog
 * classes set and clear on their own.
 */
package com.braratro.systemui;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import game.CGame;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class MyDialog {

	public static AnimationImageView animImg = null;
	public static Button scoremenu = null;
	public static Button scorerestart = null;
	public static Button scoremore = null;
	public static Button scorerate = null;
	public static Button scorerenext = null;

	public static Button failmenu = null;
	public static Button failrestart = null;
	public static Button failmore = null;
	public static Button failrate = null;
	/**
	 * Each key equals its position in dialogid, so key i is served by dialogClass[i].
	 */
	public final static int SHOWPAUSEDIALOG = 0;
	public final static int SHOWGAMESCORE = 1;
	public final static int SHOWGAMEFAIL = 2;
	public final static int SHOWGameDialog = 3;
	public final static int SHOWBEFORGAMESTORE = 4;
	public final static int ONLYSHOWDIALOG = 5;
	public final static int SHOW_HELP = 6;
	public final static int SHOW_RUN_CIRCLE = 7;

	public static int MyDialogIndex;

	/**
	 * Open flags. ShowGameDialog uses index intValue and OnlySHowDialog uses intValue + 20, so
	 * their arguments must keep those indexes below 40.
	 */
	public static int[] showDialog = new int[40];
	
    /**
     * While true, ProgressCircle consumes the back key.
     */
    public static boolean isshowPauseCircle = false;

	private int[] dialogid = new int[] { SHOWPAUSEDIALOG, SHOWGAMESCORE,
			SHOWGAMEFAIL, SHOWGameDialog, SHOWBEFORGAMESTORE, ONLYSHOWDIALOG,
			SHOW_HELP,SHOW_RUN_CIRCLE };

	/**
	 * Must stay in the same order and length as dialogid, because initDialogList pairs them by
	 * index.
	 */
	private Class[] dialogClass = new Class[] { ShowPauseDialog.class,
			ShowGameScore.class, ShowGameFail.class, ShowGameDialog.class,
			BeforeGameDialog.class, OnlySHowDialog.class, GameHelp.class, ProgressCircle.class};

	private Activity mActivity;

	private HashMap DialogList = new HashMap();

	public MyDialog(Context context) {
		this.mActivity = (Activity) context;
	}

	/**
	 * A key that was never registered, or was removed, gives null here, and the call then throws
	 * NullPointerException.
	 */
	public void closeDialog(int dalogflag) {
		((GameShowDialog) DialogList.get(dalogflag)).closeDialog();
	}

	/**
	 * Returns null if clazz has no public (MyDialog) constructor or if construction throws. The
	 * instance is built with CGame.dialog, not with this.
	 */
	public GameShowDialog getInstanceDialog(Class clazz) {
		GameShowDialog dialog = null;
		try {
			Constructor<GameShowDialog> cons = clazz
					.getConstructor(new Class[] { MyDialog.class });
			// Any of the exceptions caught below leaves dialog null.
			dialog = cons.newInstance(new Object[] { CGame.dialog });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return dialog;
	}

	public void initDialogList() {
		for (int i = 0; i < dialogid.length; i++) {
			GameShowDialog ld = getInstanceDialog(dialogClass[i]);
			// Throws NullPointerException if getInstanceDialog returned null.
			ld.setContent(this.mActivity);
			regDialog(dialogid[i], ld);
		}

	}

	public void realseDialog(int dialogFalg) {
		// After removal, showDialog and closeDialog for this key throw until it is registered
		// again.
		DialogList.remove(dialogFalg);
	}

	public void regDialog(int key, GameShowDialog dld) {
		// Replaces any dialog already stored under key.
		DialogList.put(key, dld);
	}

	public void showDialog(int dialogFalg, Object object) {
		((GameShowDialog) DialogList.get(dialogFalg)).showDialog(object);
	}

}
