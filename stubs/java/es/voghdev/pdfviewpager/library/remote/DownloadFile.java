// Stand-in for PdfViewPager (es.voghdev.pdfviewpager:library), which Maven Central does not serve: own code written from the app's calls.
package es.voghdev.pdfviewpager.library.remote;

/** A download of a remote file, reported to its listener. */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
