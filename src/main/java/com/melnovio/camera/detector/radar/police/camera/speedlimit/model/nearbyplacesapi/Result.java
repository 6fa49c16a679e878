package com.melnovio.camera.detector.radar.police.camera.speedlimit.model.nearbyplacesapi;

/**
 * One place of a nearby places answer; NearbyPlacesList only declares a list of them.
 */
public class Result {
}
