// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which Maven Central does not serve: own code written from the app's calls.
package es.voghdev.pdfviewpager.library.util;

/** File names of downloaded documents. */
public class FileUtil {

    /** The last path segment of the URL or path, without query or fragment. */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
