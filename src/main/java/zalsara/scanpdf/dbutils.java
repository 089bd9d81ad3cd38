package zalsara.scanpdf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * B4A code module for the settings database: scanpdf.db in the app's files folder. Table Config
 * (Parametro, Valor) is the one key/value store behind every getter and setter.
 */
public class dbutils {
private static dbutils mostCurrent = new dbutils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _sqldb = null;
// Opens the database once; a new file gets the schema and seed shipped in the assets.
public static String  _opendb(BA _ba) throws Exception{
String _script = "";
boolean _nuevo = false;
java.util.Scanner _sc = null;
if (_sqldb!=null && _sqldb.IsInitialized()) { 
return "";};
_nuevo = File.Exists(File.getDirInternal(),"scanpdf.db")==Common.False;
_sqldb = new SQL();
_sqldb.Initialize(File.getDirInternal(),"scanpdf.db",Common.True);
if (_nuevo) { 
_sc = new java.util.Scanner(File.openStream(File.getDirAssets(),"scanpdf.sql"),"UTF-8");
_script = _sc.useDelimiter("\\A").next();
_sc.close();
// one statement per ';' at a line end
for (String _st : _script.split(";[ \\t]*\\r?\\n")) {
if (_st.trim().length()>0) { 
_sqldb.ExecNonQuery(_st.trim());};
}
};
idioma._id_idioma = _getconfigvalue(_ba,"Lenguaje");
return "";
}
public static String  _getconfigvalue(BA _ba,String _key) throws Exception{
String _v = "";
_opendb(_ba);
_v = _sqldb.ExecQuerySingleResult2("SELECT Valor FROM Config WHERE Parametro = ?",new String[]{_key});
return _v==null ? "" : _v;
}
public static String  _setconfigvalue(BA _ba,String _key,String _value) throws Exception{
_opendb(_ba);
_sqldb.ExecNonQuery2("INSERT OR REPLACE INTO Config (Parametro, Valor) VALUES (?, ?)",Common.ArrayToList(new Object[]{_key,_value}));
return "";
}
public static String  _getvalue(BA _ba,String _key) throws Exception{
return _getconfigvalue(_ba,_key);
}
public static String  _setvalue(BA _ba,String _key,String _value) throws Exception{
return _setconfigvalue(_ba,_key,_value);
}
public static String  _saveindb(BA _ba,String _key,String _value) throws Exception{
return _setconfigvalue(_ba,_key,_value);
}
public static String  _getsetting(BA _ba,String _key) throws Exception{
return _getconfigvalue(_ba,_key);
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
return _setconfigvalue(_ba,_key,_value);
}
// First column of the first row, "" when there is none.
public static String  _queryfirstvalue(BA _ba,String _sql) throws Exception{
String _v = "";
_opendb(_ba);
_v = _sqldb.ExecQuerySingleResult(_sql);
return _v==null ? "" : _v;
}
public static String  _process_globals() throws Exception{
_sqldb = new anywheresoftware.b4a.sql.SQL();
return "";
}
}
