package com.teldero.main.view.animator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Gift animations: each gift view, shown on a screen and drawn frame by frame, plays to its end callback. */
@RunWith(RobolectricTestRunner.class)
public class GiftAnimationTest {

    @Test
    public void eachGiftViewRunsItsAnimationToItsEndCallback() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> ended = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // views of TelderoBaseGiftView: start() plays, mAnimEndListener hears the end
        for (TelderoBaseGiftView v : new TelderoBaseGiftView[]{new TelderoBalloonView(screen), new TelderoCakeView(screen),
                new TelderoCarView(screen), new TelderoColorfulBalloonView(screen), new TelderoCrownView(screen),
                new TelderoEBalloonsView(screen), new TelderoHeartBalloonView(screen), new TelderoHighHeeledShoesView(screen),
                new TelderoIceCreamView(screen), new TelderoRedLipsView(screen)}) {
            String name = v.getClass().getSimpleName();
            expected.add(name);
            v.mAnimEndListener = () -> ended.add(name);
            play(screen, v, v::start, () -> ended.contains(name));
        }
        // views of TelderoAnimatorView: startAnimator() plays, animatorStopListener hears the end
        for (View v : new View[]{new TelderoBeerView(screen), new TelderoGoldView(screen), new TelderoMicrophoneView(screen)}) {
            String name = v.getClass().getSimpleName();
            expected.add(name);
            ((TelderoAnimatorView) v).animatorStopListener = () -> ended.add(name);
            Runnable start = v instanceof TelderoBeerView ? ((TelderoBeerView) v)::startAnimator
                    : v instanceof TelderoGoldView ? ((TelderoGoldView) v)::startAnimator : ((TelderoMicrophoneView) v)::startAnimator;
            play(screen, v, start, () -> ended.contains(name));
        }
        // views of TelderoBaseAnimationView: the first draw builds and starts the animators
        // (each made just before it plays: the balloons of TelderoReQiQiuView start rising when it is made)
        for (Function<Activity, TelderoBaseAnimationView> make : Arrays.<Function<Activity, TelderoBaseAnimationView>>asList(TelderoCoffeeView::new,
                TelderoFiveStarView::new, TelderoLoveView::new, TelderoQianZhiHeView::new, TelderoReQiQiuView::new)) {
            TelderoBaseAnimationView v = make.apply(screen);
            String name = v.getClass().getSimpleName();
            expected.add(name);
            v.viewAnimationFinishListener = view -> ended.add(name);
            play(screen, v, () -> { }, () -> ended.contains(name));
        }
        assertEquals(expected, ended);
    }

    /** Shows the view full screen, starts it, and draws a frame every 16 ms of the clock until it has ended (at most 20 s). */
    private static void play(Activity screen, View v, Runnable start, java.util.function.BooleanSupplier done) {
        screen.setContentView(v);
        shadowOf(Looper.getMainLooper()).idle();
        Canvas canvas = new Canvas(); // a canvas without pixels: Robolectric's cannot copy a bitmap drawn past its edge
        start.run();
        for (int frame = 0; frame < 1250 && !done.getAsBoolean(); frame++) {
            v.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
