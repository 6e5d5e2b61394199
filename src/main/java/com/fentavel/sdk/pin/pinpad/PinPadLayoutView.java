/*
 * Paints a white view with a thin grey frame sized from the dimensions stored in onMeasure. It
 * also declares a listener type that takes a PIN string. This class only stores that listener and
 * never calls it.
 */
package com.fentavel.sdk.pin.pinpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PinPadLayoutView extends View {

	//所有需要用到的画笔
	private Paint linePaint = new Paint();//画边框线的画笔
	private Paint pwPaint = new Paint();//画实心密码点的画笔
	private int mWidth = 0;//布局宽度
	private int mHeight = 0;//布局高度
	private int mStrokeWidth = 1;//线宽

	protected PinPadLayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected PinPadLayoutView(Context context) {
		this(context,null);
	}

	protected PinPadLayoutView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(){
		//初始化画笔工具
		pwPaint.setColor(Color.parseColor("#000000"));
		//实心工具
		pwPaint.setStyle(Paint.Style.FILL);
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		//确定布局大小
		mWidth = this.getMeasuredWidth();
		mHeight = this.getMeasuredHeight();
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//画边框
		drawBorder(canvas);
	}

	/**
	 * The four lines run along x=0, x=mWidth, y=0 and y=mHeight. The closing rectangle is inset to
	 * mWidth-1 and mHeight-1, so the right and bottom edges also fall on the last pixel column and
	 * row inside the view.
	 */
	private void drawBorder(Canvas canvas) {
		//设置背景
		canvas.drawColor(Color.WHITE);

		//设置画笔的颜色
		linePaint.setColor(Color.parseColor("#a2a6ab"));
		//设置画笔的宽度
		linePaint.setStrokeWidth(mStrokeWidth);
		linePaint.setAntiAlias(true);
		//设置画笔风格
		linePaint.setStyle(Paint.Style.STROKE);

		//画边框线
		//左
		canvas.drawLine(0,
				0,
				0,
				mHeight,
				linePaint);
		//右
		canvas.drawLine(mWidth,
				0,
				mWidth,
				mHeight,
				linePaint);
		//上
		canvas.drawLine(0,
				0,
				mWidth,
				0,
				linePaint);
		//下
		canvas.drawLine(0,
				mHeight,
				mWidth,
				mHeight,
				linePaint);
		//封闭边框
		canvas.drawRect(0, 0, mWidth - 1, mHeight - 1, linePaint);
	}

	//=============================================================
	//实现密码输入框的监听事件
	protected interface OnPasswordSixListener{
		/**
		 * Receives the entered PIN as a string.
		 */
		void isSix(String pw);
	}

	/**
	 * Replaces any listener set earlier. Null is accepted and stored as is.
	 */
	protected void setOnPasswordSixListener(OnPasswordSixListener passwordListener){
		onPasswordSixListener = passwordListener;
	}

	protected OnPasswordSixListener onPasswordSixListener;
}
