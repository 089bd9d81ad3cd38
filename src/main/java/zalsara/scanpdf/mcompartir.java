/*
 * Reads the page options from table Config, and the page width and height in centimetres from
 * table Pagesize, into the single static _pagesettings record. _process_globals must run first,
 * since it creates and zeroes that record. Page_Size is read before the two Pagesize queries, and
 * that read opens the database if needed, so those direct queries on dbutils._sqldb find it open.
 */
package zalsara.scanpdf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Holder of the PDF page settings: _settings is reloaded from Config whenever mconfiguracion saves
 * an option (CallSub "Cargar_configuracion_Pagina", which calls the static sub directly).
 */
public class mcompartir {
public static _pagesettings _settings = null;
public static Class<?> getObject() {
    return mcompartir.class;
}
public static String  _cargar_configuracion_pagina() throws Exception{
BA _ba = null;
// mconfiguracion's BA is used when it exists, and the launcher's otherwise. Either one serves for
// the database calls.
_ba = mconfiguracion.processBA!=null ? mconfiguracion.processBA : main.processBA;
_settings.PageSizeId = (int) _num(_ba,"Page_Size");
// A page size Id with no Pagesize row gives null, which _tonum turns into 0. Width and height then
// both become 0.
_settings.WidthCm = _tonum(dbutils._sqldb.ExecQuerySingleResult2("SELECT Wcm FROM Pagesize WHERE Id = ?",new String[]{BA.NumberToString(_settings.PageSizeId)}));
_settings.HeightCm = _tonum(dbutils._sqldb.ExecQuerySingleResult2("SELECT Hcm FROM Pagesize WHERE Id = ?",new String[]{BA.NumberToString(_settings.PageSizeId)}));
_settings.Orientation = (int) _num(_ba,"Page_Orientation");
_settings.MarginCm = _num(_ba,"Page_Margin");
_settings.PageNumber = (int) _num(_ba,"Page_Number");
_settings.FitImage = (int) _num(_ba,"AjustarImagen");
_settings.PageDate = (int) _num(_ba,"Page_Fecha");
_settings.ImgOriginalSize = (int) _num(_ba,"OriginalSize");
return "";
}
// A numeric Config value, 0 when it is missing or not a number.
public static double  _num(BA _ba,String _key) throws Exception{
return _tonum(dbutils._getconfigvalue(_ba,_key));
}
public static double  _tonum(String _v) throws Exception{
// For example, "21.0" gives 21.0, while null, "" or "A4" give 0.
return _v!=null && Common.IsNumber(_v) ? Double.parseDouble(_v) : 0;
}
public static String  _process_globals() throws Exception{
_settings = new _pagesettings();
// Initialize marks the record initialized and sets every field to 0 until the first load.
_settings.Initialize();
return "";
}
public static class _pagesettings{
public boolean IsInitialized;
public int PageSizeId;
public double WidthCm;
public double HeightCm;
public int Orientation;
public double MarginCm;
public int PageNumber;
public int FitImage;
public int PageDate;
public int ImgOriginalSize;
public void Initialize() {
IsInitialized = true;
PageSizeId = 0;
WidthCm = 0;
HeightCm = 0;
Orientation = 0;
MarginCm = 0;
PageNumber = 0;
FitImage = 0;
PageDate = 0;
ImgOriginalSize = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
