/*
 * Shows the PDF of one abstract together with bookmark, share, print and note buttons.
 * onCreateView reads "abstractID", loads that abstract's row from the local SQLite data through
 * DatabaseHelper, and uses the first loaded document for everything after. The viewer reads a
 * local file under the "dataPath" preference. A background task downloads the same document from
 * the CMS into the cache directory, and the print button reads that copy. The briefcase and
 * sharing flags on the document decide which button rows stay visible. Notes about a document are
 * linked to it through the negated abstract id.
 */
package lib.dem.conference2012.ui.PDFFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import lib.dem.conference2012.R;
import lib.dem.conference2012.helper.DatabaseHelper;
import lib.dem.conference2012.helper.FontManager;
import lib.dem.conference2012.helper.PdfDocumentAdapter;
import lib.dem.conference2012.models.Documents;
import lib.dem.conference2012.models.Realm.MyDocumentsRealm;
import lib.dem.conference2012.models.Realm.MyNotesRealm;
import lib.dem.conference2012.ui.NoteFragment.NoteFragment;

public class PDFFragment extends Fragment {

    /**
     * The fragment has no arguments, so callers must set "abstractID" through setArguments before
     * it is shown.
     */
    public static PDFFragment newInstance() {
        return new PDFFragment();
    }

    SharedPreferences settings;
    private String urlString;
    DisplayMetrics dm;
    private Integer abstractID;

    View rootView;
    File file;

    /**
     * Filled by prepareRelatedDocumentData; the code reads only index 0.
     */
    private ArrayList<Documents> navigationDocList = new ArrayList<Documents>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // abstractID and settings must both be set before prepareRelatedDocumentData, because the
        // query uses the id and the database path comes from "dataPath".
        if (getArguments() != null) {
            abstractID = getArguments().getInt("abstractID");
        }

        settings = getActivity().getSharedPreferences("releaseInfo", Context.MODE_PRIVATE);

        // load up related document data
        prepareRelatedDocumentData();

        // initiate fragment
        rootView = inflater.inflate(R.layout.fragment_pdf, container, false);
        // Runs after inflation and the data load, since it looks up views in rootView and reads
        // navigationDocList.
        setTopButtons();

        PDFView pdfView = rootView.findViewById(R.id.pdfView);

        // Precondition: the query returned at least one row, otherwise get(0) throws
        // IndexOutOfBoundsException.
        urlString = navigationDocList.get(0).getInternalURL();
        // For example, "/uploads/docs/a.pdf" becomes "docs/a.pdf". Every occurrence is removed,
        // and the result is appended to "dataPath" with no separator added.
        urlString = urlString.replace("/uploads/","");

        // render the document
        file = new File(settings.getString("dataPath", "none") + urlString);
        // Opens on the first page with swipe paging, double-tap zoom and annotation rendering.
        pdfView.fromFile(file)
                .defaultPage(0)
                .enableSwipe(true)
                .enableDoubletap(true)
                .enableAnnotationRendering(true)
                .load();

        // create cache for document to use for printing
        try {
            // Any exception from starting the task is swallowed. The viewer still works, but the
            // print path then depends on a cached copy from an earlier run.
            createCache();
        } catch(Exception e) {

        }
        return rootView;
    }

    // create cache for printing
    public  void createCache() {
        final createCacheTask rTask = new createCacheTask();
        // The cache path is cacheDir/urlString, the same path the print button hands to
        // PdfDocumentAdapter. AsyncTask runs the download off the main thread.
        rTask.execute(getContext().getCacheDir() + File.separator + urlString);
    }

    private void setTopButtons() {

        Bundle bundle = new Bundle();

        // ok for now so hide this buff
        LinearLayout mLinearLayout = rootView.findViewById(R.id.ll_bookmark);
        // The bookmark row is hidden here whatever the flag says. The branch below only styles and
        // wires the button inside it.
        mLinearLayout.setVisibility(View.GONE);
        // A myBriefcase value above 0 allows the document to be bookmarked.
        if (navigationDocList.get(0).getMyBriefcase() > 0) {
            final Button bookmarkIcon = rootView.findViewById(R.id.bookmarkIcon);
            final TextView bookmarkText = rootView.findViewById(R.id.bookmarkText);
            bookmarkText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            bookmarkIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));

            // get realm instance
            Realm realm;
            realm = Realm.getDefaultInstance();

            // A solid icon font marks a bookmark already stored for this abstract, and the regular
            // font marks none.
            RealmResults<MyDocumentsRealm> result = realm.where(MyDocumentsRealm.class).equalTo("abstractID", navigationDocList.get(0).getAbstractID()).findAll();
            if (result.size() > 0) {
                bookmarkIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            } else {
                bookmarkIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));
            }

            // The listener opens its own Realm instance, so this one can be closed right after the
            // lookup.
            realm.close();

            // onclick listener for the bookmark button
            bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Realm realm = Realm.getDefaultInstance();
                    // The click toggles the bookmark. With matches, every one is deleted and the
                    // icon turns regular. Without, a record is inserted and the icon turns solid.
                    // Filtering by the abstractID argument matches the row's id, because the row
                    // was loaded with that id.
                    RealmResults<MyDocumentsRealm> result = realm.where(MyDocumentsRealm.class).equalTo("abstractID", abstractID).findAll();
                    if (result.size() > 0) {
                        bookmarkIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-regular-400.ttf"));

                        // use realm database
                        realm.beginTransaction();
                        result.deleteAllFromRealm();
                        realm.commitTransaction();

                    } else {
                        // use realm database
                        realm.beginTransaction();
                        realm.insertOrUpdate(new MyDocumentsRealm(navigationDocList.get(0).getAbstractID(), navigationDocList.get(0).getAbstractTitle(), navigationDocList.get(0).getEventID()));
                        realm.commitTransaction();

                        bookmarkIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
                    }
                    realm.close();
                }
            });
        } else {
            // hide the bookmark button if the doc can't go in the briefcase
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_bookmark);
            linearLayout.setVisibility(View.GONE);
        }

        // bail out from displaying these buttons if the doc doesn't allow sharing
        if (navigationDocList.get(0).getAllowingSharing() > 0) {
            final Button actionsIcon = rootView.findViewById(R.id.actionsIcon);
            final TextView actionsText = rootView.findViewById(R.id.actionsText);
            actionsText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            actionsIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            actionsIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            actionsIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));

            // onclick listener for the share button
            actionsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("application/pdf");
                    // The flags let the receiving app read the content URI without holding storage
                    // permission.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                    // The stream points at urlString under the app's LogFileProvider authority.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://lib.dem.conference2012.LogFileProvider/" + urlString));
                    startActivity(Intent.createChooser(shareIntent, "Emailing document.."));
                }
            });

            final Button printIcon = rootView.findViewById(R.id.printIcon);
            final TextView printText = rootView.findViewById(R.id.printText);
            printText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            printIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));
            printIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            printIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));

            // onclick listener for the print button
            printIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Printing reads the cached copy written by createCacheTask, so it depends on
                    // that download having finished. Exceptions from printing are swallowed.
                    PrintManager printManager = (PrintManager) getContext()
                            .getSystemService(Context.PRINT_SERVICE);

                    try {
                        PrintAttributes.Builder builder = new PrintAttributes.Builder();
                        printManager.print("Document",
                                new PdfDocumentAdapter(getContext(), getContext().getCacheDir() + File.separator + urlString),
                                builder.build());
                    } catch (Exception e) {

                    }
                }
            });

            // use notes icon instead of notes button
            mLinearLayout = rootView.findViewById(R.id.ll_notes);
            mLinearLayout.setVisibility(View.GONE);

            final Button notesIcon = rootView.findViewById(R.id.notesIcon);
            final TextView notesText = rootView.findViewById(R.id.notesText);
            notesText.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            notesIcon.setTextColor(Color.parseColor(settings.getString("iconColor", getResources().getString(R.color.iconColor))));
            notesIcon.setTypeface(FontManager.getTypeface(getContext(), "fonts/fa-solid-900.ttf"));

            // check if there is a note stored against the abstractID.
            // if not use one for the doc
            // onclick listener for notes button
            notesIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Realm realm;
                    realm = Realm.getDefaultInstance();
                    // Document notes use the negated abstract id as relationID; abstract 42 gives
                    // -42, the same value the else branch sends as notesRefID. With several
                    // matches, the one first by text is opened.
                    RealmResults<MyNotesRealm> result = realm.where(MyNotesRealm.class).equalTo("relationID", -abstractID).sort("notesText", Sort.ASCENDING).findAll();

                    if (result.size() > 0) {
                        Bundle bundle = new Bundle();
                        NoteFragment noteFragment = new NoteFragment();

                        // send note needed data back to note fragment
                        bundle.putInt("notesRefID", result.get(0).getRelationID());
                        bundle.putString("notesHeader", result.get(0).getNotesHeader());
                        bundle.putInt("notesID", result.get(0).getNoteID());
                        bundle.putString("notesText", result.get(0).getNotesText());
                        bundle.putString("screenHeader", "Edit A Note");
                        noteFragment.setArguments(bundle);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, noteFragment, "newNote")
                                .addToBackStack("newNote")
                                .commit();
                    } else {
                        Bundle bundle = new Bundle();
                        NoteFragment noteFragment = new NoteFragment();

                        // send note needed data back to note fragment
                        bundle.putInt("notesRefID", -navigationDocList.get(0).getAbstractID());
                        bundle.putString("notesHeader", navigationDocList.get(0).getAbstractTitle());
                        // The id is the high 64 bits of a random UUID cut to an int, so it may be
                        // negative.
                        bundle.putInt("notesID", (int) UUID.randomUUID().getMostSignificantBits());
                        bundle.putString("notesText", "");
                        bundle.putString("screenHeader", "Add A Note");
                        noteFragment.setArguments(bundle);
                        // The back stack entry lets the back button return to this document.
                        getFragmentManager().beginTransaction()
                                .replace(R.id.nav_host_fragment, noteFragment, "newNote")
                                .addToBackStack("newNote")
                                .commit();
                    }
                    // The note fields are copied into the bundle before closing, because Realm
                    // objects cannot be read after their instance is closed.
                    realm.close();
                }
            });
        } else {
            // hide the sharing buttons if the doc doesn't allow sharing
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_actions);
            linearLayout.setVisibility(View.GONE);

            LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.ll_print);
            linearLayout2.setVisibility(View.GONE);
        }
    }

    // load up related doc data
    private void prepareRelatedDocumentData() {
        // Clearing first keeps a repeated onCreateView from piling up duplicate rows.
        navigationDocList.clear();

        DatabaseHelper dbHelper = new DatabaseHelper(getContext(), settings.getString("dataPath", "none"));
        dbHelper.openDataBase();

        // abstractID is concatenated straight into the SQL text.
        final String[][] documentRows = dbHelper.getPDF("SELECT * FROM abstracts WHERE abstractID = " + abstractID + ";");

        dbHelper.close();

        for (int i = 0; i < documentRows.length; i++) {
            // Columns are read by position 0 to 20. Positions 0, 9, 10, 11, 12 and 20 are parsed
            // as ints, and a non-numeric value there throws NumberFormatException.
            Documents document = new Documents(Integer.parseInt(documentRows[i][0]), documentRows[i][1], documentRows[i][2], documentRows[i][3], documentRows[i][4], documentRows[i][5], documentRows[i][6], documentRows[i][7], documentRows[i][8], Integer.parseInt(documentRows[i][9]), Integer.parseInt(documentRows[i][10]), Integer.parseInt(documentRows[i][11]), Integer.parseInt(documentRows[i][12]), documentRows[i][13], documentRows[i][14], documentRows[i][15], documentRows[i][16], documentRows[i][17], documentRows[i][18], documentRows[i][19], Integer.parseInt(documentRows[i][20]));
            navigationDocList.add(document);
        }
    }

    private class createCacheTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            // params[0] is the full cache path built in createCache.
            File cFile = new File(params[0]);
            try {

                // only try to create it if it doesn't exist; it is written beside and moved into place
                // only when whole, so a failed download is tried again next time
                if (!cFile.exists()) {
                    // urlString may contain folders, so the parent directories under the cache dir
                    // are created first.
                    cFile.getParentFile().mkdirs();
                    File cPart = new File(cFile.getPath() + ".part");
                    FileOutputStream cFout = new FileOutputStream(cPart);
                    // The CMS URL keeps the original internal URL, including "/uploads/", unlike
                    // the local file path.
                    URL cUrl = new URL(settings.getString("CMS_URL","") + navigationDocList.get(0).getInternalURL());
                    HttpURLConnection urlConnection = (HttpURLConnection) cUrl.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    // An error status makes getInputStream throw, and the catch below turns that
                    // into "error".
                    urlConnection.getResponseCode();
                    InputStream input = urlConnection.getInputStream();

                    byte[] buffer = new byte[1024];//Set buffer type.
                    int bufferLength = 0;//init length
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((bufferLength = input.read(buffer)) > 0) {//read buffer
                        cFout.write(buffer, 0, bufferLength);//write buffer
                    }
                    cFout.close();
                    input.close();
                    urlConnection.disconnect();
                    // The rename puts the whole file in place, and its result picks the return
                    // value.
                    return cPart.renameTo(cFile) ? "success" : "error";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Also returned when the file already exists, so "error" does not always mean a
            // failure.
            return "error";
        }

        /**
         * The result is ignored; nothing is updated when the task ends.
         */
        protected void onPostExecute(String r) {

        }

    }

}
