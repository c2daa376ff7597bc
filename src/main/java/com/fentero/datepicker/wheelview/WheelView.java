package com.fentero.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fentero.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel that shows visibleItems rows of its adapter with the current one in the middle.
 * A vertical drag moves the current item by the dragged distance divided by the item height, which
 * comes from the text size, so it holds before the view is laid out.
 */
public class WheelView extends View {

	private static final int COLOR_CURRENT = Color.parseColor("#222222");
	private static final int COLOR_OTHER   = Color.parseColor("#AAAAAA");
	private static final int COLOR_LINE    = Color.parseColor("#DDDDDD");

	private WheelViewAdapter adapter;
	private int              currentItem;
	private boolean          cyclic;
	private int              visibleItems = 5;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int   itemHeight;
	private float       lastY;
	/** Dragged pixels not yet turned into an item step; positive when the finger moved down. */
	private float       dragOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.CENTER);
		itemHeight = Math.max((int) (textSize * 2.5f), 1);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		this.adapter = adapter;
		// Keep the index within the new count.
		int count = getCount();
		if (currentItem >= count) {
			changeTo(Math.max(count - 1, 0));
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Clamps the index to the items, or wraps it when the wheel is cyclic. A change calls every
	 * changing listener.
	 */
	public void setCurrentItem(int index) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		changeTo(index);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeTo(int index) {
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
		invalidate();
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		paint.setColor(COLOR_LINE);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float textShift = -(paint.ascent() + paint.descent()) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? COLOR_CURRENT : COLOR_OTHER);
			float y = centerY + i * itemHeight + dragOffset + textShift;
			canvas.drawText(adapter.getItemText(index).toString(), centerX, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				dragOffset = 0;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				dragOffset += event.getY() - lastY;
				lastY = event.getY();
				// Dragging up by one item height brings the next item to the middle.
				int steps = (int) (dragOffset / itemHeight);
				if (steps != 0) {
					dragOffset -= steps * itemHeight;
					setCurrentItem(currentItem - steps);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragOffset += event.getY() - lastY;
				int rest = Math.round(dragOffset / itemHeight);
				dragOffset = 0;
				setCurrentItem(currentItem - rest);
				invalidate();
				break;
			default:
		}
		return true;
	}
}
