/*
 * Draws a PIN entry field as a bordered box with one filled dot per digit held in a private
 * buffer, instead of showing typed text. Digits arrive only through setPassword, which appends or
 * removes a digit and then calls invalidate so onDraw repaints the border, the dividers and the
 * dots. onMeasure stores the view size that the drawing methods read. Only the byte constructor
 * sets maxLength, so the other constructors leave it at 0.
 */
package com.fentavel.sdk.pin.pinpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinPadInputView extends EditText {

	//所有需要用到的画笔
	private Paint linePaint = new Paint();//画分割线的画笔
	private Paint pwPaint = new Paint();//画密码框的画笔
	private StringBuffer password = new StringBuffer();//输入的密码
	private int mWidth = 0;//布局宽度
	private int mHeight = 0;//布局高度
	private int cornerRadius = 0;//圆角大小
	private int mStrokeWidth = 1;//线宽
	private byte maxLength; //最大长度

	/**
	 * Chains to the two-argument constructor first, so init runs before maxLength is set.
	 */
	protected PinPadInputView(Context context, byte _maxlength) {
		this(context, null);
		maxLength = _maxlength;
	}

	protected PinPadInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	protected PinPadInputView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	private void init() {
		//初始化画笔工具
		pwPaint.setColor(Color.parseColor("#3e3e3e"));
		pwPaint.setAntiAlias(true);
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
		//画边框竖线
		drawCuttingLine(canvas);
		//画密码实心点
		drawPassWord(password, canvas);
	}

	//画密码实心点
	private void drawPassWord(StringBuffer Pinpwd, Canvas canvas) {

		// One dot per stored digit. With maxLength 0 the buffer can never grow, so the division
		// below is never reached.
		for (int i = 0; i < Pinpwd.length(); i++) {
			// Puts dot i at the centre of slot i out of maxLength equal slots, using int math that
			// truncates before the float conversion. For example, width 601, stroke 1 and
			// maxLength 6 give 600*1/12 = 50 for i=0 and 600*3/12 = 150 for i=1.
			float x = (mWidth - mStrokeWidth) * (i * 2 + 1) / (2 * maxLength);
			float y = (mHeight - mStrokeWidth) / 2;
			// The radius is a tenth of the height, truncated by integer division.
			float radius = mHeight / 10;
			//画密码,根据输入点的个数决定画的实心点
			canvas.drawCircle(x,  y, radius, pwPaint);
		}
	}

	//画边框
	private void drawBorder(Canvas canvas) {
		//设置画笔的颜色
		linePaint.setColor(Color.parseColor("#acacac"));
		//设置画笔的宽度
		linePaint.setStrokeWidth(mStrokeWidth);
		linePaint.setAntiAlias(true);
		//设置画笔风格
		linePaint.setStyle(Paint.Style.STROKE);

		//上
		canvas.drawLine(cornerRadius, 0, mWidth - cornerRadius - mStrokeWidth, 0, linePaint);
		//左
		canvas.drawLine(0, cornerRadius, 0, mHeight - cornerRadius, linePaint);
		//右
		canvas.drawLine(mWidth - mStrokeWidth, cornerRadius, mWidth - mStrokeWidth,
				mHeight - cornerRadius, linePaint);
		//底边
		canvas.drawLine(cornerRadius, mHeight - mStrokeWidth,
				mWidth - cornerRadius, mHeight - mStrokeWidth, linePaint);
	}

	//画边框竖线
	private void drawCuttingLine(Canvas canvas) {
		//设置画笔的颜色，宽度，抗锯齿
		linePaint.setColor(Color.parseColor("#d9d9d9"));
		// linePaint is shared with drawBorder, which runs first, so the colour and width are reset
		// here on every draw. The STROKE style carries over.
		linePaint.setStrokeWidth(1);
		linePaint.setAntiAlias(true);

		//根据密码位数画分割线
		if(maxLength<=6){//如果maxLength不超过六位
			for (int i = 1; i < maxLength; i++) {
				// Splits the width into maxLength cells. For example, width 600 and maxLength 6
				// give lines at 100, 200, 300, 400 and 500.
				canvas.drawLine(mWidth * i / maxLength, 0, mWidth * i / maxLength, mHeight-2, linePaint);
			}
		}
	}

	//获取输入的密码
	protected String getPassword() {
		return password.toString();
	}

	protected void setPassword(int number) {
		// -1 means backspace. It removes the last digit and does nothing when the buffer is empty.
		if(number==-1){//如果是输入退格键，即-1
			//删除末尾字符
			if(this.password.length()!=0){
				this.password.deleteCharAt(this.password.length()-1);
			}
		}else {
			// Digits beyond maxLength are dropped. append(int) adds the decimal text, so a
			// multi-digit number adds several characters.
			if (password.length() < maxLength) {
				//设置密码
				this.password.append(number);
			}
		}
		invalidate();
	}

}
