/*
 * Runs one GET request per job on its own thread and reports back through B4A's event system.
 * _initialize must come first: it builds the job's BA, runs class_globals to reset the fields, and
 * stores the name and target module. _download and _download2 pass a URL to _send, which sets
 * _success and either _response or _errormessage, then calls JobDone on the target.
 */
package zalsara.scanpdf;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class for one HTTP request (GET). It runs on a worker thread and then raises JobDone(job),
 * with the job as sender, on the target module.
 */
public class httpjob extends B4AClass.ImplB4AClass{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalsara.scanpdf.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _response = "";
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = null;
_response = "";
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_send(_link);
return "";
}
// GET with the name/value pairs URL-encoded into the query.
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
for (int _i = 0; _i + 1 < _parameters.length; _i += 2) {
// Parameters are read two at a time, and a trailing odd element is dropped. The first pair starts
// with '?' unless the link already contains one. For example {"q","a b","n","1"} on a link without
// '?' adds ?q=a+b&n=1, because URLEncoder turns a space into '+'.
_sb.append(_i==0 ? (_link.contains("?") ? "&" : "?") : "&").append(java.net.URLEncoder.encode(_parameters[_i],"UTF-8")).append("=").append(java.net.URLEncoder.encode(_parameters[_i+1],"UTF-8"));
}
_send(_sb.toString());
return "";
}
public String  _getstring() throws Exception{
return _response;
}
public String  _release() throws Exception{
_response = "";
return "";
}
private void _send(final String _link) {
final httpjob _job = this;
new Thread(new Runnable() {
public void run() {
try {
java.net.HttpURLConnection _con = (java.net.HttpURLConnection) new java.net.URL(_link).openConnection();
_con.setConnectTimeout(30000);
_con.setReadTimeout(30000);
int _code = _con.getResponseCode();
// For codes of 400 and above the error stream is read. That stream can be null, and then the text
// stays empty.
java.io.InputStream _in = _code < 400 ? _con.getInputStream() : _con.getErrorStream();
String _text = "";
if (_in != null) {
java.util.Scanner _sc = new java.util.Scanner(_in, "UTF-8").useDelimiter("\\A");
_text = _sc.hasNext() ? _sc.next() : "";
_sc.close();
}
_con.disconnect();
_success = _code >= 200 && _code < 300;
// Only 2xx counts as success. An empty 404 body gives the message "HTTP 404". _response is left
// unchanged on failure.
if (_success) _response = _text; else _errormessage = _text.length() > 0 ? _text : "HTTP " + _code;
} catch (Exception e) {
_success = false;
_errormessage = String.valueOf(e);
}
// This runs after either path, so each send ends with one JobDone. The call is queued rather than
// run on this worker thread.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",(Object)(_job));
}
}).start();
}
}
