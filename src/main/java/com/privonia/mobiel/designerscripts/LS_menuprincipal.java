/*
 * Lays out the main menu: a full-width toolbar whose height depends on screen size and
 * orientation, then three full-size panels stacked below it. The first panel holds three centred
 * buttons, and each of the other two holds a list that fills it. The toolbar height is set first
 * because every later top and height reads it back, and each button reads back the bounds of the
 * one above it.
 */
package com.privonia.mobiel.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menuprincipal {

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.300);
// Screens reported larger than 6.5 get a 64-unit toolbar. Otherwise portrait gets 56 and landscape
// 48, each multiplied by scale, so scale 2 in portrait gives 112 pixels.
if (LayoutBuilder.getScreenSize()>6.5) { 
views.get("toolbar").vw.setHeight((int)((64d * scale)));
 }else {
// The orientation flag is turned into a string and back into a boolean, so this branch follows
// isPortrait.
if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) { 
views.get("toolbar").vw.setHeight((int)((56d * scale)));
 }else {
views.get("toolbar").vw.setHeight((int)((48d * scale)));
 };
 };
views.get("toolbar").vw.setLeft((int)((0d*width)));
views.get("toolbar").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("labeltoolbar").vw.setLeft((int)((20d / 100 * width)));
views.get("labeltoolbar").vw.setWidth((int)((80d / 100 * width)-(20d / 100 * width)));
views.get("labeltoolbar").vw.setTop((int)((0d*height)));
// The label spans the middle 60% of the width and the toolbar's full height.
views.get("labeltoolbar").vw.setHeight((int)((views.get("toolbar").vw.getHeight())-(0d*height)));
views.get("panelinicio").vw.setLeft((int)((0d*width)));
views.get("panelinicio").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("panelinicio").vw.setTop((int)((views.get("toolbar").vw.getHeight())));
views.get("panelinicio").vw.setHeight((int)((100d * height / 100)-(views.get("toolbar").vw.getHeight())));
// Top is 5% of the width, not the height. Height is 35% of the height, and the width equals the
// height, which makes the button square. It is centred by subtracting half its size from the
// midpoint: width 600 and height 1000 give top 30, size 350 and left 125.
views.get("btnassistir").vw.setTop((int)((0.05*(100d * width / 100))));
views.get("btnassistir").vw.setHeight((int)((0.35*(100d * height / 100))));
views.get("btnassistir").vw.setLeft((int)((50d * width / 100) -(views.get("btnassistir").vw.getHeight()/2d)));
views.get("btnassistir").vw.setWidth((int)(views.get("btnassistir").vw.getHeight()));
// Each button starts 10% of the width below the previous button's bottom; with the numbers above
// this gives 30 + 350 + 60 = 440.
views.get("btncompartilhar").vw.setTop((int)((views.get("btnassistir").vw.getTop())+views.get("btnassistir").vw.getHeight()+0.1*(100d * width / 100)));
views.get("btncompartilhar").vw.setHeight((int)((0.15*(100d * height / 100))));
views.get("btncompartilhar").vw.setLeft((int)((0.1*(100d * width / 100))));
views.get("btncompartilhar").vw.setWidth((int)((0.8*(100d * width / 100))));
// Reuses the previous button's height but is narrower, at 60% of the width starting at 20%;
// continuing the example, its top is 440 + 150 + 60 = 650.
views.get("btnavaliar").vw.setTop((int)((views.get("btncompartilhar").vw.getTop())+views.get("btncompartilhar").vw.getHeight()+0.1*(100d * width / 100)));
views.get("btnavaliar").vw.setHeight((int)(views.get("btncompartilhar").vw.getHeight()));
views.get("btnavaliar").vw.setLeft((int)((0.2*(100d * width / 100))));
views.get("btnavaliar").vw.setWidth((int)((0.6*(100d * width / 100))));
// Gets the same bounds as the first panel below the toolbar, and its list fills it from the
// panel's top-left corner.
views.get("panelcategorias").vw.setLeft((int)((0d*width)));
views.get("panelcategorias").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("panelcategorias").vw.setTop((int)((views.get("toolbar").vw.getHeight())));
views.get("panelcategorias").vw.setHeight((int)((100d * height / 100)-(views.get("toolbar").vw.getHeight())));
views.get("clvcategoria").vw.setLeft((int)((0d*width)));
views.get("clvcategoria").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("clvcategoria").vw.setTop((int)((0d*height)));
views.get("clvcategoria").vw.setHeight((int)((views.get("panelcategorias").vw.getHeight())-(0d*height)));
views.get("panellistacanais").vw.setLeft((int)((0d*width)));
views.get("panellistacanais").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("panellistacanais").vw.setTop((int)((views.get("toolbar").vw.getHeight())));
views.get("panellistacanais").vw.setHeight((int)((100d * height / 100)-(views.get("toolbar").vw.getHeight())));
views.get("clvlistacanais").vw.setLeft((int)((0d*width)));
views.get("clvlistacanais").vw.setWidth((int)((100d * width / 100)-(0d*width)));
views.get("clvlistacanais").vw.setTop((int)((0d*height)));
views.get("clvlistacanais").vw.setHeight((int)((views.get("panellistacanais").vw.getHeight())-(0d*height)));
}
}
