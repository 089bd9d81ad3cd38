package zalsara.scanpdf;

import anywheresoftware.b4a.BA;

/**
 * B4A code module for the texts in the user's language: table Traduccion holds each key's text
 * per AIdiomas Id.
 */
public class idioma {
private static idioma mostCurrent = new idioma();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public anywheresoftware.b4a.keywords.Common __c = null;
// The current AIdiomas Id; dbutils sets it from the Lenguaje setting when it opens the database.
public static String _id_idioma = "";
// The text of the key in the current language, or the key itself when there is none.
public static String  _translate(BA _ba,String _key) throws Exception{
String _t = "";
dbutils._opendb(_ba);
_t = dbutils._sqldb.ExecQuerySingleResult2("SELECT Texto FROM Traduccion WHERE Clave = ? AND IdIdioma = ?",new String[]{_key,_id_idioma});
return _t==null ? _key : _t;
}
public static String  _process_globals() throws Exception{
_id_idioma = "";
return "";
}
}
