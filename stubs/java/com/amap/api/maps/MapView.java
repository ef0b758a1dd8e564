/* Stand-in for AMap's 3D MapView (com.amap.api.maps), written from the app's callers: a plain View
 * that draws only what its AMap is given, on a plain background: the polylines and the phone's
 * position (dot and accuracy circle), on a Web Mercator projection at the camera's zoom, centred on
 * the camera's place (see AMap), else on the middle of the polylines, else on the phone's position.
 * The lifecycle calls start (onResume) and stop (onPause, onDestroy) following the phone's
 * position. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends View {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing to restore: the screen adds its lines again. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.startMyLocation();
    }

    public void onPause() {
        map.stopMyLocation();
    }

    /**
     * This saves nothing, unlike AMap's MapView, which keeps the map's current state in the Bundle
     * when this is called.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * This only stops following the phone's position, whereas AMap's MapView releases the whole
     * map on onDestroy.
     */
    public void onDestroy() {
        map.stopMyLocation();
    }

    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.zoom);
    }

    static double mercX(double lon) {
        return (lon + 180.0) / 360.0;
    }

    static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE8));
        map.fitBounds(getWidth(), getHeight());
        double world = worldSize();
        double cx;
        double cy;
        Location me = map.myLocation;
        if (!Double.isNaN(map.cameraX)) {
            cx = map.cameraX;
            cy = map.cameraY;
        } else {
            double minX = 1, maxX = 0, minY = 1, maxY = 0;
            for (PolylineOptions line : map.polylines) {
                for (LatLng p : line.getPoints()) {
                    minX = Math.min(minX, mercX(p.longitude));
                    maxX = Math.max(maxX, mercX(p.longitude));
                    minY = Math.min(minY, mercY(p.latitude));
                    maxY = Math.max(maxY, mercY(p.latitude));
                }
            }
            if (minX <= maxX) {
                cx = (minX + maxX) / 2;
                cy = (minY + maxY) / 2;
            } else if (me != null) {
                cx = mercX(me.getLongitude());
                cy = mercY(me.getLatitude());
            } else {
                return;
            }
        }
        float halfW = getWidth() / 2f;
        float halfH = getHeight() / 2f;

        for (PolylineOptions line : map.polylines) {
            if (!line.isVisible() || line.getPoints().size() < 2) {
                continue;
            }
            path.reset();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                float x = (float) (halfW + (mercX(p.longitude) - cx) * world);
                float y = (float) (halfH + (mercY(p.latitude) - cy) * world);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            if (line.isDottedLine()) {
                paint.setPathEffect(new DashPathEffect(new float[]{line.getWidth() * 2, line.getWidth() * 2}, 0));
            }
            canvas.drawPath(path, paint);
        }

        if (me != null && map.myLocationStyle.isMyLocationShowing()) {
            float density = getResources().getDisplayMetrics().density;
            double metresPerPx = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(me.getLatitude())) / world;
            float accuracyPx = (float) (me.getAccuracy() / metresPerPx);
            float meX = (float) (halfW + (mercX(me.getLongitude()) - cx) * world);
            float meY = (float) (halfH + (mercY(me.getLatitude()) - cy) * world);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(meX, meY, accuracyPx, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(map.myLocationStyle.getStrokeColor());
            canvas.drawCircle(meX, meY, accuracyPx, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(meX, meY, 8 * density, paint);
            paint.setColor(Color.rgb(0x3E, 0x8E, 0xF7));
            canvas.drawCircle(meX, meY, 6 * density, paint);
        }
    }
}
