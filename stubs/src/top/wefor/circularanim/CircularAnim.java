/*
 * Stand-in for top.wefor:circularanim: show(view).go() makes the view visible and reveals it
 * with a circular reveal from its centre (ViewAnimationUtils); a view not yet laid out is just
 * made visible.
 */
package top.wefor.circularanim;

import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularAnim {
    private CircularAnim() {
    }

    public static Reveal show(View view) {
        return new Reveal(view);
    }

    public static final class Reveal {
        private final View view;

        Reveal(View view) {
            this.view = view;
        }

        public void go() {
            view.setVisibility(View.VISIBLE);
            if (!view.isAttachedToWindow() || !view.isLaidOut()) return;
            int w = view.getWidth();
            int h = view.getHeight();
            // The animator's default duration applies here; the library sets its own configurable
            // duration.
            ViewAnimationUtils.createCircularReveal(view, w / 2, h / 2, 0, (float) Math.hypot(w, h) / 2).start();
        }
    }
}
