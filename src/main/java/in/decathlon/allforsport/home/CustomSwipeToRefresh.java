/*
 * Wraps a swipe-to-refresh container so it stops claiming a gesture once the finger has moved
 * sideways by more than the system touch slop. The x position is recorded on ACTION_DOWN and
 * compared on each ACTION_MOVE. Every other action, and any move within the slop, goes to the
 * default interception logic.
 */
package in.decathlon.allforsport.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class CustomSwipeToRefresh extends SwipeRefreshLayout {
  private float lastTouchX;
  /**
   * Scaled to the screen density by ViewConfiguration; it is read once, in the constructor.
   */
  private final int touchSlop;

  public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
    super(context, attrs);
    ViewConfiguration vc = ViewConfiguration.get(context);
    touchSlop = vc.getScaledTouchSlop();
  }

  // Horizontal drags beyond the touch slop are left to the child views.
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        MotionEvent down = MotionEvent.obtain(event);
        lastTouchX = down.getX();
        break;
      case MotionEvent.ACTION_MOVE: {
        // Only horizontal distance is measured. With a slop of 16, a down at x=100 and a move to
        // x=120 gives 20 > 16, so false is returned however far the finger has also moved
        // vertically.
        if (Math.abs(event.getX() - lastTouchX) > touchSlop) {
          return false;
        }
      }
    }
    return super.onInterceptTouchEvent(event);
  }
}
