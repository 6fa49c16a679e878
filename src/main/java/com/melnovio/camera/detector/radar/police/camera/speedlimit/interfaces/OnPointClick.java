/*
 * Callback contract that reports the int position of a clicked item.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.interfaces;

public interface OnPointClick {


    void onItemClick(int position);
}
