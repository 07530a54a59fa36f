/*
 * Drives the app the way a user would. Quotes are seeded through chDB or typed in, screens open
 * through menu clicks, and buttons, list rows and dialog answers are clicked. The database,
 * app.lsZitate and the view texts are then checked. menu clicks an item and hands over to weiter,
 * which builds the started activity from its intent. klick and antworten idle the main looper
 * afterwards, so posted work finishes before any assertion. Dialogs are always taken as the latest
 * one shown.
 */
package com.example.alfa.zitate233;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Every job from the start screen, through the real activities. */
@RunWith(RobolectricTestRunner.class)
public class ZitateTest {
    private AppGlobal app;

    @Before
    public void setUp() {
        app = (AppGlobal) RuntimeEnvironment.getApplication();
    }

    // --- helpers

    private void speichern(long lKategorie, String... sprueche) {
        // Each quote gets the number getFreieNummer returns after the previous insert has been
        // stored.
        for (String s : sprueche)
            app.chDB.insertZitat(new Zitat(lKategorie, app.chDB.getFreieNummer(lKategorie), s));
    }

    private static void idle() {
        // Runs everything queued on the main looper; without it, posted work such as a dialog
        // callback may not have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity starten() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Activity menu(Activity von, int iId) {
        // If the item starts no activity, getNextStartedActivity in weiter yields null and the
        // call fails.
        shadowOf(von).clickMenuItem(iId);
        return weiter(von);
    }

    /** Creates the activity that von started, as Android would. */
    private static Activity weiter(Activity von) {
        Intent intent = shadowOf(von).getNextStartedActivity();
        try {
            // The class comes from the intent's component, so any activity the app starts can be
            // built; a class that is not an Activity throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent hands its extras on; setup takes the activity through create,
            // start and resume.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void klick(Activity a, int iId) {
        a.findViewById(iId).performClick();
        idle();
    }

    /**
     * Sets the text without idling; a following klick does the idle.
     */
    private static void tippen(Activity a, int iId, String s) {
        ((EditText) a.findViewById(iId)).setText(s);
    }

    private static String text(Activity a, int iId) {
        return ((TextView) a.findViewById(iId)).getText().toString();
    }

    /**
     * Answers the newest AlertDialog, so two calls in a row answer one dialog and then the one it
     * opened.
     */
    private static void antworten(int iButton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(iButton).performClick();
        idle();
    }

    private ArrayList<String> sprueche() {
        ArrayList<String> liste = new ArrayList<String>();
        for (Zitat z : app.chDB.getListe()) liste.add(z.getSpruch());
        return liste;
    }

    // --- job 2: enter

    @Test
    public void eingabeSpeichertJedesZitatMitEigenemSchluessel() {
        // The menu handler sets iSelected to -1, so each save creates a new entry.
        Activity eingabe = menu(starten(), R.id.action_eingabe);
        for (String s : new String[] {"Erster", "Zweiter"}) {
            tippen(eingabe, R.id.etKategorie, "1");
            tippen(eingabe, R.id.etSpruch, s);
            klick(eingabe, R.id.btInsert);
        }
        ArrayList<Zitat> db = app.chDB.getListe();
        assertEquals(Arrays.asList("Erster", "Zweiter"), sprueche());
        assertNotEquals(db.get(0).getID(), db.get(1).getID());
        // Saving also appends to lsZitate, matched by ID with the database's second row.
        assertEquals(db.get(1).getID(), app.lsZitate.get(1).getID());

        // Only Kategorie is typed. The toast and the unchanged count of 2 show that the text field
        // is empty after a save and that nothing was stored.
        tippen(eingabe, R.id.etKategorie, "1");
        klick(eingabe, R.id.btInsert);
        assertEquals("Alle Felder müssen gefüllt werden.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, app.chDB.getAnzahl());
    }

    // --- job 6: import

    @Test
    public void importLegtDateiInNeueKategorie() throws Exception {
        speichern(1, "Alt");
        File dir = new File(Environment.getExternalStorageDirectory(), "DIR");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "zitate.txt"));
        // Four lines, one of them blank and one ended by \r\n. readLine splits on both endings and
        // the blank line is skipped, so three quotes result.
        out.write("Über allen Gipfeln\n\nist Ruh\r\nEnde\n".getBytes("UTF-8"));
        out.close();
        // Runs AsyncTask work inline, so the import is done when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Activity imp = menu(starten(), R.id.action_import);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the ".." entry because DIR has a parent, so the file is item 1.
        assertEquals("zitate.txt", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(1);
        idle();

        assertTrue(imp.isFinishing());
        ArrayList<Zitat> db = app.chDB.getListe();
        assertEquals(4, db.size());
        for (int i = 1; i <= 3; i++) {
            // Category 2 is one above the existing 1, and Nummer counts 1 to 3 in file order.
            // lsZitate holds just the imported quotes, hence i - 1.
            assertEquals(2, db.get(i).getKategorie());
            assertEquals(i, db.get(i).getNummer());
            assertEquals(db.get(i).getSpruch(), app.lsZitate.get(i - 1).getSpruch());
        }
        assertEquals(Arrays.asList("Alt", "Über allen Gipfeln", "ist Ruh", "Ende"), sprueche());
    }

    // --- jobs 1 and 8: start, about

    @Test
    public void leererStartUndUeberSchliesst() {
        MainActivity start = starten();
        // With an empty database no quote is found, so the text stays empty even after stepping.
        assertEquals("", text(start, R.id.tvSpruch));
        klick(start, R.id.btVor);
        assertEquals("", text(start, R.id.tvSpruch));

        Activity ueber = menu(start, R.id.action_about);
        klick(ueber, R.id.btBack);
        assertTrue(ueber.isFinishing());
    }

    @Test
    public void startSchreitetInReihenfolgeVorUndZurueck() {
        speichern(1, "A", "B", "C");
        // Set before the activity starts, so the first quote is already taken in order.
        app.bLaufend = true;
        MainActivity start = starten();
        assertEquals("A", text(start, R.id.tvSpruch));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            klick(start, R.id.btVor);
            sb.append(text(start, R.id.tvSpruch));
        }
        klick(start, R.id.btZurueck);
        sb.append(text(start, R.id.tvSpruch));
        klick(start, R.id.btZurueck);
        sb.append(text(start, R.id.tvSpruch));
        // Starts at A, steps forwards to B, C and then wraps to A, then steps back from A,
        // wrapping to C and on to B.
        assertEquals("BCACB", sb.toString());
        assertEquals("Kategorie 1", text(start, R.id.tvKategorie));
    }

    // --- job 7: settings

    private Activity einstellen(Activity einst, int iRadio, String sWert) {
        // Opens the value dialog, picks the radio button, types the value and saves; the settings
        // activity stays open.
        klick(einst, R.id.ibSettings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(iRadio).performClick();
        ((EditText) dialog.findViewById(R.id.etWert)).setText(sWert);
        dialog.findViewById(R.id.btSave).performClick();
        idle();
        return einst;
    }

    @Test
    public void kategorieImDialogBegrenztUndWirdKorrigiert() {
        speichern(1, "A", "B");
        speichern(3, "C");
        MainActivity start = starten();
        Activity einst = einstellen(menu(start, R.id.action_settings), R.id.rbKategorie, "3");
        assertEquals("3", text(einst, R.id.tvWahlKategorie));
        // ibShow closes settings; start is the same activity instance throughout.
        klick(einst, R.id.ibShow);
        assertTrue(einst.isFinishing());
        // C is the only quote in category 3, so every step shows it.
        for (int i = 0; i < 3; i++) {
            klick(start, R.id.btVor);
            assertEquals("C", text(start, R.id.tvSpruch));
        }

        einst = einstellen(menu(start, R.id.action_settings), R.id.rbKategorie, "2");
        // Category 2 has no quote, so the stored choice becomes 1 and the steps below stay in
        // Kategorie 1.
        assertEquals("Kategorie korrigiert von 2 auf 1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(einst, R.id.tvWahlKategorie));
        for (int i = 0; i < 3; i++) {
            klick(start, R.id.btVor);
            assertEquals("Kategorie 1", text(start, R.id.tvKategorie));
        }
    }

    private static String wiederOeffnen(Activity einst) {
        klick(einst, R.id.ibSettings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins the field text and the bar progress with a space, e.g. "150 149" for a field at
        // 150 with the bar one lower.
        return ((EditText) dialog.findViewById(R.id.etWert)).getText() + " "
                + ((SeekBar) dialog.findViewById(R.id.sbWert)).getProgress();
    }

    @Test
    public void dialogZeigtGespeichertenWertUeber100() {
        // Direct inserts give 150 both as a Kategorie and as a Nummer, so the value exists for
        // both radio choices.
        app.chDB.insertZitat(new Zitat(1, 1, "A"));
        app.chDB.insertZitat(new Zitat(150, 150, "B"));
        Activity einst = einstellen(menu(starten(), R.id.action_settings), R.id.rbKategorie, "150");
        assertEquals("150 149", wiederOeffnen(einst));
        einstellen(einst, R.id.rbNummer, "150");
        assertEquals("150 149", wiederOeffnen(einst));
    }

    @Test
    public void nurListeFragtUndLaedtDieListe() {
        speichern(1, "A", "B");
        MainActivity start = starten();
        // Toggles list mode without starting an activity, so the menu helper is not used here.
        shadowOf(start).clickMenuItem(R.id.action_nur_liste);
        assertTrue(app.bListe);
        Activity einst = menu(start, R.id.action_settings);
        assertEquals("nur Liste", text(einst, R.id.tvListe));
        // In list mode, opening settings asks at once whether to load the list.
        assertEquals("Soll die Liste geladen werden?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        antworten(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, app.lsZitate.size());
        klick(einst, R.id.ibSettings);
        // Saving the dialog unchanged sets bFrei, which is checked without idling.
        ShadowDialog.getLatestDialog().findViewById(R.id.btSave).performClick();
        assertTrue(app.bFrei);

        // Changing only the list object shows that list mode reads lsZitate, not the database.
        app.lsZitate.get(0).setSpruch("nur in der Liste");
        app.bLaufend = true;
        klick(start, R.id.btVor);
        String[] gezeigt = {text(start, R.id.tvSpruch), null};
        klick(start, R.id.btVor);
        gezeigt[1] = text(start, R.id.tvSpruch);
        // The start position in the list is not fixed, so the two shown texts are compared after
        // sorting.
        Arrays.sort(gezeigt);
        assertEquals(Arrays.asList("B", "nur in der Liste"), Arrays.asList(gezeigt));
    }

    // --- jobs 3 to 5: list, edit, delete

    private Activity liste() {
        speichern(1, "A", "B");
        // The list screen shows lsZitate, so it is filled from the database first.
        app.lsZitate = app.chDB.getListe();
        return menu(starten(), R.id.action_liste);
    }

    private void zeileTippen(Activity liste, int iPos) {
        ListView lv = (ListView) liste.findViewById(R.id.lvEintraege);
        // No row view is passed; position and id are both iPos.
        lv.performItemClick(null, iPos, iPos);
        idle();
    }

    @Test
    public void listeZeigtZeilenUndKurzeSchritte() {
        Activity liste = liste();
        ListView lv = (ListView) liste.findViewById(R.id.lvEintraege);
        assertEquals(2, lv.getAdapter().getCount());
        View zeile = lv.getAdapter().getView(1, null, lv);
        assertEquals("1", ((TextView) zeile.findViewById(R.id.tvKategorie)).getText().toString());
        assertEquals("B", ((TextView) zeile.findViewById(R.id.tvSpruch)).getText().toString());
        assertEquals(String.valueOf(app.lsZitate.get(1).getID()),
                ((TextView) zeile.findViewById(R.id.tvID)).getText().toString());
        // Labels are pinned per id, so btScrollP10 reads -10.
        assertEquals(Arrays.asList("-10", "+10", "+100"), Arrays.asList(text(liste, R.id.btScrollP10),
                text(liste, R.id.btScrollP100), text(liste, R.id.btScrollP1000)));
    }

    @Test
    public void bearbeitenSpeichertKategorieUndSpruch() {
        Activity liste = liste();
        zeileTippen(liste, 1);
        // Yes on the row dialog opens the input screen for that row.
        antworten(AlertDialog.BUTTON_POSITIVE);
        Activity eingabe = weiter(liste);
        assertEquals("B", text(eingabe, R.id.etSpruch));
        tippen(eingabe, R.id.etKategorie, "5");
        tippen(eingabe, R.id.etSpruch, "Neu");
        klick(eingabe, R.id.btInsert);
        assertTrue(eingabe.isFinishing());
        // Reads the quote back by the row's ID, which the edit keeps.
        Zitat z = app.chDB.getZitat(app.lsZitate.get(1).getID());
        assertEquals(5, z.getKategorie());
        assertEquals("Neu", z.getSpruch());
    }

    @Test
    public void loeschenInDerListeNurMitJa() {
        Activity liste = liste();
        zeileTippen(liste, 0);
        // No on the row dialog leads to a delete question, and No there keeps both quotes.
        antworten(AlertDialog.BUTTON_NEGATIVE);
        antworten(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("A", "B"), sprueche());

        zeileTippen(liste, 0);
        antworten(AlertDialog.BUTTON_NEGATIVE);
        // Yes on the delete question removes A from the database, from lsZitate and from the shown
        // list.
        antworten(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("B"), sprueche());
        assertEquals(1, app.lsZitate.size());
        assertEquals(1, ((ListView) liste.findViewById(R.id.lvEintraege)).getAdapter().getCount());
    }

    @Test
    public void loeschenInDerEingabeEntferntAusDerDatenbank() {
        Activity liste = liste();
        long lID = app.lsZitate.get(0).getID();
        zeileTippen(liste, 0);
        antworten(AlertDialog.BUTTON_POSITIVE);
        Activity eingabe = weiter(liste);
        klick(eingabe, R.id.btDelete);
        // Confirms the delete, which removes the quote by ID and closes the input screen.
        antworten(AlertDialog.BUTTON_POSITIVE);
        assertTrue(eingabe.isFinishing());
        assertNull(app.chDB.getZitat(lID));
        assertEquals(Arrays.asList("B"), sprueche());
        assertEquals(1, app.lsZitate.size());
    }
}
