/*
 * A Dialog that shows a title plus either a message with one or two buttons or a progress bar with
 * one button, chosen by an integer mode. The text setters only store strings. onCreate inflates
 * the layout, looks up the views, wires the clicks and copies the stored strings in, so the texts
 * must be set before the dialog is first shown. setProgress and setProgressText write directly to
 * views that are only looked up in mode 3 after onCreate. Clicks are forwarded to whichever
 * listener is registered.
 */
package com.jalbedor.wyb2bclient.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbedor.wyb2bclient.R;

public class TipDialog extends Dialog implements android.view.View.OnClickListener {

	private Context 	mContext;
	private int 		mDialogMode;
	private TextView 	mMessageTextView;
	private TextView 	mTitleTextView;
	private Button 		mPositiveButton;
	private Button 		mNegativeButton;
	private String 		mPositive;
	private String 		mNegative;
	private Button 		mDoneButton;
	private String 		mDone;
	private View 		mProgressLayout;
	private ProgressBar mProgressBar;
	private TextView 	mProgressText;
	private String 		mTitle;
	private String 		mMessage;
	private View 	 	twoButton;
	private View 		oneButton;

	/**
	 * Leaves mContext null and mDialogMode 0, so initView takes the two-button branch.
	 */
	public TipDialog(Context context) {
		super(context, R.style.dialog);
	}
	
	/**
	 * Mode 3 gives the progress bar and one button, 1 gives a message and one button, and any
	 * other value gives two buttons.
	 */
	public TipDialog(Context context, int dialogMode) {
		super(context, R.style.dialog_untran);
		mContext 	= context;
		mDialogMode = dialogMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_tip_layout);
		// findView has to run first, because setListener and initView both use the views it
		// assigns.
		findView();
		setListener();
		initView();
	}

	private void findView() {
		mTitleTextView 	 = (TextView) findViewById(R.id.dialog_title);
		mMessageTextView = (TextView) findViewById(R.id.dialog_content);
		mPositiveButton  = (Button)   findViewById(R.id.positive_button);
		mNegativeButton  = (Button)   findViewById(R.id.negative_button);
		mProgressLayout  = 			  findViewById(R.id.progress_layout);
		mDoneButton  	 = (Button)	  findViewById(R.id.ok_button);
		twoButton 		 = 			  findViewById(R.id.two_button);
		oneButton 		 = 		 	  findViewById(R.id.one_button);
	}
	
	private void setListener() {
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		mDoneButton.setOnClickListener(this);
	}
	
	private void initView() {
		mTitleTextView.setText(mTitle);
		mMessageTextView.setText(mMessage);
		
		if (mDialogMode == 3) {	// 进度条，单按钮
			mMessageTextView.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);	
			// The progress views are only assigned in this branch, so setProgressText and
			// setProgress need mode 3 and a dialog that has already been created.
			mProgressText = (TextView) findViewById(R.id.update_progresstext);
			mProgressBar  = (ProgressBar) findViewById(R.id.update_progressbar);
			oneButton.setVisibility(View.VISIBLE);
			twoButton.setVisibility(View.GONE);
			mDoneButton.setText(mDone);
		} else if(mDialogMode == 1) {	// 单按钮
			mMessageTextView.setVisibility(View.VISIBLE);	// 显示文字消息
			mProgressLayout.setVisibility(View.GONE);		// 不显示进度条
			oneButton.setVisibility(View.VISIBLE);
			twoButton.setVisibility(View.GONE);
			// In mode 1 the single button shows the positive text, while mode 3 shows mDone.
			mDoneButton.setText(mPositive);
		} else {	// 默认为双按钮
			mMessageTextView.setVisibility(View.VISIBLE);	// 显示文字消息
			mProgressLayout.setVisibility(View.GONE);		// 不显示进度条
			twoButton.setVisibility(View.VISIBLE);
			oneButton.setVisibility(View.GONE);
			mPositiveButton.setText(mPositive);
			mNegativeButton.setText(mNegative);
		}
	}

	public void setTitleText(String title) {
		this.mTitle = title;
	}
	
	public void setMessageText(String msg) {
		this.mMessage = msg;
	}
	
	public void setPositiveText(String text) {
		mPositive = text;
	}
	
	public void setNegativeText(String text) {
		mNegative = text;
	}
	
	public void setDoneText(String text) {
		this.mDone = text;
	}
	
	public void setProgressText(String text) {
		this.mProgressText.setText(text);
	}
	
	public void setProgress(int progress) {
		this.mProgressBar.setProgress(progress);
	}
	
	@Override
	public void onClick(View v) {
		// The single ok_button prefers the no-argument listener and falls back to the dialog
		// listener; either way the dialog closes.
		switch (v.getId()) {
			case R.id.ok_button://onePositive
				if (mOneButtonListener != null) {
					mOneButtonListener.onPositiveButton();
				} else if (mOnDialogListener != null) {
					mOnDialogListener.onPositiveButton(this);
				}
				dismiss();					
				break;
			case R.id.positive_button:
				// The two-button path has no null check here; in two-button mode
				// setOnDialogListener must be called before the user can click.
				mOnDialogListener.onPositiveButton(this);
				dismiss();
				break;
			case R.id.negative_button:
				// The negative button does not dismiss; the listener gets the dialog so it can
				// close it.
				mOnDialogListener.onNegativeButton(this);
				break;
			default:
				break;
		}
	}
	
	private OnDialogListener mOnDialogListener;
	
	public void setOnDialogListener(OnDialogListener listener) {
		this.mOnDialogListener = listener;
	}
	
	private OnOneButtonDialogListener mOneButtonListener;
	
	public  void setOnOneButtonDialogListener(OnOneButtonDialogListener listener) {
		this.mOneButtonListener = listener;
	}
	
	public interface OnDateTimeSetListener {
		public void onDateTimeSet(int year, int month, int day);
	}
	
	/**
	 * Both callbacks receive the dialog, so the handler can dismiss it or read its state.
	 */
	public interface OnDialogListener {
		public void onPositiveButton(Dialog dialog);
		public void onNegativeButton(Dialog dialog);
	}
	
	/**
	 * Takes no dialog argument; the single-button path dismisses the dialog itself after this
	 * callback.
	 */
	public interface OnOneButtonDialogListener {
		public void onPositiveButton();
	}

}
