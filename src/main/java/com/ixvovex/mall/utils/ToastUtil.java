/*
 * Builds toasts: a plain short text toast, and a centred toast showing a progress wheel. The
 * progress toast's view and Toast object are static and created once, so repeated calls update and
 * re-show the same toast.
 */
package com.ixvovex.mall.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.ixvovex.mall.R;
import com.ixvovex.mall.views.ProgressWheel;

/**
 * 简单的工具类，用于封装生成Toast的静态方法
 * 
 * @className ToastUtil
 */
public class ToastUtil {

	private static View view;
	private static Toast toast;

	public static void simpleToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void createToast(Context context, int progress) {
		// View and toast are built from the first context passed and reused afterwards.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.toast_progress_wheel, null);
		}
		if (toast == null) {
			toast = new Toast(context);
		}
		ProgressWheel progressWheel = (ProgressWheel) view
				.findViewById(R.id.progressWheel);
		// Setting progress on the cached view changes what the already-created toast displays.
		progressWheel.setProgress(progress);

		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);// 设置显示的位置，并且居中
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

}
