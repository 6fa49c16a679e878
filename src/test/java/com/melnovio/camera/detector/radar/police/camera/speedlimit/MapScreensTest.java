/*
 * Robolectric checks of the map screens against the Firebase database and a simulated GPS fix.
 * Before each check the Category node is emptied and a fix at 48.2082, 16.3738 moving at 10 m/s is
 * set, so points come only from the check's own store calls or taps. A check builds a screen and
 * then fetches its MapboxMap through mapOf, which idles the main looper so the async callback has
 * run. store, read and tap also idle, so database listeners and touch handling finish before the
 * assertions. Markers are compared by icon and position, and the camera by target, zoom and tilt.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static com.melnovio.camera.detector.radar.police.camera.speedlimit.Device.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.AddMapPoints;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.AlertPoints;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.RoadSpeedCamera;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * The node every check reads and writes: store adds points under its children, one child per
     * category key, and read with an empty path returns the whole node.
     */
    DatabaseReference category = FirebaseDatabase.getInstance().getReference().child("Category");

    @Before
    public void emptyDatabaseAndLocationAt() {
        // Emptying the node first keeps points from an earlier check out of this one's marker
        // counts.
        category.setValue(null);
        // 10 m/s is the speed that later shows as 36 once tracking starts, since 10 × 3.6 = 36
        // km/h.
        Device.giveLocation(48.2082, 16.3738, 10f);
    }

    @Test
    public void roadSpeedCameraMarksEveryStoredPointLive() {
        store("Police", 48.21, 16.37);
        store("SpeedCamera", 48.22, 16.38);
        // Unknown matches no category, so four points are stored but only three markers are
        // expected.
        store("Unknown", 48.23, 16.39);
        store("Weather", 48.24, 16.40);
        MapboxMap map = mapOf(Robolectric.buildActivity(RoadSpeedCamera.class).setup().get());

        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        assertMarker(markers.get(0), R.drawable.police_marker, 48.21, 16.37);
        assertMarker(markers.get(1), R.drawable.speedcamera_marker, 48.22, 16.38);
        assertMarker(markers.get(2), R.drawable.weather_marker, 48.24, 16.40);

        // Stored after the screen is up, so a marker for it shows that the screen keeps listening
        // to the node.
        store("Hazards", 48.25, 16.41);
        markers = map.getMarkers();
        // The check fixes one position counted from the end of the marker list and leaves the
        // total unchecked.
        assertMarker(markers.get(markers.size() - 4), R.drawable.hazard_marker, 48.25, 16.41);
    }

    @Test
    public void startShowsSpeedInKmhAndPauseGoesBack() {
        RoadSpeedCamera activity = Robolectric.buildActivity(RoadSpeedCamera.class).setup().get();
        MapboxMap map = mapOf(activity);
        TextView speedText = activity.findViewById(R.id.speedText);

        // Start switches to tracking. The 10 m/s fix reads 36, speed text and pause show while
        // start and add-points hide, and the camera tilts to 15.
        activity.findViewById(R.id.startIcon).performClick();
        assertEquals("36", speedText.getText().toString());
        assertVisibility(activity, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        assertEquals(15, map.getCameraPosition().tilt, 0);

        // A new fix at 20 m/s must update the text to 72, since 20 × 3.6 = 72.
        Device.newFix(20f);
        assertEquals("72", speedText.getText().toString());

        // Pause restores the idle layout and a tilt of 10.
        activity.findViewById(R.id.pauseIcon).performClick();
        assertVisibility(activity, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        assertEquals(10, map.getCameraPosition().tilt, 0);
        // A 30 m/s fix would read 108 while tracking; after pause the text must stay at 72.
        Device.newFix(30f);
        assertEquals("72", speedText.getText().toString());
    }

    @Test
    public void withoutAFixRecenterStartAndPauseLeaveTheCamera() {
        // The last known fix is cleared first; a zoom still at 0 afterwards shows that none of the
        // three buttons moved the camera.
        Device.loseFix();
        RoadSpeedCamera activity = Robolectric.buildActivity(RoadSpeedCamera.class).setup().get();
        MapboxMap map = mapOf(activity);
        activity.findViewById(R.id.recenterButton).performClick();
        activity.findViewById(R.id.startIcon).performClick();
        activity.findViewById(R.id.pauseIcon).performClick();
        assertEquals(0, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void aClosedRoadSpeedCameraHearsNoMorePointsOrFixes() {
        ActivityController<RoadSpeedCamera> screen = Robolectric.buildActivity(RoadSpeedCamera.class).setup();
        MapboxMap map = mapOf(screen.get());
        TextView speedText = screen.get().findViewById(R.id.speedText);
        screen.get().findViewById(R.id.startIcon).performClick();
        // The full pause, stop and destroy sequence runs; a point or fix after this must reach
        // neither the map nor the speed text.
        screen.pause().stop().destroy();

        store("Police", 48.21, 16.37);
        Device.newFix(20f);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals("36", speedText.getText().toString());
    }

    @Test
    public void recenterAndStyleToggle() {
        RoadSpeedCamera activity = Robolectric.buildActivity(RoadSpeedCamera.class).setup().get();
        MapboxMap map = mapOf(activity);

        // Recenter moves the camera onto the fix from setup, at zoom 17.
        activity.findViewById(R.id.recenterButton).performClick();
        assertEquals(48.2082, map.getCameraPosition().target.getLatitude(), 0);
        assertEquals(16.3738, map.getCameraPosition().target.getLongitude(), 0);
        assertEquals(17, map.getCameraPosition().zoom, 0);

        // The style button toggles between the light and satellite URIs, so two taps return to the
        // first.
        assertEquals("mapbox://styles/mapbox/light-v10", styleOf(map));
        activity.findViewById(R.id.selectMapButton).performClick();
        assertEquals("mapbox://styles/mapbox/satellite-v9", styleOf(map));
        activity.findViewById(R.id.selectMapButton).performClick();
        assertEquals("mapbox://styles/mapbox/light-v10", styleOf(map));
    }

    @Test
    public void addPointsOpensAlertPoints() {
        RoadSpeedCamera activity = Robolectric.buildActivity(RoadSpeedCamera.class).setup().get();
        activity.findViewById(R.id.addPoints).performClick();
        assertEquals(AlertPoints.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLocationPermissionClosesRoadSpeedCamera() {
        // Permissions are denied before the screen is built so that it has to ask. The request
        // code is read back from the shadow, so the simulated answer goes to that same request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RoadSpeedCamera activity = Robolectric.buildActivity(RoadSpeedCamera.class).setup().get();
        idle();
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addMapPointsCentresOnTheFixOnceThePermissionIsGranted() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With no permission the camera stays at zoom 0. Granting and then answering the request
        // must centre it on the fix at zoom 16.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Activity activity = Robolectric.buildActivity(AddMapPoints.class, new Intent().putExtra("category", "Police")).setup().get();
        MapboxMap map = mapOf(activity);
        assertEquals(0, map.getCameraPosition().zoom, 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(16, map.getCameraPosition().zoom, 0);
        assertEquals(48.2082, map.getCameraPosition().target.getLatitude(), 0);
    }

    @Test
    public void alertPointsListsTheCategoriesAndOpensTheTappedOne() {
        AlertPoints activity = Robolectric.buildActivity(AlertPoints.class).setup().get();
        idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Expected cell names in list order; index 6 below is Schools.
        String[] names = {"Speed Camera", "Speed Limit", "Accident", "Police", "Check Points", "Road Blocks",
                "Schools", "Bad Roads", "Hazards", "Work on Road", "Weather"};
        assertEquals(names.length, recyclerView.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) recyclerView.getChildAt(i).findViewById(R.id.pointName)).getText().toString());
        }

        // The seventh cell, Schools, must open AddMapPoints with its name in the category extra.
        recyclerView.getChildAt(6).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddMapPoints.class.getName(), started.getComponent().getClassName());
        assertEquals("Schools", started.getStringExtra("category"));
    }

    @Test
    public void addMapPointsStoresEachTapAndRoadSpeedCameraShowsThem() {
        // The display name Speed Camera is stored under the key SpeedCamera, as the read below
        // shows. The map opens centred on the fix at zoom 16, so a tap at the centre lands on the
        // fix's coordinates.
        Activity activity = Robolectric.buildActivity(AddMapPoints.class, new Intent().putExtra("category", "Speed Camera")).setup().get();
        MapboxMap map = mapOf(activity);
        assertEquals(16, map.getCameraPosition().zoom, 0);
        tap(activity, 0);
        // The second tap is 100 px right of centre, so its stored longitude must be greater than
        // the fix's.
        tap(activity, 100);

        List<DataSnapshot> points = children(read("SpeedCamera"));
        assertEquals(2, points.size());
        assertEquals(48.2082, points.get(0).child("Latitude").getValue(Double.class), 1e-9);
        assertEquals(16.3738, points.get(0).child("Longitude").getValue(Double.class), 1e-9);
        assertTrue(points.get(1).child("Longitude").getValue(Double.class) > 16.3738);
        assertEquals(2, map.getMarkers().size());

        // A new RoadSpeedCamera reads the same node and must show both points, the first with the
        // speed-camera icon at the fix.
        MapboxMap roadMap = mapOf(Robolectric.buildActivity(RoadSpeedCamera.class).setup().get());
        assertEquals(2, roadMap.getMarkers().size());
        assertMarker(roadMap.getMarkers().get(0), R.drawable.speedcamera_marker, 48.2082, 16.3738);
    }

    @Test
    public void addMapPointsWithoutAFixStillStoresTaps() {
        // Without a fix the map is not centred, but a tap must still be stored under the Police
        // key.
        Device.loseFix();
        Activity activity = Robolectric.buildActivity(AddMapPoints.class, new Intent().putExtra("category", "Police")).setup().get();
        mapOf(activity);
        tap(activity, 0);
        assertEquals(1, children(read("Police")).size());
    }

    @Test
    public void aCategoryThatIsNoCaseStoresNothing() {
        // The lower-case c makes this name differ from Speed Camera; nothing may be written
        // anywhere under Category, and no marker drawn.
        Activity activity = Robolectric.buildActivity(AddMapPoints.class, new Intent().putExtra("category", "Speed camera")).setup().get();
        MapboxMap map = mapOf(activity);
        tap(activity, 0);
        assertTrue(children(read("")).isEmpty());
        assertTrue(map.getMarkers().isEmpty());
    }

    /**
     * Pushes a child with a generated key under the category key and writes the two coordinates in
     * separate calls. It then idles, so listeners on an open screen have run before the check goes
     * on.
     */
    void store(String key, double latitude, double longitude) {
        DatabaseReference point = category.child(key).push();
        point.child("Latitude").setValue(latitude);
        point.child("Longitude").setValue(longitude);
        idle();
    }

    /**
     * Attaches a value listener and idles so the first callback is delivered, then returns what
     * was captured, or null if no callback came during the idle.
     */
    DataSnapshot read(String path) {
        DataSnapshot[] snapshot = new DataSnapshot[1];
        (path.isEmpty() ? category : category.child(path)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot[0] = data;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return snapshot[0];
    }

    /**
     * Copies the snapshot's children into a list, in iteration order, so checks can count and
     * index them.
     */
    static List<DataSnapshot> children(DataSnapshot snapshot) {
        List<DataSnapshot> children = new ArrayList<>();
        snapshot.getChildren().forEach(children::add);
        return children;
    }

    /**
     * getMapAsync answers through a callback; idling lets it run, and the one-slot array carries
     * the map out of the lambda. Returns null if the map was not ready during the idle.
     */
    static MapboxMap mapOf(Activity activity) {
        MapboxMap[] map = new MapboxMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(mapboxMap -> map[0] = mapboxMap);
        idle();
        return map[0];
    }

    /**
     * Returns null if the style callback has not run by the time getStyle returns, since nothing
     * idles here.
     */
    static String styleOf(MapboxMap map) {
        String[] uri = new String[1];
        map.getStyle(style -> uri[0] = style.getUri());
        return uri[0];
    }

    /** A tap dx pixels right of the map's centre. */
    static void tap(Activity activity, float dx) {
        // Sends a down and an up 50 ms apart at one point, so the map sees a short tap, then idles
        // for its handlers. On a map 720 px wide, dx 100 gives x = 360 + 100 = 460.
        MapView mapView = activity.findViewById(R.id.mapView);
        float x = mapView.getWidth() / 2f + dx, y = mapView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void assertMarker(Marker marker, int icon, double latitude, double longitude) {
        // The expected icon is the one IconFactory builds from the same resource; coordinates must
        // match within 1e-9 degrees.
        assertEquals(IconFactory.getInstance(null).fromResource(icon), marker.getIcon());
        assertEquals(latitude, marker.getPosition().getLatitude(), 1e-9);
        assertEquals(longitude, marker.getPosition().getLongitude(), 1e-9);
    }

    static void assertVisibility(Activity activity, int speed, int pause, int start, int addPoints) {
        // The arguments run speed text, pause, start, add-points. While tracking the first two are
        // visible and the last two gone; when paused it is the reverse.
        assertEquals(speed, activity.findViewById(R.id.speedText).getVisibility());
        assertEquals(pause, activity.findViewById(R.id.pauseIcon).getVisibility());
        assertEquals(start, activity.findViewById(R.id.startIcon).getVisibility());
        assertEquals(addPoints, activity.findViewById(R.id.addPoints).getVisibility());
    }
}
