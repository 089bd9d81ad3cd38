package zalsara.scanpdf;

/** Project module that the other modules name only as a field type: it holds nothing. */
public class mverimagen {
public static String  _process_globals() throws Exception{
return "";
}
}
