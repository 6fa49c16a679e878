/*
 * Drives the nearby-places screens under Robolectric against a local geocoding server. Each setup
 * starts GeocodingServer, points the mapbox.api.url system property at it and gives the device a
 * location fix. The tests then tap each category card and check the intent it starts, and open
 * lists and compare the rows they render. To reach the dialog and toast paths, some tests point
 * the property at their own endpoint: an empty FeatureCollection, or a freed port with nothing
 * listening. openList waits for rows to appear and assertRow reads one row's views.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit;

import static com.melnovio.camera.detector.radar.police.camera.speedlimit.Device.idle;
import static com.melnovio.camera.detector.radar.police.camera.speedlimit.Device.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.NearByPlaces;
import com.melnovio.camera.detector.radar.police.camera.speedlimit.activities.NearbyPlacesList;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import geocoding.GeocodingServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {

    GeocodingServer geocodingServer;

    @Before
    public void serverAndLocation() throws Exception {
        geocodingServer = GeocodingServer.start();
        // AndroidNetworking.get rewrites Mapbox API URLs onto this base, so the activities'
        // searches reach the local server.
        System.setProperty("mapbox.api.url", geocodingServer.url());
        // The search is centred on this fix, and the expected rows and their order below depend on
        // it.
        Device.giveLocation(48.2082, 16.3738, 0);
    }

    @After
    public void stopServer() {
        geocodingServer.stop();
        // The property is process-wide, so it is cleared so that later test classes do not inherit
        // this endpoint.
        System.clearProperty("mapbox.api.url");
    }

    @Test
    public void everyCardOpensTheListWithOneOfItsKinds() {
        // kinds.get(i) is the extra expected from cards[i], so both arrays must keep the same
        // length and order; for example, the tenth card, R.id.BusStand, must send "bus stand".
        List<String> kinds = Arrays.asList("airport", "atm", "bank", "cinema", "hospital", "museum", "parking", "gas",
                "pharmacy", "bus stand", "restaurant", "rail station", "schools", "taxi stand");
        NearByPlaces activity = Robolectric.buildActivity(NearByPlaces.class).setup().get();
        int[] cards = {R.id.airport, R.id.atm, R.id.bank, R.id.cinema, R.id.hospitals, R.id.museum, R.id.parking, R.id.gas,
                R.id.pharmacy, R.id.BusStand, R.id.restaurant, R.id.railwayStation, R.id.schools, R.id.taxiStand};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass sees only
            // what its own click started; a click that starts nothing gives null and the next line
            // fails.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(NearbyPlacesList.class.getName(), started.getComponent().getClassName());
            assertEquals(kinds.get(i), started.getStringExtra("text"));
        }
    }

    @Test
    public void listsThePlacesOfThatKindInsideTheBoxNearestFirst() throws Exception {
        // Rows are compared by position, so the answer must reach the list sorted nearest first.
        RecyclerView hospitals = openList("hospital");
        assertRow(hospitals, 0, "General Hospital", "General Hospital, 19 Health Avenue, Vienna", R.drawable.ic_hospital);
        assertRow(hospitals, 1, "St. Anna Hospital", "St. Anna Hospital, 20 Health Avenue, Vienna", R.drawable.ic_hospital);
        assertRow(hospitals, 2, "Riverside Hospital", "Riverside Hospital, 21 Health Avenue, Vienna", R.drawable.ic_hospital);
        // getItemCount counts adapter items rather than the laid-out children that assertRow
        // reads, so it also catches extra rows that are off screen.
        assertEquals(3, hospitals.getAdapter().getItemCount());

        RecyclerView busStands = openList("bus stand");
        assertRow(busStands, 0, "Central Bus Stand", "Central Bus Stand, 30 Coach Road, Vienna", R.drawable.ic_apublic_stationsset_10);
        assertEquals(2, busStands.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerWithoutFeaturesShowsTheDialogAndOkCloses() throws Exception {
        // Port 0 makes the system pick a free loopback port, which is read back through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"type\":\"FeatureCollection\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This overrides the URL set in @Before, so this test's request never reaches
        // GeocodingServer.
        System.setProperty("mapbox.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            NearbyPlacesList activity = Robolectric.buildActivity(NearbyPlacesList.class, new Intent().putExtra("text", "bank")).setup().get();
            // The reply comes back on an OkHttp thread and is posted to the main looper, so the
            // test waits for the dialog to exist instead of checking at once.
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("No data found for this category", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // idle() runs the work posted by the button click before isFinishing is read.
            idle();
            assertTrue(activity.isFinishing());
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }

    @Test
    public void noServerShowsAToastAndAnEmptyList() throws Exception {
        // Binding port 0 and then closing the socket yields a loopback port that most likely has
        // nothing listening, so the connection fails and ANRequest calls onError.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            System.setProperty("mapbox.api.url", "http://127.0.0.1:" + socket.getLocalPort());
        }
        NearbyPlacesList activity = Robolectric.buildActivity(NearbyPlacesList.class, new Intent().putExtra("text", "bank")).setup().get();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // A failed search is expected to leave an adapter with zero items; a missing adapter would
        // throw here instead.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionOrAFixNoSearchIsSent() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        Robolectric.buildActivity(NearbyPlacesList.class, new Intent().putExtra("text", "hospital")).setup();
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());

        // The reset drops the first toast, so the next assertion can only pass on a toast raised
        // by the second activity.
        ShadowToast.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Permissions are granted again, so only the missing fix can cause this toast.
        Device.loseFix();
        Robolectric.buildActivity(NearbyPlacesList.class, new Intent().putExtra("text", "hospital")).setup();
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
    }

    static RecyclerView openList(String text) throws InterruptedException {
        NearbyPlacesList activity = Robolectric.buildActivity(NearbyPlacesList.class, new Intent().putExtra("text", text)).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // The reply arrives asynchronously, so this returns only once at least one row has been
        // laid out as a child view.
        idleUntil(() -> recyclerView.getChildCount() > 0);
        return recyclerView;
    }

    static void assertRow(RecyclerView recyclerView, int position, String name, String address, int icon) {
        // getChildAt indexes laid-out children, which matches adapter positions only while the
        // list is unscrolled, as it is after openList.
        assertEquals(name, ((TextView) recyclerView.getChildAt(position).findViewById(R.id.placeName)).getText().toString());
        assertEquals(address, ((TextView) recyclerView.getChildAt(position).findViewById(R.id.placeAddress)).getText().toString());
        ImageView iconView = recyclerView.getChildAt(position).findViewById(R.id.placeIcon);
        // The icon is checked by the drawable resource it was created from, not by its pixels.
        assertEquals(icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
    }
}
