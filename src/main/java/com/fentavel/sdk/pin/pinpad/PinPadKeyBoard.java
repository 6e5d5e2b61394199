/*
 * Draws a keypad whose digit labels come from the key array passed to the byte[] constructor. The
 * layout is a 3x3 grid of keys, a wide key in the bottom middle, a red cancel cell at bottom-left,
 * and a right column split into a yellow delete half and a blue confirm half. On finger down,
 * getNumber maps the point to a cell code, which is stored in select and highlighted. On finger
 * up, that code is posted to handler, which passes it to the listener, clears select and schedules
 * a redraw. The handler calls the listener with no null check, so setOnKeyBoardClickLitener must
 * be called before any key is released.
 */
package com.fentavel.sdk.pin.pinpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class PinPadKeyBoard extends View {

	//所有需要用到的画笔
	private Paint textPaint = new Paint();//画数字的画笔
	private Paint linePaint = new Paint();//画分割线的画笔
	private Paint inputBoxPaint = new Paint();//画输入框的画笔
	private Paint deleteKeyPaint = new Paint();//画删除键的画笔
	private Paint menuTextPaint = new Paint();//画menu的画笔
	private int mWidth = 0;//布局宽度
	private int mHeight = 0;//布局高度

	//记录被点选的格子
	private int select = SELECT_NUMBER;
	/**
	 * The message what value that the handler acts on.
	 */
	private static final int SELECT_STATE = 0x0001;
	/**
	 * Means no cell is pressed. getNumber never returns it, and the handler skips the listener for
	 * it, so a release with no recorded press is ignored.
	 */
	private static final int SELECT_NUMBER = -2;

	/**
	 * Needs at least ten entries. Entries 0 to 8 label the grid in row-major order and entry 9
	 * labels the bottom-middle key.
	 */
	byte[] key;

	/**
	 * 下面的都是重写View的构造器
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	protected PinPadKeyBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
	}

	protected PinPadKeyBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected PinPadKeyBoard(Context context, byte[] KeyMap) {
		super(context);
		key = KeyMap;
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//确定布局高宽
		mWidth = this.getMeasuredWidth();
		mHeight = this.getMeasuredHeight();

		//初始化画数字的画笔工具
		textPaint.setColor(Color.BLACK);
		// Text sizes scale with the height, so they are set here, once the measured size is known.
		textPaint.setTextSize(mHeight/9);
		textPaint.setAntiAlias(true);

		//初始化画分割线的画笔工具
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth((float) 0.6);
		linePaint.setStyle(Paint.Style.FILL);

		//初始化画输入框的画笔工具
		inputBoxPaint.setStrokeWidth(4);
		inputBoxPaint.setColor(Color.BLACK);
		inputBoxPaint.setStyle(Paint.Style.FILL);
		inputBoxPaint.setAntiAlias(true);

		//初始化画删除键的画笔工具
		deleteKeyPaint.setStrokeWidth(2);
		deleteKeyPaint.setColor(Color.WHITE);
		deleteKeyPaint.setStyle(Paint.Style.FILL);
		deleteKeyPaint.setAntiAlias(true);

		//初始化menu
		menuTextPaint.setColor(Color.WHITE);
		menuTextPaint.setTextSize(mHeight/11);
		menuTextPaint.setAntiAlias(true);
	}

	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE );

		//设置选择 对应按钮的填充颜色	分别在选中的状态，做了高亮将选中状态画了上去
		linePaint.setColor(Color.parseColor("#d2d6db"));

		// Cell codes 0 to 8 map to column select%3 and row select/3, each a quarter of the width
		// and height. For example, select 4 fills from (w/4+1, h/4+1) to (w/2, h/2).
		if (select < 9 && select >= 0) {
			canvas.drawRect(1 + (float) mWidth * ((select+1 - 1) % 3) / 4.0F,
					1 + (float) mHeight * ((select +1 - 1) / 3) / 4.0F,
					(float) mWidth * ((select+1 - 1) % 3 + 1) / 4.0F,
					(float) mHeight * ((select+1 - 1) / 3 + 1) / 4.0F,
					linePaint);
		}
		else if (select == 9) {
			canvas.drawRect(mWidth * 0.0F,
					1 + mHeight * 3.0F / 4,
					mWidth * 3.0F / 4,
					mHeight,
					linePaint);
		}

		//确定分割线画笔
		linePaint.setColor(Color.parseColor("#8c8c8c"));

		//画最右的边界分割线
		canvas.drawLine(mWidth-1, 0, mWidth-1, mHeight, linePaint);
		//画最下的边界分割线
		canvas.drawLine(0, mHeight-1, mWidth, mHeight-1, linePaint);
		//画中间的分割线
		for (int i = 0; i < 9; i++){
			// Vertical lines run at 0, w/4, w/2 and 3w/4. The line at w/2 stops at 3h/4, so the
			// bottom-middle key spans two columns.
			if(i<4){
				if(i == 2){
					canvas.drawLine(mWidth * i / 4, 0, mWidth * i / 4, mHeight * 3 / 4, linePaint);
				}else {
					canvas.drawLine(mWidth * i / 4, 0, mWidth * i / 4, mHeight, linePaint);
				}
			}
			// Horizontal lines run at 0, h/4, h/2 and 3h/4. Those at h/4 and 3h/4 stop at 3w/4, so
			// the right column is split only at h/2.
			if(i<4){
				if(i==1||i==3){
					canvas.drawLine(0, mHeight * i / 4, mWidth * 3 / 4, mHeight * i / 4, linePaint);
				}else {
					canvas.drawLine(0, mHeight * i / 4, mWidth, mHeight * i / 4, linePaint);
				}
			}

			//画数字
			String keyStr = String.valueOf(key[i]);
			// x = w*(2*(i%3)+1)/8 is the cell centre, shifted left by w/48 for the glyph width,
			// and y is the row centre plus h/24 for the baseline. For example, i=5 gives x = 5w/8
			// - w/48 and y = 3h/8 + h/24.
			canvas.drawText(keyStr,
					((float) mWidth * ((i % 3 - 1) * 2 + 3) / 8.0F - mWidth * 1 / 48),
					((float) mHeight * ((i / 3) * 2 + 1) / 8.0F + mHeight / 24),
					textPaint);
		}
		//画0字符
		String keyStr = String.valueOf(key[9]);
		canvas.drawText(keyStr,
				(mWidth / 2 - mWidth * 1 / 64),
				(mHeight * 7 / 8 + mHeight / 24),
				textPaint);

		//画取消键的方块，涂成红色
		linePaint.setColor(Color.parseColor("#FF0000"));//设置画笔颜色
		// The coloured blocks are drawn after the grid lines, so they cover any lines inside them.
		canvas.drawRect(1, 1 + mHeight * 3 / 4, mWidth / 4, mHeight-1, linePaint);//画方框
		//画删除键的方块，涂成黄色
		linePaint.setColor(Color.parseColor("#FFCC33"));//设置画笔颜色
		canvas.drawRect(1 + mWidth * 3 / 4, 1, mWidth - 1, mHeight/2-1, linePaint);//画方框
		//画确认键的方块，涂成蓝色
		linePaint.setColor(Color.parseColor("#0066FF"));//设置画笔颜色
		canvas.drawRect(1 + mWidth * 3 / 4, mHeight / 2 + 1, mWidth - 1, mHeight-1, linePaint);//画方框

		//目前根据系统的语言来设置menu的语言
		Locale locale=Locale.getDefault();
		String lang=locale.toString();
		// Locale.CHINESE.getLanguage() is "zh", so any default locale whose string contains it
		// gets the Chinese labels.
		if (lang.contains(Locale.CHINESE.getLanguage())) {
			//画文字
			canvas.drawText("确认", mWidth * 13 / 16 + 5, mHeight * 13 / 16 - mHeight * 1 / 24, menuTextPaint);
			canvas.drawText("取消", mWidth * 1 / 16, mHeight * 7 / 8 + mHeight / 24, menuTextPaint);
		}else {
			// The English labels are longer, so the size drops to h/13 and is then restored to the
			// h/11 set in onMeasure.
			menuTextPaint.setTextSize(mHeight / 13);
			canvas.drawText("CONFIRM", mWidth * 13 / 16 - mWidth * 1 / 24, mHeight * 13 / 16 - mHeight * 1 / 24, menuTextPaint);
			canvas.drawText("CANCEL", mWidth * 1 / 16 - mWidth * 1 / 24, mHeight * 7/8 + mHeight / 24, menuTextPaint);
			menuTextPaint.setTextSize(mHeight / 11);
		}

		//画删除键图标
		canvas.drawLine(54.0f * mWidth / 63.0f, 2 * mHeight / 8, mWidth * 0.8809524f, mHeight * 0.21527778f, deleteKeyPaint);
		canvas.drawLine(mWidth * 0.8809524f, mHeight * 0.21527778f, mWidth * 0.92857146f, mHeight * 0.21527778f, deleteKeyPaint);
		canvas.drawLine(54.0f * mWidth / 63.0f, 2 * mHeight / 8, mWidth * 0.8809524f, mHeight * 0.2847222f, deleteKeyPaint);
		canvas.drawLine(mWidth * 0.8809524f, mHeight * 0.2847222f, mWidth * 0.92857146f, mHeight * 0.2847222f, deleteKeyPaint);
		canvas.drawLine(mWidth * 0.92857146f, mHeight * 0.21527778f, mWidth * 0.92857146f, mHeight * 0.2847222f, deleteKeyPaint);

		canvas.drawLine(mWidth * 0.8928572f, mHeight * 0.21527778f+mWidth * 1 / 84.0f, mWidth * 0.9166667f, mHeight * 0.2847222f-mWidth * 1 / 84.0f, deleteKeyPaint);
		canvas.drawLine(mWidth * 0.8928572f, mHeight * 0.2847222f-mWidth * 1 / 84.0f, mWidth * 0.9166667f, mHeight * 0.21527778f+mWidth * 1 / 84.0f, deleteKeyPaint);
	}

	//通过监听器的方式，实现点击回调
	Handler handler = new Handler()
	{
		// 重写handleMessage()方法，在主线程内执行。
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);

			// Handles only SELECT_STATE messages. The 50 ms delayed redraw keeps the highlight
			// visible briefly after the release.
			if (msg.what == SELECT_STATE ) {
				if (msg.arg1 !=SELECT_NUMBER){
					onKeyBoardClickLitener.getNumber(msg.arg1);
				}
				select = SELECT_NUMBER;
				postInvalidateDelayed(50);// 时间
			}
		}
	};

	//在不同状态下绘制不同的按钮界面
	@Override public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction())
		{
			// Returning true claims the gesture, so this view goes on to receive ACTION_UP.
			case MotionEvent.ACTION_DOWN: {
				//确定手指位置，确定对应的按钮
				select = getNumber(event.getX(), event.getY());

				postInvalidate();
				return true;
			}
			// Sends the cell recorded on press and does not recompute it from the release point,
			// so sliding off a key still reports that key.
			case MotionEvent.ACTION_UP : {
				Message msg = new Message();
				msg.what = SELECT_STATE;
				msg.arg1 = select;
				handler.sendMessage(msg);
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	//根据点击位置坐标，确定对应的按钮
	private int getNumber(float x, float y) {
		// Each test checks half-open quarter ranges, in order. A point in none of them, for
		// example x < 0 or y ≥ height, returns -4.
		if (x >= mWidth * 0.00f && x < mWidth * 0.25f && y >= mHeight * 0.00f && y < mHeight * 0.25f) {
			return 0;
		}
		if (x >= mWidth * 0.25f && x < mWidth * 0.50f && y >= mHeight * 0.00f && y < mHeight * 0.25f) {
			return 1;
		}
		if (x >= mWidth * 0.50f && x < mWidth * 0.75f && y >= mHeight * 0.00f && y < mHeight * 0.25f) {
			return 2;
		}
		if (x >= mWidth * 0 && x < mWidth * 0.25f && y >= mHeight * 0.25f && y < mHeight * 0.50f) {
			return 3;
		}
		if (x >= mWidth * 0.25f && x < mWidth * 0.50f && y >= mHeight * 0.25f && y < mHeight * 0.50f) {
			return 4;
		}
		if (x >= mWidth * 0.50f && x < mWidth * 0.75f && y >= mHeight * 0.25f && y < mHeight * 0.50f) {
			return 5;
		}
		if (x >= mWidth * 0 && x < mWidth * 0.25f && y >= mHeight * 0.50f && y < mHeight * 0.75f) {
			return 6;
		}
		if (x >= mWidth * 0.25f && x < mWidth * 0.50f && y >= mHeight * 0.50f && y < mHeight * 0.75f) {
			return 7;
		}
		if (x >= mWidth * 0.50f && x < mWidth * 0.75f && y >= mHeight * 0.50f && y < mHeight * 0.75f) {
			return 8;
		}
		// The bottom-middle key covers the two middle columns of the last row.
		if (x >= mWidth * 0.25f && x < mWidth * 0.75f && y >= mHeight * 0.75f && y < mHeight) {
			return 9;
		}
		if (x >= mWidth * 0 && x < mWidth * 0.25f && y >= mHeight * 0.75f && y < mHeight) {
			return 10;
		}
		// Code 11 is the confirm half and -1 is the delete half. -1 is the same value setPassword
		// treats as backspace.
		if (x >= mWidth * 0.75f && x < mWidth && y >= mHeight * 0.50f && y < mHeight) {
			return 11;
		}
		if (x >= mWidth * 0.75f && x < mWidth && y >= mHeight * 0.00f && y < mHeight * 0.50f) {
			return -1;
		}
		return -4;
	}

	protected void setOnKeyBoardClickLitener(OnKeyBoardClickLitener onKeyBoardClickLitener) {
		this.onKeyBoardClickLitener = onKeyBoardClickLitener;
	}

	public OnKeyBoardClickLitener onKeyBoardClickLitener;

	//设置点击监听事件，传递被点按钮(即输入的数字)到上级
	protected interface OnKeyBoardClickLitener {
		/**
		 * Receives the cell code, not the label from key, so callers must translate codes 0 to 9
		 * through the key array themselves.
		 */
		void getNumber(int i);
	}

}
