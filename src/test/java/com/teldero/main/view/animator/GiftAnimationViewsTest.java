package com.teldero.main.view.animator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 19, view.animator: each gift animation view, shown and started as a room shows it, runs to its end callback. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationViewsTest {

    @Test
    public void eachGiftViewRunsItsAnimationToItsEndCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> notEnded = new ArrayList<>();
        List<java.util.function.Supplier<View>> views = java.util.Arrays.asList(() -> new TelderoBalloonView(host), () -> new TelderoCakeView(host), () -> new TelderoCarView(host), () -> new TelderoColorfulBalloonView(host),
                () -> new TelderoCrownView(host), () -> new TelderoEBalloonsView(host), () -> new TelderoHeartBalloonView(host), () -> new TelderoHighHeeledShoesView(host), () -> new TelderoIceCreamView(host),
                () -> new TelderoRedLipsView(host), () -> new TelderoBeerView(host), () -> new TelderoGoldView(host), () -> new TelderoMicrophoneView(host),
                () -> new TelderoCoffeeView(host), () -> new TelderoFiveStarView(host), () -> new TelderoLoveView(host), () -> new TelderoReQiQiuView(host));
        // each view is made when its turn comes: some start their animations as they are made
        for (java.util.function.Supplier<View> made : views) {
            View v = made.get();
            boolean[] ended = {false};
            host.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            int w = host.getResources().getDisplayMetrics().widthPixels, h = host.getResources().getDisplayMetrics().heightPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            if (v instanceof TelderoBaseGiftView) {
                ((TelderoBaseGiftView) v).mAnimEndListener = () -> ended[0] = true;
                ((TelderoBaseGiftView) v).start();
            } else if (v instanceof TelderoAnimatorView) {
                ((TelderoAnimatorView) v).animatorStopListener = () -> ended[0] = true;
                start(v);
            } else {
                ((TelderoBaseAnimationView) v).viewAnimationFinishListener = view -> ended[0] = true;
            }
            Canvas canvas = new Canvas();
            // frames: the looper's clock moves on and the view is drawn, as the screen would, for at most 30 s; an ended view is taken away
            for (int frame = 0; frame < 1875; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (ended[0]) break;
                v.draw(canvas);
            }
            if (!ended[0]) notEnded.add(v.getClass().getSimpleName());
            ((ViewGroup) v.getParent()).removeView(v);
        }
        assertTrue("no end callback from " + notEnded, notEnded.isEmpty());
    }

    private static void start(View v) {
        if (v instanceof TelderoBeerView) ((TelderoBeerView) v).startAnimator();
        else if (v instanceof TelderoGoldView) ((TelderoGoldView) v).startAnimator();
        else ((TelderoMicrophoneView) v).startAnimator();
    }
}
