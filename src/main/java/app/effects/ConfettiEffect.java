/*
 * The builder-style setters must run before burst, because scale and distance are read when
 * particles are created. Gravity is read on every frame, so changing it also changes bursts
 * already in flight. burst adds ImageViews to the window's decor view and gives each a random
 * scale, rotation, direction and reach. One linear ValueAnimator then moves all of them from 0 to
 * 1 over timeToLive and removes them at the end.
 */
package app.effects;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A one-shot particle burst: copies of one drawable fly out from the centre of a view in random
 * directions over the window, fall with gravity, fade, and are removed after timeToLive ms.
 */
public class ConfettiEffect {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    /**
     * One Random is shared by every burst of this effect.
     */
    private final Random random = new Random();
    /**
     * With both bounds at 1, every particle keeps the drawable's own size.
     */
    private float minScale = 1f;
    private float maxScale = 1f;
    /** How far (px) the fastest particle travels in its lifetime, gravity aside. */
    private float distance = 300f;
    /** Downward acceleration in px per second squared. */
    private float gravity = 0f;

    public ConfettiEffect(Activity activity, int maxParticles, @DrawableRes int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ConfettiEffect setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ConfettiEffect setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    public ConfettiEffect setGravity(float gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Same as burst.
     */
    public void start(View emitter, int count) {
        burst(emitter, count);
    }

    /** Emits count particles (at most maxParticles) at once from the emitter's centre. */
    public void burst(View emitter, int count) {
        // Particles are added to the decor view, the window's root, so they draw over all of the
        // screen's content.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        // With no emitter, at stays {0,0}, so the burst point is the decor view's window offset
        // negated, which is its top-left corner when that offset is zero.
        if (emitter != null)
            emitter.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        // Subtracting rootAt turns the emitter's window position into decor-view coordinates, and
        // the half width finds its centre; emitter at x 100, width 60, decor at 0 gives cx 130.
        float cx = at[0] - rootAt[0] + (emitter == null ? 0 : emitter.getWidth() / 2f);
        float cy = at[1] - rootAt[1] + (emitter == null ? 0 : emitter.getHeight() / 2f);

        final List<ImageView> particles = new ArrayList<>();
        final List<float[]> motion = new ArrayList<>();
        // count is capped at maxParticles; zero or a negative count adds nothing, but the animator
        // still runs and ends.
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            // Uniform between the bounds; min 0.5, max 1.5 and nextFloat 0.25 give 0.75.
            float scale = minScale + random.nextFloat() * (maxScale - minScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            particle.setRotation(random.nextFloat() * 360f);
            root.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            double angle = random.nextDouble() * 2 * Math.PI;
            // Reach is 30% to 100% of distance; distance 300 gives 90 to 300 px.
            float reach = distance * (0.3f + 0.7f * random.nextFloat());
            // Each entry holds start x, start y, total x travel and total y travel, at the same
            // index as its view in particles.
            motion.add(new float[]{cx, cy, (float) Math.cos(angle) * reach, (float) Math.sin(angle) * reach});
            particles.add(particle);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            // t is the linear fraction done; with timeToLive 2000 and t 0.5, seconds is 1.
            float seconds = t * timeToLive / 1000f;
            for (int i = 0; i < particles.size(); i++) {
                ImageView p = particles.get(i);
                float[] m = motion.get(i);
                // Half the view's size is subtracted so the particle's centre, not its corner,
                // follows the path.
                p.setX(m[0] + m[2] * t - p.getWidth() / 2f);
                // Gravity adds g·s²/2 below the straight path; gravity 800 at 1 s puts the
                // particle 400 px lower.
                p.setY(m[1] + m[3] * t + gravity * seconds * seconds / 2f - p.getHeight() / 2f);
                // Opacity falls linearly and reaches 0 as the animation ends.
                p.setAlpha(1f - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the particles leave the decor view
                // either way.
                for (ImageView p : particles)
                    root.removeView(p);
            }
        });
        animator.start();
    }
}
