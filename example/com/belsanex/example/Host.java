package com.belsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belsanex.ganga.core.SFService;
import com.belsanex.ganga.ui.usercenter.HotspotController;

import java.lang.reflect.Field;
import java.util.Collections;

import org.robolectric.Robolectric;

/**
 * What Android does for the SDK and Robolectric leaves to the one who hosts it: creating and
 * binding SFService for the SDK's bindService, and reporting which activity is in front.
 */
public final class Host {

	/** Serves SFService to the next bindService, as a fresh process would. */
	public static void serveSFService(Application app) throws Exception {
		// Clears HotspotController's static instance by field name, as a fresh process would have
		// it; renaming that field makes this throw NoSuchFieldException.
		Field instance = HotspotController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// setupService runs the service's create step; its binder is then returned for a
		// bindService to SFService.
		SFService service = Robolectric.setupService(SFService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SFService.class),
				service.onBind(new Intent(app, SFService.class)));
	}

	/** Reports the activity as the top of the front task. */
	public static void inFront(Activity activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The task list is replaced by this single task, so this activity is the only one
		// reported.
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}
}
