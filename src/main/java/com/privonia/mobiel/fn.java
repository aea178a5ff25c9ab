package com.privonia.mobiel;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class fn {
private static fn mostCurrent = new fn();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public dateutils _dateutils = null;
public com.privonia.mobiel.main _main = null;
public com.privonia.mobiel.starter _starter = null;
public com.privonia.mobiel.playerscreen _playerscreen = null;
public com.privonia.mobiel.firebasemessaging _firebasemessaging = null;
public com.privonia.mobiel.httputils2service _httputils2service = null;
public static String  _converter_base64(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
byte[] _b = null;
 //BA.debugLine="Sub Converter_Base64(data As String) As String";
_b = _data.getBytes("UTF8");
return (new StringUtils()).EncodeBase64(_b);
}
public static String  _converter_decodificar_base64(anywheresoftware.b4a.BA _ba,String _data) throws Exception{
byte[] _b = null;
String _utf8 = "";
 //BA.debugLine="Sub Converter_Decodificar_Base64(data As String) A";
_b = (new StringUtils()).DecodeBase64(_data);
 //BA.debugLine="Dim UTF8 As String : UTF8 = BytesToString(b, 0, b.";
_utf8 = "";
_utf8 = anywheresoftware.b4a.keywords.Common.BytesToString(_b,(int) (0),_b.length,"UTF8");
 //BA.debugLine="Return UTF8";
return _utf8;
}
public static int  _getbannerheight(anywheresoftware.b4a.BA _ba) throws Exception{
int _height = 0;
float _height_dpi = 0f;
 //BA.debugLine="Sub GetBannerHeight() As Int";
 //BA.debugLine="Dim height As Int";
_height = 0;
 //BA.debugLine="Dim height_dpi As Float";
_height_dpi = 0f;
// screen height in dip
_height_dpi = (float) (((double)Common.GetDeviceLayoutValues(_ba).Height)/(double)Common.GetDeviceLayoutValues(_ba).Scale);
 //BA.debugLine="If height_dpi <= 400 Then";
if (_height_dpi<=400) { 
 //BA.debugLine="height = 32dip";
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else 
{ //BA.debugLine="else If height_dpi > 400 AND height_dpi <= 720 T";
// Bands are 0 to 400, above 400 to 720, and above 720 dip; every value falls in exactly one band,
// so the result is never left at 0.
if (_height_dpi>400 && _height_dpi<=720) { 
 //BA.debugLine="height = 50dip";
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }else 
{ //BA.debugLine="else If height_dpi > 720 Then";
if (_height_dpi>720) { 
 //BA.debugLine="height = 90dip";
_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 }}}
;
 //BA.debugLine="Return height";
return _height;
}
public static boolean  _isconnected(anywheresoftware.b4a.BA _ba) throws Exception{
Phone _p = null;
SocketWrapper.ServerSocketWrapper _server = null;
boolean _result = false;
 //BA.debugLine="Sub IsConnected As Boolean";
 //BA.debugLine="Dim p As Phone";
_p = new anywheresoftware.b4a.phone.Phone();
 //BA.debugLine="Dim server As ServerSocket";
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
 //BA.debugLine="Dim result As Boolean";
_result = false;
 //BA.debugLine="Try";
try { //BA.debugLine="server.Initialize (0,\"\")";
// Port 0 lets the system pick a free port; the socket is used only to read the device addresses.
_server.Initialize((_ba.processBA==null ? _ba : _ba.processBA),(int) (0),"");
 //BA.debugLine="Log(\"mobile data state: \" & p.GetDataState & \" w";
anywheresoftware.b4a.keywords.Common.LogImpl("54390916","mobile data state: "+_p.GetDataState()+" wifi_on: "+_p.GetSettings("wifi_on")+" server ip: "+_server.GetMyIP()+"\n"+"wifi ip: "+_server.GetMyWifiIP()+"",0);
 //BA.debugLine="If server.GetMyIP <> \"127.0.0.1\" AND ((p.GetData";
if ((_server.GetMyIP()).equals("127.0.0.1") == false && (((Common.Not(_p.GetDataState().equalsIgnoreCase("CONNECTED")) == false || (_server.GetMyWifiIP()).equals("127.0.0.1") == false)))) { 
 //BA.debugLine="result = True";
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLine="result = False";
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="server.Close";
_server.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 //BA.debugLine="result = False";
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLine="Return result";
return _result;
}
public static int  _measurestringheight(anywheresoftware.b4a.BA _ba,LabelWrapper _lbl,int _wdth) throws Exception{
LabelWrapper _fakelabel = null;
PanelWrapper _fakepanel = null;
int _height = 0;
 //BA.debugLine="Sub MeasureStringHeight(lbl As Label, Wdth As Int)";
 //BA.debugLine="Dim FakeLabel As Label : FakeLabel.Initialize(\"\")";
_fakelabel = new anywheresoftware.b4a.objects.LabelWrapper();
// FakeLabel is initialized but never used; the height comes from lbl itself.
_fakelabel.Initialize(_ba,"");
 //BA.debugLine="Dim FakePanel As Panel : FakePanel.Initialize(\"\")";
_fakepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_fakepanel.Initialize(_ba,"");
 //BA.debugLine="If lbl.Parent = Null Then";
if (_lbl.getParent()== null) { 
 //BA.debugLine="FakePanel.AddView(lbl, 0, 0, Wdth, 10%y)";
_fakepanel.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),_wdth,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),_ba));
 };
 //BA.debugLine="Dim height As Int : height = MeasureMultilineTextH";
_height = 0;
_height = (new StringUtils()).MeasureMultilineTextHeight((android.widget.TextView)(_lbl.getObject()),BA.ObjectToCharSequence(_lbl.getText()));
 //BA.debugLine="FakePanel.RemoveAllViews";
_fakepanel.RemoveAllViews();
 //BA.debugLine="FakePanel.RemoveView";
_fakepanel.RemoveView();
 //BA.debugLine="Return height";
return _height;
}
public static int  _measurestringheight2(anywheresoftware.b4a.BA _ba,String _s1,int _width,int _textsize,TypefaceWrapper _fontlabel) throws Exception{
LabelWrapper _fakelabel = null;
PanelWrapper _fakepanel = null;
int _height = 0;
 //BA.debugLine="Sub MeasureStringHeight2(s1 As String,Width As Int";
 //BA.debugLine="Dim FakeLabel As Label : FakeLabel.Initialize(\"\")";
_fakelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_fakelabel.Initialize(_ba,"");
 //BA.debugLine="Dim FakePanel As Panel : FakePanel.Initialize(\"\")";
_fakepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_fakepanel.Initialize(_ba,"");
 //BA.debugLine="FakeLabel.Text =s1";
_fakelabel.setText(BA.ObjectToCharSequence(_s1));
 //BA.debugLine="FakeLabel.TextSize=Textsize";
_fakelabel.setTextSize((float) (_textsize));
 //BA.debugLine="FakeLabel.Typeface=fontlabel";
_fakelabel.setTypeface((android.graphics.Typeface)(_fontlabel.getObject()));
 //BA.debugLine="Try";
try { //BA.debugLine="FakePanel.AddView(FakeLabel, 0%x, 0, Width, 5%y)";
// Adding the view sets the wrap width; if that fails the error is only logged and the height is
// measured anyway.
_fakepanel.AddView((android.view.View)(_fakelabel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),_ba),(int) (0),_width,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (5),_ba));
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 //BA.debugLine="Log(LastException)";
anywheresoftware.b4a.keywords.Common.LogImpl("54521994",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
 //BA.debugLine="Dim height As Int : height = MeasureMultilineTextH";
_height = 0;
_height = (new StringUtils()).MeasureMultilineTextHeight((android.widget.TextView)(_fakelabel.getObject()),BA.ObjectToCharSequence(_fakelabel.getText()));
 //BA.debugLine="FakePanel.RemoveAllViews";
_fakepanel.RemoveAllViews();
 //BA.debugLine="FakePanel.RemoveView";
_fakepanel.RemoveView();
 //BA.debugLine="Return height";
return _height;
}
public static String  _process_globals() throws Exception{
 //BA.debugLine="Sub Process_Globals";
 //BA.debugLine="End Sub";
return "";
}
public static ColorDrawable  _setbtnstatelist(anywheresoftware.b4a.BA _ba,int _colorenabled,int _colorpressed,int _colordisabled,int _radius) throws Exception{
ColorDrawable _enabled = null;
ColorDrawable _pressed = null;
ColorDrawable _disabled = null;
StateListDrawable _sll = null;
 //BA.debugLine="Sub SetBtnStateList(ColorEnabled As Int, ColorPres";
 //BA.debugLine="Dim Enabled As ColorDrawable,  Pressed As ColorDr";
_enabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_disabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_sll = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 //BA.debugLine="Enabled.Initialize(ColorEnabled,Radius)";
_enabled.Initialize(_colorenabled,_radius);
 //BA.debugLine="Pressed.Initialize(ColorPressed,Radius)";
_pressed.Initialize(_colorpressed,_radius);
 //BA.debugLine="Disabled.Initialize(ColorDisabled,Radius)";
_disabled.Initialize(_colordisabled,_radius);
 //BA.debugLine="sll.Initialize";
_sll.Initialize();
 //BA.debugLine="sll.AddState2(Array As Int(android.R.attr.state_en";
_sll.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},(Drawable)(_enabled.getObject()));
 //BA.debugLine="sll.AddState(android.R.attr.state_pressed, Pressed";
_sll.AddState(android.R.attr.state_pressed,(Drawable)(_pressed.getObject()));
 //BA.debugLine="sll.AddState(-android.R.attr.state_enabled, Disab";
_sll.AddState(-android.R.attr.state_enabled,(Drawable)(_disabled.getObject()));
 //BA.debugLine="Return sll";
return (ColorDrawable)(AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable)(_sll.getObject())));
}
public static ColorDrawable  _setbtnstatelist2(anywheresoftware.b4a.BA _ba,int _colorenabled,int _colorpressed,int _colordisabled,int _strokewidth,int _strokecolor,int _radius) throws Exception{
ColorDrawable _enabled = null;
ColorDrawable _pressed = null;
ColorDrawable _disabled = null;
StateListDrawable _sll = null;
 //BA.debugLine="Sub SetBtnStateList2(ColorEnabled As Int, ColorPre";
 //BA.debugLine="Dim Enabled As ColorDrawable,  Pressed As ColorDr";
_enabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_pressed = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_disabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_sll = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
 //BA.debugLine="Enabled.Initialize2(ColorEnabled,StrokeWidth,Strok";
_enabled.Initialize2(_colorenabled,_strokewidth,_strokecolor,_radius);
 //BA.debugLine="Pressed.Initialize2(ColorPressed,StrokeWidth,Stro";
_pressed.Initialize2(_colorpressed,_strokewidth,_strokecolor,_radius);
 //BA.debugLine="Disabled.Initialize2(ColorDisabled,StrokeWidth,St";
_disabled.Initialize2(_colordisabled,_strokewidth,_strokecolor,_radius);
 //BA.debugLine="sll.Initialize";
_sll.Initialize();
 //BA.debugLine="sll.AddState2(Array As Int(android.R.attr.state_en";
_sll.AddState2(new int[]{android.R.attr.state_enabled,-android.R.attr.state_pressed},(Drawable)(_enabled.getObject()));
 //BA.debugLine="sll.AddState(android.R.attr.state_pressed, Pressed";
_sll.AddState(android.R.attr.state_pressed,(Drawable)(_pressed.getObject()));
 //BA.debugLine="sll.AddState(-android.R.attr.state_enabled, Disab";
_sll.AddState(-android.R.attr.state_enabled,(Drawable)(_disabled.getObject()));
 //BA.debugLine="Return sll";
return (ColorDrawable)(AbsObjectWrapper.ConvertToWrapper(new ColorDrawable(), (Drawable)(_sll.getObject())));
}
public static String  _setbuttonpadding(anywheresoftware.b4a.BA _ba,ButtonWrapper _button) throws Exception{
JavaObject _jo = null;
 //BA.debugLine="Sub SetButtonPadding(Button As Button)";
 //BA.debugLine="Dim jo As JavaObject = Button";
_jo = new JavaObject();
_jo = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (android.view.View)(_button.getObject())));
 //BA.debugLine="jo.RunMethod(\"setPadding\", Array As Object(0, 0, 0";
_jo.RunMethod("setPadding",new Object[]{(Object)(0),(Object)(0),(Object)(0),(Object)(0)});
 //BA.debugLine="End Sub";
return "";
}
public static String  _setstatusbarcolor(anywheresoftware.b4a.BA _ba,int _color) throws Exception{
Phone _p = null;
JavaObject _activity = null;
JavaObject _window = null;
 //BA.debugLine="Sub SetStatusBarColor (Color As Int)";
_p = new Phone();
 //BA.debugLine="If 21 <= Phone.SdkVersion Then";
if (Build.VERSION_CODES.LOLLIPOP<=_p.getSdkVersion()) { 
 //BA.debugLine="Dim activity As JavaObject";
_activity = new JavaObject();
 //BA.debugLine="activity.InitializeContext";
_activity.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
 //BA.debugLine="Dim window As JavaObject = activity.RunMethodJO(\"ge";
_window = new JavaObject();
// The window comes from the context of the given BA, which must therefore be an activity.
_window = _activity.RunMethodJO("getWindow",(Object[])(Common.Null));
 //BA.debugLine="window.RunMethod(\"addFlags\", Array (0x80000000))";
_window.RunMethod("addFlags",new Object[]{(Object)(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)});
 //BA.debugLine="window.RunMethod(\"clearFlags\", Array (0x04000000)";
_window.RunMethod("clearFlags",new Object[]{(Object)(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)});
 //BA.debugLine="window.RunMethod(\"setStatusBarColor\", Array(Color";
_window.RunMethod("setStatusBarColor",new Object[]{(Object)(_color)});
 //BA.debugLine="End If";
};
 //BA.debugLine="End Sub";
return "";
}
public static String  _settextshadow(anywheresoftware.b4a.BA _ba,ConcreteViewWrapper _cv,float _dx,float _dy,float _radius,int _color) throws Exception{
Reflection _r = null;
 //BA.debugLine="Sub SetTextShadow(cv As View, dx As Float, dy As F";
 //BA.debugLine="Dim r As Reflector";
_r = new Reflection();
 //BA.debugLine="r.Target = cv";
_r.Target = (Object)(_cv.getObject());
 //BA.debugLine="r.RunMethod4(\"setShadowLayer\", Array(radius, dx, d";
_r.RunMethod4("setShadowLayer",new Object[]{(Object)(_radius),(Object)(_dx),(Object)(_dy),(Object)(_color)},new String[]{"java.lang.float","java.lang.float","java.lang.float","java.lang.int"});
 //BA.debugLine="End Sub";
return "";
}
}
