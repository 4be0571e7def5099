package app.godmode;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The god-mode inspector over an activity: it lists the activity's visible views (nodes); a tap gives the views
 * under it (candidates, innermost first) and selects the first; the selected view is outlined and described.
 */
public final class InspectorOverlay extends View {
    public final WeakReference<Activity> activityRef;
    public final List<ViewNode> nodes = new ArrayList<>();
    public List<ViewNode> candidates = new ArrayList<>();
    public int selectedIndex;
    public ViewNode selected;
    private final Paint paint = new Paint();

    public InspectorOverlay(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.RED);
        collect(activity.getWindow().getDecorView(), "", 0);
    }

    private void collect(View view, String parentPath, int index) {
        if (view == this || !view.isShown()) return;
        String path = parentPath + "/" + view.getClass().getSimpleName() + "[" + index + "]";
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String id = view.getId() != View.NO_ID && view.getResources() != null ? resourceName(view) : "";
        nodes.add(new ViewNode(view, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()),
                view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id), path));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), path, i);
        }
    }

    private static String resourceName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        candidates = new ArrayList<>();
        for (int i = nodes.size() - 1; i >= 0; i--) {
            if (nodes.get(i).bounds.contains((int) event.getRawX(), (int) event.getRawY())) candidates.add(nodes.get(i));
        }
        selectedIndex = 0;
        selected = candidates.isEmpty() ? null : candidates.get(0);
        updateDetails();
        return true;
    }

    /** Shows the selection: its description and its outline. */
    public void updateDetails() {
        setContentDescription(selected == null ? null : selected.text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selected == null) return;
        int[] at = new int[2];
        getLocationOnScreen(at);
        Rect r = new Rect(selected.bounds);
        r.offset(-at[0], -at[1]);
        canvas.drawRect(r, paint);
    }
}
