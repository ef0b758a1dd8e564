/*
 * Static helpers turn a step count into distance using height, then turn distance into calories
 * using weight and a sport type.
 */
package com.yc.fit.step;

public class StepUtils {
    public static final int SPORT_TYPE_WALK = 1;
    public static final int SPORT_TYPE_RUN = 2;
    public static final int SPORT_TYPE_BICYCLE = 3;

    public static float getDistanceByStep(int step, int height) {
        // Stride is height divided by 100 then times 0.45, or 0.7 when height is zero or negative;
        // e.g. 1000 steps at height 170 gives 1000 × 0.765 = 765.
        return step * (height <= 0 ? 0.7f : (height / 100f) * 0.45f);
    }

    public static float getCalorieByDistance(float distance, int weight, int sportType) {
        // Sport types outside 1 to 3 keep this walking factor.
        float modulus = 0.8214f;
        switch (sportType) {
            case 1://walk
                modulus = 0.8214f;
                break;
            case 2://run
                modulus = 1.036f;
                break;
            case 3://bicycle
                modulus = 0.6142f;
                break;
        }
        // E.g. 765 walking at weight 60 gives 0.765 × 60 × 0.8214 ≈ 37.7.
        return (distance / 1000) * weight * modulus;
    }
}
