/*
 * Shows short toasts in a custom layout, either centered or near the top, each through one Toast
 * that is created on the first call and reused afterwards.
 */
package com.belvavik.app.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvavik.app.common.R;

public class ToastUtils {
	private static Toast toast;//消息提示
	private static Toast toastStart;//消息提示
	private static TextView mText;
	private static TextView mTextView;

	// 提示内容居中 自定义布局
	public static void showToast(Context context, String msg){
		// The first call builds the Toast and its view; later calls only swap the message text and
		// show the same Toast again, which keeps using the Context from the first call.
		if (null == toastStart) {
			toastStart = new Toast(context);
			View view = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
            mTextView = view.findViewById(R.id.message);
			mTextView.setText(msg);
			toastStart.setGravity(Gravity.CENTER,0,0);
            toastStart.setDuration(Toast.LENGTH_SHORT);
			toastStart.setView(view);
            toastStart.show();
		}else{
			if(null !=  mTextView ){
				mTextView.setText(msg);
				toastStart.show();
			}
		}
	}

	public static void showUpToast(Context context, String msg){
		if (null == toast) {
			View view = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);
			mText = view.findViewById(R.id.message);
			mText.setText(msg);
			toast = new Toast(context);

			// Anchored to the top edge with a 500 pixel downward offset.
			toast.setGravity(Gravity.TOP,0,500);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}else{
			if(null !=  mText ){
				mText.setText(msg);
				toast.show();
			}

		}
	}
}
