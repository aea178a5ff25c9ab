/*
 * Lays out one row: a square image frame on the left and a text label to its right, both centred
 * on the row's vertical midpoint, with the image inset inside the frame. The image and label
 * bounds are read back from the frame's already-set bounds, so the frame must be placed first.
 */
package com.privonia.mobiel.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutlabels {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
views.get("panelimgview").vw.setLeft((int)(5d / 100 * width));
views.get("panelimgview").vw.setWidth((int)((20d / 100 * width) -(5d / 100 * width)));
// Top is the midpoint minus half the height, which is 15% of the width: width 400 and height 100
// give top 50 - 30 = 20 and height 60.
views.get("panelimgview").vw.setTop((int)((50d / 100 * height) -(7.5d / 100 * width)));
views.get("panelimgview").vw.setHeight((int)((15d / 100 * width)));
views.get("imgcanal").vw.setLeft((int)((2d / 100 * width)));
// Insets the image by 2% of the width on each side; a 60-wide frame at width 400 gives left 8 and
// width 60 - 16 = 44.
views.get("imgcanal").vw.setWidth((int)((views.get("panelimgview").vw.getWidth()) - (2d / 100 * width)-(2d / 100 * width)));
views.get("imgcanal").vw.setTop((int)((2d / 100 * width)));
views.get("imgcanal").vw.setHeight((int)((views.get("panelimgview").vw.getHeight()) - (2d / 100 * width)-(2d / 100 * width)));
views.get("labelcanal").vw.setLeft((int)((views.get("panelimgview").vw.getLeft())+views.get("panelimgview").vw.getWidth() + (2d / 100 * width)));
// The label runs from 2% of the width past the frame's right edge up to the 98% line.
views.get("labelcanal").vw.setWidth((int)((98d / 100 * width) -((views.get("panelimgview").vw.getLeft())+views.get("panelimgview").vw.getWidth() + (2d / 100 * width))));
views.get("labelcanal").vw.setTop((int)((50d / 100 * height) -(10d / 100 * width)));
views.get("labelcanal").vw.setHeight((int)((20d / 100 * width)));
}
}
