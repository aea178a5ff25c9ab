/*
 * Scales every view by the set rate, then overrides the bounds of the player view and its content
 * container so both fill the whole layout.
 */
package com.privonia.mobiel.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_playerscreenlayout {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// Each term is either 0 or the full size, so left and top are 0 and the size equals width by
// height.
views.get("exoplayerview").vw.setLeft((int)((0d*width)));
views.get("exoplayerview").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("exoplayerview").vw.setTop((int)((0d*height)));
views.get("exoplayerview").vw.setHeight((int)((100d * height / 100)-(0d*height)));
views.get("contentplayer").vw.setLeft((int)((0d*width)));
views.get("contentplayer").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("contentplayer").vw.setTop((int)((0d*height)));
views.get("contentplayer").vw.setHeight((int)((100d * height / 100)-(0d*height)));
}
}
