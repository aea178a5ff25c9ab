/*
 * Places the single category label in a centred band that spans 80% of the layout width and 40% of
 * its height, all measured as fractions of the given width and height.
 */
package com.privonia.mobiel.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_layoutcategorias {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
views.get("labelcategoria").vw.setLeft((int)(10d / 100 * width));
// Width is the gap between the 10% and 90% edges, so a 1000-pixel-wide layout gives left 100 and
// width 800; the 30% and 70% pair sets the vertical band the same way.
views.get("labelcategoria").vw.setWidth((int)((90d / 100 * width) - (10d / 100 * width)));
views.get("labelcategoria").vw.setTop((int)(30d / 100 * height));
views.get("labelcategoria").vw.setHeight((int)((70d / 100 * height) - (30d / 100 * height)));
}
}
