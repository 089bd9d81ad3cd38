package zalsara.scanpdf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.Base64;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class mod1 {
	/**
	 * Written by _verificar_ispro: true only while the decrypted FechaRewarded time is still in
	 * the future.
	 */
	public static boolean isProActive = false;
	public static String appName = "";
	public static String appTitle = "";

	public static String rewardedAdId = "";
	public static String _str_intersicical = "";
	public static String _str_nativeads = "";
	public static String _str_nativetest = "";
	public static String bannerAdId = "";

	/**
	 * Fill color of the normal button background built in _format_button.
	 */
	public static int buttonColor = 0;
	public static String _dir_actual = "";
	public static String pendingPath = "";
	public static String selectedPath = "";
	/**
	 * Width cap for portrait images in _image_resizecompress. maxHeight below is the width cap for
	 * landscape images there, not a height limit.
	 */
	public static int maxWidth = 0;
	public static int maxHeight = 0;
	public static String _link_app_playstore = "";
	public static String supportEmail = "";
	public static String secondarySupportEmail = "";
	/**
	 * Divisor for every text size set through _scale_font. _process_globals resets it to 0, so
	 * _loadfontscale must run before any styling method.
	 */
	public static float userFontScale = 0f;
	/**
	 * Fill color used by _format_buttondespachado.
	 */
	public static int headerColor = 0;
	/**
	 * Shared player for the click sound. It is created and initialized in _process_globals, so
	 * _sound_clic depends on that having run.
	 */
	public static MediaPlayerWrapper soundPlayer = null;
	// Read by mtakeimg: the screen it serves ("CrearFirma" for a new signature).
	public static String _originactivity = "";
	// The licence server's address, taken from the ServerUrl setting at start.
	public static String _serverurl = "";

	/**
	 * Single instance for the module. The fields below reference the app's other modules and are
	 * left null here.
	 */
	private static mod1 mostCurrent = new mod1();
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public starter _starter = null;
	public mtakeimg _mtakeimg = null;
	public dbutils _dbutils = null;
	public mflipimg _mflipimg = null;
	public mcompartir _mcompartir = null;
	public idioma _idioma = null;
	public mcomprarliciencia _mcomprarliciencia = null;
	public mcamera _mcamera = null;
	public mconfiguracion _mconfiguracion = null;
	public mcrearfirma _mcrearfirma = null;
	public mcropimg _mcropimg = null;
	public mfirmarimg _mfirmarimg = null;
	public mverimagen _mverimagen = null;
	public serviciolicencia _serviciolicencia = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;

    public static Object getObject() {
        // A code module has no instance object to hand out, so this always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Offers the file from starter._sharedrootdir to any app that accepts SEND, with a fixed
     * subject and a text naming appName. The grant-read flag lets the receiving app open the
     * FileProvider uri. If the chooser fails to start, the failure is stored as the last exception
     * and shown in a non-blocking message box.
     */
    public static String _sharefile(BA _ba, String _filename) throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.SEND", "");
        _in.PutExtra("android.intent.extra.SUBJECT", "Scanner Lite");
        _in.PutExtra("android.intent.extra.TEXT", "Creado con: " + appName);
        _in.SetType("plain/text");
        _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        _in.PutExtra("android.intent.extra.STREAM", _getfileuricompat(_ba, starter._sharedrootdir, _filename));
        _in.WrapAsIntentChooser("Seleccione Medio");
        try {
            // Starts through the process BA when this BA has one, otherwise through the given BA.
            // The same choice recurs throughout the module.
            Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _in.getObject());
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(_ba).getObject()),
                    BA.ObjectToCharSequence("error"), _ba.processBA != null ? _ba.processBA : _ba);
        }
        return "";
    }

    /**
     * Same flow as _sharefile, but the subject, text and chooser title come from _gettranslation,
     * and the text adds _link_app_playstore. A failure is shown with the blocking Msgbox on the
     * given BA.
     */
    public static String _sharedocument(BA _ba, String _filename) throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.SEND", "");
        _in.SetType("plain/text");
        _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        _in.PutExtra("android.intent.extra.STREAM", _getfileuricompat(_ba, starter._sharedrootdir, _filename));
        _in.PutExtra("android.intent.extra.TEXT",
                _gettranslation(_ba, "title_slogan") + "\nlink App: \n" + _link_app_playstore);
        _in.PutExtra("android.intent.extra.SUBJECT", _gettranslation(_ba, "title_slogan") + " Pdf/Jpeg/zip");
        _in.WrapAsIntentChooser(_gettranslation(_ba, "shared_by"));
        try {
            Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _in.getObject());
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getObject()),
                    BA.ObjectToCharSequence("error"), _ba);
        }
        return "";
    }

    /**
     * Builds a content uri for dir/filename through androidx FileProvider.getUriForFile, with the
     * package name plus ".provider" as authority. That authority must match the provider the app
     * declares, and getUriForFile rejects files outside the provider's configured paths with
     * IllegalArgumentException.
     */
    public static Object _getfileuri(BA _ba, String _dir, String _filename) throws Exception {
        JavaObject _fp = new JavaObject();
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
        _fp.InitializeStatic("androidx.core.content.FileProvider");
        JavaObject _file = new JavaObject();
        _file.InitializeNewInstance("java.io.File", new Object[]{_dir, _filename});
        return _fp.RunMethod("getUriForFile",
                new Object[]{_jo.getObject(), B4AApplication.getPackageName() + ".provider", _file.getObject()});
    }

    /**
     * Builds a compact timestamp name from the date as dd-MMM-yyyy followed by DateTime.Time of
     * now. Colons, spaces, hyphens and dots are removed, so a time shown as 14:30:12 contributes
     * 143012.
     */
    public static String _createnamereport_excel(BA _ba) throws Exception {
        DateTime.setDateFormat("dd-MMM-yyyy");
        String _date = DateTime.Date(DateTime.getNow());
        // Sets the shared date format again after use, so later DateTime.Date calls elsewhere see
        // this value rather than dd-MMM-yyyy.
        DateTime.setDateFormat("");
        return (_date + DateTime.Time(DateTime.getNow())).replace(":", "").replace(" ", "").replace("-", "")
                .replace(".", "") + "";
    }

    /**
     * Calls android.net.Uri.parse(String) by reflection and returns the raw Uri object.
     */
    public static Object _parseuri(BA _ba, String _uri) throws Exception {
        return new Reflection()
                .RunStaticMethod("android.net.Uri", "parse", new Object[]{_uri}, new String[]{"java.lang.String"});
    }

    /**
     * Reverses _encrypttext: it Base64-decodes the text, decrypts it with triple DES in CBC mode
     * with PKCS5 padding using a key built from a fixed ASCII string, and reads the result as
     * ASCII. Key bytes, mode and vector setting must stay identical to _encrypttext. Otherwise
     * stored values such as FechaRewarded stop decrypting and the error reaches the caller.
     */
    public static String _decrypttext(BA _ba, String _txt) throws Exception {
        CipherWrapper.KeyGeneratorWrapper _gen = new CipherWrapper.KeyGeneratorWrapper();
        CipherWrapper _cipher = new CipherWrapper();
        Base64 _base64 = new Base64();
        ByteConverter _bc = new ByteConverter();
        _cipher.Initialize("DESEDE/CBC/PKCS5Padding");
        _cipher.setInitialisationVector(new byte[]{});
        _gen.Initialize("DESEDE");
        _gen.KeyFromBytes(_bc.StringToBytes("CHANGE_ME_16CHAR", "ASCII"));
        return _bc.StringFromBytes(_cipher.Decrypt(_base64.DecodeStoB(_txt), _gen.getKey(), true), "ASCII");
    }

    /**
     * Opens a mail compose screen with a subject naming appName, addressed to supportEmail and
     * secondarySupportEmail through the EXTRA_EMAIL array. SetComponent pins the intent to one
     * mail app's compose activity. There is no try here, so a failing StartActivity throws to the
     * caller.
     */
    public static String _email_enviarsugerencia(BA _ba) throws Exception {
        Phone.Email _email1 = new Phone.Email();
        _email1.To.Add("");
        _email1.Subject = "Sugerencias: " + appName;
        _email1.Body = "Te aconsejo Mejorar: ";
        IntentWrapper _in = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                _email1.GetIntent());
        _in.WrapAsIntentChooser("Enviar Correo por..");
        _in.PutExtra("android.intent.extra.EMAIL", new String[]{supportEmail, secondarySupportEmail});
        _in.PutExtra("android.intent.extra.SUBJECT", "Sugrerencia Scanner Lite");
        _in.PutExtra("android.intent.extra.TEXT", "Te acencejo Mejorar");
        _in.SetComponent("com.google.android.gm/.ComposeActivityGmailExternal");
        Common.StartActivity(_ba.processBA != null ? _ba.processBA : _ba, _in.getObject());
        return "";
    }

    /**
     * Recursively enables or disables every leaf view under the panel. A child that is a ViewGroup
     * is descended into instead of being set, so the panel and its nested groups keep their own
     * enabled state. An empty panel does nothing.
     */
    public static String _setpanelenabled(BA _ba, PanelWrapper _panel, boolean _enabled) throws Exception {
        int _size = _panel.getSize();
        for (int _i = 0; _i < _size; _i++) {
            ConcreteViewWrapper _child = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _panel.Get(_i));
            if (_child.getObjectOrNull() instanceof ViewGroup) {
                _setpanelenabled(_ba,
                        (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _child.getObject()), _enabled);
            } else {
                _child.setEnabled(_enabled);
            }
        }
        return "";
    }

    /**
     * Encrypts the ASCII bytes of the text with triple DES (CBC, PKCS5 padding) and returns them
     * as Base64 so they can be stored as text. _decrypttext undoes this and must use the same key
     * bytes and settings.
     */
    public static String _encrypttext(BA _ba, String _txt) throws Exception {
        CipherWrapper.KeyGeneratorWrapper _gen = new CipherWrapper.KeyGeneratorWrapper();
        CipherWrapper _cipher = new CipherWrapper();
        Base64 _base64 = new Base64();
        ByteConverter _bc = new ByteConverter();
        _cipher.Initialize("DESEDE/CBC/PKCS5Padding");
        _cipher.setInitialisationVector(new byte[]{});
        String _key = "CHANGE_ME_16CHAR";
        _gen.Initialize("DESEDE");
        _gen.KeyFromBytes(_bc.StringToBytes(_key, "ASCII"));
        byte[] _encrypted = _cipher.Encrypt(_bc.StringToBytes(_txt, "ASCII"), _gen.getKey(), true);
        return _base64.EncodeBtoS(_encrypted, 0, _encrypted.length);
    }

    /**
     * Two-stop gradient for headers, with its orientation chosen by enum name through
     * getEnumFromString. Unlike _creategradient, it has no corner radius.
     */
    public static GradientDrawable _createheadergradient(BA _ba) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        int[] _colors = {Colors.White, -8797832};
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, ""),
                _colors);
        return _gd;
    }

    /**
     * Styles the activity's direct child views by type, and for each ScrollView walks every view
     * inside its inner panel at any depth. Spinners, buttons and edit texts get the matching
     * _format_ method, and other views are left alone. Other ViewGroups at the top level are not
     * descended into here; _format_allview_panel does that.
     */
    public static String _format_allview(BA _ba, ActivityWrapper _act) throws Exception {
        int _last = _act.getNumberOfViews() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            ConcreteViewWrapper _v = _act.GetView(_i);
            if (_v.getObjectOrNull() instanceof ScrollView) {
                ScrollViewWrapper _scroll = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(),
                        (ScrollView) _v.getObject());
                // Views added to a ScrollView live in its inner panel, so the scan starts there
                // rather than at the ScrollView itself.
                PanelWrapper _panel = _scroll.getPanel();
                BA.IterableList _views = _panel.GetAllViewsRecursive();
                int _size = _views.getSize();
                for (int _i1 = 0; _i1 < _size; _i1++) {
                    ConcreteViewWrapper _b = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                            (View) _views.Get(_i1));
                    if (_b.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                        _format_spinner(_ba,
                                (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                                (SpinnerWrapper.B4ASpinner) _b.getObject()));
                    } else if (_b.getObjectOrNull() instanceof Button) {
                        _format_button(_ba,
                                (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) _b.getObject()));
                    } else if (_b.getObjectOrNull() instanceof EditText) {
                        _format_edit(_ba,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) _b.getObject()));
                    }
                }
            } else if (_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                _format_spinner(_ba,
                        (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof Button) {
                _format_button(_ba,
                        (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof EditText) {
                _format_edit(_ba,
                        (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) _v.getObject()));
            }
        }
        return "";
    }

    /**
     * Same styling pass as _format_allview, run over a panel. A child that is a ViewGroup other
     * than a ScrollView is handled by recursing into this method, so nested panels are reached at
     * any depth.
     */
    public static String _format_allview_panel(BA _ba, PanelWrapper _act) throws Exception {
        int _last = _act.getNumberOfViews() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            ConcreteViewWrapper _v = _act.GetView(_i);
            // ScrollView is tested before the ViewGroup branch because a ScrollView is itself a
            // ViewGroup. This order keeps it on the inner-panel path.
            if (_v.getObjectOrNull() instanceof ScrollView) {
                ScrollViewWrapper _scroll = (ScrollViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ScrollViewWrapper(),
                        (ScrollView) _v.getObject());
                PanelWrapper _panel = _scroll.getPanel();
                BA.IterableList _views = _panel.GetAllViewsRecursive();
                int _size = _views.getSize();
                for (int _i1 = 0; _i1 < _size; _i1++) {
                    ConcreteViewWrapper _b = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                            (View) _views.Get(_i1));
                    if (_b.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                        _format_spinner(_ba,
                                (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                                (SpinnerWrapper.B4ASpinner) _b.getObject()));
                    } else if (_b.getObjectOrNull() instanceof Button) {
                        _format_button(_ba,
                                (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                                (Button) _b.getObject()));
                    } else if (_b.getObjectOrNull() instanceof EditText) {
                        _format_edit(_ba,
                                (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                                (EditText) _b.getObject()));
                    }
                }
            } else if (_v.getObjectOrNull() instanceof ViewGroup) {
                _format_allview_panel(_ba,
                        (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner) {
                _format_spinner(_ba,
                        (SpinnerWrapper) AbsObjectWrapper.ConvertToWrapper(new SpinnerWrapper(),
                        (SpinnerWrapper.B4ASpinner) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof Button) {
                _format_button(_ba,
                        (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                        (Button) _v.getObject()));
            } else if (_v.getObjectOrNull() instanceof EditText) {
                _format_edit(_ba,
                        (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                        (EditText) _v.getObject()));
            }
        }
        return "";
    }

    /**
     * Normal enabled look: a buttonColor fill with 5 dip corners and a 2 dip light-gray border,
     * and black text at size 14 scaled by _scale_font.
     */
    public static String _format_button(BA _ba, ButtonWrapper _bt) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(buttonColor, Common.DipToCurrent(5), Common.DipToCurrent(2), Colors.LightGray);
        _bt.setBackground(_cd.getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 14.0F));
        _bt.setEnabled(true);
        return "";
    }

    /**
     * Disabled look: a gray fill and smaller size 12 text. The button is also switched off, so it
     * no longer takes clicks.
     */
    public static String _format_button_disable(BA _ba, ButtonWrapper _bt) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(Colors.Gray, Common.DipToCurrent(5), Common.DipToCurrent(2), Colors.LightGray);
        _bt.setBackground(_cd.getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 12.0F));
        _bt.setEnabled(false);
        return "";
    }

    /**
     * Gradient background with an asset image drawn over it, inset 3 dip on each side. It uses the
     * button's current width and height, so it must run after layout has sized the button. For a
     * 100x50 px button at density 1, the image fills the rect from 3,3 to 97,47.
     */
    public static String _format_button_img(BA _ba, ButtonWrapper _bt, String _rutaimagen) throws Exception {
        _bt.setBackground(_creategradient(_ba).getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 14.0F));
        _bt.setEnabled(true);
        // The canvas picks up the view's background when it is initialized, so the background has
        // to be set before this line. Setting it afterwards would drop the drawn image.
        CanvasWrapper _cnv = new CanvasWrapper();
        _cnv.Initialize(_bt.getObject());
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        _bmp.InitializeResize(File.getDirAssets(), _rutaimagen, _bt.getWidth(), _bt.getHeight(), true);
        CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
        int _margin = Common.DipToCurrent(3);
        _r.Initialize(_margin, _margin, _bt.getWidth() - _margin, _bt.getHeight() - _margin);
        _cnv.DrawBitmap(_bmp.getObject(), (Rect) Common.Null, _r.getObject());
        _bt.setEnabled(true);
        return "";
    }

    /**
     * Same drawing as _format_button_img, over a white to light-gray rounded gradient with size 15
     * text, and it ends with the button disabled.
     */
    public static String _format_button_img_disable(BA _ba, ButtonWrapper _bt, String _rutaimagen) throws Exception {
        GradientDrawable _gd1 = new GradientDrawable();
        int[] _colors = {Colors.White, Colors.LightGray};
        _gd1.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, ""),
                _colors);
        _gd1.setCornerRadius(Common.DipToCurrent(5));
        _bt.setBackground(_gd1.getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 15.0F));
        _bt.setEnabled(true);
        CanvasWrapper _cnv = new CanvasWrapper();
        _cnv.Initialize(_bt.getObject());
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        _bmp.InitializeResize(File.getDirAssets(), _rutaimagen, _bt.getWidth(), _bt.getHeight(), true);
        CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
        int _margin = Common.DipToCurrent(3);
        _r.Initialize(_margin, _margin, _bt.getWidth() - _margin, _bt.getHeight() - _margin);
        _cnv.DrawBitmap(_bmp.getObject(), (Rect) Common.Null, _r.getObject());
        // Disables only after drawing, so the button keeps showing the image but takes no clicks.
        _bt.setEnabled(false);
        return "";
    }

    /**
     * Same shape as _format_button, but filled with headerColor and with size 12 text.
     */
    public static String _format_buttondespachado(BA _ba, ButtonWrapper _bt) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(headerColor, Common.DipToCurrent(5), Common.DipToCurrent(2), Colors.LightGray);
        _bt.setBackground(_cd.getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 12.0F));
        _bt.setEnabled(true);
        return "";
    }

    /**
     * Light-gray fill with size 12 text; the button stays enabled.
     */
    public static String _format_buttonentregado(BA _ba, ButtonWrapper _bt) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(Colors.LightGray, Common.DipToCurrent(5), Common.DipToCurrent(2), Colors.LightGray);
        _bt.setBackground(_cd.getObject());
        _bt.setTextColor(Colors.Black);
        _bt.setTextSize(_scale_font(_ba, 12.0F));
        _bt.setEnabled(true);
        return "";
    }

    /**
     * White rounded background with black size 12 text. The enabled state is not touched.
     */
    public static String _format_edit(BA _ba, EditTextWrapper _et) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(Colors.White, Common.DipToCurrent(5), Common.DipToCurrent(2), Colors.LightGray);
        _et.setBackground(_cd.getObject());
        _et.setTextColor(Colors.Black);
        _et.setTextSize(_scale_font(_ba, 12.0F));
        return "";
    }

    /**
     * White rounded box with a white dropdown, then the asset Flecha.png drawn as an arrow at the
     * right edge. The arrow rect spans from 30 dip to 1 dip short of the right edge, and from 10%
     * to 85% of the height. For a 200x40 px spinner at density 1, that is 170,4 to 199,34.
     */
    public static String _format_spinner(BA _ba, SpinnerWrapper _spn) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        _cd.Initialize2(Colors.White, Common.DipToCurrent(4), Common.DipToCurrent(2), Colors.LightGray);
        _spn.setBackground(_cd.getObject());
        _spn.setTextColor(Colors.Black);
        _spn.setTextSize(_scale_font(_ba, 14.0F));
        _spn.setEnabled(true);
        _spn.setDropdownBackgroundColor(Colors.White);
        CanvasWrapper _cnv = new CanvasWrapper();
        _cnv.Initialize(_spn.getObject());
        CanvasWrapper.BitmapWrapper _arrow = new CanvasWrapper.BitmapWrapper();
        _arrow.Initialize(File.getDirAssets(), "Flecha.png");
        CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
        _r.Initialize(_spn.getWidth() - Common.DipToCurrent(30), (int) (_spn.getHeight() * 0.1),
                _spn.getWidth() - Common.DipToCurrent(1), (int) (_spn.getHeight() * 0.85));
        _cnv.DrawBitmap(_arrow.getObject(), (Rect) Common.Null, _r.getObject());
        return "";
    }

    /**
     * Scales a value into the range 1 to 1000 and formats it with at least one integer digit and
     * at most two decimals, then appends _unit. Zero gives "0" plus the unit. For example, 2500
     * becomes 2.5 plus the unit and 0.0042 becomes 4.2 plus the unit. Only the range below 0.001
     * adds a prefix character, the micro sign before the unit.
     */
    public static String _formatbyte(BA _ba, float _fsize, String _unit) throws Exception {
        float _sizemultiplier = -1.0F;
        String _sttxt;
        if (_fsize == 0.0F) {
            _sttxt = "0" + _unit;
        } else {
            // A negative value is flipped positive for the range tests, and the multiplier left at
            // -1 restores the sign in the output, so -0.0042 prints as -4.2.
            if (_fsize < 0.0F) {
                _fsize *= -1.0F;
            } else {
                _sizemultiplier = 1.0F;
            }
            if (_fsize < 1e-09) {
                _sttxt = Common.NumberFormat(_sizemultiplier * (float) (_fsize * 1E12), 1, 2) + "" + _unit;
            } else if (_fsize < 1e-06) {
                _sttxt = Common.NumberFormat(_sizemultiplier * (1E09F * _fsize), 1, 2) + "" + _unit;
            } else if (_fsize < 0.001) {
                // 956 is the micro sign
                _sttxt = Common.NumberFormat(_sizemultiplier * (_fsize * 1E06F), 1, 2)
                        + BA.ObjectToString(Character.valueOf(Common.Chr(956))) + _unit;
            } else if (_fsize < 1.0F) {
                _sttxt = Common.NumberFormat(_sizemultiplier * (_fsize * 1000.0F), 1, 2) + "" + _unit;
            } else if (_fsize < 1000.0F) {
                _sttxt = Common.NumberFormat(_sizemultiplier * _fsize, 1, 2) + _unit;
            } else if (_fsize >= 1000.0F && _fsize < 1E06F) {
                _sttxt = Common.NumberFormat(_sizemultiplier * (float) (_fsize / 1000.0), 1, 2) + "" + _unit;
            } else if (_fsize >= 1E06F) {
                _sttxt = Common.NumberFormat(_sizemultiplier * (float) (_fsize / 1E06), 1, 2) + "" + _unit;
            } else {
                // Reached only when every comparison above fails, which for a float means NaN.
                _sttxt = "";
            }
        }
        return _sttxt;
    }

    /**
     * Today's date as yyyy-MM-dd, wrapped in single quotes when _mas is true. The shared date
     * format stays set to yyyy-MM-dd afterwards.
     */
    public static String _get_date_hoy(BA _ba, boolean _mas) throws Exception {
        long _daten = DateTime.getNow();
        DateTime.setDateFormat("yyyy-MM-dd");
        String _dates = DateTime.Date(_daten);
        return _mas ? "'" + _dates + "'" : _dates;
    }

    /**
     * Builds a download address from a shared link by keeping only the characters after the last
     * '='. The scan runs from the end backwards and prepends each character, so a link ending in
     * "id=AbC" yields AbC. With no '=', the whole link is kept, and an empty link gives an empty
     * id.
     */
    public static String _get_direct_link_url(BA _ba, String _linkgoogledrive) throws Exception {
        String _finalurl = "";
        // collect the characters after the last '=' (the file id)
        for (int _i = _linkgoogledrive.length(); _i >= 1; _i--) {
            char _c = BA.ObjectToChar(_linkgoogledrive.substring(_i - 1, _i));
            if (_c == BA.ObjectToChar("=")) {
                break;
            }
            _finalurl = BA.ObjectToString(_c) + _finalurl;
        }
        return "https://drive.google.com/uc?export=download&id=" + _finalurl;
    }

    /**
     * Current date and time as yyyy-MM-dd HH:mm:ss. The shared date format is left set to this
     * pattern.
     */
    public static String _get_fecha_now(BA _ba) throws Exception {
        long _daten = DateTime.getNow();
        DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
        return DateTime.Date(_daten);
    }

    /**
     * Rounded two-stop gradient with 5 dip corners, used as the background in _format_button_img.
     */
    public static GradientDrawable _creategradient(BA _ba) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        int[] _colors = {Colors.White, -8797832};
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, ""),
                _colors);
        _gd.setCornerRadius(Common.DipToCurrent(5));
        return _gd;
    }

    /**
     * Same rounded two-stop gradient as _creategradient, with a different start color.
     */
    public static GradientDrawable _getcolorgradiente_btnadd(BA _ba) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        int[] _colors = {-4063307, -8797832};
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class, ""),
                _colors);
        _gd.setCornerRadius(Common.DipToCurrent(5));
        return _gd;
    }

    /**
     * Returns the text from the last dot to the end, dot included, so "scan.page.jpg" gives
     * ".jpg". For a name without a dot, lastIndexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String _getfileextension(BA _ba, String _filepath) throws Exception {
        return _filepath.substring(_filepath.lastIndexOf("."), _filepath.length());
    }

    public static String _getcontentcolumn(BA _ba, String _column, String _uristring) throws Exception {
        String _result = "";
        ContentResolverWrapper.UriWrapper _uri = new ContentResolverWrapper.UriWrapper();
        ContentResolverWrapper _resolver = new ContentResolverWrapper();
        _resolver.Initialize("");
        SQL.CursorWrapper _cursor;
        if (_uristring.startsWith("content://media/")) {
            String _id = _uristring.substring(_uristring.lastIndexOf("/") + 1);
            _uri.Parse(_uristring);
            _cursor = _resolver.Query(_uri, (String[]) Common.Null, "", new String[]{_id},
                    BA.ObjectToString(Common.Null));
        } else {
            _uri.Parse(_uristring);
            _cursor = _resolver.Query(_uri, (String[]) Common.Null, BA.ObjectToString(Common.Null),
                    (String[]) Common.Null, BA.ObjectToString(Common.Null));
        }
        // The cursor is positioned before the row-count check, so the column reads below see row
        // 0.
        _cursor.setPosition(0);
        if (_cursor.getRowCount() != 0) {
            int _lastcolumn = _cursor.getColumnCount() - 1;
            for (int _i = 0; _i <= _lastcolumn; _i++) {
                if (_cursor.GetColumnName(_i) != null && _cursor.GetColumnName(_i).equals(_column)) {
                    _result = _cursor.GetString2(_i);
                    break;
                }
            }
        }
        _cursor.Close();
        return _result;
    }

    public static Object _getfileuricompat(BA _ba, String _dir, String _filename) throws Exception {
        Object _uri;
        // from API 24 on, files are shared through the FileProvider instead of file:// uris
        if (Phone.getSdkVersion() >= 24) {
            _uri = _getfileuri(_ba, _dir, _filename);
        } else {
            _uri = _parseuri(_ba, "file://" + File.Combine(_dir, _filename));
        }
        return _uri;
    }

    /**
     * Stores the system font scale for _scale_font. If reading it throws, the scale falls back to
     * 1.0, which applies no scaling.
     */
    public static String _loadfontscale(BA _ba) throws Exception {
        try {
            userFontScale = Accessibility.Accessibility2.GetUserFontScale();
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            userFontScale = 1.0F;
        }
        return "";
    }

    /**
     * Copies an image to the destination, shrinking it to 70% when it is large and the
     * OriginalSize setting is 0. Landscape images shrink when wider than 3000 px, other images
     * when taller than 3000 px, so 4000x3000 becomes 2800x2100. Returns false with a toast if the
     * source is missing, and false after logging any exception, including a non-numeric
     * OriginalSize; otherwise it returns true.
     */
    public static boolean _image_presresize(BA _ba, String _dirorigen, String _fileorigen, String _dirdestino,
            String _filedestino) throws Exception {
        try {
            if (!File.Exists(_dirorigen, _fileorigen)) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Nombre equivocado"), false);
                return false;
            }
            // The setting is parsed as a double and truncated, so a stored "1.0" counts as
            // non-zero and keeps images at full size.
            mcompartir._settings.ImgOriginalSize = (int) Double.parseDouble(dbutils._getvalue(_ba, "OriginalSize"));
            CanvasWrapper.BitmapWrapper _bmp = Common.LoadBitmap(_dirorigen, _fileorigen);
            int _newwidth;
            int _newheight;
            if (_bmp.getWidth() > _bmp.getHeight() && mcompartir._settings.ImgOriginalSize == 0) {
                if (_bmp.getWidth() > 3000) {
                    _newwidth = (int) (_bmp.getWidth() * 0.7);
                    _newheight = (int) (_bmp.getHeight() * 0.7);
                } else {
                    _newwidth = _bmp.getWidth();
                    _newheight = _bmp.getHeight();
                }
            } else if (_bmp.getHeight() > 3000 && mcompartir._settings.ImgOriginalSize == 0) {
                _newwidth = (int) (_bmp.getWidth() * 0.7);
                _newheight = (int) (_bmp.getHeight() * 0.7);
            } else {
                _newwidth = _bmp.getWidth();
                _newheight = _bmp.getHeight();
            }
            File.Size(_dirorigen, _fileorigen);
            // Only a shrink chosen by the branches above takes the resize path; otherwise the
            // bitmap is written unchanged.
            if (_bmp.getWidth() > _newwidth) {
                CanvasWrapper.BitmapWrapper _resized = _bmp.Resize(_newwidth, (float) _newwidth * _bmp.getHeight(), true);
                if (File.Exists(_dirdestino, _filedestino)) {
                    File.Delete(_dirdestino, _filedestino);
                }
                File.OutputStreamWrapper _out = File.OpenOutput(_dirdestino, _filedestino, false);
                // The extension match is exact and case-sensitive: only .jpg and .jpeg are written
                // as JPEG, and every other name, .JPG included, is written as PNG at quality 100.
                if (!_getfileextension(_ba, _fileorigen).equals(".jpg") && !_getfileextension(_ba, _fileorigen).equals(".jpeg")) {
                    _resized.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                } else {
                    _resized.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                }
                _out.Close();
                File.Size(_dirdestino, _filedestino);
            } else {
                if (File.Exists(_dirdestino, _filedestino)) {
                    File.Delete(_dirdestino, _filedestino);
                }
                File.OutputStreamWrapper _out = File.OpenOutput(_dirdestino, _filedestino, false);
                if (!_getfileextension(_ba, _fileorigen).equals(".jpg") && !_getfileextension(_ba, _fileorigen).equals(".jpeg")) {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                } else {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                }
                _out.Close();
                File.Size(_dirdestino, _filedestino);
            }
            return true;
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
            return false;
        }
    }

    /**
     * Fits an image within a width cap, then recompresses it if the result is over 500000 bytes.
     * Portrait images (taller than wide) are capped at maxWidth and landscape images at maxHeight;
     * square images and images already within their cap are not resized. When OriginalSize is
     * non-zero, the width is kept, an over-cap image is still rewritten at full quality, and no
     * recompression happens. Returns false with a toast for a missing source, or after logging any
     * exception.
     */
    public static boolean _image_resizecompress(BA _ba, String _dirorigen, String _fileorigen, String _dirdestino,
            String _filedestino) throws Exception {
        try {
            float _scale = 1.0F;
            if (!File.Exists(_dirorigen, _fileorigen)) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Nombre equivocado"), false);
                return false;
            }
            mcompartir._settings.ImgOriginalSize = (int) Double.parseDouble(dbutils._getvalue(_ba, "OriginalSize"));
            CanvasWrapper.BitmapWrapper _bmp = Common.LoadBitmap(_dirorigen, _fileorigen);
            int _portraitwidth = maxWidth;
            int _landscapewidth = maxHeight;
            long _filesize = File.Size(_dirorigen, _fileorigen);
            // Example with maxWidth 1080: a 2160x3840 portrait gets scale 0.5 and is written as
            // 1080x1920.
            if (_bmp.getWidth() > _portraitwidth && _bmp.getHeight() > _bmp.getWidth()) {
                if (mcompartir._settings.ImgOriginalSize == 0) {
                    _scale = (float) ((double) _portraitwidth / _bmp.getWidth());
                } else {
                    _portraitwidth = _bmp.getWidth();
                }
                _bmp = _bmp.Resize(_portraitwidth, _bmp.getHeight() * _scale, true);
                if (File.Exists(_dirdestino, _filedestino)) {
                    File.Delete(_dirdestino, _filedestino);
                }
                File.OutputStreamWrapper _out = File.OpenOutput(_dirdestino, _filedestino, false);
                if (!_getfileextension(_ba, _fileorigen).equals(".jpg") && !_getfileextension(_ba, _fileorigen).equals(".jpeg")) {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                } else {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                }
                _out.Close();
                _filesize = File.Size(_dirdestino, _filedestino);
            } else if (_bmp.getWidth() > _landscapewidth && _bmp.getHeight() < _bmp.getWidth()) {
                float _landscapescale;
                if (mcompartir._settings.ImgOriginalSize == 0) {
                    _landscapescale = (float) ((double) _landscapewidth / _bmp.getWidth());
                } else {
                    _landscapewidth = _bmp.getWidth();
                    _landscapescale = 1.0F;
                }
                _bmp = _bmp.Resize(_landscapewidth, _landscapescale * _bmp.getHeight(), true);
                if (File.Exists(_dirdestino, _filedestino)) {
                    File.Delete(_dirdestino, _filedestino);
                }
                File.OutputStreamWrapper _out = File.OpenOutput(_dirdestino, _filedestino, false);
                if (!_getfileextension(_ba, _fileorigen).equals(".jpg") && !_getfileextension(_ba, _fileorigen).equals(".jpeg")) {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                } else {
                    _bmp.WriteToStream(_out.getObject(), 100,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                }
                _out.Close();
                _filesize = File.Size(_dirdestino, _filedestino);
            }
            // _filesize is the destination size if a resize was written, otherwise the source
            // size. If neither a resize nor this step writes, the destination file is not created
            // or changed, and the method still returns true.
            if (_filesize > 500000L && mcompartir._settings.ImgOriginalSize == 0) {
                if (File.Exists(_dirdestino, _filedestino)) {
                    File.Delete(_dirdestino, _filedestino);
                }
                // lower the quality the bigger the file is, but never below 50
                float _rawquality = (float) (100.0 - _filesize / 500000.0 * 10.0);
                // Worked example: 1500000 bytes gives 100 - 30 = 70, while 5000000 bytes gives 0,
                // which is raised to 50. The quality only matters for JPEG, since Android ignores
                // it for lossless PNG.
                int _quality = (int) (_rawquality < 50.0F ? 50.0F : _rawquality);
                File.OutputStreamWrapper _out = File.OpenOutput(_dirdestino, _filedestino, false);
                if (!_getfileextension(_ba, _fileorigen).equals(".jpg") && !_getfileextension(_ba, _fileorigen).equals(".jpeg")) {
                    _bmp.WriteToStream(_out.getObject(), _quality,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                } else {
                    _bmp.WriteToStream(_out.getObject(), _quality,
                            BA.getEnumFromString(Bitmap.CompressFormat.class, "JPEG"));
                }
                _out.Close();
            }
            return true;
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
            return false;
        }
    }

    /**
     * True if the pattern is found anywhere in the text; this uses Find, not a whole-string match.
     */
    public static boolean _matchespattern(BA _ba, String _text) throws Exception {
        return Regex.Matcher("",
                _text).Find();
    }

    /**
     * Returns the file names ordered by last-modified time, newest first, by pairing each name
     * with its time in _fileandtime entries. On any exception, the input list is returned
     * unchanged.
     */
    public static List _sortfilesbydate(BA _ba, String _dir, List _files) throws Exception {
        try {
            List _entries = new List();
            _entries.Initialize();
            int _last = _files.getSize() - 1;
            for (int _i = 0; _i <= _last; _i++) {
                _fileandtime _entry = new _fileandtime();
                _entry.Name = BA.ObjectToString(_files.Get(_i));
                _entry.Time = File.LastModified(_dir, _entry.Name);
                _entries.Add(_entry);
            }
            // newest first
            _entries.SortType("Time", false);
            List _sorted = new List();
            _sorted.Initialize();
            int _lastentry = _entries.getSize() - 1;
            for (int _i = 0; _i <= _lastentry; _i++) {
                _sorted.Add(((_fileandtime) _entries.Get(_i)).Name);
            }
            _files = _sorted;
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return _files;
    }

    /**
     * Opens pedido.png from the shared root in an image viewer the user picks. Any failure is only
     * logged.
     */
    public static String _viewpedidoimage(BA _ba) throws Exception {
        try {
            IntentWrapper _in = new IntentWrapper();
            _in.Initialize("android.intent.action.VIEW",
                    BA.ObjectToString(_getfileuricompat(_ba, starter._sharedrootdir, "pedido.png")));
            _in.SetType("image/png");
            _in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            _in.PutExtra("android.intent.extra.STREAM", _getfileuricompat(_ba, starter._sharedrootdir, "pedido.png"));
            _in.WrapAsIntentChooser("Escoje Gestor de Imagen");
            Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA, _in.getObject());
        } catch (Exception e) {
            (_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(_ba)), 0);
        }
        return "";
    }

    /**
     * Strips every single quote and semicolon, so "it's;ok" becomes "itsok".
     */
    public static String _sanitizetext(BA _ba, String _text) throws Exception {
        return _text.replace("'", "").replace(";", "");
    }

    /**
     * Sets every module field to its starting value and creates the click-sound player. It has to
     * run before the methods here that read these fields. The string values come from
     * main.decodeString.
     */
    public static String _process_globals() throws Exception {
        isProActive = false;
        appName = main.decodeString(new byte[]{}, 335833);
        appTitle = main.decodeString(new byte[]{}, 841195);
        rewardedAdId = main.decodeString(new byte[]{}, 423651);
        _str_intersicical = main.decodeString(new byte[]{}, 424480);
        _str_nativeads = main.decodeString(new byte[]{}, 594389);
        _str_nativetest = main.decodeString(new byte[]{}, 527104);
        bannerAdId = main.decodeString(new byte[]{}, 739517);
        buttonColor = -13521007;
        _dir_actual = "";
        pendingPath = "";
        selectedPath = "";
        // Caps read by _image_resizecompress: maxWidth limits portrait widths and maxHeight limits
        // landscape widths.
        maxWidth = 1080;
        maxHeight = 1920;
        _link_app_playstore = main.decodeString(new byte[]{},
                622307);
        supportEmail = main.decodeString(new byte[]{}, 201008);
        secondarySupportEmail = main.decodeString(new byte[]{}, 928770);
        userFontScale = 0.0F;
        headerColor = -16743169;
        soundPlayer = new MediaPlayerWrapper();
        soundPlayer.Initialize();
        return "";
    }

    /**
     * Renames a file inside one directory by calling java.io.File.renameTo through reflection.
     * Returns false when any argument is null, the source is missing, the target name already
     * exists, or both names resolve to the same path. It also returns false when renameTo fails or
     * throws.
     */
    public static boolean _renamefile(BA _ba, String _dir, String _from, String _to) throws Exception {
        boolean _b = false;
        try {
            Reflection _r = new Reflection();
            if (_from != null && _to != null && _dir != null) {
                if (File.Exists(_dir, _from)) {
                    if (!File.Exists(_dir, _to)) {
                        String _newname = File.Combine(_dir, _to);
                        String _oldname = File.Combine(_dir, _from);
                        if (!_newname.equals(_oldname)) {
                            Object _newfile = _r.CreateObject2("java.io.File", new Object[]{_newname},
                                    new String[]{"java.lang.String"});
                            _r.Target = _r.CreateObject2("java.io.File", new Object[]{_oldname},
                                    new String[]{"java.lang.String"});
                            _b = BA.ObjectToBoolean(_r.RunMethod4("renameTo", new Object[]{_newfile},
                                    new String[]{"java.io.File"}));
                        }
                    }
                }
            }
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return _b;
    }

    /**
     * Divides the base size by the user font scale and rounds to one decimal, which cancels the
     * system font scale applied to text sizes. For example, 14 at scale 1.3 gives 10.8.
     */
    public static float _scale_font(BA _ba, float _basesize) throws Exception {
        return (float) Common.Round2((double) _basesize / userFontScale, 1);
    }

    /**
     * Reloads clic.wav and plays it at full volume only when the player is idle. A click while the
     * sound is still playing gets no sound.
     */
    public static String _sound_clic(BA _ba) throws Exception {
        if (!soundPlayer.IsPlaying()) {
            soundPlayer.Load(File.getDirAssets(), "clic.wav");
            soundPlayer.SetVolume(1.0F, 1.0F);
            soundPlayer.Play();
        }
        return "";
    }

    /**
     * Draws the activity's view into a mutable bitmap of the activity's size and saves it as PNG
     * in starter._sharedrootdir. The file is named from DateTime.Date of the current time plus
     * .png, and an existing file of that name is overwritten. Shows a toast and returns the file
     * name.
     */
    public static String _takescreenshot(BA _ba, ActivityWrapper _act) throws Exception {
        String _dir = starter._sharedrootdir;
        Reflection _aref = new Reflection();
        Reflection _cref = new Reflection();
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper _cw = new CanvasWrapper();
        DateTime.setDateFormat("");
        long _now = DateTime.getNow();
        String _filename = DateTime.Date(_now);
        // Reflection reaches from the activity's BA to the object whose draw method is called
        // below.
        _aref.Target = _aref.GetActivityBA(_ba.processBA != null ? _ba.processBA : _ba);
        _aref.Target = _aref.GetField("");
        _bmp.InitializeMutable(_act.getWidth(), _act.getHeight());
        _cw.Initialize2(_bmp.getObject());
        _cref.Target = _cw;
        // The wrapper's "canvas" field holds the android.graphics.Canvas backed by the bitmap,
        // which draw needs as its argument.
        _cref.Target = _cref.GetField("canvas");
        // draw the view onto the canvas that backs the mutable bitmap
        _aref.RunMethod4("draw", new Object[]{_cref.Target}, new String[]{"android.graphics.Canvas"});
        File.OutputStreamWrapper _out = File.OpenOutput(_dir, _filename + ".png", false);
        _bmp.WriteToStream(_out.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
        _out.Close();
        Common.ToastMessageShow(BA.ObjectToCharSequence("Screenshot Captured"), false);
        return _filename + ".png";
    }

    /**
     * Returns the translation from idioma, or the key itself if translating throws.
     */
    public static String _gettranslation(BA _ba, String _key) throws Exception {
        try {
            _key = idioma._translate(_ba, _key);
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
        }
        return _key;
    }

    /**
     * Decrypts the stored FechaRewarded time, parsed as yyyy-MM-dd HH:mm, and treats pro as active
     * while now is before it. Sets isProActive to match and returns true only in the active case.
     * Any exception while reading, decrypting or parsing the value counts as not pro. The shared
     * date format is left set to that pattern.
     */
    public static boolean _verificar_ispro(BA _ba) throws Exception {
        boolean _result = true;
        try {
            String _datecompra = _decrypttext(_ba, dbutils._getvalue(_ba, "FechaRewarded"));
            DateTime.setDateFormat("yyyy-MM-dd HH:mm");
            long _nowdt = DateTime.getNow();
            if (_nowdt < DateTime.DateParse(_datecompra)) {
                isProActive = true;
            } else {
                isProActive = false;
                _result = false;
            }
        } catch (Exception e) {
            (_ba.processBA != null ? _ba.processBA : _ba).setLastException(e);
            isProActive = false;
            _result = false;
        }
        return _result;
    }

    /**
     * Name and modification-time pair used by _sortfilesbydate. Entries there are filled directly,
     * without calling Initialize.
     */
    public static class _fileandtime {
        public boolean IsInitialized;
        public String Name;
        public long Time;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Time = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Directory and file name pair. Initialize sets both to "" and marks the pair as initialized.
     */
    public static class _archivo {
        public String Dir;
        public String Filename;
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
            Dir = "";
            Filename = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
