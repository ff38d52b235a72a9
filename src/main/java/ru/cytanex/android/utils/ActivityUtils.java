/*
 * Starts the app's entry activities from any context. The landing and splash starts both reset the
 * task, while the main activity start resets it only when asked.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;

public class ActivityUtils {
	public static void startLandingActivity(Context context, Uri deepLink) {
		Intent startIntent;
		// A deep link goes to the login screen carrying the link; without one, the starting screen
		// opens.
		if (deepLink != null) {
			startIntent = LoginActivity.getStartIntent(context, deepLink);
		} else {
			startIntent = StartingActivity.getStartIntent(context);
		}
		// setFlags replaces any flags the start intent already had; NEW_TASK with CLEAR_TASK
		// finishes the existing task so Back cannot return to older screens.
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(startIntent);
	}

	public static void launchSplashActivity(Context context) {
		Intent intent = SplashScreenActivity.getStartIntent(context);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * @param cleanStack Если true, то флаги Intent.FLAG_ACTIVITY_NEW_TASK и Intent.FLAG_ACTIVITY_CLEAR_TASK
	 *                   будут установлены
	 */
	public static void startMainActivity(Context context, boolean fingerprint, boolean toAdd, Uri deepLink, boolean cleanStack) {
		Intent intent = MainActivity.getStartIntent(context, fingerprint, toAdd, deepLink);
		if (cleanStack) {
			// addFlags keeps whatever flags the main activity's intent already set.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		context.startActivity(intent);
	}
}
